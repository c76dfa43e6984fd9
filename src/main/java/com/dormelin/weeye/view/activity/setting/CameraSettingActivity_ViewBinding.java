/*
 * Finds the settings screen's views in a window or view tree and stores them into fields of a
 * CameraSettingActivity, then wires click handling for the tappable rows. Both constructors end in
 * the two-argument one, which first lets the base binding do its own lookups and then resolves
 * each id in turn. A lookup that finds no view, or one of the wrong type, throws at once, so
 * binding is all-or-nothing. Every clickable row is kept in a private field of this binding, so
 * that unbind() can detach exactly those listeners, clear the activity's fields and pass control
 * to the base class last.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/**
 * Holds the state for one bind/unbind cycle of one activity; a new instance is needed for each
 * view tree the activity is bound to.
 */
public class CameraSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is non-null from construction until unbind(), and unbind() uses
   * null here to detect a second call.
   */
  private CameraSettingActivity target;

  /**
   * The fields named layout...View from here down keep each row that got a click listener, even
   * when the activity holds the same view under another name or not at all, so unbind() can remove
   * the listener from the exact view it was set on.
   */
  private View layoutSdCardView;

  private View layoutCloudView;

  private View layoutEchoShowView;

  private View layoutChromeCastView;

  private View layoutInstallGuideView;

  private View layoutFaceDetectionView;

  private View layoutLocationManagerView;

  private View layoutBatteryManagerView;

  private View layoutOnvifSettingsView;

  private View layoutTemperatureUnitSettingView;

  private View layoutLinkageSettingView;

  private View layoutTimeSettingsView;

  private View layoutSettingImageView;

  private View layoutSoundSettingsView;

  private View layoutLightMotionView;

  private View layoutLightScheduleView;

  private View layoutLightSettingView;

  private View layoutHostMessageView;

  private View layoutMessageSettingView;

  private View layoutJingleRingView;

  private View layoutRingView;

  private View layoutSleepView;

  private View layoutAiView;

  private View layoutTrafficMamagerView;

  private View layoutPwdView;

  private View layoutAllowDiscoverView;

  private View layoutIotDeviceBindView;

  private View layoutLoopTaskView;

  private View layoutPowerProtectionView;

  private View layoutRelayManageView;

  private View layoutSafePwdView;

  private View layoutWorkModeView;

  private View layoutFeedView;

  private View layoutShareView;

  /**
   * These last four views have click listeners but no matching activity field; these private
   * references are the only handle unbind() has for detaching them.
   */
  private View layoutDeviceInfoView;

  private View layoutDetectionAlarmView;

  private View layoutFirmwareVersionView;

  private View layoutNightLightView;

  /**
   * Uses the window's decor view as the search root, so every id below may sit anywhere in the
   * activity's window; the window must already have a content view set, or the required lookups
   * fail and throw.
   */
  public CameraSettingActivity_ViewBinding(CameraSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view, which also lets a caller bind to a layout that is not the
   * activity's window.
   */
  public CameraSettingActivity_ViewBinding(CameraSettingActivity target, View source) {
    // The base binding runs first, so its fields are filled before any of this class's lookups,
    // and a failure there stops construction before any of the fields below are assigned.
    super(target, source);

    this.target = target;

    // One local is reused for each clickable row: it holds the found view long enough to store it
    // in the activity field, in the private tracking field, and to attach the listener.
    View view;
    // The typed lookup both finds the id under source and checks its class; if the id is absent,
    // or the view is not a TextView, it throws with the quoted field description in the message,
    // leaving the activity only partly bound.
    target.tvShareHost = Utils.findRequiredViewAsType(source, R.id.tv_share_host, "field 'tvShareHost'", TextView.class);
    target.tvShareSn = Utils.findRequiredViewAsType(source, R.id.tv_share_sn, "field 'tvShareSn'", TextView.class);
    // Stored as plain View, so the layout may declare any view type for this id without a cast
    // failure here.
    target.layoutTamperAlarm = Utils.findRequiredView(source, R.id.layout_tamper_alarm, "field 'layoutTamperAlarm'");
    // The description names both the field and the handler method, so an error message for a
    // missing id points at both places that depend on it.
    view = Utils.findRequiredView(source, R.id.layout_sd_card, "field 'layoutSdCard' and method 'onViewClicked'");
    target.layoutSdCard = view;
    // Kept here as well as in the activity field because unbind() clears the activity field first
    // and still needs this reference to remove the listener.
    layoutSdCardView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap on a row reaches onViewClicked once rather than opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor parameter captured by the anonymous class, not this.target, so
        // clearing the binding's field in unbind() does not stop this call; only removing the
        // listener does.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cloud, "field 'layoutCloud' and method 'onViewClicked'");
    // The view is found untyped first and then cast, so the tracking field keeps the plain View
    // while the activity gets a RelativeLayout; if the layout declares another type for this id,
    // castView throws.
    target.layoutCloud = Utils.castView(view, R.id.layout_cloud, "field 'layoutCloud'", RelativeLayout.class);
    layoutCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A required view with no listener; the activity only reads or toggles it, so unbind() clears
    // the field but has nothing to detach.
    target.layout_receive_alarm = Utils.findRequiredView(source, R.id.layout_receive_alarm, "field 'layout_receive_alarm'");
    // SwitchButton comes from the shared base library, so the layout must use that exact class (or
    // a subclass) for this id or the typed lookup throws.
    target.switchAlarmPush = Utils.findRequiredViewAsType(source, R.id.switch_alarm_push, "field 'switchAlarmPush'", SwitchButton.class);
    target.switchTamperAlarm = Utils.findRequiredViewAsType(source, R.id.switch_tamper_alarm, "field 'switchTamperAlarm'", SwitchButton.class);
    target.ivUpdateRedDot = Utils.findRequiredViewAsType(source, R.id.iv_update_red_dot, "field 'ivUpdateRedDot'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", TextView.class);
    target.btn_reset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btn_reset'", TextView.class);
    // The reset and delete rows are bound as both the CardView container and its inner TextView,
    // giving the activity separate handles for hiding the whole card and for changing its label.
    target.cv_reset = Utils.findRequiredViewAsType(source, R.id.cv_reset, "field 'cv_reset'", CardView.class);
    target.cv_delete = Utils.findRequiredViewAsType(source, R.id.cv_delete, "field 'cv_delete'", CardView.class);
    view = Utils.findRequiredView(source, R.id.layout_echo_show, "field 'layoutEchoShow' and method 'onViewClicked'");
    target.layoutEchoShow = view;
    layoutEchoShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chrome_cast, "field 'layoutChromeCast' and method 'onViewClicked'");
    target.layoutChromeCast = view;
    layoutChromeCastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_install_guide, "field 'layoutInstallGuide' and method 'onViewClicked'");
    target.layoutInstallGuide = view;
    layoutInstallGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_face_detection, "field 'layoutFaceDetection' and method 'onViewClicked'");
    target.layoutFaceDetection = view;
    layoutFaceDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_location_manager, "field 'layoutLocationManager' and method 'onViewClicked'");
    target.layoutLocationManager = view;
    layoutLocationManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_battery_manager, "field 'layoutBatteryManager' and method 'onViewClicked'");
    target.layoutBatteryManager = view;
    layoutBatteryManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The encode-mode switch and its containing row are bound separately and neither gets a
    // listener here, so any reaction to the switch has to be set up by the activity itself.
    target.switchEncodeMode = Utils.findRequiredViewAsType(source, R.id.switch_encode_mode, "field 'switchEncodeMode'", SwitchButton.class);
    target.layoutEncodeMode = Utils.findRequiredView(source, R.id.layout_encode_mode, "field 'layoutEncodeMode'");
    view = Utils.findRequiredView(source, R.id.layout_onvif_settings, "field 'layoutOnvifSettings' and method 'onViewClicked'");
    target.layoutOnvifSettings = view;
    layoutOnvifSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener, unlike the neighbouring rows, so taps on this row are not
    // routed to onViewClicked by this binding.
    target.layoutLed = Utils.findRequiredViewAsType(source, R.id.layout_led, "field 'layoutLed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_temperature_unit_setting, "field 'layoutTemperatureUnitSetting' and method 'onViewClicked'");
    target.layoutTemperatureUnitSetting = Utils.castView(view, R.id.layout_temperature_unit_setting, "field 'layoutTemperatureUnitSetting'", RelativeLayout.class);
    layoutTemperatureUnitSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_linkage_setting, "field 'layoutLinkageSetting' and method 'onViewClicked'");
    target.layoutLinkageSetting = Utils.castView(view, R.id.layout_linkage_setting, "field 'layoutLinkageSetting'", RelativeLayout.class);
    layoutLinkageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field uses an underscore name while the tracking field uses camel case; both
    // point at the same view, and the quoted description must match the activity field for error
    // messages to be useful.
    view = Utils.findRequiredView(source, R.id.layout_time_settings, "field 'layout_time_settings' and method 'onViewClicked'");
    target.layout_time_settings = Utils.castView(view, R.id.layout_time_settings, "field 'layout_time_settings'", RelativeLayout.class);
    layoutTimeSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_image, "field 'layout_setting_image' and method 'onViewClicked'");
    target.layout_setting_image = Utils.castView(view, R.id.layout_setting_image, "field 'layout_setting_image'", RelativeLayout.class);
    layoutSettingImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound_settings, "field 'layout_sound_settings' and method 'onViewClicked'");
    target.layout_sound_settings = Utils.castView(view, R.id.layout_sound_settings, "field 'layout_sound_settings'", RelativeLayout.class);
    layoutSoundSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_motion, "field 'layoutLightMotion' and method 'onViewClicked'");
    target.layoutLightMotion = Utils.castView(view, R.id.layout_light_motion, "field 'layoutLightMotion'", RelativeLayout.class);
    layoutLightMotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_schedule, "field 'layoutLightSchedule' and method 'onViewClicked'");
    target.layoutLightSchedule = Utils.castView(view, R.id.layout_light_schedule, "field 'layoutLightSchedule'", RelativeLayout.class);
    layoutLightScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_light_setting, "field 'layoutLightSetting' and method 'onViewClicked'");
    target.layoutLightSetting = Utils.castView(view, R.id.layout_light_setting, "field 'layoutLightSetting'", RelativeLayout.class);
    layoutLightSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_host_message, "field 'layoutHostMessage' and method 'onViewClicked'");
    target.layoutHostMessage = Utils.castView(view, R.id.layout_host_message, "field 'layoutHostMessage'", RelativeLayout.class);
    layoutHostMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Two LinearLayout groups; lookups inside them still start from source, so a row nested in a
    // group is found the same way as one at the top level.
    target.group_base = Utils.findRequiredViewAsType(source, R.id.group_base, "field 'group_base'", LinearLayout.class);
    target.group_check = Utils.findRequiredViewAsType(source, R.id.group_check, "field 'group_check'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_message_setting, "field 'layoutMessageSetting' and method 'onViewClicked'");
    target.layoutMessageSetting = Utils.castView(view, R.id.layout_message_setting, "field 'layoutMessageSetting'", RelativeLayout.class);
    layoutMessageSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_jingle_ring, "field 'layoutJingleRing' and method 'onViewClicked'");
    target.layoutJingleRing = Utils.castView(view, R.id.layout_jingle_ring, "field 'layoutJingleRing'", RelativeLayout.class);
    layoutJingleRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The listener is keyed by the view, not by the field name, so this row and the jingle row
    // above both reach the same onViewClicked and can only be told apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.layout_ring, "field 'layout_ring' and method 'onViewClicked'");
    target.layout_ring = Utils.castView(view, R.id.layout_ring, "field 'layout_ring'", RelativeLayout.class);
    layoutRingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sleep, "field 'layoutSleep' and method 'onViewClicked'");
    target.layoutSleep = Utils.castView(view, R.id.layout_sleep, "field 'layoutSleep'", RelativeLayout.class);
    layoutSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here to the PTZ calibration row every lookup is typed and has no listener; a missing id
    // anywhere in this block aborts the constructor after the earlier rows already have listeners
    // attached.
    target.rl_experience = Utils.findRequiredViewAsType(source, R.id.rl_experience, "field 'rl_experience'", RelativeLayout.class);
    target.rl_ai = Utils.findRequiredViewAsType(source, R.id.rl_ai, "field 'rl_ai'", RelativeLayout.class);
    target.switchLed = Utils.findRequiredViewAsType(source, R.id.switch_led, "field 'switchLed'", SwitchButton.class);
    // The empty-state layout and the scroll view are both required, so a layout variant lacking
    // either one fails binding even if it never shows the empty state.
    target.layoutEmptyDevice = Utils.findRequiredViewAsType(source, R.id.layoutEmptyDevice, "field 'layoutEmptyDevice'", ConstraintLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.sv_setting = Utils.findRequiredViewAsType(source, R.id.sv_setting, "field 'sv_setting'", NestedScrollView.class);
    target.layoutHumanTrack = Utils.findRequiredViewAsType(source, R.id.layout_human_track, "field 'layoutHumanTrack'", RelativeLayout.class);
    target.layoutHumanFrame = Utils.findRequiredViewAsType(source, R.id.layout_human_frame, "field 'layoutHumanFrame'", RelativeLayout.class);
    target.switchHumanTrack = Utils.findRequiredViewAsType(source, R.id.switch_human_track, "field 'switchHumanTrack'", SwitchButton.class);
    target.switchHumanFrame = Utils.findRequiredViewAsType(source, R.id.switch_human_frame, "field 'switchHumanFrame'", SwitchButton.class);
    target.layoutPtzCalibration = Utils.findRequiredViewAsType(source, R.id.layout_ptz_calibration, "field 'layoutPtzCalibration'", RelativeLayout.class);
    // This row and rl_ai above are distinct ids; only this one gets a click listener.
    view = Utils.findRequiredView(source, R.id.layout_ai, "field 'layout_ai' and method 'onViewClicked'");
    target.layout_ai = Utils.castView(view, R.id.layout_ai, "field 'layout_ai'", RelativeLayout.class);
    layoutAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_custom = Utils.findRequiredViewAsType(source, R.id.layout_custom, "field 'layout_custom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_traffic_mamager, "field 'layout_traffic_mamager' and method 'onViewClicked'");
    target.layout_traffic_mamager = Utils.castView(view, R.id.layout_traffic_mamager, "field 'layout_traffic_mamager'", RelativeLayout.class);
    layoutTrafficMamagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pwd, "field 'layout_pwd' and method 'onViewClicked'");
    target.layout_pwd = Utils.castView(view, R.id.layout_pwd, "field 'layout_pwd'", RelativeLayout.class);
    layoutPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored untyped, so the allow-discover row can be any view class in the layout.
    view = Utils.findRequiredView(source, R.id.layout_allow_discover, "field 'layout_allow_discover' and method 'onViewClicked'");
    target.layout_allow_discover = view;
    layoutAllowDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field name differs from the id it is bound to; the quoted description follows
    // the field name, so an error for a missing cv_unbind_device mentions 'unbindV'.
    target.unbindV = Utils.findRequiredView(source, R.id.cv_unbind_device, "field 'unbindV'");
    // Same pattern: the iot device bind row is exposed to the activity as deviceBindV and tracked
    // here as layoutIotDeviceBindView, and unbind() clears both.
    view = Utils.findRequiredView(source, R.id.layout_iot_device_bind, "field 'deviceBindV' and method 'onViewClicked'");
    target.deviceBindV = view;
    layoutIotDeviceBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The device header views (icon, name, wifi, time zone, battery) are bound once here with no
    // listeners; the activity fills them in after binding.
    target.ivCameraIcon = Utils.findRequiredViewAsType(source, R.id.ivCameraIcon, "field 'ivCameraIcon'", ImageView.class);
    target.tv_device_name_info = Utils.findRequiredViewAsType(source, R.id.tv_device_name_info, "field 'tv_device_name_info'", TextView.class);
    target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'tv_wifi'", TextView.class);
    target.tv_time_zone = Utils.findRequiredViewAsType(source, R.id.tv_time_zone, "field 'tv_time_zone'", TextView.class);
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.ll_battery = Utils.findRequiredViewAsType(source, R.id.ll_battery, "field 'll_battery'", LinearLayout.class);
    target.ll_top_group2 = Utils.findRequiredViewAsType(source, R.id.ll_top_group2, "field 'll_top_group2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_loop_task, "field 'layout_loop_task' and method 'onViewClicked'");
    target.layout_loop_task = Utils.castView(view, R.id.layout_loop_task, "field 'layout_loop_task'", RelativeLayout.class);
    layoutLoopTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_power_protection, "field 'layout_power_protection' and method 'onViewClicked'");
    target.layout_power_protection = Utils.castView(view, R.id.layout_power_protection, "field 'layout_power_protection'", RelativeLayout.class);
    layoutPowerProtectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_all_alarm = Utils.findRequiredView(source, R.id.layout_all_alarm, "field 'layout_all_alarm'");
    target.switch_all_alarm = Utils.findRequiredViewAsType(source, R.id.switch_all_alarm, "field 'switch_all_alarm'", SwitchButton.class);
    // Only the RecyclerView itself is bound; adapter and layout manager are not set here, so the
    // activity must set them before the list shows anything.
    target.rv_top = Utils.findRequiredViewAsType(source, R.id.rv_top, "field 'rv_top'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_relay_manage, "field 'layoutRelayManage' and method 'onViewClicked'");
    target.layoutRelayManage = Utils.castView(view, R.id.layout_relay_manage, "field 'layoutRelayManage'", RelativeLayout.class);
    layoutRelayManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_safe_pwd, "field 'layoutSafePwd' and method 'onViewClicked'");
    target.layoutSafePwd = Utils.castView(view, R.id.layout_safe_pwd, "field 'layoutSafePwd'", RelativeLayout.class);
    layoutSafePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_work_mode, "field 'layout_work_mode' and method 'onViewClicked'");
    target.layout_work_mode = Utils.castView(view, R.id.layout_work_mode, "field 'layout_work_mode'", RelativeLayout.class);
    layoutWorkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    // The feed row follows the same find, cast, track and listen sequence as the other
    // RelativeLayout rows.
    view = Utils.findRequiredView(source, R.id.layout_feed, "field 'layout_feed' and method 'onViewClicked'");
    target.layout_feed = Utils.castView(view, R.id.layout_feed, "field 'layout_feed'", RelativeLayout.class);
    layoutFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share row is kept as a plain View, like the SD card row, so no cast is applied.
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = view;
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last plain field binding; every later lookup exists only to attach a click listener.
    target.tvGoogleHome = Utils.findRequiredViewAsType(source, R.id.tv_google_home, "field 'tvGoogleHome'", TextView.class);
    // The description mentions only the method because the activity has no field for this view, so
    // unbind() has no activity field to clear for it, only the listener.
    view = Utils.findRequiredView(source, R.id.layout_device_info, "method 'onViewClicked'");
    layoutDeviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the device info row, this view is reachable only through the private tracking field.
    view = Utils.findRequiredView(source, R.id.layout_detection_alarm, "method 'onViewClicked'");
    layoutDetectionAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Still required: a layout without this id throws here even though no field depends on it.
    view = Utils.findRequiredView(source, R.id.layout_firmware_version, "method 'onViewClicked'");
    layoutFirmwareVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Final listener; after this line every one of the tracked rows routes its clicks to the
    // activity's single onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.layout_night_light, "method 'onViewClicked'");
    layoutNightLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the activity can still be reached for field clearing after the
    // binding's own field is nulled on the next line.
    CameraSettingActivity target = this.target;
    // A second call finds the field already null and throws, so callers must pair each binding
    // instance with exactly one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field work, so even if a later step throws, a retry hits the check above
    // instead of running twice.
    this.target = null;

    // Only fields that the constructor assigned on the activity are cleared; the four
    // listener-only rows have no activity field and so appear only in the listener block below.
    target.tvShareHost = null;
    target.tvShareSn = null;
    target.layoutTamperAlarm = null;
    target.layoutSdCard = null;
    target.layoutCloud = null;
    target.layout_receive_alarm = null;
    target.switchAlarmPush = null;
    target.switchTamperAlarm = null;
    target.ivUpdateRedDot = null;
    target.btnDelete = null;
    target.btn_reset = null;
    target.cv_reset = null;
    target.cv_delete = null;
    target.layoutEchoShow = null;
    target.layoutChromeCast = null;
    target.layoutInstallGuide = null;
    target.layoutFaceDetection = null;
    target.layoutLocationManager = null;
    target.layoutBatteryManager = null;
    target.switchEncodeMode = null;
    target.layoutEncodeMode = null;
    target.layoutOnvifSettings = null;
    target.layoutLed = null;
    target.layoutTemperatureUnitSetting = null;
    target.layoutLinkageSetting = null;
    target.layout_time_settings = null;
    target.layout_setting_image = null;
    target.layout_sound_settings = null;
    target.layoutLightMotion = null;
    target.layoutLightSchedule = null;
    target.layoutLightSetting = null;
    target.layoutHostMessage = null;
    target.group_base = null;
    target.group_check = null;
    target.layoutMessageSetting = null;
    target.layoutJingleRing = null;
    target.layout_ring = null;
    target.layoutSleep = null;
    target.rl_experience = null;
    target.rl_ai = null;
    target.switchLed = null;
    target.layoutEmptyDevice = null;
    target.ivEmpty = null;
    target.sv_setting = null;
    target.layoutHumanTrack = null;
    target.layoutHumanFrame = null;
    target.switchHumanTrack = null;
    target.switchHumanFrame = null;
    target.layoutPtzCalibration = null;
    target.layout_ai = null;
    target.layout_custom = null;
    target.layout_traffic_mamager = null;
    target.layout_pwd = null;
    target.layout_allow_discover = null;
    target.unbindV = null;
    target.deviceBindV = null;
    target.ivCameraIcon = null;
    target.tv_device_name_info = null;
    target.tv_wifi = null;
    target.tv_time_zone = null;
    target.iv_battery = null;
    target.ll_battery = null;
    target.ll_top_group2 = null;
    target.layout_loop_task = null;
    target.layout_power_protection = null;
    target.layout_all_alarm = null;
    target.switch_all_alarm = null;
    target.rv_top = null;
    target.layoutRelayManage = null;
    target.layoutSafePwd = null;
    target.layout_work_mode = null;
    target.iv_wifi = null;
    target.layout_feed = null;
    // The activity field for the share row is cleared here, while its listener is still removed
    // below through layoutShareView.
    target.layoutShare = null;
    target.tvGoogleHome = null;

    // Listeners are removed after the activity fields are nulled; this still works because each
    // view is reached through the binding's own tracking field, which nothing above touches.
    layoutSdCardView.setOnClickListener(null);
    // Dropping the tracking reference after detaching means this binding no longer holds any view
    // once unbind() finishes.
    layoutSdCardView = null;
    layoutCloudView.setOnClickListener(null);
    layoutCloudView = null;
    layoutEchoShowView.setOnClickListener(null);
    layoutEchoShowView = null;
    layoutChromeCastView.setOnClickListener(null);
    layoutChromeCastView = null;
    layoutInstallGuideView.setOnClickListener(null);
    layoutInstallGuideView = null;
    layoutFaceDetectionView.setOnClickListener(null);
    layoutFaceDetectionView = null;
    layoutLocationManagerView.setOnClickListener(null);
    layoutLocationManagerView = null;
    layoutBatteryManagerView.setOnClickListener(null);
    layoutBatteryManagerView = null;
    layoutOnvifSettingsView.setOnClickListener(null);
    layoutOnvifSettingsView = null;
    layoutTemperatureUnitSettingView.setOnClickListener(null);
    layoutTemperatureUnitSettingView = null;
    layoutLinkageSettingView.setOnClickListener(null);
    layoutLinkageSettingView = null;
    layoutTimeSettingsView.setOnClickListener(null);
    layoutTimeSettingsView = null;
    layoutSettingImageView.setOnClickListener(null);
    layoutSettingImageView = null;
    layoutSoundSettingsView.setOnClickListener(null);
    layoutSoundSettingsView = null;
    layoutLightMotionView.setOnClickListener(null);
    layoutLightMotionView = null;
    layoutLightScheduleView.setOnClickListener(null);
    layoutLightScheduleView = null;
    layoutLightSettingView.setOnClickListener(null);
    layoutLightSettingView = null;
    layoutHostMessageView.setOnClickListener(null);
    layoutHostMessageView = null;
    layoutMessageSettingView.setOnClickListener(null);
    layoutMessageSettingView = null;
    layoutJingleRingView.setOnClickListener(null);
    layoutJingleRingView = null;
    layoutRingView.setOnClickListener(null);
    layoutRingView = null;
    layoutSleepView.setOnClickListener(null);
    layoutSleepView = null;
    // The AI row is detached through its camel-case tracking field even though the activity knows
    // it as layout_ai.
    layoutAiView.setOnClickListener(null);
    layoutAiView = null;
    layoutTrafficMamagerView.setOnClickListener(null);
    layoutTrafficMamagerView = null;
    layoutPwdView.setOnClickListener(null);
    layoutPwdView = null;
    layoutAllowDiscoverView.setOnClickListener(null);
    layoutAllowDiscoverView = null;
    layoutIotDeviceBindView.setOnClickListener(null);
    layoutIotDeviceBindView = null;
    layoutLoopTaskView.setOnClickListener(null);
    layoutLoopTaskView = null;
    layoutPowerProtectionView.setOnClickListener(null);
    layoutPowerProtectionView = null;
    layoutRelayManageView.setOnClickListener(null);
    layoutRelayManageView = null;
    layoutSafePwdView.setOnClickListener(null);
    layoutSafePwdView = null;
    layoutWorkModeView.setOnClickListener(null);
    layoutWorkModeView = null;
    layoutFeedView.setOnClickListener(null);
    layoutFeedView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    // These four rows exist only in the tracking fields, so this block is the only place their
    // listeners get removed.
    layoutDeviceInfoView.setOnClickListener(null);
    layoutDeviceInfoView = null;
    layoutDetectionAlarmView.setOnClickListener(null);
    layoutDetectionAlarmView = null;
    layoutFirmwareVersionView.setOnClickListener(null);
    layoutFirmwareVersionView = null;
    layoutNightLightView.setOnClickListener(null);
    layoutNightLightView = null;

    // The base class is unbound last, mirroring the constructor where it bound first, so its
    // fields outlive this class's for the whole unbind.
    super.unbind();
  }
}
