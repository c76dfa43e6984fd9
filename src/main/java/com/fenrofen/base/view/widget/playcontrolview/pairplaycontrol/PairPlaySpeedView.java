/*
 * Playback-speed control in the pair control row. A tap hands this view to
 * playControlImp.playSpeed as its OnSpeedChangeListener, and each speed reported back through
 * onSpeedChange rewrites the label and the checked mark.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** Playback speed; the label shows the speed picked. */
public class PairPlaySpeedView extends BasePairPlayControlView implements OnSpeedChangeListener {
    public PairPlaySpeedView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "PlaySpeedView", R.string.live_speed);
    }

    @Override
    public void onSpeedChange(double speed) {
        labelView.setText(getContext().getString(R.string.live_speed_value, String.valueOf(speed)));
        // Checked for any speed other than exactly 1.0, so 0.5 or 2.0 mark it and 1.0 clears it.
        setChecked(speed != 1.0);
    }

    @Override
    protected void onControlClick() {
        playControlImp.playSpeed(this);
    }
}
