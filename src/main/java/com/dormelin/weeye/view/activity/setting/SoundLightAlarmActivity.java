package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** Sound and light alarm: the device sounds and flashes when it raises an alarm. */
public class SoundLightAlarmActivity extends SwitchSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.device_setting_sound_light);
        addSwitch(R.string.device_setting_sound_light, DeviceParams::getSoundLightEnable, user::setSoundLightEnable);
        load();
    }
}
