/*
 * Draws twelve rounded white strokes evenly round the centre, the first pointing straight up and
 * each next one 30 degrees clockwise, and steps which stroke is brightest while animating.
 * startAnimation builds a looping linear animator whose updates store the current step in head and
 * ask for a redraw. onDraw then fades every stroke by how far it sits clockwise from head.
 * Detaching the view cancels the animator.
 */
package com.fenrofen.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Loading spinner: twelve petals whose brightest one turns round while animating. */
public class ChrysanthemumView extends View {
    /**
     * Count of strokes; the animator range, the step wrap, the rotation per stroke and the fade
     * steps all derive from it.
     */
    private static final int PETALS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private int head;

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        // A running animator is kept as it is, so calling this twice does not stack a second
        // animator and listener.
        if (animator != null && animator.isRunning()) {
            return;
        }
        // The range 0..12 together with the modulo at 39 turns the end value 12 back into 0, so
        // head stays in 0..11 and one second is one full turn.
        animator = ValueAnimator.ofInt(0, PETALS);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            head = (int) a.getAnimatedValue() % PETALS;
            invalidate();
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching so the animator stops invalidating a view that is no longer
        // shown.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) / 2f;
        // For a 120 px view, r is 60, so strokes are 10 wide and run from y = -30 to y = -50.
        paint.setStrokeWidth(r / 6);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        for (int i = 0; i < PETALS; i++) {
            // The stroke at head gets alpha 255. The one just after it gets 255 - 1*200/12 = 239.
            // The one just before it gets 255 - 11*200/12 = 72.
            paint.setAlpha(255 - ((i - head + PETALS) % PETALS) * 200 / PETALS);
            canvas.drawLine(0, -r / 2, 0, -r + r / 6, paint);
            canvas.rotate(360f / PETALS);
        }
        canvas.restore();
    }
}
