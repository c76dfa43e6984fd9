package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;

import java.util.ArrayList;
import java.util.List;

/** What the SDK keeps of the last device list. */
public class SdkCacheUtil {
    private static final SdkCacheUtil INSTANCE = new SdkCacheUtil();

    public static SdkCacheUtil getInstance() {
        return INSTANCE;
    }

    /** The account's own devices, shared ones left out. */
    public List<CameraInfo> getMyDevices() {
        List<CameraInfo> mine = new ArrayList<>();
        FenrofenDevice device = FenrofenUser.getInstance().getFenrofenDevice();
        if (device == null) return mine;
        for (CameraInfo camera : device.getAllList()) {
            if (!camera.isAsFriend()) mine.add(camera);
        }
        return mine;
    }
}
