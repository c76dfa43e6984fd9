/*
 * Lays out RulerItemViews side by side, each ten minutes wide, in a horizontal RecyclerView. The
 * conversions assume adapter position p starts at (p − 72) × 10 minutes. A position set from code
 * waits in pendingTime, and the next onLayout turns it into a scroll to the matching item and
 * pixel offset. xToTime and timeToX convert between screen x and time, working from the first
 * visible child. The scroll listener reports user drags to the OnBarMoveListener,
 * dispatchTouchEvent takes touches near the selected area's ends in op mode 1, and dispatchDraw
 * paints the area and the fixed bar over the items.
 */
package com.fenrofen.base.view.ruler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.R;
import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.base.view.ruler.utils.CUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Time ruler of one day that scrolls under a fixed bar in its middle. Times are on a scale where
 * 86400000 ms is 00:00:00 of the shown day; a position set from code is taken modulo one day.
 * Twelve hours of margin lie on each side of the day. Optionally a range of the day is shown
 * selected, its ends draggable within a minimum and maximum length.
 */
public class RulerView extends RecyclerView {
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * 72 items of ten minutes make the twelve hours of margin; positions 0 to 71 come before the
     * day.
     */
    private static final int MARGIN_ITEMS = 72;
    /**
     * Width in px of one ten-minute item at zoom 0; itemWidth() adds the zoom.
     */
    private static final int ITEM_MIN_WIDTH = 320;
    private final RulerAdapter adapter;
    private final LinearLayoutManager layoutManager;
    private final Paint barPaint = new Paint();
    private final Paint areaPaint = new Paint();
    private final List<RulerViewSelectedAreaChangedListener> areaListeners = new ArrayList<>();
    private OnBarMoveListener barMoveListener;
    private int zoom;
    /**
     * Long.MIN_VALUE means no position is waiting; any other value is a time of day, in ms, still
     * to be applied in onLayout.
     */
    private long pendingTime = Long.MIN_VALUE;
    private boolean userMoving;
    private boolean areaShown;
    /**
     * The default limits allow any area length from 0 up to a whole day.
     */
    private int areaStartSec, areaEndSec, areaMinSec, areaMaxSec = 24 * 3600, areaOpMode;
    /**
     * −1 while the start is dragged, 1 for the end, 0 for neither.
     */
    private int draggedEdge;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new RulerAdapter(context);
        setAdapter(adapter);
        // With item animations off, rebinding every item after a zoom change appears at once.
        setItemAnimator(null);
        barPaint.setColor(getResources().getColor(R.color.color_main, null));
        barPaint.setStrokeWidth(CUtils.dip2px(2));
        areaPaint.setColor(0x401E88E5);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // userMoving is set on the first drag and cleared only at idle, so a fling after
                // the finger lifts still counts as the user's move and the end is reported once it
                // stops.
                if (newState == SCROLL_STATE_DRAGGING && !userMoving) {
                    userMoving = true;
                    if (barMoveListener != null) {
                        barMoveListener.onDragBar(true, getCurrentTimeMillis());
                    }
                } else if (newState == SCROLL_STATE_IDLE && userMoving) {
                    userMoving = false;
                    reportMoveEnd();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolls made by code leave userMoving false and send no moving reports.
                if (userMoving && dx != 0 && barMoveListener != null) {
                    barMoveListener.onBarMoving(getCurrentTimeMillis());
                }
                // Redraw on each scroll so the bar and area drawn in dispatchDraw follow the
                // items.
                invalidate();
            }
        });
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        barMoveListener = listener;
    }

    public void setVideoTimeSlot(List<TimeSlot> slots) {
        adapter.setVideoTimeSlot(slots);
    }

    public void setAlarmTimeSlot(List<TimeSlot> slots) {
        adapter.setAlarmTimeSlot(slots);
    }

    public void setAlarmBg(int color) {
        adapter.setAlarmBg(color);
    }

    public void setVisitorBg(int color) {
        adapter.setVisitorBg(color);
    }

    public void setVideoBg(int color) {
        adapter.setVideoBg(color);
    }

    /** Pixels added to the 320 px of ten minutes; the bar keeps its time. */
    public void setZoom(int zoom) {
        // The time is read before the width changes, because xToTime depends on itemWidth().
        long time = getCurrentTimeMillis();
        // Clamped so an item is at least 1 px wide: 320 + (1 − 320) = 1.
        this.zoom = Math.max(1 - ITEM_MIN_WIDTH, zoom);
        adapter.setZoom(this.zoom);
        adapter.notifyDataSetChanged();
        // Removing DAY gives the time of day that onLayout expects. It is not reduced modulo a
        // day, so a bar resting in a margin keeps its place.
        pendingTime = time - DAY;
        requestLayout();
        invalidate();
    }

    public int getZoom() {
        return zoom;
    }

    private int itemWidth() {
        return ITEM_MIN_WIDTH + zoom;
    }

    /** Scrolls the ruler so that the bar stands on the given time of the day. */
    public void setCurrentTimeMillis(long millis) {
        // Brought into 0 to DAY − 1, negative values too: −1 gives 86399999 and 90000000 gives
        // 3600000.
        pendingTime = (millis % DAY + DAY) % DAY;
        requestLayout();
        invalidate();
    }

    /** The time under the bar, on the scale where 86400000 is the day's start. */
    long getCurrentTimeMillis() {
        if (pendingTime != Long.MIN_VALUE) {
            // While a position is waiting, its target is returned, so reads between a set and the
            // next layout already see the new time.
            return DAY + pendingTime;
        }
        return DAY + xToTime(getWidth() / 2f);
    }

    /** The time of day (ms, may lie outside the day) drawn at x in this view. */
    private long xToTime(float x) {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        // Scroll distance from position 0's left edge. Position 72 at left −100 with 320 px items
        // gives 72 × 320 + 100 = 23140.
        double offset = first == null ? 0 : getChildAdapterPosition(first) * (double) itemWidth() - first.getLeft();
        // Scroll distance plus x, in items, minus the margin, times 600000 ms. With that 23140 and
        // x = 0: 72.3125 − 72 = 0.3125 items, i.e. 187500 ms.
        return Math.round(((offset + x) / itemWidth() - MARGIN_ITEMS) * RulerItemView.ITEM_MILLIS);
    }

    private float timeToX(long timeOfDay) {
        // The inverse of xToTime, measured from the bar at half the width: a time ten minutes
        // after the bar lies one item width to its right.
        return getWidth() / 2f + (timeOfDay - (getCurrentTimeMillis() - DAY)) * itemWidth() / (float) RulerItemView.ITEM_MILLIS;
    }

    private void reportMoveEnd() {
        if (barMoveListener == null) {
            return;
        }
        long time = getCurrentTimeMillis();
        // Below DAY is before the day's start; 2 × DAY and above is at or past the day's end.
        if (time < DAY) {
            barMoveListener.onMoveExceedStartTime();
        } else if (time >= 2 * DAY) {
            barMoveListener.onMoveExceedEndTime();
        } else {
            barMoveListener.onBarMoveFinish(time);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (pendingTime != Long.MIN_VALUE && getWidth() > 0) {
            // Scroll offset that puts the target at the view's centre. With time 0, width 1080 and
            // 320 px items: 72 × 320 − 540 = 22500. That gives position 70 at offset 22400 − 22500
            // = −100, so item 72's left edge lands at 540.
            double x = (MARGIN_ITEMS + pendingTime / (double) RulerItemView.ITEM_MILLIS) * itemWidth() - getWidth() / 2.0;
            // Clamped to position 0 for targets too close to the start to centre.
            int position = (int) Math.max(0, Math.floor(x / itemWidth()));
            layoutManager.scrollToPositionWithOffset(position, (int) Math.round(position * (double) itemWidth() - x));
            // Cleared once applied so later layouts do not jump back. Without a width the time is
            // kept until a layout that has one.
            pendingTime = Long.MIN_VALUE;
        }
        // The scroll is set before the layout pass so that this same pass uses it.
        super.onLayout(changed, l, t, r, b);
    }

    public void setSelectedAreaTimeSpaceSecMinAndMax(int minSec, int maxSec) {
        areaMinSec = minSec;
        areaMaxSec = maxSec;
    }

    /** 1: the user may drag the area's ends; 0: the area is fixed. */
    public void setSelectedAreaOpMode(int opMode) {
        areaOpMode = opMode;
    }

    /** Selects the seconds around the bar, halfSpanSec to each side, kept inside the day. */
    public void setSelectedAreaSecAroundCenter(float halfSpanSec) {
        // The bar's time in whole seconds of the day, clamped to 0 to 86400.
        int center = (int) Math.round((getCurrentTimeMillis() - DAY) / 1000.0);
        center = Math.max(0, Math.min(24 * 3600, center));
        areaStartSec = Math.max(0, (int) (center - halfSpanSec));
        areaEndSec = Math.min(24 * 3600, (int) (center + halfSpanSec));
        // A span shorter than the minimum is widened. At the start of the day the end moves out;
        // otherwise the start moves back. Centre 10, half-span 30 and minimum 120 give 0 to 40,
        // widened to 0 to 120. Centre 86390 gives 86360 to 86400, widened to 86280 to 86400.
        if (areaEndSec - areaStartSec < areaMinSec) {
            if (areaStartSec == 0) {
                areaEndSec = areaMinSec;
            } else {
                areaStartSec = areaEndSec - areaMinSec;
            }
        }
        areaShown = true;
        notifyArea();
    }

    public void setSelectedAreaAroundCenter(int halfSpanSec) {
        setSelectedAreaSecAroundCenter(halfSpanSec);
    }

    public void cancelAreaSelect() {
        areaShown = false;
        // Any drag in progress is dropped as well.
        draggedEdge = 0;
        invalidate();
    }

    /** The listener is told the current area at once if one is shown. */
    public void addSelectedAreaChangedListener(RulerViewSelectedAreaChangedListener listener) {
        areaListeners.add(listener);
        if (areaShown) {
            listener.onChanged(areaStartSec, areaEndSec);
        }
    }

    public void removeSelectedAreaChangedListener(RulerViewSelectedAreaChangedListener listener) {
        areaListeners.remove(listener);
    }

    private void notifyArea() {
        invalidate();
        // A copy is iterated so a listener may remove itself during its callback.
        for (RulerViewSelectedAreaChangedListener l : new ArrayList<>(areaListeners)) {
            l.onChanged(areaStartSec, areaEndSec);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (areaShown && areaOpMode == 1) {
            // A touch-down within 16 dp of an end grabs it; the start is checked first, so it wins
            // when both ends are that close.
            float slop = CUtils.dip2px(16);
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (Math.abs(e.getX() - timeToX(areaStartSec * 1000L)) <= slop) {
                    draggedEdge = -1;
                } else if (Math.abs(e.getX() - timeToX(areaEndSec * 1000L)) <= slop) {
                    draggedEdge = 1;
                }
            }
            // Once an end is grabbed, every event of the gesture is consumed here and never
            // reaches the RecyclerView, so the ruler does not scroll.
            if (draggedEdge != 0) {
                // The finger's x becomes a second of the day, clamped to 0 to 86400.
                int sec = (int) Math.max(0, Math.min(24 * 3600, xToTime(e.getX()) / 1000));
                if (draggedEdge < 0) {
                    // The start stays between end − max and end − min: with end 3600, minimum 60
                    // and maximum 1800 it stays within 1800 to 3540.
                    areaStartSec = Math.max(areaEndSec - areaMaxSec, Math.min(areaEndSec - areaMinSec, sec));
                } else {
                    // The end stays between start + min and start + max, the same rule as for the
                    // start.
                    areaEndSec = Math.min(areaStartSec + areaMaxSec, Math.max(areaStartSec + areaMinSec, sec));
                }
                notifyArea();
                if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                    draggedEdge = 0;
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (areaShown) {
            // Drawn after the children so the area lies over the items but under the bar.
            canvas.drawRect(timeToX(areaStartSec * 1000L), 0, timeToX(areaEndSec * 1000L), getHeight(), areaPaint);
        }
        // The bar always stands at half the width; the items move under it.
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), barPaint);
    }
}
