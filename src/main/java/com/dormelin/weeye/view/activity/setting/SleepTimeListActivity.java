/*
 * Edits a comma-joined list of time periods kept in the device parameters: the sleep plan, or the
 * alarm plan when the isAlarmPlan extra is set. showParams is the only place the shown list
 * changes. Adding and deleting instead build an edited copy, join it with commas and pass it to
 * store() through write(), which picks the matching FenrofenUser setter. The title, hint,
 * maxPeriods, read and write hooks are protected so a subclass can reuse the screen.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * Periods of the day, "HH:mm-HH:mm" joined by ",": when the device sleeps, or with extra
 * isAlarmPlan when it raises alarms. A tap on a period removes it.
 */
public class SleepTimeListActivity extends DeviceSettingActivity {
    /**
     * Backing list of the adapter; it mirrors the stored value and is cleared and refilled only in
     * showParams.
     */
    private final List<String> periods = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View add;
    private boolean alarmPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_setting);
        // Must be read before title() and hint(), since both depend on it.
        alarmPlan = getIntent().getBooleanExtra("isAlarmPlan", false);
        setTitle(title());
        ((TextView) findViewById(R.id.tv_hint)).setText(hint());
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, periods);
        ListView list = findViewById(R.id.lv_periods);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> CommonUtils.showDlg(this, periods.get(position),
                getString(R.string.screens_period_delete), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // Deleting saves a copy without the tapped position; for example, removing
                    // position 1 of [08:00-12:00, 13:00-18:00] saves "08:00-12:00".
                    List<String> rest = new ArrayList<>(periods);
                    rest.remove(position);
                    save(rest);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
        add = findViewById(R.id.btn_add);
        // Two pickers in a row: the end picker opens only after a start time is chosen, and the
        // result is saved as start-end, e.g. "07:05-22:30".
        add.setOnClickListener(v -> pickTime(R.string.screens_period_start, start -> pickTime(R.string.screens_period_end, end -> {
            List<String> more = new ArrayList<>(periods);
            more.add(start + "-" + end);
            save(more);
        })));
        // Runs last because showParams uses both the adapter and the add button.
        load();
    }

    protected int title() {
        return alarmPlan ? R.string.device_setting_alarm_plan : R.string.screens_sleep_plan;
    }

    protected int hint() {
        return alarmPlan ? R.string.screens_alarm_plan_hint : R.string.screens_sleep_plan_hint;
    }

    /**
     * No cap here, so the add button stays visible; a subclass can return a smaller limit.
     */
    protected int maxPeriods() {
        return Integer.MAX_VALUE;
    }

    protected String read(DeviceParams params) {
        return alarmPlan ? params.getAlarmPlan() : params.getSleepPlan();
    }

    protected void write(String value, ISetDeviceParamsCallback callback) {
        if (alarmPlan) {
            user.setAlarmPlan(value, callback);
        } else {
            user.setSleepPlan(value, callback);
        }
    }

    @Override
    protected void showParams(DeviceParams params) {
        periods.clear();
        String value = read(params);
        // Guards null and empty, since splitting an empty string would give one blank period.
        if (!TextUtils.isEmpty(value)) {
            periods.addAll(Arrays.asList(value.split(",")));
        }
        adapter.notifyDataSetChanged();
        // Hides the add button once the list reaches maxPeriods().
        add.setVisibility(periods.size() < maxPeriods() ? View.VISIBLE : View.GONE);
    }

    private void save(List<String> list) {
        store(callback -> write(TextUtils.join(",", list), callback));
    }

    private void pickTime(int title, Consumer<String> picked) {
        // A 24-hour picker starting at 00:00; the fixed format turns hour 7 and minute 5 into
        // "07:05".
        TimePickerDialog dialog = new TimePickerDialog(this, (view, hour, minute) ->
                picked.accept(String.format(Locale.US, "%02d:%02d", hour, minute)), 0, 0, true);
        dialog.setTitle(title);
        dialog.show();
    }
}
