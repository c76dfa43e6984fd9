/*
 * View binding for the NVR settings screen. bind looks up each child view by id under a
 * LinearLayout root and fails on the first one that is missing. The two inflate overloads build
 * the view tree and then pass it to bind. Callers use the public final fields and reach the root
 * only through getRoot.
 */
package com.fenrofen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenrofen.base.databinding.ActivityActionbarBinding;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.device.R;

/** Typed references to the views of activity_nvr_main_setting. */
public final class ActivityNvrMainSettingBinding implements ViewBinding {
  /**
   * The inflated root, which bind casts to LinearLayout; it is kept private and exposed through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two action buttons at the end of the page; both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnReset;

  /**
   * The four LinearLayout groups, held by their layout ids group1 to group4.
   */
  @NonNull
  public final LinearLayout group1;

  @NonNull
  public final LinearLayout group2;

  @NonNull
  public final LinearLayout group3;

  @NonNull
  public final LinearLayout group4;

  /**
   * A TextView, not a container, even though its name follows the group fields.
   */
  @NonNull
  public final TextView groupPwd;

  /**
   * Image views: the camera icon and the red dot next to the update row.
   */
  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivUpdateRedDot;

  /**
   * Containers for the all-alarm and anti-jamming rows; the matching SwitchButton fields hold the
   * switches themselves.
   */
  @NonNull
  public final LinearLayout layoutAllAlarm;

  @NonNull
  public final LinearLayout layoutAntiJamming;

  /**
   * layoutDeviceInfo and layoutDeviceQrcode are TextViews despite their names, so click handlers
   * attach directly to the text rows.
   */
  @NonNull
  public final TextView layoutDeviceInfo;

  @NonNull
  public final TextView layoutDeviceQrcode;

  /**
   * A LinearLayout row, unlike the TextView rows around it, so it can hold more than one child,
   * such as the update red dot.
   */
  @NonNull
  public final LinearLayout layoutFirmwareVersion;

  @NonNull
  public final TextView layoutLocationManager;

  /**
   * A container found by id under the root; it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout layoutReset;

  /**
   * layoutShare is a single TextView, while layoutShareInfo is the container that groups the share
   * details in tvShareHost and tvShareSn.
   */
  @NonNull
  public final TextView layoutShare;

  @NonNull
  public final LinearLayout layoutShareInfo;

  @NonNull
  public final TextView layoutSoundSet;

  @NonNull
  public final TextView layoutStorageManagement;

  @NonNull
  public final LinearLayout layoutSwitchWifi;

  /**
   * RecyclerView at the top of the page; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvTop;

  /**
   * The four SwitchButton toggles of the settings page, each of the custom class from the base
   * module rather than a platform switch.
   */
  @NonNull
  public final SwitchButton switchAlarmPush;

  @NonNull
  public final SwitchButton switchAllAlarm;

  @NonNull
  public final SwitchButton switchAntiJamming;

  @NonNull
  public final SwitchButton switchLed;

  /**
   * Binding of the included action bar layout, not the View itself; bind builds it with
   * ActivityActionbarBinding.bind.
   */
  @NonNull
  public final ActivityActionbarBinding toolBar;

  @NonNull
  public final TextView tvDeviceNameInfo;

  @NonNull
  public final TextView tvShareHost;

  @NonNull
  public final TextView tvShareSn;

  @NonNull
  public final TextView tvSwitchWifi;

  @NonNull
  public final TextView tvTimeZone;

