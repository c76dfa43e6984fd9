/*
 * Binds SdCardActivity's fields to views in its layout and sends taps on the format button to
 * onFormatSdClick(). Most fields are plain lookups. The format button is the only click target; it
 * is found once, cast to TextView for its field and kept privately for unbind. unbind may run only
 * once; it nulls the fields, detaches the listener and calls the base unbind.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

/** Binds SdCardActivity's views and click handlers. */
public class SdCardActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SdCardActivity target;

  /**
   * Kept so unbind can remove the format listener after btn_format is nulled.
   */
  private View viewBtnFormat;

  /**
   * Searches the decor view, so the activity's layout must already be set.
   */
  public SdCardActivity_ViewBinding(SdCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SdCardActivity_ViewBinding(final SdCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The progressBar field is bound to the update_progress id, so field and id names differ here.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.update_progress, "field 'progressBar'", RoundProgressBar.class);
    target.switchEventRecord = Utils.findRequiredViewAsType(source, R.id.switch_event_record, "field 'switchEventRecord'", SwitchButton.class);
    target.switchDayRecord = Utils.findRequiredViewAsType(source, R.id.switch_day_record, "field 'switchDayRecord'", SwitchButton.class);
    target.switchRecordToggle = Utils.findRequiredViewAsType(source, R.id.switch_record_toggle, "field 'switchRecordToggle'", SwitchButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_alarm_manager = Utils.findRequiredViewAsType(source, R.id.tv_alarm_manager, "field 'tv_alarm_manager'", TextView.class);
    target.tv_event_record = Utils.findRequiredViewAsType(source, R.id.tv_event_record, "field 'tv_event_record'", TextView.class);
    target.layoutRecordMethod = Utils.findRequiredView(source, R.id.layout_record_method, "field 'layoutRecordMethod'");
    target.layoutRecordToggle = Utils.findRequiredView(source, R.id.layout_record_toggle, "field 'layoutRecordToggle'");
    target.layoutDayRecord = Utils.findRequiredView(source, R.id.layout_day_record, "field 'layoutDayRecord'");
    target.layoutEventRecord = Utils.findRequiredView(source, R.id.layout_event_record, "field 'layoutEventRecord'");
    target.layoutEventRecordOnly = Utils.findRequiredView(source, R.id.layout_event_record_only, "field 'layoutEventRecordOnly'");
    target.tv_capacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tv_capacity'", TextView.class);
    target.tv_remaining_capacity = Utils.findRequiredViewAsType(source, R.id.tv_remaining_capacity, "field 'tv_remaining_capacity'", TextView.class);
    target.layout_remaining_capacity = Utils.findRequiredView(source, R.id.layout_remaining_capacity, "field 'layout_remaining_capacity'");
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    // If btn_format is absent, the error names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.btn_format, "field 'btn_format' and method 'onFormatSdClick'");
    target.btn_format = Utils.castView(view, R.id.btn_format, "field 'btn_format'", TextView.class);
    viewBtnFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so taps arriving in quick succession reach onFormatSdClick only once.
        target.onFormatSdClick();
      }
    });
    // Typed as LinearLayout; a view of another class at this id makes the lookup throw.
    target.layoutFormatSd = Utils.findRequiredViewAsType(source, R.id.layout_format_sd, "field 'layoutFormatSd'", LinearLayout.class);
    target.layout_alarm_manager = Utils.findRequiredView(source, R.id.layout_alarm_manager, "field 'layout_alarm_manager'");
  }

  @Override
  public void unbind() {
    SdCardActivity target = this.target;
    // target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so a newly bound field needs a line here too.
    target.progressBar = null;
    target.switchEventRecord = null;
    target.switchDayRecord = null;
    target.switchRecordToggle = null;
    target.recyclerView = null;
    target.tv_alarm_manager = null;
    target.tv_event_record = null;
    target.layoutRecordMethod = null;
    target.layoutRecordToggle = null;
    target.layoutDayRecord = null;
    target.layoutEventRecord = null;
    target.layoutEventRecordOnly = null;
    target.tv_capacity = null;
    target.tv_remaining_capacity = null;
    target.layout_remaining_capacity = null;
    target.tv_warning = null;
    target.btn_format = null;
    target.layoutFormatSd = null;
    target.layout_alarm_manager = null;

    // Removing the listener drops its reference to the activity before the view is released.
    viewBtnFormat.setOnClickListener(null);
    viewBtnFormat = null;

    // The base binding is unbound last.
    super.unbind();
  }
}
