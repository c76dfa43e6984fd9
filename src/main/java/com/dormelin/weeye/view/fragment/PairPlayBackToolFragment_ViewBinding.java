/*
 * Uses Butterknife to bind the views of PairPlayBackToolFragment's inflated layout to its fields
 * and to route clicks on ten views to its single OnClickView method. The constructor must be given
 * the inflated root view. Each lookup there fails when an id is missing. It writes eight image
 * views and two layouts into the target's fields and keeps each clickable view in a field of its
 * own. unbind() undoes this exactly once: it nulls the target's view fields and detaches every
 * listener, and a second call throws.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PairPlayBackToolFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private PairPlayBackToolFragment target;

  /**
   * Each View field keeps one clickable view so unbind can remove its listener. The two layouts
   * mToolPortrait and mToolLand get no listener and so have no such field.
   */
  private View view7f09054d;

  private View view7f09054f;

  private View view7f0904d2;

  private View view7f090518;

  private View view7f090519;

  private View view7f0904e4;

  private View view7f0904e3;

  private View view7f090424;

  private View view7f09046c;

  private View view7f090526;

  public PairPlayBackToolFragment_ViewBinding(final PairPlayBackToolFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. The description string only goes into
    // the error raised when the id is absent or the view is of the wrong type.
    target.mToolPortrait = Utils.findRequiredViewAsType(source, R.id.ll_tool_portrait, "field 'mToolPortrait'", LinearLayout.class);
    target.mToolLand = Utils.findRequiredViewAsType(source, R.id.ll_tool_land, "field 'mToolLand'", ConstraintLayout.class);
    // findRequiredView followed by castView does the same lookup in two steps, so the raw view can
    // also be stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'OnClickView'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view7f09054d = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid repeated taps do not each reach OnClickView. All ten views share that one handler,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_l, "field 'iv_voice_l' and method 'OnClickView'");
    target.iv_voice_l = Utils.castView(view, R.id.iv_voice_l, "field 'iv_voice_l'", ImageView.class);
    view7f09054f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // The field name differs from the id here: iv_play_turn is stored in mVideoRefresh.
    view = Utils.findRequiredView(source, R.id.iv_play_turn, "field 'mVideoRefresh' and method 'OnClickView'");
    target.mVideoRefresh = Utils.castView(view, R.id.iv_play_turn, "field 'mVideoRefresh'", ImageView.class);
    view7f0904d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap, "field 'iv_snap' and method 'OnClickView'");
    target.iv_snap = Utils.castView(view, R.id.iv_snap, "field 'iv_snap'", ImageView.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_snap_l, "field 'iv_snap_l' and method 'OnClickView'");
    target.iv_snap_l = Utils.castView(view, R.id.iv_snap_l, "field 'iv_snap_l'", ImageView.class);
    view7f090519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record_l, "field 'iv_record_l' and method 'OnClickView'");
    target.iv_record_l = Utils.castView(view, R.id.iv_record_l, "field 'iv_record_l'", ImageView.class);
    view7f0904e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'iv_record' and method 'OnClickView'");
    target.iv_record = Utils.castView(view, R.id.iv_record, "field 'iv_record'", ImageView.class);
    view7f0904e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_calendar_l, "field 'iv_calendar_l' and method 'OnClickView'");
    target.iv_calendar_l = Utils.castView(view, R.id.iv_calendar_l, "field 'iv_calendar_l'", ImageView.class);
    view7f090424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    // iv_full_screen and iv_split_l are bound only for their clicks. The target has no field for
    // either, so unbind only removes their listeners.
    view = Utils.findRequiredView(source, R.id.iv_full_screen, "method 'OnClickView'");
    view7f09046c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_split_l, "method 'OnClickView'");
    view7f090526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PairPlayBackToolFragment target = this.target;
    // this.target is cleared before any other step. A second unbind therefore fails here instead
    // of calling setOnClickListener on the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the view tree be released while the fragment object
    // itself lives on.
    target.mToolPortrait = null;
    target.mToolLand = null;
    target.iv_voice = null;
    target.iv_voice_l = null;
    target.mVideoRefresh = null;
    target.iv_snap = null;
    target.iv_snap_l = null;
    target.iv_record_l = null;
    target.iv_record = null;
    target.iv_calendar_l = null;

    // Each listener is removed before its field is dropped. The listeners capture the fragment, so
    // leaving them attached would keep it reachable from the views.
    view7f09054d.setOnClickListener(null);
    view7f09054d = null;
    view7f09054f.setOnClickListener(null);
    view7f09054f = null;
    view7f0904d2.setOnClickListener(null);
    view7f0904d2 = null;
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
    view7f090519.setOnClickListener(null);
    view7f090519 = null;
    view7f0904e4.setOnClickListener(null);
    view7f0904e4 = null;
    view7f0904e3.setOnClickListener(null);
    view7f0904e3 = null;
    view7f090424.setOnClickListener(null);
    view7f090424 = null;
    view7f09046c.setOnClickListener(null);
    view7f09046c = null;
    view7f090526.setOnClickListener(null);
    view7f090526 = null;
  }
}
