/*
 * Binds the views of a PairPreviewToolFragment layout to that fragment's fields with ButterKnife,
 * and routes their clicks to the fragment. The constructor looks up each view by id under the
 * given root and writes it into the target. For twelve of the views it also attaches a debouncing
 * listener that forwards to target.OnClickView, and keeps that view in a private field. unbind
 * later walks the same lists: it nulls the target's fields, then removes each stored listener. It
 * may run only once per binding, because a second call finds target already null and throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PairPreviewToolFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so a null value marks the binding as
   * already released.
   */
  private PairPreviewToolFragment target;

  /**
   * This and each other *ClickView field hold a view that has a listener attached, so unbind can
   * detach it after the target's own fields are nulled.
   */
  private View fullScreenClickView;

  private View voiceClickView;

  private View voiceLClickView;

  private View recordLClickView;

  private View recordClickView;

  private View modeClickView;

  private View modeLClickView;

  private View splitLClickView;

  private View ptzLClickView;

  private View pipSwitchClickView;

  private View snapClickView;

  private View snapLClickView;

  /**
   * source is the root view searched for every id. Each lookup is required: a missing id or a view
   * of the wrong class makes the constructor throw, and the quoted field and method names go into
   * that exception's message.
   */
  public PairPreviewToolFragment_ViewBinding(final PairPreviewToolFragment target, View source) {
    this.target = target;

    View view;
    // These two layout containers, and iv_intercom_l further down, are only looked up and cast,
    // with no click handling. That is why they have no *ClickView field and unbind only nulls
    // them.
    target.mToolPortrait = Utils.findRequiredViewAsType(source, R.id.ll_tool_portrait, "field 'mToolPortrait'", LinearLayout.class);
    target.mToolLand = Utils.findRequiredViewAsType(source, R.id.ll_tool_land, "field 'mToolLand'", ConstraintLayout.class);
    // Views that take clicks are fetched as plain Views first, so the same reference can be cast
    // into the target field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'mFullScreenBtn' and method 'OnClickView'");
    target.mFullScreenBtn = Utils.castView(view, R.id.iv_full_screen, "field 'mFullScreenBtn'", ImageView.class);
    fullScreenClickView = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread re-enables it,
    // so a fast double tap reaches OnClickView once. Every button forwards to that one method and
    // passes the clicked view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    voiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    voiceLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    recordLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'iv_record' and method 'OnClickView'");
    target.iv_record = Utils.castView(view, R.id.iv_record, "field 'iv_record'", ImageView.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    // Only looked up, so no listener is attached and unbind has nothing to detach here.
    target.iv_intercom_l = Utils.findRequiredViewAsType(source, R.id.iv_intercom_l, "field 'iv_intercom_l'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_mode, "field 'modeView' and method 'OnClickView'");
    target.modeView = Utils.castView(view, R.id.iv_mode, "field 'modeView'", ImageView.class);
    modeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mode_l, "field 'modeViewL' and method 'OnClickView'");
    target.modeViewL = Utils.castView(view, R.id.iv_mode_l, "field 'modeViewL'", ImageView.class);
    modeLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_split_l, "field 'iv_split_l' and method 'OnClickView'");
    target.iv_split_l = Utils.castView(view, R.id.iv_split_l, "field 'iv_split_l'", ImageView.class);
    splitLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ptz_l, "field 'iv_ptz_l' and method 'OnClickView'");
    target.iv_ptz_l = Utils.castView(view, R.id.iv_ptz_l, "field 'iv_ptz_l'", ImageView.class);
    ptzLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pip_switch, "field 'tv_pip_switch' and method 'OnClickView'");
    target.tv_pip_switch = Utils.castView(view, R.id.tv_pip_switch, "field 'tv_pip_switch'", TextView.class);
    pipSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap, "field 'iv_snap' and method 'OnClickView'");
    target.iv_snap = Utils.castView(view, R.id.iv_snap, "field 'iv_snap'", ImageView.class);
    snapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    snapLClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // a reference to work on.
    PairPreviewToolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself lives
    // on.
    target.mToolPortrait = null;
    target.mToolLand = null;
    target.mFullScreenBtn = null;
    target.iv_voice = null;
    target.iv_voice_l = null;
    target.iv_record_l = null;
    target.iv_record = null;
    target.iv_intercom_l = null;
    target.modeView = null;
    target.modeViewL = null;
    target.iv_split_l = null;
    target.iv_ptz_l = null;
    target.tv_pip_switch = null;
    target.iv_snap = null;
    target.iv_snap_l = null;

    // Each listener is an anonymous class that captures target, so it must be removed from its
    // view before the view reference is dropped.
    fullScreenClickView.setOnClickListener(null);
    fullScreenClickView = null;
    voiceClickView.setOnClickListener(null);
    voiceClickView = null;
    voiceLClickView.setOnClickListener(null);
    voiceLClickView = null;
    recordLClickView.setOnClickListener(null);
    recordLClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    modeClickView.setOnClickListener(null);
    modeClickView = null;
    modeLClickView.setOnClickListener(null);
    modeLClickView = null;
    splitLClickView.setOnClickListener(null);
    splitLClickView = null;
    ptzLClickView.setOnClickListener(null);
    ptzLClickView = null;
    pipSwitchClickView.setOnClickListener(null);
    pipSwitchClickView = null;
    snapClickView.setOnClickListener(null);
    snapClickView = null;
    snapLClickView.setOnClickListener(null);
    snapLClickView = null;
  }
}
