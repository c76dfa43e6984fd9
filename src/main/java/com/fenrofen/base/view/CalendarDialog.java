package com.fenrofen.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.fenrofen.base.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Month calendar for picking a playback day. The host tells which days have recordings; for a
 * month not known yet it is asked to search, and {@link #refreshVideoDay()} shows the answer.
 */
public class CalendarDialog extends Dialog {
    private final CalendarDayInterface dayInterface;
    private final CalendarView calendarView;
    private final TextView tvMonth;

    public CalendarDialog(Context context, CalendarDayInterface dayInterface, CalendarView.OnItemClickListener listener,
                          boolean allDaysSelectable) {
        super(context, R.style.PPSDialog);
        this.dayInterface = dayInterface;
        setContentView(R.layout.dialog_calendar);
        calendarView = findViewById(R.id.calendar_view);
        tvMonth = findViewById(R.id.tv_month);
        calendarView.setOnItemClickListener(listener);
        calendarView.setAllDaysSelectable(allDaysSelectable);
        findViewById(R.id.iv_prev).setOnClickListener(v -> showMonth(-1));
        findViewById(R.id.iv_next).setOnClickListener(v -> showMonth(1));
    }

    /** Opens on the given day; month is 1-12. */
    public void initCustomDialog(int year, int month, int day) {
        calendarView.setMonth(year, month);
        calendarView.setSelectedDay(day);
        refreshVideoDay();
    }

    private void showMonth(int step) {
        int index = calendarView.getYear() * 12 + calendarView.getMonth() - 1 + step;
        calendarView.setMonth(index / 12, index % 12 + 1);
        calendarView.setSelectedDay(0);
        refreshVideoDay();
        if (dayInterface.getDaysOfMonth(index / 12, index % 12 + 1) == null) {
            dayInterface.searchVideoByMonth(index / 12, index % 12 + 1);
        }
    }

    public void refreshVideoDay() {
        tvMonth.setText(String.format(Locale.ENGLISH, "%04d-%02d", calendarView.getYear(), calendarView.getMonth()));
        calendarView.setMarkedDays(dayInterface.getDaysOfMonth(calendarView.getYear(), calendarView.getMonth()));
    }

    public interface CalendarDayInterface {
        /** Days of the month with recordings, or null when not fetched yet. */
        ArrayList<Integer> getDaysOfMonth(int year, int month);

        void searchVideoByMonth(int year, int month);
    }
}
