package com.fenrofen.sdk.utils;

import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;

import java.util.HashMap;
import java.util.Map;

/** Helpers of the SDK's requests and device identities. */
public class SdkUtils {

    /** The session headers of a request to the cloud. */
    public static Map<String, String> getOKHttpHeader(String path) {
        Map<String, String> headers = new HashMap<>();
        headers.put("path", path);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            headers.put("userID", String.valueOf(userInfo.getUserID()));
            headers.put("token", userInfo.getUserToken());
        }
        return headers;
    }

    /** The serial number as the IoT service keys it: upper case, without separators. */
    public static String formatSn(String sn) {
        return sn == null ? "" : sn.replace("-", "").toUpperCase();
    }

    /** The licence id that keys a device's encrypted clips: its serial number without the prefix before the first '-'. */
    public static String formatLicenceId(String sn) {
        return sn == null ? "" : sn.substring(sn.indexOf('-') + 1);
    }

    /** The stream tags of a device's lenses, listed in its "msc" as comma-separated numbers; one lens is tag 0. */
    public static int[] getMultiCameraTags(CameraInfo cameraInfo) {
        if (cameraInfo == null || TextUtils.isEmpty(cameraInfo.getMsc())) return new int[]{0};
        String[] parts = cameraInfo.getMsc().split(",");
        int[] tags = new int[parts.length];
        for (int i = 0; i < parts.length; i++) tags[i] = Integer.parseInt(parts[i].trim());
        return tags;
    }
}
