/*
 * Main settings screen of one device. onCreate takes the device from the "cameraInfo" extra and
 * falls back to the user's current camera. If there is neither, it shows the empty view and stops.
 * Otherwise it makes the device current, and initView lays out the header, row visibility and
 * listeners before load() fetches the parameters. showParams fills in the wifi, battery and switch
 * states. Rows open sub-screens with cameraInfo, while reboot, delete and unbind go through a
 * confirm dialog and done(). Every finish returns RESULT_OK with cameraInfo, which is null in the
 * empty state.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.share.DeviceShareActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.ImageUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

/**
 * 设备设置: the device's header, its switches and the rows that open each setting screen with
 * "cameraInfo". Rows are shown by the device's capability fields. Returns "cameraInfo".
 */
public class CameraSettingActivity extends DeviceSettingActivity {
    TextView tvShareHost;
    TextView tvShareSn;
    View layoutTamperAlarm;
    View layoutSdCard;
    RelativeLayout layoutCloud;
    View layout_receive_alarm;
    SwitchButton switchAlarmPush;
    SwitchButton switchTamperAlarm;
    ImageView ivUpdateRedDot;
    TextView btnDelete;
    TextView btn_reset;
    CardView cv_reset;
    CardView cv_delete;
    View layoutEchoShow;
    View layoutChromeCast;
    View layoutInstallGuide;
    View layoutFaceDetection;
    View layoutLocationManager;
    View layoutBatteryManager;
    SwitchButton switchEncodeMode;
    View layoutEncodeMode;
    View layoutOnvifSettings;
    RelativeLayout layoutLed;
    RelativeLayout layoutTemperatureUnitSetting;
    RelativeLayout layoutLinkageSetting;
    RelativeLayout layout_time_settings;
    RelativeLayout layout_setting_image;
    RelativeLayout layout_sound_settings;
    RelativeLayout layoutLightMotion;
    RelativeLayout layoutLightSchedule;
    RelativeLayout layoutLightSetting;
    RelativeLayout layoutHostMessage;
    LinearLayout group_base;
    LinearLayout group_check;
    RelativeLayout layoutMessageSetting;
    RelativeLayout layoutJingleRing;
    RelativeLayout layout_ring;
    RelativeLayout layoutSleep;
    RelativeLayout rl_experience;
    RelativeLayout rl_ai;
    SwitchButton switchLed;
    ConstraintLayout layoutEmptyDevice;
    ImageView ivEmpty;
    NestedScrollView sv_setting;
    RelativeLayout layoutHumanTrack;
    RelativeLayout layoutHumanFrame;
    SwitchButton switchHumanTrack;
    SwitchButton switchHumanFrame;
    RelativeLayout layoutPtzCalibration;
    RelativeLayout layout_ai;
    RelativeLayout layout_custom;
    RelativeLayout layout_traffic_mamager;
    RelativeLayout layout_pwd;
    View layout_allow_discover;
    View unbindV;
    View deviceBindV;
    ImageView ivCameraIcon;
    TextView tv_device_name_info;
    TextView tv_wifi;
    TextView tv_time_zone;
    ImageView iv_battery;
    LinearLayout ll_battery;
    LinearLayout ll_top_group2;
    RelativeLayout layout_loop_task;
    RelativeLayout layout_power_protection;
    View layout_all_alarm;
    SwitchButton switch_all_alarm;
    RecyclerView rv_top;
    RelativeLayout layoutRelayManage;
    RelativeLayout layoutSafePwd;
    RelativeLayout layout_work_mode;
    ImageView iv_wifi;
    RelativeLayout layout_feed;
    View layoutShare;
    TextView tvGoogleHome;

