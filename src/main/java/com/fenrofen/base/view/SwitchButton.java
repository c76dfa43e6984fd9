/*
 * A SwitchCompat that marks, through userTouch, the span of its own touch and click handling. A
 * listener that the switch calls during that span can ask isUserTouch to tell the user from code.
 * While disabled it swallows touches and reports each lift to the disable-click listener.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch. A tap on a disabled switch goes to the disable-click listener;
 * {@link #isUserTouch()} tells a change made by the user from one set by code.
 */
public class SwitchButton extends SwitchCompat {
    private OnDisableClickListener disableClickListener;
    private boolean userTouch;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisableClickListener(OnDisableClickListener listener) {
        disableClickListener = listener;
    }

    public boolean isUserTouch() {
        return userTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && disableClickListener != null) {
                disableClickListener.onClick();
            }
            // Consuming while disabled keeps the rest of the gesture, so the up event at 740
            // arrives.
            return true;
        }
        // The flag is true only while the super call runs, and finally clears it even if that call
        // throws.
        userTouch = true;
        try {
            return super.onTouchEvent(event);
        } finally {
            userTouch = false;
        }
    }

    @Override
    public boolean performClick() {
        // Also covers clicks that reach performClick without going through onTouchEvent.
        userTouch = true;
        try {
            return super.performClick();
        } finally {
            userTouch = false;
        }
    }

    public interface OnDisableClickListener {
        void onClick();
    }
}
