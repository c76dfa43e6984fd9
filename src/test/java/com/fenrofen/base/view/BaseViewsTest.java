/*
 * Drives custom views with synthetic touches after giving them an exact size. The views are the
 * draggable polygon view, the month calendar and the switch button. Helpers build a square as four
 * corners clockwise from the top left and send down, move and up events at given points. The tests
 * check how far a vertex or a whole polygon can be dragged, which calendar cells yield a date, and
 * how the switch tells the user's changes from changes made in code.
 */
package com.fenrofen.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenrofen.base.view.widget.DragPolygonView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void layout(View view, int w, int h) {
        // EXACTLY specs force the given size, so touch coordinates map onto a known area.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same and no meta keys are pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static List<PointF> square(float l, float t, float r, float b) {
        // A new ArrayList gives the view a list it can change.
        return new ArrayList<>(Arrays.asList(new PointF(l, t), new PointF(r, t), new PointF(r, b), new PointF(l, b)));
    }

    @Test
    public void aDraggedVertexStaysInsideTheView() {
        DragPolygonView view = new DragPolygonView(context, null);
        layout(view, 400, 300);
        // The 3 is the id that getvId reports below.
        view.addPolygon(square(100, 100, 200, 200), 3);
        List<String> calls = new ArrayList<>();
        view.setOnChangeListener(new DragPolygonView.OnChangeListener() {
            public void onChanged(int position, boolean fromUser) { calls.add("changed " + position); }
            public void onStartTrackingTouch(int position) { calls.add("start " + position); }
            public void onStopTrackingTouch(int position) { calls.add("stop " + position); }
        });
        // Corner (200, 200) is point 2; dragging it to (900, -50), outside the 400 by 300 view, is
        // expected to leave it at (400, 0).
        drag(view, 200, 200, 900, -50);
        assertEquals(new PointF(400, 0), view.polygons.get(0).points.get(2));
        // One move gives one change; the position is the polygon's index, 0.
        assertEquals(Arrays.asList("start 0", "changed 0", "stop 0"), calls);
        assertEquals(3, view.polygons.get(0).getvId());
    }

    @Test
    public void withDragInsideAPolygonMovesWholeAndNoFurtherThanTheEdge() {
        DragPolygonView view = new DragPolygonView(context, null);
        layout(view, 400, 300);
        view.addPolygon(square(100, 100, 200, 200), 0);
        // The drag starts at the centre of the square.
        drag(view, 150, 150, 450, 160);
        // Without drag-inside a touch inside the polygon does nothing.
        assertEquals(new PointF(100, 100), view.polygons.get(0).points.get(0));
        view.setDragInside(true);
        List<Integer> clicks = new ArrayList<>();
        view.setOnPolygonClickListener(clicks::add);
        drag(view, 150, 150, 450, 160);
        // A shift of +300 in x would put the right edge at 500, so x moves only 200, to the edge
        // at 400, while y moves the full 10.
        assertEquals(square(300, 110, 400, 210), view.polygons.get(0).points);
        // A down and up with no move between them counts as a click on polygon 0.
        touch(view, MotionEvent.ACTION_DOWN, 350, 150);
        touch(view, MotionEvent.ACTION_UP, 350, 150);
        assertEquals(Arrays.asList(0), clicks);
    }

    @Test
    public void theCalendarOffersOnlyTheMarkedDaysUnlessAllAreSelectable() {
        CalendarView calendar = new CalendarView(context, null);
        layout(calendar, 700, 600);
        // March 2024 starts on a Friday: the 1st is in row 0, column 5; cells are 100 x 100.
        calendar.setMonth(2024, 3);
        calendar.setMarkedDays(Arrays.asList(1, 12));
        List<Date> picked = new ArrayList<>();
        calendar.setOnItemClickListener(picked::add);
        // (550, 50) is row 0, column 5: the 1st, which is marked.
        touch(calendar, MotionEvent.ACTION_UP, 550, 50);
        // Row 1, column 2 is the 5th, which is not marked, so it is ignored; row 2, column 2 below
        // is the 12th.
        touch(calendar, MotionEvent.ACTION_UP, 250, 150);
        touch(calendar, MotionEvent.ACTION_UP, 250, 250);
        assertEquals(2, picked.size());
        Calendar c = Calendar.getInstance();
        c.setTime(picked.get(1));
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, c.get(Calendar.MONTH));
        assertEquals(12, c.get(Calendar.DAY_OF_MONTH));
        calendar.setAllDaysSelectable(true);
        // With every day selectable, the 5th is now picked.
        touch(calendar, MotionEvent.ACTION_UP, 250, 150);
        assertEquals(3, picked.size());
        // Cells outside the month pick nothing.
        touch(calendar, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(3, picked.size());
    }

    @Test
    public void theSwitchTellsTheUsersTouchFromCodeAndReportsTapsWhileDisabled() {
        SwitchButton button = new SwitchButton(context);
        List<Boolean> byUser = new ArrayList<>();
        button.setOnCheckedChangeListener((b, checked) -> byUser.add(button.isUserTouch()));
        // Set from code, the listener sees isUserTouch false; performClick then gives true and
        // turns the switch back off.
        button.setChecked(true);
        button.performClick();
        assertEquals(Arrays.asList(false, true), byUser);
        assertFalse(button.isChecked());
        int[] disabledTaps = {0};
        // While disabled, a tap calls this listener once and leaves the checked state alone.
        button.setDisableClickListener(() -> disabledTaps[0]++);
        button.setEnabled(false);
        touch(button, MotionEvent.ACTION_DOWN, 1, 1);
        touch(button, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1, disabledTaps[0]);
        assertFalse(button.isChecked());
        // The widget package's SwitchButton is expected to extend this package's SwitchButton.
        assertTrue(com.fenrofen.base.view.widget.SwitchButton.class.getSuperclass() == SwitchButton.class);
    }
}
