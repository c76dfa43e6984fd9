package com.fenrofen.sdk.utils;

import android.text.TextUtils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FenrofenDevice;

import java.util.ArrayList;
import java.util.List;

/** What a device can do, read from its type and capability set. */
public class FenrofenDeviceUtil {
    public static final int TYPE_DOORBELL = 4;
    public static final int TYPE_BATTERY_CAMERA = 5;
    public static final int TYPE_NVR = 6;
    public static final int TYPE_CHIME = 8;
    public static final int TYPE_INTERCOM = 12;
    public static final int TYPE_INTERCOM_AUDIO = 15;

    /** The home list: own devices first, then shared ones, each group in the cloud's order. */
    public static ArrayList<CameraInfo> ParsingDevice(FenrofenDevice fenrofenDevice) {
        ArrayList<CameraInfo> list = new ArrayList<>();
        ArrayList<CameraInfo> shared = new ArrayList<>();
        for (CameraInfo camera : fenrofenDevice.getAllList()) {
            (camera.isAsFriend() ? shared : list).add(camera);
        }
        list.addAll(shared);
        return list;
    }

    /** Doorbells and battery cameras that run on battery (pwm != 0). */
    public static boolean isLowPowerDevice(CameraInfo cameraInfo) {
        return (cameraInfo.getDevTypeID() == TYPE_DOORBELL || cameraInfo.getDevTypeID() == TYPE_BATTERY_CAMERA) && cameraInfo.getPwm() != 0;
    }

    public static boolean isDeviceWithoutSdCard(int devTypeID) {
        return devTypeID == TYPE_NVR || devTypeID == TYPE_INTERCOM || devTypeID == TYPE_INTERCOM_AUDIO;
    }

    public static boolean isSupportSDCard(CameraInfo cameraInfo) {
        return !isDeviceWithoutSdCard(cameraInfo.getDevTypeID());
    }

    public static boolean isSupportSdCard(CameraInfo cameraInfo) {
        return isSupportSDCard(cameraInfo);
    }

    /** A channel of an NVR carries the NVR's UUID. */
    public static boolean isNvrChannel(CameraInfo cameraInfo) {
        return !TextUtils.isEmpty(cameraInfo.getNvrUUID());
    }

    /** Noise detection: an NVR channel has that of its NVR. */
    public static int getNdr(CameraInfo cameraInfo, List<CameraInfo> devices) {
        if (isNvrChannel(cameraInfo) && devices != null) {
            for (CameraInfo device : devices) {
                if (cameraInfo.getNvrUUID().equals(device.getSnNum())) return device.getNdr();
            }
        }
        return cameraInfo.getNdr();
    }

    public static int getPlaybackVideoId(CameraInfo cameraInfo) {
        return isNvrChannel(cameraInfo) ? cameraInfo.getNvrChannelId() : 0;
    }

    /** 0 while the device is not known yet (a push entry before its lookup answers). */
    public static int getDeviceVideoRotation(CameraInfo cameraInfo) {
        return cameraInfo == null ? 0 : cameraInfo.getVideoRotation();
    }

    /** PTZ directions: 0 none, 1 all, 2 up and down, 3 left and right. */
    public static int getPtz(CameraInfo cameraInfo) {
        return cameraInfo.getPtz();
    }

    public static boolean isSupportPtz(CameraInfo cameraInfo) {
        return cameraInfo.getPtz() > 0;
    }

    /** PTZ that keeps turning while a direction is held. */
    public static boolean isPtz2(CameraInfo cameraInfo) {
        return cameraInfo.getPtzVersion() >= 2;
    }

    public static boolean isSupportPatrol(CameraInfo cameraInfo) {
        return cameraInfo.getPtz() == 1;
    }

    public static boolean isSupportPir(CameraInfo cameraInfo) {
        return cameraInfo.getPir() > 0;
    }

    /** Devices without PIR detect by motion. */
    public static boolean isSupportMotion(CameraInfo cameraInfo) {
        return cameraInfo.getPir() <= 0;
    }

    public static boolean isSupportDoublePir(CameraInfo cameraInfo) {
        return cameraInfo.getPir() == 3;
    }

    public static boolean isSupportMultiLevelPir(CameraInfo cameraInfo) {
        return cameraInfo.getPlv() > 0;
    }

    public static boolean isSupportMultiLevelPirImg(CameraInfo cameraInfo) {
        return cameraInfo.getPlv() > 0 && cameraInfo.getPir() == 4;
    }

    /** Floodlight cameras (flt > 0): 3 with two PIRs, else 2; 0 for other devices. */
    public static int getFlightCameraModel(CameraInfo cameraInfo) {
        if (cameraInfo.getFlt() <= 0) return 0;
        return isSupportDoublePir(cameraInfo) ? 3 : 2;
    }

    /** The anti-removal alarm of battery devices. */
    public static boolean isSupportTamperAlarm(CameraInfo cameraInfo) {
        return isLowPowerDevice(cameraInfo);
    }

    public static boolean isSupportEventRecordingDuration(CameraInfo cameraInfo) {
        return cameraInfo.getErd() > 0;
    }

    /** Remote wake-up of the live view. */
    public static boolean isSupportControlRealTimePreview(CameraInfo cameraInfo) {
        return cameraInfo.getRwm() > 0;
    }

    public static boolean isSupportPowerShow(CameraInfo cameraInfo, DeviceParams deviceParams) {
        return deviceParams != null && isLowPowerDevice(cameraInfo);
    }
}
