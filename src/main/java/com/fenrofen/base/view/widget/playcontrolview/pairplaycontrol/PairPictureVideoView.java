/*
 * Button tagged "PictureVideoView" on both the live and playback panels. A tap while enabled calls
 * the host's pictures handler.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairPictureVideoView extends BasePairPlayControlView {
    public PairPictureVideoView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "PictureVideoView", R.string.live_pictures);
    }

    @Override
    protected void onControlClick() {
        playControlImp.onPictureVideoViewClick();
    }
}
