package com.fenrofen.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.base.app.FenrofenApplication;

import java.util.HashSet;
import java.util.Set;

/** Every password a device's cloud videos were opened with, so older clips still decrypt. */
public class CloudPwdHelper {
    private static SharedPreferences prefs() {
        return FenrofenApplication.getInstance().getSharedPreferences("cloud_video_pwd", Context.MODE_PRIVATE);
    }

    public static synchronized void savePwd(String sn, String pwd) {
        Set<String> all = getAllPwd(sn);
        all.add(pwd);
        prefs().edit().putStringSet(sn, all).apply();
    }

    public static synchronized Set<String> getAllPwd(String sn) {
        return new HashSet<>(prefs().getStringSet(sn, new HashSet<>()));
    }
}
