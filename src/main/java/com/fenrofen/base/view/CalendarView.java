/*
 * Draws the month in a 7-by-6 grid of cells sized to the view and maps a released touch back to a
 * cell. Year and month set the grid, marked days set the dot and text colour, and selectedDay
 * draws a filled circle. setMonth clears the marks, so a host has to call setMarkedDays after it.
 */
package com.fenrofen.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrofen.base.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One month as a grid of days, weeks starting on Sunday. Marked days (those with recordings) get
 * a dot and can be tapped; with all days selectable, any day can.
 */
public class CalendarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> markedDays = new ArrayList<>();
    /**
     * month is 1-12; selectedDay 0 highlights no day.
     */
    private int year, month, selectedDay;
    private boolean allDaysSelectable;
    private OnItemClickListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar now = Calendar.getInstance();
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /** month is 1-12. */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        markedDays.clear();
        invalidate();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setMarkedDays(List<Integer> days) {
        markedDays.clear();
        if (days != null) {
            markedDays.addAll(days);
        }
        invalidate();
    }

    public void setSelectedDay(int day) {
        selectedDay = day;
        invalidate();
    }

    public void setAllDaysSelectable(boolean allDaysSelectable) {
        this.allDaysSelectable = allDaysSelectable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Calendar firstDay() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear zeroes the time fields, and Calendar months are 0-based, hence month - 1.
        c.set(year, month - 1, 1);
        return c;
    }

    /** The day of the month drawn at (x, y), or 0. */
    private int dayAt(float x, float y) {
        Calendar c = firstDay();
        int col = (int) (x * 7 / getWidth()), row = (int) (y * 6 / getHeight());
        // The first day sits at column offset, 0 for Sunday. For a month starting on Wednesday the
        // offset is 3: row 0 column 3 gives day 1, and row 1 column 0 gives 7 - 3 + 1 = 5. Cells
        // before day 1 or after the last day give 0.
        int day = row * 7 + col - (c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
        return day >= 1 && day <= c.getActualMaximum(Calendar.DAY_OF_MONTH) ? day : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches before the view has a size are ignored, since dayAt divides by the width and
        // height.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int day = dayAt(event.getX(), event.getY());
            if (day > 0 && (allDaysSelectable || markedDays.contains(day))) {
                selectedDay = day;
                invalidate();
                if (listener != null) {
                    Calendar c = firstDay();
                    c.set(Calendar.DAY_OF_MONTH, day);
                    listener.onItemClick(c.getTime());
                }
            }
        }
        // Returning true for every event keeps the view receiving the gesture, so the ACTION_UP
        // arrives.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar c = firstDay();
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // Six rows fit any month: 31 days starting on a Saturday (offset 6) end at index 36, in
        // row 5.
        float cellW = getWidth() / 7f, cellH = getHeight() / 6f;
        paint.setTextSize(cellH / 3);
        int main = getResources().getColor(R.color.color_main, null);
        for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            int index = offset + day - 1;
            float cx = (index % 7 + 0.5f) * cellW, cy = (index / 7 + 0.5f) * cellH;
            boolean marked = markedDays.contains(day);
            if (day == selectedDay) {
                paint.setColor(main);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2.5f, paint);
            }
            paint.setColor(day == selectedDay ? Color.WHITE : marked ? Color.BLACK : Color.GRAY);
            // Lowering the baseline by a third of the text size roughly centres the digits on cy.
            canvas.drawText(String.valueOf(day), cx, cy + paint.getTextSize() / 3, paint);
            if (marked) {
                paint.setColor(day == selectedDay ? Color.WHITE : main);
                // The dot sits a third of a cell below the centre, white on a selected day so it
                // shows on the filled circle.
                canvas.drawCircle(cx, cy + cellH / 3, cellH / 20, paint);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Date date);
    }
}
