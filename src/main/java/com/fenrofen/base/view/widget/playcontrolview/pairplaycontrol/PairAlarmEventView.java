/*
 * Playback panel button tagged "AlarmEventView"; a tap while enabled asks the host to show the
 * alarm event list. It keeps no checked state.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairAlarmEventView extends BasePairPlayControlView {
    public PairAlarmEventView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "AlarmEventView", R.string.live_alarm_events);
    }

    @Override
    protected void onControlClick() {
        playControlImp.showAlarmEventList();
    }
}
