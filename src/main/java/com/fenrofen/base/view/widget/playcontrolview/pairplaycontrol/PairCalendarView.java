/*
 * Playback panel button tagged "CalendarView"; a tap while enabled asks the host to show the
 * calendar for choosing a day.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairCalendarView extends BasePairPlayControlView {
    public PairCalendarView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "CalendarView", R.string.live_calendar);
    }

    @Override
    protected void onControlClick() {
        playControlImp.showCalendarView();
    }
}
