/*
 * Maps route paths to fully qualified activity class names and starts the matching activity by
 * name. It starts from the foreground activity when the application holds one, and from the
 * application otherwise. Each path in the table has to be added by hand.
 */
package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrofen.base.app.FenrofenApplication;

import java.util.HashMap;
import java.util.Map;

/** Opens a screen by its route path; the screens are named, so the base library needs no app classes. */
public class ARouterUtil {
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/app/device/share/activity", "com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity");
        ROUTES.put("/module_family/home/manager", "com.fenrofen.family.activity.HomeManagerActivity");
        ROUTES.put("/app/device/pair/PairVideoPlayBackActivity", "com.dormelin.weeye.view.activity.device.PairVideoPlayBackActivity");
        ROUTES.put("/app/device/single/video/activity", "com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity");
    }

    public static void goActivity(String path) {
        // Ignores the result, so an unknown path does nothing and the caller is not told.
        goActivity(path, null);
    }

    /** False when no screen stands behind the path. */
    public static boolean goActivity(String path, Bundle bundle) {
        String activity = ROUTES.get(path);
        Activity current = FenrofenApplication.getInstance().currentActivity;
        // Prefers the current activity, so the new screen opens in that activity's task.
        Context context = current != null ? current : FenrofenApplication.getInstance();
        if (activity == null) {
            return false;
        }
        // setClassName takes the package from context, so each named class must belong to the
        // running app.
        Intent intent = new Intent().setClassName(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (current == null) {
            // Android requires this flag when an activity is started from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
