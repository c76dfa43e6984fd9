/*
 * Binds a PirActivity's view fields and click handlers to views found under a root view, and
 * releases them again on unbind. The constructor looks up each view by resource id and stores it
 * in the matching field of the target. Five views forward clicks to the target's single
 * onViewClicked handler, and their View references are also kept in this class. unbind is meant to
 * be called once. It clears the target fields and detaches those five listeners. The base class
 * binds its own fields first and is released last.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class PirActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity being bound until unbind; null here means the bindings were already
   * cleared, which is what the guard in unbind checks.
   */
  private PirActivity target;

  /**
   * Kept separately from the target's field so unbind can still detach the click listener after
   * the target fields are set to null.
   */
  private View viewImgPirLeft;

  private View viewImgPirRight;

  private View viewLayoutAlarmPlan;

  private View viewLayoutRoi;

  /**
   * This view has no matching field on the target, so this reference is the only way unbind can
   * reach its listener.
   */
  private View viewRlSoundLight;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public PirActivity_ViewBinding(PirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PirActivity_ViewBinding(final PirActivity target, View source) {
    // The base binding runs first and binds whatever fields the base activity declares before this
    // class fills in the PIR-specific ones.
    super(target, source);

    this.target = target;

    // Reused for each view that also gets a click listener, because those views are needed both as
    // a field and as a listener host.
    View view;
    target.layoutPir = Utils.findRequiredView(source, R.id.layout_pir, "field 'layoutPir'");
    target.switchPir = Utils.findRequiredViewAsType(source, R.id.switch_pir, "field 'switchPir'", SwitchButton.class);
    target.layoutDoublePir = Utils.findRequiredView(source, R.id.layout_double_pir, "field 'layoutDoublePir'");
    // The description string names both the field and the method, so an error for a missing id
    // reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.img_pir_left, "field 'imgPirLeft' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView before it is assigned, and
    // reports the field name if it is not.
    target.imgPirLeft = Utils.castView(view, R.id.img_pir_left, "field 'imgPirLeft'", ImageView.class);
    viewImgPirLeft = view;
    // The debouncing listener drops a repeat click that arrives before the previous click's
    // handling has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share this one handler, so the activity must tell them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pir_right, "field 'imgPirRight' and method 'onViewClicked'");
    target.imgPirRight = Utils.castView(view, R.id.img_pir_right, "field 'imgPirRight'", ImageView.class);
    viewImgPirRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views that need no click handling are only looked up and, where a type is
    // given, cast; any id that is absent from the layout fails the bind immediately.
    target.recyclerViewAlarmFrequency = Utils.findRequiredViewAsType(source, R.id.recycler_view_alarm_frequency, "field 'recyclerViewAlarmFrequency'", RecyclerView.class);
    target.switchHumanDetection = Utils.findRequiredViewAsType(source, R.id.switch_human_detection, "field 'switchHumanDetection'", SwitchButton.class);
    target.switchHumanDay = Utils.findRequiredViewAsType(source, R.id.switch_human_day, "field 'switchHumanDay'", SwitchButton.class);
    target.switchHumanNight = Utils.findRequiredViewAsType(source, R.id.switch_human_night, "field 'switchHumanNight'", SwitchButton.class);
    target.layoutSensitivity = Utils.findRequiredView(source, R.id.layout_sensitivity, "field 'layoutSensitivity'");
    target.ll_sensitivity = Utils.findRequiredView(source, R.id.ll_sensitivity, "field 'll_sensitivity'");
    target.layoutHumanDetection = Utils.findRequiredView(source, R.id.layout_human_detection, "field 'layoutHumanDetection'");
    target.layoutHumanDay = Utils.findRequiredView(source, R.id.layout_human_day, "field 'layoutHumanDay'");
    target.layoutHumanNight = Utils.findRequiredView(source, R.id.layout_human_night, "field 'layoutHumanNight'");
    // Bound as a plain View with no cast, because the field only needs visibility and click
    // handling.
    view = Utils.findRequiredView(source, R.id.layout_alarm_plan, "field 'layoutAlarmPlan' and method 'onViewClicked'");
    target.layoutAlarmPlan = view;
    viewLayoutAlarmPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_roi, "field 'layoutRoi' and method 'onViewClicked'");
    target.layoutRoi = view;
    viewLayoutRoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_record_time = Utils.findRequiredView(source, R.id.layout_record_time, "field 'layout_record_time'");
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.layout_record_time2 = Utils.findRequiredView(source, R.id.layout_record_time2, "field 'layout_record_time2'");
    target.tv_record_time2 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2, "field 'tv_record_time2'", TextView.class);
    target.layout_alarm_frequency1 = Utils.findRequiredView(source, R.id.layout_alarm_frequency1, "field 'layout_alarm_frequency1'");
    target.tv_alarm_frequency = Utils.findRequiredViewAsType(source, R.id.tv_alarm_frequency, "field 'tv_alarm_frequency'", TextView.class);
    target.layout_alarm_frequency2 = Utils.findRequiredView(source, R.id.layout_alarm_frequency2, "field 'layout_alarm_frequency2'");
    target.tv_alarm_frequency2 = Utils.findRequiredViewAsType(source, R.id.tv_alarm_frequency2, "field 'tv_alarm_frequency2'", TextView.class);
    target.tv_roi_name = Utils.findRequiredViewAsType(source, R.id.tv_roi_name, "field 'tv_roi_name'", TextView.class);
    target.tv_roi_2 = Utils.findRequiredViewAsType(source, R.id.tv_roi_2, "field 'tv_roi_2'", TextView.class);
    target.layoutSoundLight = Utils.findRequiredView(source, R.id.layout_sound_light, "field 'layoutSoundLight'");
    target.layoutFlight3t = Utils.findRequiredView(source, R.id.layout_flight_3t, "field 'layoutFlight3t'");
    target.layoutLinkedLighting = Utils.findRequiredView(source, R.id.layout_linked_lighting, "field 'layoutLinkedLighting'");
    target.switchLinkLight = Utils.findRequiredViewAsType(source, R.id.switch_link_light, "field 'switchLinkLight'", SwitchButton.class);
    target.switchLinkSiren = Utils.findRequiredViewAsType(source, R.id.switch_link_siren, "field 'switchLinkSiren'", SwitchButton.class);
    target.layoutMultiLevelPir = Utils.findRequiredView(source, R.id.layout_multi_level_pir, "field 'layoutMultiLevelPir'");
    target.layout_pet_alarm = Utils.findRequiredView(source, R.id.layout_pet_alarm, "field 'layout_pet_alarm'");
    target.layout_people_detection = Utils.findRequiredView(source, R.id.layout_people_detection, "field 'layout_people_detection'");
    target.seekBarPirLevel = Utils.findRequiredViewAsType(source, R.id.seek_bar_pir_level, "field 'seekBarPirLevel'", SeekBar.class);
    target.seek_bar_pir_sensitivity = Utils.findRequiredViewAsType(source, R.id.seek_bar_pir_sensitivity, "field 'seek_bar_pir_sensitivity'", SeekBar.class);
    target.layout_level_number = Utils.findRequiredViewAsType(source, R.id.layout_level_number, "field 'layout_level_number'", LinearLayout.class);
    target.layout_level_number_sensitivity = Utils.findRequiredViewAsType(source, R.id.layout_level_number_sensitivity, "field 'layout_level_number_sensitivity'", LinearLayout.class);
    target.ivPlvImg = Utils.findRequiredViewAsType(source, R.id.iv_plv_img, "field 'ivPlvImg'", ImageView.class);
    target.tvMultiPirDes = Utils.findRequiredViewAsType(source, R.id.tv_multi_pir_des, "field 'tvMultiPirDes'", TextView.class);
    target.tvSeekLevel = Utils.findRequiredViewAsType(source, R.id.tv_seek_level, "field 'tvSeekLevel'", TextView.class);
    // The field name and the resource id differ here; binding goes strictly by the id
    // ll_remove_protect_alert.
    target.layoutRemoveProtectAlert = Utils.findRequiredView(source, R.id.ll_remove_protect_alert, "field 'layoutRemoveProtectAlert'");
    target.switchRemoveProtectAlert = Utils.findRequiredViewAsType(source, R.id.switch_remove_protect_alert, "field 'switchRemoveProtectAlert'", SwitchButton.class);
    target.switch_pir_auto = Utils.findRequiredViewAsType(source, R.id.switch_pir_auto, "field 'switch_pir_auto'", SwitchButton.class);
    target.ll_camera_mode = Utils.findRequiredViewAsType(source, R.id.ll_camera_mode, "field 'll_camera_mode'", LinearLayout.class);
    target.group_custom = Utils.findRequiredViewAsType(source, R.id.group_custom, "field 'group_custom'", LinearLayout.class);
    target.ll_pir_auto = Utils.findRequiredViewAsType(source, R.id.ll_pir_auto, "field 'll_pir_auto'", LinearLayout.class);
    // Bound only for its click; the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.rl_sound_light, "method 'onViewClicked'");
    viewRlSoundLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the target's fields can still be cleared after this.target is
    // nulled.
    PirActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the activity release its view hierarchy once it is
    // destroyed.
    target.layoutPir = null;
    target.switchPir = null;
    target.layoutDoublePir = null;
    target.imgPirLeft = null;
    target.imgPirRight = null;
    target.recyclerViewAlarmFrequency = null;
    target.switchHumanDetection = null;
    target.switchHumanDay = null;
    target.switchHumanNight = null;
    target.layoutSensitivity = null;
    target.ll_sensitivity = null;
    target.layoutHumanDetection = null;
    target.layoutHumanDay = null;
    target.layoutHumanNight = null;
    target.layoutAlarmPlan = null;
    target.layoutRoi = null;
    target.layout_record_time = null;
    target.tv_record_time = null;
    target.layout_record_time2 = null;
    target.tv_record_time2 = null;
    target.layout_alarm_frequency1 = null;
    target.tv_alarm_frequency = null;
    target.layout_alarm_frequency2 = null;
    target.tv_alarm_frequency2 = null;
    target.tv_roi_name = null;
    target.tv_roi_2 = null;
    target.layoutSoundLight = null;
    target.layoutFlight3t = null;
    target.layoutLinkedLighting = null;
    target.switchLinkLight = null;
    target.switchLinkSiren = null;
    target.layoutMultiLevelPir = null;
    target.layout_pet_alarm = null;
    target.layout_people_detection = null;
    target.seekBarPirLevel = null;
    target.seek_bar_pir_sensitivity = null;
    target.layout_level_number = null;
    target.layout_level_number_sensitivity = null;
    target.ivPlvImg = null;
    target.tvMultiPirDes = null;
    target.tvSeekLevel = null;
    target.layoutRemoveProtectAlert = null;
    target.switchRemoveProtectAlert = null;
    target.switch_pir_auto = null;
    target.ll_camera_mode = null;
    target.group_custom = null;
    target.ll_pir_auto = null;

    // Listeners are removed through the saved references, since the target fields are already null
    // and one view never had a field.
    viewImgPirLeft.setOnClickListener(null);
    viewImgPirLeft = null;
    viewImgPirRight.setOnClickListener(null);
    viewImgPirRight = null;
    viewLayoutAlarmPlan.setOnClickListener(null);
    viewLayoutAlarmPlan = null;
    viewLayoutRoi.setOnClickListener(null);
    viewLayoutRoi = null;
    viewRlSoundLight.setOnClickListener(null);
    viewRlSoundLight = null;

    // The base binding is released last, mirroring the order used in the constructor.
    super.unbind();
  }
}
