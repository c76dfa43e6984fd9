package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** Stand-in for MagicIndicator's WrapPagerIndicator: a rounded fill behind the selected title's text. */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Stays 0, giving square corners, unless set; the library's indicator instead defaults to half
     * the box's height.
     */
    private float roundRadius;
    /**
     * Both paddings start at 0 here; the library starts them at 10dp horizontal and 6dp vertical.
     */
    private int horizontalPadding;
    private int verticalPadding;
    private View title;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        title = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) return;
        float cx = (title.getLeft() + title.getRight()) / 2f;
        float cy = (title.getTop() + title.getBottom()) / 2f;
        float textW = title.getWidth();
        float textH = title.getHeight();
        if (title instanceof TextView) {
            TextView text = (TextView) title;
            textW = Math.min(textW, text.getPaint().measureText(text.getText().toString()));
            textH = text.getTextSize();
        }
        float halfW = textW / 2f + horizontalPadding;
        float halfH = textH / 2f + verticalPadding;
        rect.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
    }
}
