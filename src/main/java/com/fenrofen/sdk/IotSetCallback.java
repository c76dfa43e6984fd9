/*
 * Counts down one IoT-service write of a setCamerasIots batch; size and status are shared by every
 * write of the batch, and the reply that brings size to zero emits one Boolean.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

class IotSetCallback implements IStringResultCallback {
    final UserRequestManager manager;
    final int[] size;
    final boolean[] status;
    final ObservableEmitter emitter;

    IotSetCallback(UserRequestManager manager, int[] size, boolean[] status, ObservableEmitter emitter) {
        this.manager = manager;
        this.size = size;
        this.status = status;
        this.emitter = emitter;
    }

    public void onSuccess(String result) {
        Logger.i(this.manager.TAG, "--->setCamerasIots--Fenrofen: " + result);
        // Success leaves status as it is, so the batch emits true only if no write failed.
        this.size[0] = this.size[0] - 1;
        if (this.size[0] == 0) {
            if (this.status[0]) {
                this.emitter.onNext(Boolean.valueOf(true));
            } else {
                this.emitter.onNext(Boolean.valueOf(false));
            }
        }
    }

    public void onError(int code, String msg) {
        // Any failure clears status for good, so the final emit is false.
        this.status[0] = false;
        this.size[0] = this.size[0] - 1;
        if (this.size[0] == 0) {
            this.emitter.onNext(Boolean.valueOf(false));
        }
    }
}
