/*
 * Counts down one shadow update of a setCamerasIots batch, sharing size and status with the
 * IoT-service writes of the same batch; the reply that brings size to zero emits one Boolean.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

class ShadowSetCallback implements UserRequestManager.ShadowTaskResultCallback {
    final UserRequestManager manager;
    final int[] size;
    final boolean[] status;
    final ObservableEmitter emitter;

    ShadowSetCallback(UserRequestManager manager, int[] size, boolean[] status, ObservableEmitter emitter) {
        this.manager = manager;
        this.size = size;
        this.status = status;
        this.emitter = emitter;
    }

    public void onSuccess(String result) {
        Logger.i(this.manager.TAG, "--->setCamerasIots--AWS: " + result);
        // A success logs the reply and keeps status unchanged.
        this.size[0] = this.size[0] - 1;
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.emitter.onNext(Boolean.valueOf(true));
            } else {
                this.emitter.onNext(Boolean.valueOf(false));
            }
        }
    }

    /**
     * The error text is dropped; the failure only clears status, so the batch ends false.
     */
    public void onError(String error) {
        this.status[0] = false;
        this.size[0] = this.size[0] - 1;
        if (this.size[0] == 0) {
            this.emitter.onNext(Boolean.valueOf(false));
        }
    }
}