    /**
     * Null only in the empty state, where initView and load are never reached.
     */
    private CameraInfo cameraInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting);
        setTitle(getString(R.string.com_setting));
        // The intent's device wins; user's current camera is used only when the extra is missing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = user.getCameraInfo();
        }
        boolean empty = cameraInfo == null;
        layoutEmptyDevice.setVisibility(empty ? View.VISIBLE : View.GONE);
        sv_setting.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        // Must come before load() and the sub-screens, because load() reads the parameters of
        // user's current device and BasicFeatureActivity takes its camera from user.
        user.setCameraInfo(cameraInfo);
        initView();
        load();
    }

    @Override
    public void initView() {
        super.initView();
        CameraInfo c = cameraInfo;
        boolean master = c.isMaster();
        // camera is false for chimes and intercom-audio devices and hides the camera-only rows;
        // master tells an owned device from a shared one.
        boolean camera = !c.isChime() && c.getDevTypeID() != FenrofenDeviceUtil.TYPE_INTERCOM_AUDIO;
        boolean lowPower = FenrofenDeviceUtil.isLowPowerDevice(c);
        ImageUtil.showDevIcon(ivCameraIcon, c.getDeviceIcon());
        tv_device_name_info.setText(c.getDeviceName());
        // A null region shows the zone label followed by ':' and nothing else.
        tv_time_zone.setText(getString(R.string.device_setting_zone) + ":" + (c.getRegion() == null ? "" : c.getRegion()));
        // The sharing account and serial are shown only on a shared device (not master).
        show(tvShareHost, !master);
        show(tvShareSn, !master);
        tvShareHost.setText(c.getUserAccount());
        tvShareSn.setText(c.getSnNum());
        rv_top.setVisibility(View.GONE);

        show(layoutSdCard, master && FenrofenDeviceUtil.isSupportSDCard(c));
        show(layoutCloud, master);
        show(layoutShare, master);
        show(findViewById(R.id.layout_detection_alarm), camera);
        show(layout_setting_image, camera);
        // The linkage row needs msc to contain a comma; for example "1,2" shows it, while "1" or
        // null hides it.
        show(layoutLinkageSetting, c.getMsc() != null && c.getMsc().contains(","));
        show(layout_work_mode, c.getAlm() > 0);
        show(layoutBatteryManager, lowPower);
        show(layoutLightMotion, c.getFlt() > 0);
        // A vtk of exactly 4 also shows the sound row, and the same value sends its click to
        // IntercomSettingActivity.
        show(layout_sound_settings, c.getMen() > 0 || c.getSen() > 0 || c.getVtk() == 4);
        show(layout_ai, c.getIdt() > 0);
        show(rl_ai, c.getAi() > 0);
        show(layoutHostMessage, c.getDevTypeID() == FenrofenDeviceUtil.TYPE_DOORBELL);
        show(layoutSleep, c.getSleep() != null);
        show(layout_custom, camera);
        show(layoutTamperAlarm, FenrofenDeviceUtil.isSupportTamperAlarm(c));
        // The LED row needs a camera-type device that is not low power.
        show(layoutLed, camera && !lowPower);
        show(layoutHumanTrack, FenrofenDeviceUtil.isSupportPtz(c) && c.getIdt() > 0);
        show(layoutHumanFrame, c.getIdt() > 0);
        show(layoutEncodeMode, c.getVec() > 0);
        show(layout_all_alarm, camera);
        // Owners get delete, shared users get unbind; both lead to confirmDelete and the same
        // deleteDevice call, only with a different message.
        show(cv_delete, master);
        show(unbindV, !master);
        // The reset card is shown only for an owned camera-type device.
        show(cv_reset, master && camera);
        // These rows stay hidden on this screen for every device, including the three found by id.
        for (View row : new View[]{layoutEchoShow, layoutChromeCast, tvGoogleHome, layoutInstallGuide, layoutFaceDetection,
                layoutLocationManager, layoutOnvifSettings, layoutTemperatureUnitSetting, layout_time_settings, layoutLightSchedule,
                layoutLightSetting, layoutMessageSetting, layoutJingleRing,
                layout_ring, rl_experience, layoutPtzCalibration, layout_traffic_mamager,
                layout_pwd, layout_allow_discover, deviceBindV, layout_loop_task, layout_power_protection, layoutRelayManage,
                layoutSafePwd, layout_feed, findViewById(R.id.layout_device_info), findViewById(R.id.layout_firmware_version),
                findViewById(R.id.layout_night_light)}) {
            row.setVisibility(View.GONE);
        }

        // Stored inverted: switching push on writes closePush 0 and switching it off writes 1, and
        // only while the switch is enabled.
        switchAlarmPush.setOnCheckedChangeListener((button, checked) -> {
            if (button.isEnabled()) {
                store(user::setClosePush, checked ? 0 : 1);
            }
        });
        storeSwitch(switchLed, user::setLedEnable);
        storeSwitch(switchTamperAlarm, user::setRemoveProtectEnable);
        storeSwitch(switchHumanTrack, user::setHumanTrackEnable);
        storeSwitch(switchHumanFrame, user::setHumanFrameEnable);
        storeSwitch(switchEncodeMode, user::setH265Enable);
        storeSwitch(switch_all_alarm, user::setAllAlarmsEnable);
        // On confirm the dialog closes and loading shows; rebootDevice replies through
        // done(false), so success only toasts.
        btn_reset.setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_reboot_tip),
                getString(R.string.base_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    user.rebootDevice(cameraInfo.getDeviceID(), done(false));
                }, getString(R.string.base_cancel), (dialog, which) -> dialog.dismiss(), true));
        // BasicFeatureActivity is started without a bundle; it reads the camera made current in
        // onCreate.
        layout_custom.setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                start2Activity(BasicFeatureActivity.class);
            }
        });
        // This row has its own click listener, so it carries its own double-click check and opens
        // with cameraInfo.
        rl_ai.setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                open(AiAnalyzeActivityNew.class, cameraInfo);
            }
        });
        btnDelete.setOnClickListener(v -> confirmDelete(R.string.device_setting_delete_tip));
        unbindV.setOnClickListener(v -> confirmDelete(R.string.device_setting_unbind_tip));
    }

    @Override
    protected void showParams(DeviceParams p) {
        // Read from cameraInfo, not from the parameters; closePush 0 means push is on.
        setSwitch(switchAlarmPush, cameraInfo.getClosePush() == 0);
        // The strength is shown as the number with a percent sign, e.g. 75 gives "75%".
        tv_wifi.setText(p.getWifiStrength() + "%");
        show(ll_battery, FenrofenDeviceUtil.isSupportPowerShow(cameraInfo, p));
        // Drawable levels run from 0 to 10000, so a percentage is multiplied by 100: 50% gives
        // level 5000 and 100% gives 10000.
        iv_battery.setImageLevel(p.getBatteryPercent() * 100);
        setSwitch(switchLed, p.getLedEnable() == 1);
        setSwitch(switchTamperAlarm, p.getRemoveProtectEnable() == 1);
        setSwitch(switchHumanTrack, p.getHumanTrackEnable() == 1);
        setSwitch(switchHumanFrame, p.getHumanFrameEnable() == 1);
        setSwitch(switchEncodeMode, p.getH265Enable() == 1);
        setSwitch(switch_all_alarm, p.getAllAlarmsEnable() == 1);
    }

    /**
     * Shared by delete and unbind; on confirm it shows loading and calls deleteDevice with
     * done(true).
     */
    private void confirmDelete(int message) {
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(message), getString(R.string.base_ok), (dialog, which) -> {
            dialog.dismiss();
            showLoading();
            user.deleteDevice(cameraInfo.getDeviceID(), done(true));
        }, getString(R.string.base_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    /** The answer to reboot or delete; a deleted device refreshes the list and closes the screen. */
    private IResultCallback done(boolean deleted) {
        // Each reply goes through onReply, which ends the loading and does nothing once the screen
        // is closed. After a delete, RefreshDevices(true) is posted before finish, and finish
        // returns cameraInfo.
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                onReply(() -> {
                    showToast(R.string.toast_operation_success);
                    if (deleted) {
                        RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
                        finish();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                // The error code and message are not shown; reboot and delete get the same failure
                // toast.
                onReply(() -> showToast(R.string.toast_fail));
            }
        };
    }

    public void onViewClicked(View view) {
        // A second tap inside NoDoubleClickUtil's window is dropped before any screen is chosen.
        if (NoDoubleClickUtil.isDoubleClick()) {
            return;
        }
        Class<?> screen = null;
        int id = view.getId();
        if (id == R.id.layout_sd_card) {
            screen = SdCardActivity.class;
        } else if (id == R.id.layout_cloud) {
            screen = CloudStatus2Activity.class;
        } else if (id == R.id.layout_share) {
            screen = DeviceShareActivity.class;
        } else if (id == R.id.layout_detection_alarm) {
            // A device with PIR support opens PirActivity; any other device opens MotionActivity.
            screen = FenrofenDeviceUtil.isSupportPir(cameraInfo) ? PirActivity.class : MotionActivity.class;
        } else if (id == R.id.layout_setting_image) {
            screen = ImageSettingActivity.class;
        } else if (id == R.id.layout_work_mode) {
            screen = AOVWorkModeActivity.class;
        } else if (id == R.id.layout_battery_manager) {
            screen = BatteryManagerTotalActivity.class;
        } else if (id == R.id.layout_linkage_setting) {
            screen = CameraLinkageActivity.class;
        } else if (id == R.id.layout_light_motion) {
            screen = PirDoubleActivity.class;
        } else if (id == R.id.layout_sound_settings) {
            // A vtk of 4 opens the intercom settings; any other value opens the general sound
            // settings.
            screen = cameraInfo.getVtk() == 4 ? IntercomSettingActivity.class : SoundSettingActivity.class;
        } else if (id == R.id.layout_ai) {
            screen = IntelligentDetectionActivity.class;
        } else if (id == R.id.layout_host_message) {
            screen = LeaveMessageActivity.class;
        } else if (id == R.id.layout_sleep) {
            screen = SleepTimeListActivity.class;
        }
        // An id that matches no branch leaves screen null, and nothing opens.
        if (screen != null) {
            open(screen, cameraInfo);
        }
    }

    @Override
    public void finish() {
        // The result is built on every finish, including after a delete and in the empty state.
        Intent data = new Intent();
        data.putExtra("cameraInfo", cameraInfo);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
