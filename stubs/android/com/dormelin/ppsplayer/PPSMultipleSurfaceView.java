package com.dormelin.ppsplayer;

import android.content.Context;

/** Stand-in for the native player's older two-lens view: two surfaces side by side. */
public class PPSMultipleSurfaceView extends PPSMultiSurfaceView {

    public PPSMultipleSurfaceView(Context context) {
        super(context, 2);
    }
}
