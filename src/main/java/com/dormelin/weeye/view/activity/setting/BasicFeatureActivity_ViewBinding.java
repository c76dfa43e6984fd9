/*
 * Connects the BasicFeatureActivity layout to that activity's fields and its single click handler.
 * The two-argument constructor finds each view by id under the source view and stores it in the
 * matching activity field. For twelve clickable rows it also installs a debouncing listener that
 * forwards to target.onViewClicked, and keeps a private reference to each of those views. unbind
 * undoes this in one pass: it nulls every bound field, detaches the twelve listeners, then calls
 * the base unbind. A binding instance can be unbound only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class BasicFeatureActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity whose fields are filled in. unbind sets it to null, so the binding stops
     * holding the activity and a second unbind fails at once.
     */
    private BasicFeatureActivity target;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole window
     * content rather than inside one sub-view.
     */
    public BasicFeatureActivity_ViewBinding(BasicFeatureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required, so construction stops with an exception if an id is missing or a
     * view has the wrong type. The error message names the field taken from the description
     * string, which has to match the activity's field name.
     */
    public BasicFeatureActivity_ViewBinding(BasicFeatureActivity target, View source) {
        // The base binding runs first and receives the same root view.
        super(target, source);

        this.target = target;

        // Scratch reference reused for views that need both a field and a listener. Each one is
        // copied into its own ...ClickView field before the next lookup overwrites it.
        View view;
        target.switchLed = Utils.findRequiredViewAsType(source, R.id.switch_led, "field 'switchLed'", SwitchButton.class);
        target.layoutLed = Utils.findRequiredViewAsType(source, R.id.layout_led, "field 'layoutLed'", RelativeLayout.class);
        target.switchRotate = Utils.findRequiredViewAsType(source, R.id.switch_rotate, "field 'switchRotate'", SwitchButton.class);
        target.layoutTimeSetting = Utils.findRequiredViewAsType(source, R.id.layout_time_setting, "field 'layoutTimeSetting'", RelativeLayout.class);
        target.switchTimeFormat = Utils.findRequiredViewAsType(source, R.id.switch_time_format, "field 'switchTimeFormat'", SwitchButton.class);
        target.switchHumanTrack = Utils.findRequiredViewAsType(source, R.id.switch_human_track, "field 'switchHumanTrack'", SwitchButton.class);
        target.switchHumanFrame = Utils.findRequiredViewAsType(source, R.id.switch_human_frame, "field 'switchHumanFrame'", SwitchButton.class);
        target.layoutRotate = Utils.findRequiredViewAsType(source, R.id.layout_rotate, "field 'layoutRotate'", RelativeLayout.class);
        // Clickable rows are bound in two steps. findRequiredView returns the plain View that gets
        // the listener, and castView narrows that same object for the RelativeLayout field.
        view = Utils.findRequiredView(source, R.id.layout_day_night, "field 'layoutDayNight' and method 'onViewClicked'");
        target.layoutDayNight = Utils.castView(view, R.id.layout_day_night, "field 'layoutDayNight'", RelativeLayout.class);
        // Kept separately because unbind detaches the listener after target.layoutDayNight has
        // already been set to null.
        dayNightClickView = view;
            // All twelve listeners call the same onViewClicked and pass the clicked view, so that
            // argument is the only thing that tells the rows apart. DebouncingOnClickListener
            // drops a click that arrives right after another debounced click, so a quick double
            // tap acts once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onViewClicked'");
        target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
        sleepClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The human-track and human-frame rows are bound as plain fields and get no listener here.
        target.layoutHumanTrack = Utils.findRequiredViewAsType(source, R.id.layout_human_track, "field 'layoutHumanTrack'", RelativeLayout.class);
        target.layoutHumanFrame = Utils.findRequiredViewAsType(source, R.id.layout_human_frame, "field 'layoutHumanFrame'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_speaker_volume, "field 'layoutSpeakerVolume' and method 'onViewClicked'");
        target.layoutSpeakerVolume = Utils.castView(view, R.id.layout_speaker_volume, "field 'layoutSpeakerVolume'", RelativeLayout.class);
        speakerVolumeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_host_message, "field 'layoutHostMessage' and method 'onViewClicked'");
        target.layoutHostMessage = Utils.castView(view, R.id.layout_host_message, "field 'layoutHostMessage'", RelativeLayout.class);
        hostMessageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_message_setting, "field 'layoutMessageSetting' and method 'onViewClicked'");
        target.layoutMessageSetting = Utils.castView(view, R.id.layout_message_setting, "field 'layoutMessageSetting'", RelativeLayout.class);
        messageSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The mechanical bell has both a switch and a clickable row. The switch is only a field,
        // and only the row gets the listener.
        target.switchMechanicalBell = Utils.findRequiredViewAsType(source, R.id.switch_mechanical_bell, "field 'switchMechanicalBell'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.layout_mechanical_bell, "field 'layoutMechanicalBell' and method 'onViewClicked'");
        target.layoutMechanicalBell = Utils.castView(view, R.id.layout_mechanical_bell, "field 'layoutMechanicalBell'", RelativeLayout.class);
        mechanicalBellClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_wireless_bell, "field 'layoutWirelessBell' and method 'onViewClicked'");
        target.layoutWirelessBell = Utils.castView(view, R.id.layout_wireless_bell, "field 'layoutWirelessBell'", RelativeLayout.class);
        wirelessBellClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The radio-signal row, like layout_no_gitter and dayNightValue below, is bound without
        // any click listener.
        target.layoutRadioSignal = Utils.findRequiredViewAsType(source, R.id.layout_radio_signal, "field 'layoutRadioSignal'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_power_manager, "field 'layoutPowerManager' and method 'onViewClicked'");
        target.layoutPowerManager = Utils.castView(view, R.id.layout_power_manager, "field 'layoutPowerManager'", RelativeLayout.class);
        powerManagerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_battery_lock, "field 'layoutBatteryLock' and method 'onViewClicked'");
        target.layoutBatteryLock = Utils.castView(view, R.id.layout_battery_lock, "field 'layoutBatteryLock'", RelativeLayout.class);
        batteryLockClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_light_motion, "field 'layoutLightMotion' and method 'onViewClicked'");
        target.layoutLightMotion = Utils.castView(view, R.id.layout_light_motion, "field 'layoutLightMotion'", RelativeLayout.class);
        lightMotionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_light_schedule, "field 'layoutLightSchedule' and method 'onViewClicked'");
        target.layoutLightSchedule = Utils.castView(view, R.id.layout_light_schedule, "field 'layoutLightSchedule'", RelativeLayout.class);
        lightScheduleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_light_setting, "field 'layoutLightSetting' and method 'onViewClicked'");
        target.layoutLightSetting = Utils.castView(view, R.id.layout_light_setting, "field 'layoutLightSetting'", RelativeLayout.class);
        lightSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name is used as written. The description string repeats it so that a lookup
        // failure names the right field.
        target.layout_no_gitter = Utils.findRequiredViewAsType(source, R.id.layout_no_gitter, "field 'layout_no_gitter'", RelativeLayout.class);
        // Bound as a TextView, so the cast fails if the layout uses another view type under this
        // id.
        target.dayNightValue = Utils.findRequiredViewAsType(source, R.id.day_night_value, "field 'dayNightValue'", TextView.class);
    }

    /**
     * Runs in a fixed order: guard against a repeat call, null the activity's view fields, remove
     * the listeners, then call the base unbind.
     */
    @Override
    public void unbind() {
        BasicFeatureActivity target = this.target;
        // A second call finds target already cleared and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field work, so the guard still trips later even if a step below
        // throws.
        this.target = null;

        target.switchLed = null;
        target.layoutLed = null;
        target.switchRotate = null;
        target.layoutTimeSetting = null;
        target.switchTimeFormat = null;
        target.switchHumanTrack = null;
        target.switchHumanFrame = null;
        target.layoutRotate = null;
        target.layoutDayNight = null;
        target.layoutSleep = null;
        target.layoutHumanTrack = null;
        target.layoutHumanFrame = null;
        target.layoutSpeakerVolume = null;
        target.layoutHostMessage = null;
        target.layoutMessageSetting = null;
        target.switchMechanicalBell = null;
        target.layoutMechanicalBell = null;
        target.layoutWirelessBell = null;
        target.layoutRadioSignal = null;
        target.layoutPowerManager = null;
        target.layoutBatteryLock = null;
        target.layoutLightMotion = null;
        target.layoutLightSchedule = null;
        target.layoutLightSetting = null;
        target.layout_no_gitter = null;
        target.dayNightValue = null;

        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the activity alive and from calling onViewClicked after unbind.
        dayNightClickView.setOnClickListener(null);
        dayNightClickView = null;
        sleepClickView.setOnClickListener(null);
        sleepClickView = null;
        speakerVolumeClickView.setOnClickListener(null);
        speakerVolumeClickView = null;
        hostMessageClickView.setOnClickListener(null);
        hostMessageClickView = null;
        messageSettingClickView.setOnClickListener(null);
        messageSettingClickView = null;
        mechanicalBellClickView.setOnClickListener(null);
        mechanicalBellClickView = null;
        wirelessBellClickView.setOnClickListener(null);
        wirelessBellClickView = null;
        powerManagerClickView.setOnClickListener(null);
        powerManagerClickView = null;
        batteryLockClickView.setOnClickListener(null);
        batteryLockClickView = null;
        lightMotionClickView.setOnClickListener(null);
        lightMotionClickView = null;
        lightScheduleClickView.setOnClickListener(null);
        lightScheduleClickView = null;
        lightSettingClickView.setOnClickListener(null);
        lightSettingClickView = null;

        // The base binding is released last, after this class has dropped its own references.
        super.unbind();
    }

    /**
     * One reference per clickable row, set in the constructor and read only by unbind. All twelve
     * are non-null from a successful construction until unbind.
     */
    private View dayNightClickView;
    private View sleepClickView;
    private View speakerVolumeClickView;
    private View hostMessageClickView;
    private View messageSettingClickView;
    private View mechanicalBellClickView;
    private View wirelessBellClickView;
    private View powerManagerClickView;
    private View batteryLockClickView;
    private View lightMotionClickView;
    private View lightScheduleClickView;
    private View lightSettingClickView;
}
