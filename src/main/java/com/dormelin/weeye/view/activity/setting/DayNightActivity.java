/*
 * Picks one of the modes 0, 1 or 2. It stores the pick as the day/night mode, or as the
 * full-colour mode when the intent's "status" extra is 1.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** The day/night mode, or with extra status 1 the full-colour mode. */
public class DayNightActivity extends ChoiceSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches store 0 to 2; only the names and the parameter differ.
        int[] modes = {0, 1, 2};
        if (getIntent().getIntExtra("status", 0) == 1) {
            // A dnm of 3 selects the full_color_mode2 names and any other value full_color_mode,
            // while the stored values stay the same.
            int names = user.getCameraInfo().getDnm() == 3 ? R.array.full_color_mode2 : R.array.full_color_mode;
            init(R.string.device_setting_full_color, getResources().getStringArray(names), modes,
                    DeviceParams::getFullColorMode, user::setFullColorMode);
        } else {
            init(R.string.screens_day_night_mode, getResources().getStringArray(R.array.day_night_mode), modes,
                    DeviceParams::getDayNightMode, user::setDayNightMode);
        }
    }
}
