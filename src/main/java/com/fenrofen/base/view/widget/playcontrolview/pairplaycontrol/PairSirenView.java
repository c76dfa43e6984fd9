/*
 * Siren control in the pair control row. startShowSirenTimeView sets the remaining seconds and the
 * checked state, and reschedules itself once a second through the tick runnable until it reaches
 * 0. A tap reads that checked state to choose between stopping and starting the siren.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** The siren: while it sounds the label counts its seconds down; a tap starts or stops it. */
public class PairSirenView extends BasePairPlayControlView {
    private int secondsLeft;
    /**
     * Each run calls startShowSirenTimeView one second lower, so the countdown is a chain of
     * one-shot posts on this view, for example 3, then 2, then 1, then 0, which ends it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            startShowSirenTimeView(secondsLeft - 1);
        }
    };

    public PairSirenView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "SirenView", R.string.live_siren);
    }

    /** Seconds the siren still sounds; 0 shows it off. */
    public void startShowSirenTimeView(int seconds) {
        // Drops any pending tick first, so a new call restarts the countdown instead of running a
        // second chain; calling with 30 while 12 remain gives one countdown from 30.
        removeCallbacks(tick);
        // Negative input is clamped to 0 and shows the siren as off.
        secondsLeft = Math.max(0, seconds);
        setChecked(secondsLeft > 0);
        if (secondsLeft > 0) {
            labelView.setText(getContext().getString(R.string.live_siren_time, secondsLeft));
            postDelayed(tick, 1000);
        } else {
            labelView.setText(R.string.live_siren);
        }
    }

    @Override
    protected void onControlClick() {
        if (isChecked()) playControlImp.onCloseSirenClick();
        else playControlImp.startSiren();
    }
}
