/*
 * Horizontal-layout base of every panel feature view; it holds the style and host callback for
 * subclasses and leaves enabling and disabling abstract.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.widget.LinearLayout;

/** A feature button of a play panel; taps go to its PlayControlImp. */
public abstract class BasePlayControlView extends LinearLayout {
    /**
     * Only one style exists, and every builder passes NORMAL.
     */
    public enum ViewStyle {
        NORMAL
    }

    protected final ViewStyle viewStyle;
    protected final PlayControlImp playControlImp;

    public BasePlayControlView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context);
        this.viewStyle = viewStyle;
        this.playControlImp = playControlImp;
    }

    public abstract void activationView();

    public abstract void invalidView();
}
