package com.fenrofen.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of a small preview that dims everything outside the part of the picture the big,
 * zoomed view shows. {@link #setScale} takes the inverse zoom, {@link #offset} the big view's pan
 * as a fraction of its size.
 */
public class PorterDuffXFerModeView extends View {
    private final Paint dim = new Paint();
    private final Paint clear = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float frameScale = 1f, panX, panY;

    public PorterDuffXFerModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dim.setColor(0x80000000);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(2);
    }

    public void setScale(float frameScale) {
        this.frameScale = frameScale;
        if (frameScale >= 1f) {
            panX = panY = 0;
        }
        invalidate();
    }

    public void offset(float panX, float panY) {
        this.panX = panX;
        this.panY = panY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameScale >= 1f) {
            return;
        }
        float w = getWidth() * frameScale, h = getHeight() * frameScale;
        float cx = getWidth() / 2f - panX * getWidth() * frameScale;
        float cy = getHeight() / 2f - panY * getHeight() * frameScale;
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
        canvas.drawRect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, clear);
        canvas.drawRect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2, frame);
    }
}
