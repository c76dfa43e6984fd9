/*
 * Offers light-on durations from paired name and value resource arrays as one choice, reads the
 * current one from the flight parameters and stores it with the user's setter.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;

/** How long the light stays on after the PIR sensor is triggered. */
public class LightPirActivity extends ChoiceSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads 0 when the device sent no flight parameters.
        init(R.string.device_setting_light_duration, getResources().getStringArray(R.array.light_duration_names),
                getResources().getIntArray(R.array.light_duration_values),
                params -> params.flightParams == null ? 0 : params.flightParams.getPirDuration(), user::setFlightPirDuration);
    }
}
