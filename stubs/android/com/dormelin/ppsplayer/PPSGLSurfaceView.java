package com.dormelin.ppsplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Stand-in for the native player's GL video surface: a plain black surface tagged with the stream it shows. */
public class PPSGLSurfaceView extends SurfaceView {
    private int streamTag;

    public PPSGLSurfaceView(Context context) {
        this(context, (AttributeSet) null);
    }

    public PPSGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public PPSGLSurfaceView(Context context, int width, int height) {
        this(context);
    }

    public int getStreamTag() {
        return streamTag;
    }

    public void setStreamTag(int streamTag) {
        this.streamTag = streamTag;
    }

    /** The stand-in surface draws no image, so the image type changes nothing. */
    public void setImageType(int imageType) {
    }
}
