package com.dormelin.weeye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The feeding progress of a pet camera's live toolbar. */
public class PetCircularProgressBar extends ProgressBar {
    public PetCircularProgressBar(Context context) {
        super(context);
    }

    public PetCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
