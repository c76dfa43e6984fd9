/*
 * Playback button tagged "DownloadView". A tap while enabled calls showDownload, which does
 * nothing unless the host overrides it.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairDownloadView extends BasePairPlayControlView {
    public PairDownloadView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "DownloadView", R.string.playback_download);
    }

    @Override
    protected void onControlClick() {
        playControlImp.showDownload();
    }
}
