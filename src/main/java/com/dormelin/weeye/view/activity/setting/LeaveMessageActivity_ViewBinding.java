/*
 * Wires LeaveMessageActivity's fields to views in its layout and sends clicks on the three play
 * and three delete controls to its onViewClicked(View). The constructor looks up each view by id
 * and fails if one is missing. It also fills three lists, in slot order 1 to 3, with the same
 * play, name and row views that the single fields hold. unbind undoes all of this: it clears every
 * field and listener, and it may run only once.
 */
package com.dormelin.weeye.view.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity_ViewBinding;
import com.fenrofen.base.view.RoundProgressBar;

/** Binds LeaveMessageActivity's views, the three voice-mail rows and their play and delete clicks. */
public class LeaveMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  private LeaveMessageActivity target;

  /**
   * This and the five view fields after it are kept only so unbind can remove the click listeners
   * set on them.
   */
  private View viewSdvPlayCustomVoice1;

  private View viewSdvPlayCustomVoice2;

  private View viewSdvPlayCustomVoice3;

  private View viewIvDeleteCustomVoice1;

  private View viewIvDeleteCustomVoice2;

  private View viewIvDeleteCustomVoice3;

  /**
   * Searches the window's decor view, so the content view must already be set when this runs.
   */
  public LeaveMessageActivity_ViewBinding(LeaveMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaveMessageActivity_ViewBinding(final LeaveMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is not found under source, and the quoted text names
    // the field in that error.
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.rpb_countdown = Utils.findRequiredViewAsType(source, R.id.rpb_countdown, "field 'rpb_countdown'", RoundProgressBar.class);
    target.tvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'tvRecordTips'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    target.layoutCustomVoice1 = Utils.findRequiredView(source, R.id.layout_custom_voice1, "field 'layoutCustomVoice1'");
    target.layoutCustomVoice2 = Utils.findRequiredView(source, R.id.layout_custom_voice2, "field 'layoutCustomVoice2'");
    target.layoutCustomVoice3 = Utils.findRequiredView(source, R.id.layout_custom_voice3, "field 'layoutCustomVoice3'");
    target.tvNameCustomVoice1 = Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice1, "field 'tvNameCustomVoice1'", TextView.class);
    target.tvNameCustomVoice2 = Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice2, "field 'tvNameCustomVoice2'", TextView.class);
    target.tvNameCustomVoice3 = Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice3, "field 'tvNameCustomVoice3'", TextView.class);
    // All six click targets call the same onViewClicked and pass the clicked view, so the activity
    // tells them apart by its id.
    view = Utils.findRequiredView(source, R.id.sdv_play_custom_voice1, "method 'onViewClicked'");
    viewSdvPlayCustomVoice1 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not play or delete twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_play_custom_voice2, "method 'onViewClicked'");
    viewSdvPlayCustomVoice2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_play_custom_voice3, "method 'onViewClicked'");
    viewSdvPlayCustomVoice3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_custom_voice1, "method 'onViewClicked'");
    viewIvDeleteCustomVoice1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_custom_voice2, "method 'onViewClicked'");
    viewIvDeleteCustomVoice2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_custom_voice3, "method 'onViewClicked'");
    viewIvDeleteCustomVoice3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same three play views are looked up again and gathered in slot order, so index 0 is slot
    // 1; the name and row lists below follow the same order.
    target.sdvPlayCustomVoice = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.sdv_play_custom_voice1, "field 'sdvPlayCustomVoice'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.sdv_play_custom_voice2, "field 'sdvPlayCustomVoice'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.sdv_play_custom_voice3, "field 'sdvPlayCustomVoice'", SimpleDraweeView.class));
    target.tvNameCustomVoice = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice1, "field 'tvNameCustomVoice'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice2, "field 'tvNameCustomVoice'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_name_custom_voice3, "field 'tvNameCustomVoice'", TextView.class));
    target.layoutCustomVoice = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.layout_custom_voice1, "field 'layoutCustomVoice'"),
        Utils.findRequiredView(source, R.id.layout_custom_voice2, "field 'layoutCustomVoice'"),
        Utils.findRequiredView(source, R.id.layout_custom_voice3, "field 'layoutCustomVoice'"));
  }

  @Override
  public void unbind() {
    LeaveMessageActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the activity drop its references to the views once it is unbound.
    target.iv_center = null;
    target.rpb_countdown = null;
    target.tvRecordTips = null;
    target.tvRecordTime = null;
    target.layoutCustomVoice1 = null;
    target.layoutCustomVoice2 = null;
    target.layoutCustomVoice3 = null;
    target.tvNameCustomVoice1 = null;
    target.tvNameCustomVoice2 = null;
    target.tvNameCustomVoice3 = null;
    target.sdvPlayCustomVoice = null;
    target.tvNameCustomVoice = null;
    target.layoutCustomVoice = null;

    // Each listener refers to the activity, so it is removed before the saved view reference is
    // dropped.
    viewSdvPlayCustomVoice1.setOnClickListener(null);
    viewSdvPlayCustomVoice1 = null;
    viewSdvPlayCustomVoice2.setOnClickListener(null);
    viewSdvPlayCustomVoice2 = null;
    viewSdvPlayCustomVoice3.setOnClickListener(null);
    viewSdvPlayCustomVoice3 = null;
    viewIvDeleteCustomVoice1.setOnClickListener(null);
    viewIvDeleteCustomVoice1 = null;
    viewIvDeleteCustomVoice2.setOnClickListener(null);
    viewIvDeleteCustomVoice2 = null;
    viewIvDeleteCustomVoice3.setOnClickListener(null);
    viewIvDeleteCustomVoice3 = null;

    // The base binding is unbound after this class's own fields and listeners.
    super.unbind();
  }
}
