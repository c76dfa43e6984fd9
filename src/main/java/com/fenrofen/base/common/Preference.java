package com.fenrofen.base.common;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The device list the SDK keeps from its last fetch, shared devices included. */
public class Preference {
    private static final Preference INSTANCE = new Preference();

    public static Preference getPreference() {
        return INSTANCE;
    }

    public List<CameraInfo> getCacheDeviceList() {
        FenrofenDevice device = FenrofenUser.getInstance().getFenrofenDevice();
        return device == null ? new ArrayList<>() : device.getAllList();
    }

    /** The cached devices by device id. */
    public Map<String, CameraInfo> getCacheDeviceMap() {
        Map<String, CameraInfo> map = new HashMap<>();
        for (CameraInfo camera : getCacheDeviceList()) {
            map.put(camera.getDeviceID(), camera);
        }
        return map;
    }
}
