/*
 * Voice-changer control in the talk part of the pair control row. It stores the sound type and
 * marks the control checked for any nonzero type. A tap opens the two-way intercom dialog through
 * playControlImp, and enabling toggles the check view.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;

import com.fenrofen.base.R;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

/** The voice changer of talk: 0 original, 1 uncle, 2 joker; a tap opens the choice. */
public class PairSoundTouchView extends BasePairPlayControlView {
    private int soundType;

    public PairSoundTouchView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, viewStyle, playControlImp, "voiceChanger", R.string.live_voice_changer);
    }

    public int getSoundType() {
        return soundType;
    }

    public void setSoundType(int soundType) {
        this.soundType = soundType;
        // A nonzero type checks the control, e.g. 1 or 2; 0 clears it.
        setChecked(soundType != 0);
    }

    /**
     * Goes through showCheckView, not View.setEnabled, so enabling here changes only the check
     * view.
     */
    public void setEnable(boolean enable) {
        showCheckView(enable);
    }

    @Override
    public void invalidate2() {
        invalidView();
    }

    @Override
    protected void onControlClick() {
        playControlImp.setTwoWayIntercomDialog();
    }
}
