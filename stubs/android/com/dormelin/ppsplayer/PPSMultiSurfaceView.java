package com.dormelin.ppsplayer;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for the native player's multi-stream view: a row of as many surfaces as streams. */
public class PPSMultiSurfaceView extends LinearLayout {

    public PPSMultiSurfaceView(Context context, int count) {
        super(context);
        for (int i = 0; i < count; i++) {
            addView(new PPSGLSurfaceView(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
