/*
 * Split-screen control in the pair control row. A tap calls playControlImp.splitSwitch, and
 * invalidate2 redraws the view and then sets the checked mark from the layout it is given.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** Stacked or picture-in-picture lenses; selected while they are stacked. */
public class SplitScreenView extends BasePairPlayControlView {
    public SplitScreenView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "split_screen", R.string.live_split_screen);
    }

    /**
     * Redraws first, then checks the control only when isVertical is true.
     */
    public void invalidate2(boolean isVertical) {
        invalidView();
        setChecked(isVertical);
    }

    @Override
    protected void onControlClick() {
        playControlImp.splitSwitch();
    }
}
