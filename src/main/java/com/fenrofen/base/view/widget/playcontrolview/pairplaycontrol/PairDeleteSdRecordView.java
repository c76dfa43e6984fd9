/*
 * Owner-only playback button tagged "DeleteSdRecordView". A tap while enabled asks the host to
 * offer deleting SD recordings, and the panel builders skip it for others.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairDeleteSdRecordView extends BasePairPlayControlView {
    public PairDeleteSdRecordView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "DeleteSdRecordView", R.string.live_delete);
    }

    @Override
    protected void onControlClick() {
        playControlImp.showDeleteSdRecord();
    }
}
