/*
 * Starts spinning each time it is attached to a window. The parent stops it on detach, so every
 * attach and detach pair starts one animator and cancels it.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;

/** Spinner that turns while it is shown. */
public class LoadingView extends ChrysanthemumView {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }
}
