/*
 * A round pad: the ring is split into equal sectors, one per added RoundMenu, with a centre circle
 * over them. menuAt maps a touch point to a sector index, to -1 for the centre or to -2 for
 * nothing. onTouchEvent stores that result in pressed on down, and fire calls the matching down or
 * up listener. onDraw reads pressed to paint the selected colour, so the touch handling, fire and
 * onDraw all share that one field.
 */
package com.fenrofen.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Round direction pad. Menus share the ring equally, the first centred at the bottom and the
 * others following clockwise; pressing a menu calls its down listener, releasing its up listener.
 */
public class PTZRoundView extends View {
    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int strokeWidth = 1;
    private int coreSolidColor, coreStrokeColor, coreSelectColor;
    private double coreRadiusRatio = 0.4;
    private Bitmap coreBitmap;
    private OnMenuTouchListener coreDownListener, coreUpListener;
    /**
     * -2 means nothing pressed, -1 the centre and 0 or more a menu index.
     */
    private int pressed = -2;

    public PTZRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRoundMenu(RoundMenu menu) {
        menus.add(menu);
        invalidate();
    }

    /** The centre button: colours, ring stroke, radius as a share of the view's, icon and listeners. */
    public void setCoreMenu(int solidColor, int strokeColor, int selectColor, int strokeWidth, double radiusRatio,
                            Bitmap bitmap, OnMenuTouchListener downListener, OnMenuTouchListener upListener) {
        coreSolidColor = solidColor;
        coreStrokeColor = strokeColor;
        coreSelectColor = selectColor;
        this.strokeWidth = strokeWidth;
        coreRadiusRatio = radiusRatio;
        coreBitmap = bitmap;
        coreDownListener = downListener;
        coreUpListener = upListener;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    private float radius() {
        // The stroke is taken off so the outline stays inside the view's bounds.
        return Math.min(getWidth(), getHeight()) / 2f - strokeWidth;
    }

    /** The menu under (x, y): -1 for the centre, -2 for none. */
    int menuAt(float x, float y) {
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        if (distance > radius()) {
            return -2;
        }
        // Checked before the sectors, so the centre takes touches that also fall inside a sector's
        // angle.
        if (distance <= radius() * coreRadiusRatio) {
            return -1;
        }
        if (menus.isEmpty()) {
            return -2;
        }
        float sweep = 360f / menus.size();
        // atan2 gives 0 degrees at the right, growing clockwise because screen y points down.
        // Subtracting 90 puts 0 at the bottom, and adding half a sweep centres sector 0 there. The
        // 720 keeps the value positive before %. With 4 menus a touch below centre gives
        // (90-90+45+720)%360 = 45, which is sector 0. A touch to the left gives 135, which is
        // sector 1.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) - 90 + sweep / 2 + 720) % 360;
        return (int) (angle / sweep);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int menu = menuAt(event.getX(), event.getY());
                // A disabled menu counts as no press, so neither listener fires for it.
                if (menu >= 0 && !menus.get(menu).isEnable) {
                    menu = -2;
                }
                pressed = menu;
                fire(true);
                invalidate();
                // Returns true only when something is pressed; otherwise the view gets no further
                // events of this gesture.
                return pressed != -2;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The up listener goes to the item pressed at down, even if the finger has since
                // moved, and it also runs on cancel.
                fire(false);
                pressed = -2;
                invalidate();
                return true;
            default:
                return pressed != -2;
        }
    }

    private void fire(boolean down) {
        OnMenuTouchListener l = null;
        if (pressed == -1) {
            l = down ? coreDownListener : coreUpListener;
        } else if (pressed >= 0) {
            l = down ? menus.get(pressed).downListener : menus.get(pressed).upListener;
        }
        if (l != null) {
            l.onTouch();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // With no menus the sweep is 0 and the loop draws nothing.
        float sweep = menus.isEmpty() ? 0 : 360f / menus.size();
        paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu m = menus.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == pressed ? m.selectSolidColor : m.solidColor);
            // The colour just set decides the alpha, and a disabled menu is drawn at a third of
            // it.
            paint.setAlpha(m.isEnable ? paint.getAlpha() : paint.getAlpha() / 3);
            // Starts at 90 degrees, the bottom on the canvas, less half a sweep, which matches the
            // sector mapping in menuAt.
            canvas.drawArc(oval, 90 + i * sweep - sweep / 2, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(m.strokeColor);
            canvas.drawArc(oval, 90 + i * sweep - sweep / 2, sweep, true, paint);
        }
        float core = (float) (r * coreRadiusRatio);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed == -1 ? coreSelectColor : coreSolidColor);
        canvas.drawCircle(cx, cy, core, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(coreStrokeColor);
        canvas.drawCircle(cx, cy, core, paint);
        if (coreBitmap != null) {
            oval.set(cx - core, cy - core, cx + core, cy + core);
            // The icon is scaled into the square round the centre circle.
            canvas.drawBitmap(coreBitmap, null, oval, null);
        }
    }

    /**
     * Plain holder read at touch and draw time. Changing its fields shows on the next redraw,
     * which nothing here triggers.
     */
    public static class RoundMenu {
        public int selectSolidColor;
        public int strokeColor;
        public int solidColor;
        public boolean isEnable = true;
        public OnMenuTouchListener downListener;
        public OnMenuTouchListener upListener;
    }

    public interface OnMenuTouchListener {
        void onTouch();
    }
}
