/*
 * One shared instance reads and writes a single private preferences file, and every getter and
 * setter opens it through prefs, so the values are shared across the app; init only picks which
 * context opens it. Flags default to false and the 12-hour setting to 0 when never written. Writes
 * use apply, which stores in the background.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrofen.base.app.FenrofenApplication;

/** The app's own settings and one-time guide flags, kept in shared preferences. */
public class PreferenceUtils {
    private static final PreferenceUtils INSTANCE = new PreferenceUtils();
    private static final String OPEN_12_HOUR_FORMAT = "open_12_hour_format";
    private static final String PREVIEW_COUNT = "preview_count";
    private static final String SHOW_CLOUD_TIME_GUIDE = "show_cloud_time_guide";
    private static final String SHOW_MINE_GUIDE = "show_mine_guide";
    private static final String CAMERA_LINKAGE = "camera_linkage";
    private static final String LANGUAGE = "language";
    /**
     * Application context set by init; while it is null, prefs falls back to the application
     * instance, so calls made before init still work.
     */
    private Context context;

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    public PreferenceUtils init(Context context) {
        // The application context is kept instead of the given one, so the singleton never holds
        // on to an activity.
        this.context = context.getApplicationContext();
        return this;
    }

    private SharedPreferences prefs() {
        Context c = context != null ? context : FenrofenApplication.getInstance();
        return c.getSharedPreferences("fenrofen_preference", Context.MODE_PRIVATE);
    }

    /** 1 when times show in 12-hour form. */
    public int getOpen12HourFormat() {
        return prefs().getInt(OPEN_12_HOUR_FORMAT, 0);
    }

    public void addPreviewCount() {
        // Reads the stored count, default 0, and writes it back plus one: a first call stores 1.
        prefs().edit().putInt(PREVIEW_COUNT, prefs().getInt(PREVIEW_COUNT, 0) + 1).apply();
    }

    public boolean getShowCloudTimeGuide() {
        return prefs().getBoolean(SHOW_CLOUD_TIME_GUIDE, false);
    }

    public void setShowCloudTimeGuide(boolean shown) {
        prefs().edit().putBoolean(SHOW_CLOUD_TIME_GUIDE, shown).apply();
    }

    public boolean getShowMineGuide() {
        return prefs().getBoolean(SHOW_MINE_GUIDE, false);
    }

    public void setShowMineGuide(boolean shown) {
        prefs().edit().putBoolean(SHOW_MINE_GUIDE, shown).apply();
    }

    public boolean getCameraLinkage() {
        return prefs().getBoolean(CAMERA_LINKAGE, false);
    }

    public void putCameraLinkage(boolean open) {
        prefs().edit().putBoolean(CAMERA_LINKAGE, open).apply();
    }

    /** The language code the app's texts follow; empty for the system's language. */
    public String getLanguage() {
        return prefs().getString(LANGUAGE, "");
    }

    public void setLanguage(String language) {
        prefs().edit().putString(LANGUAGE, language).apply();
    }
}
