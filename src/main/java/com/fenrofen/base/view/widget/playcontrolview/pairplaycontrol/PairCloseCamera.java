package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** The camera's lens switch: selected while the camera is on; a tap asks for the other state. */
public class PairCloseCamera extends BasePairPlayControlView {
    public PairCloseCamera(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "CloseCamera", R.string.live_camera_switch);
    }

    @Override
    protected void onControlClick() {
        playControlImp.closeCamera(!isChecked());
    }
}
