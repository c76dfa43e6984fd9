/*
 * Connects MotionActivity's fields to views found by id and routes three row clicks to separate
 * handlers: the alarm plan row to onViewClicked(), the ROI row to onRoiClicked(), and the sound
 * and light row to onSoundLightClicked(). Construction looks up every view and throws if any is
 * missing from the layout. unbind may run once; it nulls every field, removes the three listeners
 * and then calls the base unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/** Binds MotionActivity's views and click handlers. */
public class MotionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, and a second unbind checks it and throws.
   */
  private MotionActivity target;

  /**
   * This and the next two fields hold the clickable rows so unbind can detach their listeners
   * after the activity's fields are cleared.
   */
  private View viewLayoutAlarmPlan;

  private View viewLayoutRoi;

  private View viewLayoutSoundLight;

  /**
   * Searches the activity's decor view, so it must run after setContentView.
   */
  public MotionActivity_ViewBinding(MotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MotionActivity_ViewBinding(final MotionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.switchMotion = Utils.findRequiredViewAsType(source, R.id.switch_motion, "field 'switchMotion'", SwitchButton.class);
    target.layoutSensitivity = Utils.findRequiredView(source, R.id.layout_sensitivity, "field 'layoutSensitivity'");
    target.switchHumanDetection = Utils.findRequiredViewAsType(source, R.id.switch_human_detection, "field 'switchHumanDetection'", SwitchButton.class);
    target.switchHumanDay = Utils.findRequiredViewAsType(source, R.id.switch_human_day, "field 'switchHumanDay'", SwitchButton.class);
    target.switchHumanNight = Utils.findRequiredViewAsType(source, R.id.switch_human_night, "field 'switchHumanNight'", SwitchButton.class);
    target.layout_people_detection = Utils.findRequiredView(source, R.id.layout_people_detection, "field 'layout_people_detection'");
    // The description names both the field and the handler because this view serves both, and it
    // appears in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.layout_alarm_plan, "field 'layoutAlarmPlan' and method 'onViewClicked'");
    target.layoutAlarmPlan = view;
    // A second reference is kept because target.layoutAlarmPlan is cleared in unbind before the
    // listener is removed.
    viewLayoutAlarmPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Takes no argument. Unlike a shared handler that gets the clicked view, each of the three
        // rows has its own method.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_roi, "field 'layoutRoi' and method 'onRoiClicked'");
    target.layoutRoi = view;
    viewLayoutRoi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoiClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sound_light, "field 'layoutSoundLight' and method 'onSoundLightClicked'");
    target.layoutSoundLight = view;
    viewLayoutSoundLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSoundLightClicked();
      }
    });
    target.switchRemoveProtectAlert = Utils.findRequiredViewAsType(source, R.id.switch_remove_protect_alert, "field 'switchRemoveProtectAlert'", SwitchButton.class);
    target.layoutRemoveProtectAlert = Utils.findRequiredView(source, R.id.ll_remove_protect_alert, "field 'layoutRemoveProtectAlert'");
    target.layout_record_time = Utils.findRequiredView(source, R.id.layout_record_time, "field 'layout_record_time'");
    target.layout_record_time2 = Utils.findRequiredView(source, R.id.layout_record_time2, "field 'layout_record_time2'");
    target.seek_bar_pir_sensitivity = Utils.findRequiredViewAsType(source, R.id.seek_bar_pir_sensitivity, "field 'seek_bar_pir_sensitivity'", SeekBar.class);
    target.layout_level_number_sensitivity = Utils.findRequiredViewAsType(source, R.id.layout_level_number_sensitivity, "field 'layout_level_number_sensitivity'", LinearLayout.class);
    target.layoutAlarmFrequency = Utils.findRequiredView(source, R.id.layout_alarm_frequency, "field 'layoutAlarmFrequency'");
    target.layout_alarm_frequency1 = Utils.findRequiredView(source, R.id.layout_alarm_frequency1, "field 'layout_alarm_frequency1'");
    target.layout_alarm_frequency2 = Utils.findRequiredView(source, R.id.layout_alarm_frequency2, "field 'layout_alarm_frequency2'");
    target.group_custom = Utils.findRequiredViewAsType(source, R.id.group_custom, "field 'group_custom'", LinearLayout.class);
    // Typed lookups cast the found view and throw if its class does not match, for example if this
    // id were on a view that is not a RecyclerView.
    target.recyclerViewAlarmFrequency = Utils.findRequiredViewAsType(source, R.id.recycler_view_alarm_frequency, "field 'recyclerViewAlarmFrequency'", RecyclerView.class);
    target.layout_pet_alarm = Utils.findRequiredView(source, R.id.layout_pet_alarm, "field 'layout_pet_alarm'");
    target.ll_camera_mode = Utils.findRequiredViewAsType(source, R.id.ll_camera_mode, "field 'll_camera_mode'", LinearLayout.class);
    target.tv_roi_name = Utils.findRequiredViewAsType(source, R.id.tv_roi_name, "field 'tv_roi_name'", TextView.class);
    target.tv_roi_2 = Utils.findRequiredViewAsType(source, R.id.tv_roi_2, "field 'tv_roi_2'", TextView.class);
    target.tv_record_time = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tv_record_time'", TextView.class);
    target.tv_record_time2 = Utils.findRequiredViewAsType(source, R.id.tv_record_time2, "field 'tv_record_time2'", TextView.class);
    target.tv_alarm_frequency = Utils.findRequiredViewAsType(source, R.id.tv_alarm_frequency, "field 'tv_alarm_frequency'", TextView.class);
    target.tv_alarm_frequency2 = Utils.findRequiredViewAsType(source, R.id.tv_alarm_frequency2, "field 'tv_alarm_frequency2'", TextView.class);
  }

  @Override
  public void unbind() {
    MotionActivity target = this.target;
    // target is nulled just below, so a repeated unbind finds null here and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so a field added there needs a matching
    // line here.
    target.switchMotion = null;
    target.layoutSensitivity = null;
    target.switchHumanDetection = null;
    target.switchHumanDay = null;
    target.switchHumanNight = null;
    target.layout_people_detection = null;
    target.layoutAlarmPlan = null;
    target.layoutRoi = null;
    target.layoutSoundLight = null;
    target.switchRemoveProtectAlert = null;
    target.layoutRemoveProtectAlert = null;
    target.layout_record_time = null;
    target.layout_record_time2 = null;
    target.seek_bar_pir_sensitivity = null;
    target.layout_level_number_sensitivity = null;
    target.layoutAlarmFrequency = null;
    target.layout_alarm_frequency1 = null;
    target.layout_alarm_frequency2 = null;
    target.group_custom = null;
    target.recyclerViewAlarmFrequency = null;
    target.layout_pet_alarm = null;
    target.ll_camera_mode = null;
    target.tv_roi_name = null;
    target.tv_roi_2 = null;
    target.tv_record_time = null;
    target.tv_record_time2 = null;
    target.tv_alarm_frequency = null;
    target.tv_alarm_frequency2 = null;

    // Listeners are removed through the saved views because the target's fields were nulled above;
    // each listener refers to the activity.
    viewLayoutAlarmPlan.setOnClickListener(null);
    viewLayoutAlarmPlan = null;
    viewLayoutRoi.setOnClickListener(null);
    viewLayoutRoi = null;
    viewLayoutSoundLight.setOnClickListener(null);
    viewLayoutSoundLight = null;

    // The base binding's unbind runs last.
    super.unbind();
  }
}
