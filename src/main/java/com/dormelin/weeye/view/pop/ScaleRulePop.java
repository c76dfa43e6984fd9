/*
 * Popup holding one SeekBar that maps the ruler's zoom range onto 0 to max - min and reports zoom
 * values back through ScaleCallback. setProgress moves the bar to a given zoom value, and
 * setBarProgress to a raw position, without either one reporting back.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/** A slider beside the time ruler that sets its zoom, between min and max. */
public class ScaleRulePop extends PopupWindow {
    public interface ScaleCallback {
        void scaleCallback(int scale);

        void onDissmiss();
    }

    private final SeekBar seekBar;
    private final int min;

    public ScaleRulePop(Context context, int max, int min, ScaleCallback callback) {
        super(context);
        this.min = min;
        seekBar = new SeekBar(context);
        // With max 10 and min 2 the bar runs from 0 to 8, and position 3 reports zoom 5.
        seekBar.setMax(max - min);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are reported, so moving the bar from code does not trigger the
                // callback.
                if (fromUser) {
                    callback.scaleCallback(progress + ScaleRulePop.this.min);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        setContentView(seekBar);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xCCFFFFFF));
        // With a background set, a tap outside closes the popup, and the close is passed on as
        // onDissmiss.
        setOutsideTouchable(true);
        setOnDismissListener(callback::onDissmiss);
    }

    /** The slider's raw position, from 0 to max - min. */
    public void setBarProgress(int progress) {
        seekBar.setProgress(progress);
    }

    /** The slider at a zoom value. */
    public void setProgress(int zoom) {
        seekBar.setProgress(zoom - min);
    }
}
