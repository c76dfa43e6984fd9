/*
 * Subclass of the base view package's SwitchButton that adds nothing, so layouts can name it under
 * the widget package.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The same switch under the widget package. */
public class SwitchButton extends com.fenrofen.base.view.SwitchButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