  /**
   * Private, so instances come only from bind, which passes references already checked as
   * non-null, in the order the fields are declared.
   */
  private ActivityNvrMainSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnReset, @NonNull LinearLayout group1, @NonNull LinearLayout group2,
      @NonNull LinearLayout group3, @NonNull LinearLayout group4, @NonNull TextView groupPwd,
      @NonNull ImageView ivCameraIcon, @NonNull ImageView ivUpdateRedDot,
      @NonNull LinearLayout layoutAllAlarm, @NonNull LinearLayout layoutAntiJamming,
      @NonNull TextView layoutDeviceInfo, @NonNull TextView layoutDeviceQrcode,
      @NonNull LinearLayout layoutFirmwareVersion, @NonNull TextView layoutLocationManager,
      @NonNull LinearLayout layoutParent, @NonNull LinearLayout layoutReset,
      @NonNull TextView layoutShare, @NonNull LinearLayout layoutShareInfo,
      @NonNull TextView layoutSoundSet, @NonNull TextView layoutStorageManagement,
      @NonNull LinearLayout layoutSwitchWifi, @NonNull RecyclerView rvTop,
      @NonNull SwitchButton switchAlarmPush, @NonNull SwitchButton switchAllAlarm,
      @NonNull SwitchButton switchAntiJamming, @NonNull SwitchButton switchLed,
      @NonNull ActivityActionbarBinding toolBar, @NonNull TextView tvDeviceNameInfo,
      @NonNull TextView tvShareHost, @NonNull TextView tvShareSn, @NonNull TextView tvSwitchWifi,
      @NonNull TextView tvTimeZone) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnReset = btnReset;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.group4 = group4;
    this.groupPwd = groupPwd;
    this.ivCameraIcon = ivCameraIcon;
    this.ivUpdateRedDot = ivUpdateRedDot;
    this.layoutAllAlarm = layoutAllAlarm;
    this.layoutAntiJamming = layoutAntiJamming;
    this.layoutDeviceInfo = layoutDeviceInfo;
    this.layoutDeviceQrcode = layoutDeviceQrcode;
    this.layoutFirmwareVersion = layoutFirmwareVersion;
    this.layoutLocationManager = layoutLocationManager;
    this.layoutParent = layoutParent;
    this.layoutReset = layoutReset;
    this.layoutShare = layoutShare;
    this.layoutShareInfo = layoutShareInfo;
    this.layoutSoundSet = layoutSoundSet;
    this.layoutStorageManagement = layoutStorageManagement;
    this.layoutSwitchWifi = layoutSwitchWifi;
    this.rvTop = rvTop;
    this.switchAlarmPush = switchAlarmPush;
    this.switchAllAlarm = switchAllAlarm;
    this.switchAntiJamming = switchAntiJamming;
    this.switchLed = switchLed;
    this.toolBar = toolBar;
    this.tvDeviceNameInfo = tvDeviceNameInfo;
    this.tvShareHost = tvShareHost;
    this.tvShareSn = tvShareSn;
    this.tvSwitchWifi = tvSwitchWifi;
    this.tvTimeZone = tvTimeZone;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, the cast type used in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityNvrMainSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNvrMainSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand afterwards; the parent, when
    // given, still supplies the root's layout params. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_nvr_main_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNvrMainSettingBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labelled block: any missing view breaks out to the exception below, and only a complete set
    // reaches the return inside. Views are checked in declaration order, so the first missing one
    // is the one reported.
    missingId: {
      id = R.id.btn_delete;
      // The casts are unchecked against the layout: a view of another type with this id throws
      // ClassCastException here rather than the missing-view exception.
      Button btnDelete = (Button) rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      Button btnReset = (Button) rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.group1;
      LinearLayout group1 = (LinearLayout) rootView.findViewById(id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group2;
      LinearLayout group2 = (LinearLayout) rootView.findViewById(id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group3;
      LinearLayout group3 = (LinearLayout) rootView.findViewById(id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.group4;
      LinearLayout group4 = (LinearLayout) rootView.findViewById(id);
      if (group4 == null) {
        break missingId;
      }

      id = R.id.group_pwd;
      TextView groupPwd = (TextView) rootView.findViewById(id);
      if (groupPwd == null) {
        break missingId;
      }

      id = R.id.iv_camera_icon;
      ImageView ivCameraIcon = (ImageView) rootView.findViewById(id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.iv_update_red_dot;
      ImageView ivUpdateRedDot = (ImageView) rootView.findViewById(id);
      if (ivUpdateRedDot == null) {
        break missingId;
      }

      id = R.id.layout_all_alarm;
      LinearLayout layoutAllAlarm = (LinearLayout) rootView.findViewById(id);
      if (layoutAllAlarm == null) {
        break missingId;
      }

      id = R.id.layout_anti_jamming;
      LinearLayout layoutAntiJamming = (LinearLayout) rootView.findViewById(id);
      if (layoutAntiJamming == null) {
        break missingId;
      }

      id = R.id.layout_device_info;
      TextView layoutDeviceInfo = (TextView) rootView.findViewById(id);
      if (layoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.layout_device_qrcode;
      TextView layoutDeviceQrcode = (TextView) rootView.findViewById(id);
      if (layoutDeviceQrcode == null) {
        break missingId;
      }

      id = R.id.layout_firmware_version;
      LinearLayout layoutFirmwareVersion = (LinearLayout) rootView.findViewById(id);
      if (layoutFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.layout_location_manager;
      TextView layoutLocationManager = (TextView) rootView.findViewById(id);
      if (layoutLocationManager == null) {
        break missingId;
      }

      id = R.id.layout_parent;
      LinearLayout layoutParent = (LinearLayout) rootView.findViewById(id);
      if (layoutParent == null) {
        break missingId;
      }

      id = R.id.layout_reset;
      LinearLayout layoutReset = (LinearLayout) rootView.findViewById(id);
      if (layoutReset == null) {
        break missingId;
      }

      id = R.id.layout_share;
      TextView layoutShare = (TextView) rootView.findViewById(id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_share_info;
      LinearLayout layoutShareInfo = (LinearLayout) rootView.findViewById(id);
      if (layoutShareInfo == null) {
        break missingId;
      }

      id = R.id.layout_sound_set;
      TextView layoutSoundSet = (TextView) rootView.findViewById(id);
      if (layoutSoundSet == null) {
        break missingId;
      }

      id = R.id.layout_storage_management;
      TextView layoutStorageManagement = (TextView) rootView.findViewById(id);
      if (layoutStorageManagement == null) {
        break missingId;
      }

      id = R.id.layout_switch_wifi;
      LinearLayout layoutSwitchWifi = (LinearLayout) rootView.findViewById(id);
      if (layoutSwitchWifi == null) {
        break missingId;
      }

      id = R.id.rv_top;
      RecyclerView rvTop = (RecyclerView) rootView.findViewById(id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.switch_alarm_push;
      SwitchButton switchAlarmPush = (SwitchButton) rootView.findViewById(id);
      if (switchAlarmPush == null) {
        break missingId;
      }

      id = R.id.switch_all_alarm;
      SwitchButton switchAllAlarm = (SwitchButton) rootView.findViewById(id);
      if (switchAllAlarm == null) {
        break missingId;
      }

      id = R.id.switch_anti_jamming;
      SwitchButton switchAntiJamming = (SwitchButton) rootView.findViewById(id);
      if (switchAntiJamming == null) {
        break missingId;
      }

      id = R.id.switch_led;
      SwitchButton switchLed = (SwitchButton) rootView.findViewById(id);
      if (switchLed == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      // Looked up as a plain View because it is the root of an included layout, then wrapped in
      // its own binding.
      View toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }
      // Binding happens only after the null check, so ActivityActionbarBinding.bind always gets a
      // non-null view.
      ActivityActionbarBinding binding_toolBar = ActivityActionbarBinding.bind(toolBar);

      id = R.id.tv_device_name_info;
      TextView tvDeviceNameInfo = (TextView) rootView.findViewById(id);
      if (tvDeviceNameInfo == null) {
        break missingId;
      }

      id = R.id.tv_share_host;
      TextView tvShareHost = (TextView) rootView.findViewById(id);
      if (tvShareHost == null) {
        break missingId;
      }

      id = R.id.tv_share_sn;
      TextView tvShareSn = (TextView) rootView.findViewById(id);
      if (tvShareSn == null) {
        break missingId;
      }

      id = R.id.tv_switch_wifi;
      TextView tvSwitchWifi = (TextView) rootView.findViewById(id);
      if (tvSwitchWifi == null) {
        break missingId;
      }

      id = R.id.tv_time_zone;
      TextView tvTimeZone = (TextView) rootView.findViewById(id);
      if (tvTimeZone == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new ActivityNvrMainSettingBinding((LinearLayout) rootView, btnDelete, btnReset,
          group1, group2, group3, group4, groupPwd, ivCameraIcon, ivUpdateRedDot, layoutAllAlarm,
          layoutAntiJamming, layoutDeviceInfo, layoutDeviceQrcode, layoutFirmwareVersion,
          layoutLocationManager, layoutParent, layoutReset, layoutShare, layoutShareInfo,
          layoutSoundSet, layoutStorageManagement, layoutSwitchWifi, rvTop, switchAlarmPush,
          switchAllAlarm, switchAntiJamming, switchLed, binding_toolBar, tvDeviceNameInfo,
          tvShareHost, tvShareSn, tvSwitchWifi, tvTimeZone);
    }
    // Turns the numeric id into its resource name in package:type/entry form, e.g. a missing
    // R.id.tv_time_zone yields a message ending in "id/tv_time_zone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

