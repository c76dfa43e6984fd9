/*
 * Draws one ten-minute window of the ruler, chosen by curTimeIndex. span clips each slot to the
 * window and turns its times into x. Recordings go in a middle band and alarms in the band from
 * alarmBand, coloured by alarmColor, so subclasses can move the band. The setters only store
 * values and never invalidate, so a caller must redraw; only a height change requests layout.
 * Ticks and the start-time label appear for the day's items and for index 144, the day's end.
 */
package com.fenrofen.base.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fenrofen.base.view.ruler.bean.ScaleMode;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.base.view.ruler.utils.CUtils;
import com.fenrofen.sdk.bean.VideoTimeRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One ten-minute piece of the time ruler: index 0 starts at 00:00 of the shown day, negative and
 * past-the-day indexes are the margins around it. Draws the minute ticks, the time at its start,
 * and the parts of the recorded and alarm spans it covers.
 */
public class RulerItemView extends View {
    /**
     * 600000 ms per item; 144 items of ten minutes make 24 hours, so indexes 0 to 143 are the day.
     */
    static final long ITEM_MILLIS = 10 * 60 * 1000L;
    static final int DAY_ITEMS = 144;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int curTimeIndex;
    protected ScaleMode scaleMode = ScaleMode.KEY_MINUTE;
    /**
     * The setters keep the caller's lists, not copies; the drawn spans follow later edits at the
     * next draw.
     */
    protected List<TimeSlot> videoTimeSlot = new ArrayList<>();
    protected List<TimeSlot> alarmTimeSlot = new ArrayList<>();
    /**
     * onMeasure always uses this height, ignoring the parent's height spec.
     */
    protected int viewHeight = CUtils.dip2px(71);
    protected int alarmBg = Color.RED, visitorBg = Color.MAGENTA, videoAreaBg = Color.TRANSPARENT, videoBg = Color.BLUE;

    public RulerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(CUtils.dip2px(10));
    }

    public void setCurTimeIndex(int curTimeIndex) {
        this.curTimeIndex = curTimeIndex;
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setVideoTimeSlot(List<TimeSlot> videoTimeSlot) {
        this.videoTimeSlot = videoTimeSlot;
    }

    public void setAlarmTimeSlot(List<TimeSlot> alarmTimeSlot) {
        this.alarmTimeSlot = alarmTimeSlot;
    }

    public void setViewHeight(int viewHeight) {
        // Layout is requested only on a real change, since this value alone sets the measured
        // height.
        if (this.viewHeight != viewHeight) {
            this.viewHeight = viewHeight;
            requestLayout();
        }
    }

    public void setAlarmBg(int alarmBg) {
        this.alarmBg = alarmBg;
    }

    public void setVisitorBg(int visitorBg) {
        this.visitorBg = visitorBg;
    }

    public void setVideoAreaBg(int videoAreaBg) {
        this.videoAreaBg = videoAreaBg;
    }

    public void setVideoBg(int videoBg) {
        this.videoBg = videoBg;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), viewHeight);
    }

    /** The slot's part inside this item as x from..to, or null. */
    protected float[] span(TimeSlot slot) {
        // Both the window and TimeSlot times are ms from the day's start. Index 3 spans 1800000 to
        // 2400000; a slot from 1000000 to 2100000 is clipped to 1800000 to 2100000, giving x from
        // 0 to w/2.
        long from = curTimeIndex * ITEM_MILLIS;
        long start = Math.max(slot.getStartTime(), from), end = Math.min(slot.getEndTime(), from + ITEM_MILLIS);
        // No overlap, or a slot that only touches the window's edge, draws nothing.
        if (end <= start) {
            return null;
        }
        return new float[]{(start - from) * getWidth() / (float) ITEM_MILLIS, (end - from) * getWidth() / (float) ITEM_MILLIS};
    }

    /** Visitor and call alarms get their own colour. */
    protected int alarmColor(TimeSlot slot) {
        return slot.getType() == VideoTimeRecord.TYPE_VISIT || slot.getType() == VideoTimeRecord.TYPE_CALL ? visitorBg : alarmBg;
    }

    /** Top and bottom of the alarm band, as shares of the height. */
    protected float[] alarmBand() {
        return new float[]{0.8f, 1f};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight(), w = getWidth();
        boolean inDay = curTimeIndex >= 0 && curTimeIndex < DAY_ITEMS;
        if (inDay) {
            // The recording-area background is painted only on the day's items, not on the
            // margins.
            paint.setColor(videoAreaBg);
            canvas.drawRect(0, 0, w, h, paint);
        }
        paint.setColor(videoBg);
        for (TimeSlot slot : videoTimeSlot) {
            float[] x = span(slot);
            if (x != null) {
                // Recordings fill 45 to 80 percent of the height.
                canvas.drawRect(x[0], h * 0.45f, x[1], h * 0.8f, paint);
            }
        }
        float[] band = alarmBand();
        for (TimeSlot slot : alarmTimeSlot) {
            float[] x = span(slot);
            if (x != null) {
                paint.setColor(alarmColor(slot));
                // By default alarms sit below the recordings, 80 to 100 percent; the Arenti
                // subclass puts them over the recording band.
                canvas.drawRect(x[0], h * band[0], x[1], h * band[1], paint);
            }
        }
        // Margin items draw no ticks or labels, except index 144, which marks the day's end and is
        // labelled 24:00 (1440 minutes).
        if (!inDay && curTimeIndex != DAY_ITEMS) {
            return;
        }
        paint.setColor(Color.GRAY);
        // A 1 px major tick at the item's left edge, 30 percent high.
        canvas.drawRect(0, 0, 1, h * 0.3f, paint);
        // Nine minute ticks at each tenth of the width, only when the item is at least 40 px wide,
        // so they lie at least 4 px apart.
        if (w >= 40) {
            for (int i = 1; i < 10; i++) {
                canvas.drawRect(i * w / 10f, 0, i * w / 10f + 1, h * 0.15f, paint);
            }
        }
        // Each item is labelled when it is at least 1.5 times the width of "00:00"; narrower items
        // are labelled only on whole hours, e.g. index 6 as 01:00.
        if (w >= paint.measureText("00:00") * 1.5f || curTimeIndex % 6 == 0) {
            int minutes = curTimeIndex * 10;
            canvas.drawText(String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60), 2, h * 0.4f, paint);
        }
    }
}
