package com.fenrofen.sdk;

import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

/**
 * Same countdown as the direct set callback, over shadow tasks. Only the callback that reaches
 * zero emits.
 */
class UserRequestManager$134 implements UserRequestManager.ShadowTaskResultCallback {
    final UserRequestManager this$0;
    final int[] val$size;
    final boolean[] val$status;
    final ObservableEmitter val$emitter;

    UserRequestManager$134(UserRequestManager loginManager, int[] size, boolean[] status, ObservableEmitter emitter) {
        this.this$0 = loginManager;
        this.val$size = size;
        this.val$status = status;
        this.val$emitter = emitter;
    }

    public void onSuccess(String result) {
        Logger.i(this.this$0.TAG, "--->setCamerasIots--AWS: " + result);
        int[] iArr = this.val$size;
        iArr[0] = iArr[0] - 1;
        if (this.val$size[0] == 0) {
            // Emits the shared status, which any earlier error has already turned false.
            if (this.val$status[0]) {
                this.val$emitter.onNext(Boolean.valueOf(true));
            } else {
                this.val$emitter.onNext(Boolean.valueOf(false));
            }
        }
    }

    public void onError(String error) {
        // Clear first, so the last callback reports false whichever one it is.
        this.val$status[0] = false;
        int[] iArr = this.val$size;
        iArr[0] = iArr[0] - 1;
        if (this.val$size[0] == 0) {
            this.val$emitter.onNext(Boolean.valueOf(false));
        }
    }
}
