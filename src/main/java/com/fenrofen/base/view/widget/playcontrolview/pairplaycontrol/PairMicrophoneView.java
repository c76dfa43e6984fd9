/*
 * Talk button tagged "BellIntercomView", working in one of two modes fixed at construction. A
 * one-way camera talks while the view is held: down starts and up or cancel stops. A two-way
 * camera toggles talk on each tap. The talking flag and the icon selection move together through
 * setTalk.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/**
 * Talk. A two-way camera (vtk 4) toggles talk with a tap; other cameras talk while the view is
 * held down.
 */
public class PairMicrophoneView extends BasePairPlayControlView {
    private boolean talking;

    @SuppressLint("ClickableViewAccessibility")
    public PairMicrophoneView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp, boolean twoWay) {
        super(context, viewStyle, playControlImp, "BellIntercomView", R.string.live_talk);
        if (!twoWay) {
            // The listener returns true for every event while enabled, so it consumes the whole
            // gesture and no click follows. onControlClick therefore serves only two-way mode.
            setOnTouchListener((v, event) -> {
                if (!isEnabled()) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTalk(true);
                    playControlImp.startOneWayIntercom();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    setTalk(false);
                    playControlImp.stopOneWayIntercom();
                }
                return true;
            });
        }
    }

    /**
     * The flag and the icon selection are set together; the host can also push them through
     * setBellIntercomView.
     */
    public void setTalk(boolean talking) {
        this.talking = talking;
        setChecked(talking);
    }

    public boolean isVoiceTalking() {
        return talking;
    }

    public void setBellIntercomView(boolean enable, boolean isTalk) {
        showCheckView(enable, isTalk);
    }

    @Override
    public void invalidate2() {
        super.invalidate2();
        // The base class clears only the selection, so the flag is cleared here to keep the two in
        // step.
        talking = false;
    }

    @Override
    protected void onControlClick() {
        if (talking) {
            setTalk(false);
            playControlImp.stopTwoWayIntercom();
        } else if (playControlImp.startTwoWayIntercom()) {
            setTalk(true);
        }
    }
}
