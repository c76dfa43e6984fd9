/*
 * IResultCallback whose onSuccess and onError both do nothing, letting a caller start a request
 * and discard its outcome.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.callback.IResultCallback;

class IgnoredResultCallback implements IResultCallback {
    final UserRequestManager manager;

    IgnoredResultCallback(UserRequestManager manager) {
        this.manager = manager;
    }

    public void onSuccess() {
    }

    public void onError(int code, String Msg) {
    }
}
