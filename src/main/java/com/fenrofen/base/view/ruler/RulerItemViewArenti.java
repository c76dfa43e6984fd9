package com.fenrofen.base.view.ruler;

import android.content.Context;
import android.util.AttributeSet;

/** The ruler piece of the Arenti look: alarms over the whole recording band. */
public class RulerItemViewArenti extends RulerItemView {
    public RulerItemViewArenti(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] alarmBand() {
        return new float[]{0.45f, 0.8f};
    }
}
