/*
 * Connects a PlaybackSdFragment to its inflated layout. The constructor looks up the date label,
 * both day arrows and the pause box by id and stores them in the fragment's fields. It routes the
 * arrow clicks to onDayClick and the box click to onPauseClick. The clickable views are also kept
 * here so that unbind can remove their listeners, and unbind may run only once.
 */
package com.dormelin.weeye.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormelin.weeye.R;

public class PlaybackSdFragment_ViewBinding implements Unbinder {
  private PlaybackSdFragment target;

  private View ivPreDayView;

  private View ivNextDayView;

  private View chkPauseView;

  public PlaybackSdFragment_ViewBinding(final PlaybackSdFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once when an id is missing from the layout, and its message names
    // the field.
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tv_play_date, "field 'tvPlayDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pre_day, "field 'ivPreDay' and method 'onDayClick'");
    target.ivPreDay = Utils.castView(view, R.id.iv_pre_day, "field 'ivPreDay'", ImageView.class);
    ivPreDayView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has moved
    // past the first one, so a quick double tap does not move two days.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    // Both arrows share onDayClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_next_day, "field 'ivNextDay' and method 'onDayClick'");
    target.ivNextDay = Utils.castView(view, R.id.iv_next_day, "field 'ivNextDay'", ImageView.class);
    ivNextDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDayClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chk_pause, "field 'chkPause' and method 'onPauseClick'");
    target.chkPause = Utils.castView(view, R.id.chk_pause, "field 'chkPause'", CheckBox.class);
    chkPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaybackSdFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayDate = null;
    target.ivPreDay = null;
    target.ivNextDay = null;
    target.chkPause = null;

    // Removing the listeners means the views no longer hold a reference to the fragment.
    ivPreDayView.setOnClickListener(null);
    ivPreDayView = null;
    ivNextDayView.setOnClickListener(null);
    ivNextDayView = null;
    chkPauseView.setOnClickListener(null);
    chkPauseView = null;
  }
}
