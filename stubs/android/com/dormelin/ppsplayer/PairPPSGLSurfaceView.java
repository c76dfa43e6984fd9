package com.dormelin.ppsplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Stand-in for the native player's two-lens surface: reports taps and, while touch is allowed, long presses. */
public class PairPPSGLSurfaceView extends PPSGLSurfaceView {

    public interface OnSurfaceViewClickListener {
        void onClick();

        void onLongClick(double x, double y);
    }

    public boolean isCanTouch;
    private OnSurfaceViewClickListener clickListener;
    private final GestureDetector detector;

    public PairPPSGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (clickListener != null) clickListener.onClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (isCanTouch && clickListener != null) clickListener.onLongClick(e.getX(), e.getY());
            }
        });
    }

    public void setOnSurfaceViewClickListener(OnSurfaceViewClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return clickListener != null ? detector.onTouchEvent(event) : super.onTouchEvent(event);
    }
}
