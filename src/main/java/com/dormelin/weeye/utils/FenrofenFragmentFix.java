package com.dormelin.weeye.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * A pager hands the window insets to its first page only: a full-screen page asks for them again
 * when it is attached.
 */
public class FenrofenFragmentFix {
    public static void handleFullScreenFragmentInViewPager(View view) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewCompat.requestApplyInsets(v);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
