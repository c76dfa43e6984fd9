/*
 * Builds the full-time recording frame rate choices from a resource array of second intervals and
 * passes labels, values, getter and setter to the shared choice screen.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** The frame rate of full-time recording: one frame every N seconds ("1/N fps"). */
public class FullTimeVideoFrameRateActivity extends ChoiceSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] rates = getResources().getIntArray(R.array.screens_full_time_frame_rates);
        String[] names = new String[rates.length];
        for (int i = 0; i < rates.length; i++) {
            // A value of 1 shows as "1" and any other N as "1/N"; for N = 5 the fps string is
            // formatted with "1/5".
            names[i] = getString(R.string.screens_fps, rates[i] == 1 ? "1" : "1/" + rates[i]);
        }
        init(R.string.device_setting_full_time_frame_rate, names, rates, DeviceParams::getFullTimeFrameRate, user::setFullTimeFrameRate);
    }
}
