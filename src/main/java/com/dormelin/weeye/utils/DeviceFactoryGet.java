package com.dormelin.weeye.utils;

import android.text.TextUtils;

import com.fenrofen.sdk.bean.CameraInfo;

/** The device maker's platform named in connection statistics. */
public class DeviceFactoryGet {
    public static String getDeviceFactory(CameraInfo cameraInfo) {
        return TextUtils.isEmpty(cameraInfo.getTp()) ? "unknown" : cameraInfo.getTp();
    }
}
