package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;

import io.reactivex.ObservableEmitter;

/**
 * Counts down one shared slot per set request. The last callback to bring size to zero emits once,
 * with whatever status the earlier callbacks left.
 */
class UserRequestManager$133 implements IStringResultCallback {
    final UserRequestManager this$0;
    final int[] val$size;
    final boolean[] val$status;
    final ObservableEmitter val$emitter;

    UserRequestManager$133(UserRequestManager loginManager, int[] size, boolean[] status, ObservableEmitter emitter) {
        this.this$0 = loginManager;
        this.val$size = size;
        this.val$status = status;
        this.val$emitter = emitter;
    }

    public void onSuccess(String result) {
        Logger.i(this.this$0.TAG, "--->setCamerasIots--Fenrofen: " + result);
        int[] iArr = this.val$size;
        iArr[0] = iArr[0] - 1;
        // Earlier callbacks only count down, so a single result comes out for the whole batch.
        if (this.val$size[0] == 0) {
            if (this.val$status[0]) {
                this.val$emitter.onNext(Boolean.valueOf(true));
            } else {
                this.val$emitter.onNext(Boolean.valueOf(false));
            }
        }
    }

    public void onError(int code, String msg) {
        // Status is cleared before counting down, so a batch with any error reports false.
        this.val$status[0] = false;
        int[] iArr = this.val$size;
        iArr[0] = iArr[0] - 1;
        if (this.val$size[0] == 0) {
            this.val$emitter.onNext(Boolean.valueOf(false));
        }
    }
}
