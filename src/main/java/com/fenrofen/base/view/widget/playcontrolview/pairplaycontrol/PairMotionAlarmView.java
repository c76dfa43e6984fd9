/*
 * Motion detection button tagged "MotionAlarmView". A tap passes the current selection to the
 * host, and the view does not change it itself.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** Motion detection, selected while it is on. */
public class PairMotionAlarmView extends BasePairPlayControlView {
    public PairMotionAlarmView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "MotionAlarmView", R.string.live_motion);
    }

    @Override
    protected void onControlClick() {
        // The host is expected to push the new state back through showCheckView.
        playControlImp.setMotionAlarm(isChecked());
    }
}
