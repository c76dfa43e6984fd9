package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {
    /**
     * Gives the status bar and the toolbar (if any) the colour, with dark icons on a light colour.
     * Immersive lays the screen out under the status bar and moves the toolbar below it.
     */
    public static void initStatusBar(Activity activity, View toolbar, int colorRes, boolean immersive) {
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Color.luminance(color) > 0.5f) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (immersive) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
            if (toolbar != null) {
                toolbar.setPadding(toolbar.getPaddingLeft(), getStatusBarHeight(activity), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
        } else {
            window.setStatusBarColor(color);
        }
        decor.setSystemUiVisibility(flags);
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /** Makes the view as high as the status bar. */
    public static void setStatusBarHeight2(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(view.getContext());
        view.setLayoutParams(params);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
