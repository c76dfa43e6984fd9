/*
 * Drives a RulerView with synthetic touch events under Robolectric and checks the times and
 * boundary events its bar-move listener reports. setUp puts the ruler in a FrameLayout at zoom 0,
 * makes the listener record callbacks as strings in the shared events list, and lays the ruler out
 * at 1000×200. Each test then sets a time, lays out again, drags, and reads the last recorded
 * event. scrolled() turns a drag into the distance the ruler really moves, which tests multiply by
 * the milliseconds per pixel at the current zoom.
 */
package com.fenrofen.base.view.ruler;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulerViewTest {
    /**
     * One day in ms (24 × 3600 × 1000), added to positions so that, for example, DAY + 45000000
     * still reads as 12:30:00.
     */
    private static final long DAY = 86400000L;
    private RulerView ruler;
    /**
     * Holds callback names in call order. Only drag, finish and the two boundary callbacks add
     * entries, so index 0 shows how a drag started and the last index shows its outcome.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        ruler = new RulerView(RuntimeEnvironment.getApplication());
        // The ruler gets a parent before it is measured, and zoom 0 gives every test the same
        // starting scale.
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(ruler);
        ruler.setZoom(0);
        ruler.setOnBarMoveListener(new OnBarMoveListener() {
            public void onDragBar(boolean fromUser, long t) { events.add("drag"); }
            public void onBarMoving(long t) { }
            // The finish entry carries the time so tests can compare it as a number.
            public void onBarMoveFinish(long t) { events.add("finish " + t); }
            public void onMaxScale() { }
            public void onMinScale() { }
            public void onMoveExceedStartTime() { events.add("before start"); }
            public void onMoveExceedEndTime() { events.add("after end"); }
        });
        layout();
    }

    private void layout() {
        // Exact specs keep the bar's pixel position and the scale the same in every test; this is
        // run again after each position or zoom change so the ruler works from its new state.
        ruler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ruler.layout(0, 0, 1000, 200);
    }

    /** Drags by dx pixels slowly enough that the ruler does not fling, then lets go. */
    private void drag(float dx) {
        // All events share one down time t, and the moves are spaced 100 ms apart so the pointer
        // moves slowly.
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        // Ten equal steps cover dx: with dx = -96 each step moves 9.6 px to the left.
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 500 + dx * i / 10, 100, 0));
        }
        // The pointer holds still at the end point for a further second before UP, so no velocity
        // is left over for a fling.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 500 + dx, 100, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500 + dx, 100, 0));
        // Runs posted work, such as the finish callback, before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        layout();
    }

    /** The ruler scrolls by the drag less the touch slop it waits for. */
    private int scrolled(int dx) {
        // With a slop of 8 px, for example, a 96 px drag scrolls 88 px.
        return Math.abs(dx) - ViewConfiguration.get(RuntimeEnvironment.getApplication()).getScaledTouchSlop();
    }

    @Test
    public void draggingTheRulerReportsTheTimeUnderTheBar() {
        // 12:30:00 of the day; 320 px are ten minutes (1875 ms a pixel); dragging left goes later.
        ruler.setCurrentTimeMillis(DAY + 45000000L);
        layout();
        drag(-96);
        assertEquals("drag", events.get(0));
        // 96 px less the slop, at 1875 ms a pixel: with 8 px of slop that is 88 × 1875 = 165000
        // ms, or 2 min 45 s later.
        assertEquals("finish " + (DAY + 45000000L + scrolled(96) * 1875L), events.get(events.size() - 1));
    }

    @Test
    public void aPositionFromCodeIsTakenModuloOneDay() {
        // 2000 ms before the day ends; 32 px is 60000 ms at 1875 ms a pixel, so even less the slop
        // it passes the 2 s that are left.
        ruler.setCurrentTimeMillis(86400000L - 2000);
        layout();
        drag(-32);
        // 23:59:58 plus one minute lies past the day's end.
        assertEquals("after end", events.get(events.size() - 1));
    }

    @Test
    public void movingBeforeTheDayStartIsReportedAsSuch() {
        // One second into the day; dragging 64 px right moves about two minutes earlier, well
        // before the start.
        ruler.setCurrentTimeMillis(1000);
        layout();
        drag(64);
        assertEquals("before start", events.get(events.size() - 1));
    }

    @Test
    public void zoomInTheMarginBeforeTheDayKeepsTheBarThere() {
        ruler.setCurrentTimeMillis(1000);
        layout();
        // After this drag the bar sits about 104 s before the start (with 8 px of slop, 56 × 1875
        // = 105000 ms less 1000). At zoom 160, 32 px back is only 24 × 1250 = 30000 ms, so the bar
        // stays before the start only if the zoom keeps it in the margin.
        drag(64);
        ruler.setZoom(160);
        layout();
        drag(-32);
        assertEquals("before start", events.get(events.size() - 1));
    }

    @Test
    public void zoomKeepsTheTimeUnderTheBar() {
        // 3723000 ms is 1:02:03 into the day.
        ruler.setCurrentTimeMillis(DAY + 3723000L);
        layout();
        ruler.setZoom(160);
        layout();
        drag(-48);
        // 480 px are now ten minutes: 1250 ms a pixel, the position kept to the pixel.
        String last = events.get(events.size() - 1);
        // substring(7) drops the seven characters of "finish "; the 1250 delta allows one pixel of
        // rounding when zoom re-anchors the bar.
        assertEquals(DAY + 3723000L + scrolled(48) * 1250L, Long.parseLong(last.substring(7)), 1250);
    }

    @Test
    public void selectedAreaSpansAroundTheBarWithinItsLimits() {
        List<int[]> areas = new ArrayList<>();
        ruler.setCurrentTimeMillis(DAY + 120 * 1000L);
        layout();
        // The area may span 10 to 300 s; mode 1 and 150 s around the center are passed as they
        // are.
        ruler.setSelectedAreaTimeSpaceSecMinAndMax(10, 300);
        ruler.setSelectedAreaOpMode(1);
        ruler.setSelectedAreaSecAroundCenter(150);
        // areas.get(0) is read straight after this line, so adding the listener hands it the
        // current area.
        ruler.addSelectedAreaChangedListener((start, end) -> areas.add(new int[]{start, end}));
        // Kept inside the day: 0..270 s.
        assertEquals(0, areas.get(0)[0]);
        assertEquals(270, areas.get(0)[1]);
    }
}
