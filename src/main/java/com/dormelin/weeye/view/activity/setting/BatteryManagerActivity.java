/*
 * Reads the device's parameters once through load() and fills four read-only text rows in
 * showParams; nothing is stored from this screen.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

/** The battery of the device as it reports it: level, charging, power source and low-battery threshold. */
public class BatteryManagerActivity extends DeviceSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_info);
        setTitle(R.string.screens_battery_usage);
        load();
    }

    /**
     * A chargeStatus of 1 reads as charging and any other value as not charging; a powerType of 1
     * reads as mains and any other as battery. The level and threshold numbers are formatted into
     * their strings as received.
     */
    @Override
    protected void showParams(DeviceParams params) {
        ((TextView) findViewById(R.id.tv_battery_percent)).setText(getString(R.string.screens_battery_level, params.getBatteryPercent()));
        ((TextView) findViewById(R.id.tv_charge_status)).setText(params.getChargeStatus() == 1 ? R.string.device_charge : R.string.screens_not_charging);
        ((TextView) findViewById(R.id.tv_power_type)).setText(params.getPowerType() == 1 ? R.string.screens_power_mains : R.string.screens_power_battery);
        ((TextView) findViewById(R.id.tv_battery_threshold)).setText(getString(R.string.screens_battery_threshold, params.getLowThresholdNum()));
    }
}
