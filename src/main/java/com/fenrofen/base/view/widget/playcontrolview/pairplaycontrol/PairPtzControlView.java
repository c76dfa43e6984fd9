/*
 * PTZ control in the pair control row, labelled with R.string.live_ptz, whose tap only calls
 * playControlImp.showPtzControlView; it keeps no state.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairPtzControlView extends BasePairPlayControlView {
    public PairPtzControlView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "PtzControlView", R.string.live_ptz);
    }

    @Override
    protected void onControlClick() {
        playControlImp.showPtzControlView();
    }
}
