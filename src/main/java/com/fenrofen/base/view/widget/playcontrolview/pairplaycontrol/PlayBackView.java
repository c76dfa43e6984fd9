/*
 * Playback control in the pair control row, labelled with R.string.live_play_back, whose tap only
 * calls playControlImp.playBack.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PlayBackView extends BasePairPlayControlView {
    public PlayBackView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "play_back", R.string.live_play_back);
    }

    @Override
    protected void onControlClick() {
        playControlImp.playBack();
    }
}
