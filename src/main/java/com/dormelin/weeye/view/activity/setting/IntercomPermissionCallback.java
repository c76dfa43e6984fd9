/*
 * Handles the result of the microphone permission request made by the intercom screen's talk
 * button. A grant does nothing, so the user has to tap again; a denial shows a toast.
 */
package com.dormelin.weeye.view.activity.setting;

import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.dormelin.weeye.R;

class IntercomPermissionCallback implements PermissionCallBack {

    final IntercomSettingActivity activity;

    IntercomPermissionCallback(IntercomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void permissionGranted() {

    }

    @Override
    public void permissionDenied() {
        CommonUtils.showToast(R.string.toast_need_permission);
    }
}
