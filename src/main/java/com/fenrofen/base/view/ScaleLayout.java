/*
 * Feeds every touch to a ScaleGestureDetector to zoom, and pans by one-finger moves while zoomed.
 * A second finger, or a single-finger drag past the touch slop while zoomed, is taken from the
 * children in onInterceptTouchEvent. From then on onTouchEvent moves the content. apply copies
 * scale and pan onto every child, and the listener is told of each change.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Zooms its content with two fingers (1x to 4x) and pans it with one while zoomed. The listener
 * gets the scale and the pan as a fraction of the layout's size.
 */
public class ScaleLayout extends FrameLayout {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private ScaleLayoutListener listener;
    private boolean canTouch = true;
    private float scale = 1f, transX, transY, lastX, lastY;
    private boolean dragging;

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each pinch step multiplies the scale and clamps it: 2 times a factor of 1.5
                // gives 3, and any more is capped at 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // The pan limit is half the layout's extra size: a 1000 px wide layout at 2x can
                // shift 500 px either way. Shrinking the scale pulls an existing pan back inside
                // the new limit.
                float maxX = (scale - 1) * getWidth() / 2, maxY = (scale - 1) * getHeight() / 2;
                transX = Math.max(-maxX, Math.min(maxX, transX));
                transY = Math.max(-maxY, Math.min(maxY, transY));
                apply();
                if (listener != null) {
                    listener.scaleCallback(scale);
                    listener.moveCallback(transX / getWidth(), transY / getHeight());
                }
                return true;
            }
        });
    }

    public void setScaleLayoutListener(ScaleLayoutListener listener) {
        this.listener = listener;
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /** Back to 1x, not panned. */
    public void setInitScale() {
        scale = 1f;
        transX = transY = 0;
        apply();
        if (listener != null) {
            listener.scaleCallback(scale);
            listener.moveCallback(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When touch is disabled, neither this nor onTouchEvent acts, so the children get the
        // touches.
        if (!canTouch) {
            return false;
        }
        // The detector is also fed here so a pinch that starts over a child is tracked from its
        // first event.
        scaleDetector.onTouchEvent(ev);
        // A second finger takes the gesture away from the children.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f
                && Math.hypot(ev.getX() - lastX, ev.getY() - lastY) > touchSlop) {
            // Once this returns true, later events go to onTouchEvent instead of the child.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canTouch) {
            return false;
        }
        scaleDetector.onTouchEvent(ev);
        // Pans by the distance since the last event, and only with one finger at more than 1x.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && scale > 1f) {
            float maxX = (scale - 1) * getWidth() / 2, maxY = (scale - 1) * getHeight() / 2;
            transX = Math.max(-maxX, Math.min(maxX, transX + ev.getX() - lastX));
            transY = Math.max(-maxY, Math.min(maxY, transY + ev.getY() - lastY));
            apply();
            if (listener != null && getWidth() > 0 && getHeight() > 0) {
                listener.moveCallback(transX / getWidth(), transY / getHeight());
            }
        }
        // When the first finger of two lifts, pointer 1 is the one that stays, so the next move's
        // distance is measured from it rather than jumping.
        int idx = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP && ev.getActionIndex() == 0 ? 1 : 0;
        lastX = ev.getX(idx);
        lastY = ev.getY(idx);
        return true;
    }

    private void apply() {
        if (scale == 1f) {
            // Back at 1x the pan is cleared so the content sits centred.
            transX = transY = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(transX);
            child.setTranslationY(transY);
        }
    }

    public interface ScaleLayoutListener {
        void scaleCallback(float scale);

        /** The content's pan, as a fraction of the layout's width and height. */
        void moveCallback(float dx, float dy);
    }
}
