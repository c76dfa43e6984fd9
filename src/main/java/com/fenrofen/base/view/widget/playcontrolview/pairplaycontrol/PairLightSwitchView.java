/*
 * Floodlight button tagged "LightSwitchView" whose selection shows the light as on.
 * setLightSwitchView lets the host push the device state and availability.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** The floodlight, selected while it is lit; it turns only when the host accepts the change. */
public class PairLightSwitchView extends BasePairPlayControlView {
    public PairLightSwitchView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "LightSwitchView", R.string.live_light);
    }

    public void setLightSwitchView(boolean enable, boolean isOn) {
        showCheckView(enable, isOn);
    }

    @Override
    protected void onControlClick() {
        boolean on = !isChecked();
        // The selection flips only if the host accepts the requested state; on false the icon
        // keeps showing the old one.
        if (playControlImp.setFlightSwitch(on)) setChecked(on);
    }
}
