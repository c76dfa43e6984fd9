/*
 * Draws a full light grey ring, then an arc in the main colour from the top, clockwise, of 360 *
 * progress / max degrees. The setters are synchronized and clamp their input, and postInvalidate
 * lets them be called off the UI thread.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring that fills clockwise from the top with progress/max. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public synchronized void setMax(int max) {
        // Keeping max at least 1 avoids a division by zero in onDraw.
        this.max = Math.max(1, max);
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        // Clamped to 0..max.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the ring inside the view: for a 200 px view the
        // stroke is 20 and the oval runs from 10 to 190.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(com.fenrofen.base.R.color.color_main, null));
        // For example, progress 25 of 100 sweeps 90 degrees, from the top to the right.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
