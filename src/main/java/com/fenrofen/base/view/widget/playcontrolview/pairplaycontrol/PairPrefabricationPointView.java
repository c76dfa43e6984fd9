/*
 * Preset control in the pair control row, labelled with R.string.live_preset, whose tap only calls
 * playControlImp.showPrefabricationPoint; it keeps no state of its own.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairPrefabricationPointView extends BasePairPlayControlView {
    public PairPrefabricationPointView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "PairPrefabricationPoint", R.string.live_preset);
    }

    @Override
    protected void onControlClick() {
        playControlImp.showPrefabricationPoint();
    }
}
