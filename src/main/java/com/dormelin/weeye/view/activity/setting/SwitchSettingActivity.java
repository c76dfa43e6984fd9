/*
 * Base screen for on/off device parameters. Each addSwitch call inflates a row into the switch
 * container, passes its button and setter to storeSwitch, and stores a getter at the same index as
 * the button. showParams then walks both lists together to set every switch from one DeviceParams.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

/** A setting screen of on/off parameters, one switch each; subclasses add their rows in onCreate, then call load(). */
public abstract class SwitchSettingActivity extends DeviceSettingActivity {
    /**
     * Parallel to switches: entry i reads the value for switch i.
     */
    private final List<ToIntFunction<DeviceParams>> values = new ArrayList<>();
    private final List<SwitchButton> switches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_setting);
    }

    /**
     * Needs the layout set in onCreate, so it must be called after super.onCreate.
     */
    protected void addSwitch(int label, ToIntFunction<DeviceParams> value, Setter setter) {
        ViewGroup list = findViewById(R.id.ll_switches);
        View row = getLayoutInflater().inflate(R.layout.item_setting_switch, list, false);
        ((TextView) row.findViewById(R.id.tv_name)).setText(label);
        SwitchButton button = row.findViewById(R.id.switch_value);
        storeSwitch(button, setter);
        list.addView(row);
        values.add(value);
        switches.add(button);
    }

    @Override
    protected void showParams(DeviceParams params) {
        for (int i = 0; i < switches.size(); i++) {
            // Only a value of 1 turns a switch on; 0 or any other number shows it off.
            setSwitch(switches.get(i), values.get(i).applyAsInt(params) == 1);
        }
    }
}
