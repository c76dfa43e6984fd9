/*
 * Registers a single switch whose state is read from DeviceParams.getBatteryLock and written
 * through user.setBatteryLock. It then calls load() to fetch the device's parameters after the
 * switch has been added.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** Battery lock: keeps the battery locked in the device. */
public class BatteryLockActivity extends SwitchSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.device_setting_battery_lock);
        addSwitch(R.string.device_setting_battery_lock, DeviceParams::getBatteryLock, user::setBatteryLock);
        load();
    }
}
