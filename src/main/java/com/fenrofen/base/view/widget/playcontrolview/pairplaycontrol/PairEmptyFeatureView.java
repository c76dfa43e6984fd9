package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** Fills a panel page up to five slots; shows nothing. */
public class PairEmptyFeatureView extends BasePairPlayControlView {
    public PairEmptyFeatureView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, null, 0);
    }
}
