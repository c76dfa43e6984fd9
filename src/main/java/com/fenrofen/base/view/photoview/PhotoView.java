/*
 * A Fresco SimpleDraweeView that zooms and pans itself by setting its own scale and translation.
 * onTouchEvent passes each event, mapped into the parent's frame, to a pinch detector and a
 * gesture detector. Both change the shared scale through setZoom, which clamps it to 1x..3x and
 * clears the pan at 1x. It also stops the parent from intercepting while zoomed or pinching.
 * setImageUri loads a local or remote picture, optionally with a postprocessor that draws boxes
 * for the given AI results.
 */
package com.fenrofen.base.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.util.DrawRectPostprocessor;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.bean.AiVideoInfo;

import java.util.List;

/** A picture that zooms with two fingers (1x to 3x) or a double tap and pans while zoomed. */
public class PhotoView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Shared by both detectors and onTouchEvent.
     */
    private float scale = 1f;

    public PhotoView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles between 1x and 2x; at any zoom above 1x it goes back to 1x.
                setZoom(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    // dx and dy are the distance scrolled since the last event, so they are
                    // subtracted to follow the finger. The pan limit is half the extra size: 800
                    // px wide at 3x allows 800 px either way.
                    float maxX = (scale - 1) * getWidth() / 2, maxY = (scale - 1) * getHeight() / 2;
                    setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
                    setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
                }
                return scale > 1f;
            }
        });
    }

    private void setZoom(float zoom) {
        scale = Math.max(1f, Math.min(MAX_SCALE, zoom));
        setScaleX(scale);
        setScaleY(scale);
        // At 1x the pan is cleared so the picture sits in place.
        if (scale == 1f) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    public void setImageUri(String url) {
        setImageURI(FileUtil.getFileUri(getContext(), url));
    }

    /** The picture with the boxes of what the AI found; key tells the pictures apart. */
    public void setImageUri(String url, List<AiVideoInfo> aiVideoInfoList, String key) {
        // setOldController lets Fresco reuse the current controller for the new request.
        setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(FileUtil.getFileUri(getContext(), url))
                        .setPostprocessor(new DrawRectPostprocessor(aiVideoInfoList, key)).build())
                .setOldController(getController())
                .build());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The copy is mapped through this view's own scale and translation, so detector
        // coordinates do not shift as the view zooms and moves. It is recycled right after, and
        // the original event is left untouched.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        scaleDetector.onTouchEvent(parentEvent);
        gestureDetector.onTouchEvent(parentEvent);
        parentEvent.recycle();
        // While zoomed the pager must not take the finger for a page swipe.
        if (getParent() != null) {
            // It is also disallowed whenever two fingers are down, even at 1x, so a pinch that
            // starts unzoomed reaches the detectors.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Always consumes, so the whole gesture keeps coming here.
        return true;
    }
}
