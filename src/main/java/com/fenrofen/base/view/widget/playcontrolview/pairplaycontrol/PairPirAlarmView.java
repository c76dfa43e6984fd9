/*
 * PIR detection button tagged "PirAlarmView". A tap hands the current selection to the host, and
 * the view does not change it itself.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** PIR detection, selected while it is on. */
public class PairPirAlarmView extends BasePairPlayControlView {
    public PairPirAlarmView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "PirAlarmView", R.string.live_pir);
    }

    @Override
    protected void onControlClick() {
        playControlImp.sendPirAlarmData(isChecked());
    }
}
