/*
 * Shows the basic switches and setting rows of the current device held by user. onCreate reads the
 * camera and shows or hides each row from its capability fields. It then ties each switch to a
 * FenrofenUser setter, so a change by the user is stored as 1 or 0. Finally, load() fetches the
 * parameters, and showParams sets the switches and the day/night label. Rows that open another
 * screen pass cameraInfo through open(). The mechanical bell row flips its own switch instead.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

/**
 * 基础功能: the device's basic switches (status light, flip, 12-hour clock, human tracking and
 * frame, mechanical bell) stored through FenrofenUser, and the rows of its basic settings, each
 * shown by the device's capability fields.
 */
public class BasicFeatureActivity extends DeviceSettingActivity {
    SwitchButton switchLed;
    RelativeLayout layoutLed;
    SwitchButton switchRotate;
    RelativeLayout layoutTimeSetting;
    SwitchButton switchTimeFormat;
    SwitchButton switchHumanTrack;
    SwitchButton switchHumanFrame;
    RelativeLayout layoutRotate;
    RelativeLayout layoutDayNight;
    RelativeLayout layoutSleep;
    RelativeLayout layoutHumanTrack;
    RelativeLayout layoutHumanFrame;
    RelativeLayout layoutSpeakerVolume;
    RelativeLayout layoutHostMessage;
    RelativeLayout layoutMessageSetting;
    SwitchButton switchMechanicalBell;
    RelativeLayout layoutMechanicalBell;
    RelativeLayout layoutWirelessBell;
    RelativeLayout layoutRadioSignal;
    RelativeLayout layoutPowerManager;
    RelativeLayout layoutBatteryLock;
    RelativeLayout layoutLightMotion;
    RelativeLayout layoutLightSchedule;
    RelativeLayout layoutLightSetting;
    RelativeLayout layout_no_gitter;
    TextView dayNightValue;

    /**
     * The device of this screen, read once in onCreate from user and handed to each screen opened
     * in onViewClicked.
     */
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_feature);
        setTitle(R.string.setting_row_custom);
        // Taken from user, not from the intent, so the device must already be set there;
        // CameraSettingActivity does this in onCreate before this screen can be opened.
        cameraInfo = user.getCameraInfo();
        boolean lowPower = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
        // A doorbell gets the mechanical bell and host message rows and loses the rotate row; a
        // low-power device gets the power manager row and loses the LED row.
        boolean doorbell = cameraInfo.getDevTypeID() == FenrofenDeviceUtil.TYPE_DOORBELL;
        show(layoutLed, !lowPower);
        show(layoutRotate, !doorbell && cameraInfo.getDevTypeID() != FenrofenDeviceUtil.TYPE_NVR);
        // Human tracking needs both PTZ support and idt above 0; the human frame row needs only
        // idt above 0.
        show(layoutHumanTrack, FenrofenDeviceUtil.isSupportPtz(cameraInfo) && cameraInfo.getIdt() > 0);
        show(layoutHumanFrame, cameraInfo.getIdt() > 0);
        show(layoutDayNight, cameraInfo.getDnm() > 0);
        show(layoutSleep, cameraInfo.getSleep() != null);
        // Either a positive men or a positive sen is enough to show speaker volume.
        show(layoutSpeakerVolume, cameraInfo.getMen() > 0 || cameraInfo.getSen() > 0);
        show(layoutMechanicalBell, doorbell);
        show(layoutHostMessage, doorbell);
        show(layoutPowerManager, lowPower);
        show(layoutBatteryLock, cameraInfo.getBtl() > 0);
        show(layoutLightMotion, cameraInfo.getFlt() > 0);
        show(layoutLightSetting, cameraInfo.getFlt() > 0);
        show(layout_no_gitter, cameraInfo.getFlk() > 0);
        // These four rows stay hidden on this screen whatever the device reports.
        for (View row : new View[]{layoutMessageSetting, layoutWirelessBell, layoutRadioSignal, layoutLightSchedule}) {
            row.setVisibility(View.GONE);
        }
        // Each switch stores 1 when turned on and 0 when turned off, and only while the switch is
        // enabled; after the reply, showParams redraws from the cached parameters.
        storeSwitch(switchLed, user::setLedEnable);
        storeSwitch(switchRotate, user::setMirror);
        storeSwitch(switchTimeFormat, user::setTimeFormat);
        storeSwitch(switchHumanTrack, user::setHumanTrackEnable);
        storeSwitch(switchHumanFrame, user::setHumanFrameEnable);
        storeSwitch(switchMechanicalBell, user::setMechanicalBellEnable);
        // NoGlitterActivity is started without the cameraInfo bundle; a second tap inside
        // NoDoubleClickUtil's window is ignored.
        layout_no_gitter.setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                start2Activity(NoGlitterActivity.class);
            }
        });
        // Runs after every listener is set; it shows loading and calls showParams once the device
        // answers.
        load();
    }

    @Override
    protected void showParams(DeviceParams params) {
        // A switch shows on only when its field is exactly 1; 0 or any other value shows off.
        setSwitch(switchLed, params.getLedEnable() == 1);
        setSwitch(switchRotate, params.getMirrorEnable() == 1);
        setSwitch(switchTimeFormat, params.getTimeFormat() == 1);
        setSwitch(switchHumanTrack, params.getHumanTrackEnable() == 1);
        setSwitch(switchHumanFrame, params.getHumanFrameEnable() == 1);
        setSwitch(switchMechanicalBell, params.getMechanicalBellEnable() == 1);
        // The day/night mode indexes the mode names; with three names, mode 1 shows the second
        // name and mode 3 shows empty text.
        String[] modes = getResources().getStringArray(R.array.day_night_mode);
        dayNightValue.setText(params.getDayNightMode() < modes.length ? modes[params.getDayNightMode()] : "");
    }

    /**
     * Maps the clicked row's id to a screen; unlike CameraSettingActivity, no double-click check
     * is made here.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        Class<?> screen = null;
        if (id == R.id.layout_day_night) {
            screen = DayNightActivity.class;
        } else if (id == R.id.layout_sleep) {
            screen = SleepTimeListActivity.class;
        } else if (id == R.id.layout_speaker_volume) {
            screen = SoundSettingActivity.class;
        } else if (id == R.id.layout_host_message) {
            screen = LeaveMessageActivity.class;
        } else if (id == R.id.layout_mechanical_bell) {
            // Flipping the switch fires its storeSwitch listener, which stores the new value;
            // screen stays null, so nothing opens.
            switchMechanicalBell.toggle();
        } else if (id == R.id.layout_power_manager) {
            screen = BatteryManagerTotalActivity.class;
        } else if (id == R.id.layout_battery_lock) {
            screen = BatteryLockActivity.class;
        } else if (id == R.id.layout_light_motion) {
            screen = PirDoubleActivity.class;
        } else if (id == R.id.layout_light_setting) {
            screen = LightPirActivity.class;
        }
        // An id that matches no branch leaves screen null, and the click does nothing.
        if (screen != null) {
            open(screen, cameraInfo);
        }
    }
}
