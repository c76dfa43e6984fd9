package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.IResultCallback;

/**
 * Discards both outcomes, so callers using it get no result signal.
 */
class UserRequestManager$6 implements IResultCallback {
    final UserRequestManager this$0;

    UserRequestManager$6(UserRequestManager loginManager) {
        this.this$0 = loginManager;
    }

    public void onSuccess() {
    }

    public void onError(int code, String Msg) {
    }
}
