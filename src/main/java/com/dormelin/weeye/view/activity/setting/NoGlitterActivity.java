package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** Anti-flicker: the mains frequency the picture follows so lamps do not flicker in it. */
public class NoGlitterActivity extends ChoiceSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.string.device_setting_no_glitter, getResources().getStringArray(R.array.screens_no_glitter_modes), new int[]{0, 1, 2},
                DeviceParams::getNoGlitter, user::setNoGlitter);
    }
}
