package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for guideview's Guide (no registry serves it): a dimmed mask over the activity with a
 * rounded hole around the target and the components below it; a tap dismisses it.
 */
public class Guide {
    private final GuideBuilder builder;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        int[] target = new int[2];
        content.getLocationInWindow(origin);
        builder.targetView.getLocationInWindow(target);
        RectF hole = new RectF(target[0] - origin[0] - builder.padding, target[1] - origin[1] - builder.padding,
                target[0] - origin[0] + builder.targetView.getWidth() + builder.padding,
                target[1] - origin[1] + builder.targetView.getHeight() + builder.padding);
        Mask mask = new Mask(activity, hole);
        for (Component component : builder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // In this stub every component goes at the hole's lower left corner, whereas the
            // library places each one by the anchor, fit position and offsets that its Component
            // reports.
            params.leftMargin = (int) hole.left;
            params.topMargin = (int) hole.bottom;
            mask.addView(view, params);
        }
        mask.setOnClickListener(v -> {
            content.removeView(mask);
            if (builder.listener != null) builder.listener.onDismiss();
        });
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    private class Mask extends FrameLayout {
        private final RectF hole;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Mask(Context context, RectF hole) {
            super(context);
            this.hole = hole;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.argb(builder.alpha, 0, 0, 0));
            canvas.drawRoundRect(hole, builder.corner, builder.corner, clear);
        }
    }
}
