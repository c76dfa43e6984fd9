/*
 * Shows a single pet alarm switch, read with getPetDogAlarm and stored with setPetDogAlarm, then
 * loads the device parameters to set it.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** Pet detection: an alarm when a pet is seen. */
public class PetDetectionActivity extends SwitchSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.device_setting_pet_alarm);
        addSwitch(R.string.device_setting_pet_alarm, DeviceParams::getPetDogAlarm, user::setPetDogAlarm);
        load();
    }
}
