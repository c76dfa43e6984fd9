package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.UserInfo;

/** The signed-in user: the session, the current device and the device-level cloud calls. */
public class FenrofenUser {
    private static final FenrofenUser INSTANCE = new FenrofenUser();

    private UserInfo userInfo;
    private FenrofenDevice fenrofenDevice;
    private CameraInfo cameraInfo;
    private DeviceParams cachedDeviceParams;

    public static FenrofenUser getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public FenrofenDevice getFenrofenDevice() {
        return fenrofenDevice;
    }

    public void setFenrofenDevice(FenrofenDevice fenrofenDevice) {
        this.fenrofenDevice = fenrofenDevice;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public DeviceParams getCachedDeviceParams() {
        return cachedDeviceParams;
    }

    public void setCachedDeviceParamsNull() {
        cachedDeviceParams = null;
    }
}
