package com.fenrofen.base.view.ruler.bean;

/**
 * Times are on the ruler's scale: 86400000 ms is 00:00:00 of the shown day.
 */
public interface OnBarMoveListener {
    /** The user started dragging the ruler. */
    void onDragBar(boolean fromUser, long currentTimeMillis);

    void onBarMoving(long currentTimeMillis);

    /** The ruler stopped inside the day after a user move. */
    void onBarMoveFinish(long currentTimeMillis);

    void onMaxScale();

    void onMinScale();

    /** The ruler stopped before the day's start. */
    void onMoveExceedStartTime();

    /** The ruler stopped after the day's end. */
    void onMoveExceedEndTime();
}
