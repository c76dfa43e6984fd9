/*
 * Base of settings screens that store one value chosen from a list. A subclass's init() sets the
 * layout, the single-choice names, the value stored for each row and the read function, then loads
 * the parameters. Tapping row i stores values[i] through the setter. showParams checks the row
 * whose value matches what the read function returns.
 */
package com.dormelin.weeye.view.activity.setting;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;

import java.util.function.ToIntFunction;

/** A setting screen that stores one value of a list; subclasses call init() in onCreate. */
public abstract class ChoiceSettingActivity extends DeviceSettingActivity {
    private ListView list;
    private int[] values;
    private ToIntFunction<DeviceParams> value;

    /**
     * names and values pair by position, so values needs an entry for every name.
     */
    protected void init(int title, String[] names, int[] values, ToIntFunction<DeviceParams> value, Setter setter) {
        setContentView(R.layout.activity_choice_setting);
        setTitle(title);
        this.values = values;
        this.value = value;
        list = findViewById(R.id.lv_choices);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // Stores the value at the tapped position; the reply then calls showParams, which moves
        // the check.
        list.setOnItemClickListener((parent, view, position, id) -> store(setter, values[position]));
        load();
    }

    @Override
    protected void showParams(DeviceParams params) {
        int current = value.applyAsInt(params);
        // Cleared first so that a value matching no row leaves nothing checked; with values
        // {0,1,2}, a reading of 2 checks row 2 and a reading of 5 checks none.
        list.clearChoices();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == current) {
                list.setItemChecked(i, true);
            }
        }
    }
}
