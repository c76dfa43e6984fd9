package com.fenrofen.base.view.ruler;

/** The selected area changed; both ends in seconds of the day. */
public interface RulerViewSelectedAreaChangedListener {
    void onChanged(int startSec, int endSec);
}
