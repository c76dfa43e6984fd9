/*
 * Handles player results for TestActivity. On success it shows a toast, logs the uid and makes
 * that uid the only entry in prtpDeviceList. On failure it shows a toast and logs the error code.
 */
package com.dormelin.weeye.view.activity;

import android.util.Log;

import com.dormelin.ppsplayer.CameraPlayerListener;

class TestPlayerListener implements CameraPlayerListener {

    final TestActivity activity;

    TestPlayerListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void PPSuccessHandler(String uid) {
        activity.showToast("成功+" + uid);
        Log.e(activity.TAG, "PPSuccessHandler: 成功+" + uid);
        // Clearing before adding leaves exactly one entry, the latest successful uid.
        activity.prtpDeviceList.clear();
        activity.prtpDeviceList.add(uid);
    }

    @Override
    public void PPFailureError(String errorCode) {
        activity.showToast("失败——" + errorCode);
        Log.e(activity.TAG, "PPFailureError: 失败——" + errorCode);
    }
}
