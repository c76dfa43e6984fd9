/*
 * Backs a list of alarm event records for one day of playback and shows each record's type label,
 * icon and start time. It also highlights the record that the playback position is on. Owners fill
 * the list with clearData and addData, then move the highlight in one of two ways: directly
 * through setSelectVideoRec, or by time through refreshSelectVideoRec, which snaps to the closest
 * listed record and redraws only when the highlight moves. Rows are matched to the selection by
 * start hour, minute and second, both when drawing and in getCurPosition, which lets the caller
 * scroll to the highlighted row. Tapping a row hands its record to the VideoEventImplement
 * callback with playback requested.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PairAlarmRecyclerAdapter extends RecyclerView.Adapter<PairAlarmRecyclerAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list, created once in the constructor and never reassigned, so it is never null.
     * Rows appear in list order.
     */
    private ArrayList<VideoTimeRecord> videoTimeRecords;
    private LayoutInflater inflater;
    /**
     * Receives every row tap. The listeners call it without a null check, so it must be set before
     * any row can be clicked.
     */
    private VideoEventImplement callback;

    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Scratch holder for the row label. Every type branch in onBindViewHolder overwrites it before
     * it is read, so the constructor's value never reaches a row.
     */
    private String mContent;
    private VideoTimeRecord mSelectInfo; // 缓存进度条指到哪一个时间点的视频事件;
    /**
     * Chooses between the two icon sets for records that fall through to the motion-detection
     * branch.
     */
    private final boolean isLowPowerDevice;

    public PairAlarmRecyclerAdapter(Context context, VideoEventImplement videoEventImplement, boolean isLowPowerDevice) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        videoTimeRecords = new ArrayList<>();
        this.callback = videoEventImplement;
        this.isLowPowerDevice = isLowPowerDevice;
        mContent = context.getString(R.string.device_setting_motion_detection);
    }

    public void setTime(int year, int month, int day) {
        mYear = year;
        mDay = day;
        mMonth = month;
    }

    /**
     * Empties the list without notifying RecyclerView. The caller must trigger a redraw before the
     * list is drawn again, or bound positions can point past the end.
     */
    public void clearData() {
        videoTimeRecords.clear();
    }

    /**
     * Appends in the given order without sorting, de-duplicating or notifying. Records sharing a
     * start time will all match the same selection.
     */
    public void addData(List<VideoTimeRecord> list) {
        videoTimeRecords.addAll(list);
    }

    /**
     * Sets the highlight without redrawing. It does not snap to a listed record, so a record whose
     * start time matches no row highlights nothing.
     */
    public void setSelectVideoRec(VideoTimeRecord selectVideoRec) {
        mSelectInfo = selectVideoRec;
    }

    /**
     * Moves the highlight to the listed record with the closest start time and redraws the whole
     * list only if that record differs (by equals) from the current selection. Returns true when
     * it redrew, and false when the list is empty or the nearest record is already selected.
     */
    public boolean refreshSelectVideoRec(VideoTimeRecord videoTimeRecord) {
        if (videoTimeRecords == null) {
            return false;
        }
        // Null only when the list is empty, in which case the selection stays as it was.
        VideoTimeRecord nearbyRecord = findNearbyRecord(videoTimeRecord);
        boolean changed = false;
        if (null != nearbyRecord) {
            if (mSelectInfo == null) {
                changed = true;
                mSelectInfo = nearbyRecord;
            } else if (!mSelectInfo.equals(nearbyRecord)) {
                changed = true;
                mSelectInfo = nearbyRecord;
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }


    /**
     * Scans the list for the smallest absolute start-time difference in seconds. The first record
     * seeds the search, and the strict less-than keeps the earlier record on ties. Example with
     * records at 10:00:00 (36000 s) and 10:05:00 (36300 s): a target of 10:03:00 (36180 s) differs
     * by 180 and 120, so 10:05:00 wins. A target of 10:02:30 differs from both by 150, so 10:00:00
     * is kept.
     */
    private VideoTimeRecord findNearbyRecord(VideoTimeRecord selectVideoRec) {
        if (null == videoTimeRecords) {
            return null;
        }
        VideoTimeRecord retRecord = null;
        for (int i = 0; i < videoTimeRecords.size(); i++) {
            if (i == 0) {
                retRecord = videoTimeRecords.get(0);
            } else {
                VideoTimeRecord tmpRrecord = videoTimeRecords.get(i);
                if (Math.abs(getTotalSec(tmpRrecord) - getTotalSec(selectVideoRec)) < Math.abs(getTotalSec(retRecord) - getTotalSec(selectVideoRec))) {
                    retRecord = tmpRrecord;
                }
            }
        }
        return retRecord;
    }

    /**
     * Seconds since midnight from the start fields only, so records with the same time of day
     * compare equal. For example, 01:02:03 gives 3600 + 120 + 3 = 3723.
     */
    private int getTotalSec(VideoTimeRecord videoTimeRecord) {
        return videoTimeRecord.StartHour * 3600 + videoTimeRecord.StartMinute * 60 + videoTimeRecord.StartSecond;
    }

    @Override
    public int getItemCount() {
        return videoTimeRecords.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_alarm_pair, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.timeText = view.findViewById(R.id.tv_event_time);
        viewHolder.topBg = view.findViewById(R.id.bg_top);
        viewHolder.alarmBg = view.findViewById(R.id.rl_alarm_bg);
        viewHolder.ivPlay = view.findViewById(R.id.iv_play);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Only the first row shows the top background. GONE rather than INVISIBLE means recycled
        // rows take no extra space.
        viewHolder.topBg.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        final VideoTimeRecord record = videoTimeRecords.get(i);
        // Picks the label and the unselected icon by record type. The named constants and the
        // literal types 17 to 21 are tested in this order, and any other type falls through to the
        // final else.
        if (record.recordType == VideoTimeRecord.TYPE_VISIT || record.recordType == VideoTimeRecord.TYPE_CALL) {
            if (record.recordType == VideoTimeRecord.TYPE_CALL) {
                mContent = mContext.getString(R.string.device_call_message);
            } else {
                mContent = mContext.getString(R.string.device_visitor_message);
            }
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_visiter_n);
        } else if (record.recordType == VideoTimeRecord.TYPE_TEAR) {
            mContent = mContext.getString(R.string.device_setting_tear_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_tear_n);
        } else if (record.recordType == VideoTimeRecord.TYPE_NOISE) {
            mContent = mContext.getString(R.string.device_setting_noise_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_noise_n);
        } else if (record.recordType == VideoTimeRecord.TYPE_FACE) {
            mContent = mContext.getString(R.string.alarm_face);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_face_n);
        } else if (record.recordType == 21) {
            mContent = mContext.getString(R.string.device_setting_people_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_person_n);
        } else if (record.recordType == 20) {
            mContent = mContext.getString(R.string.com_smart_humanoid_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_person_n);
        } else if (record.recordType == 19) {
            mContent = mContext.getString(R.string.com_smart_package_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_package_n);
        } else if (record.recordType == 17) {
            mContent = mContext.getString(R.string.com_smart_vehicle_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_car_n);
        } else if (record.recordType == 18) {
            mContent = mContext.getString(R.string.com_smart_pet_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pet_n);
        } else if (record.recordType == VideoTimeRecord.TYPE_PET_BARK) {
            mContent = mContext.getString(R.string.com_dog_dark_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_petbark_n);
        } else if (record.recordType == VideoTimeRecord.TYPE_CRY) {
            mContent = mContext.getString(R.string.device_setting_cry_detection);
            viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_cry_n);
        } else {
            // Types not matched above share the motion-detection label. Low-power devices get the
            // PIR drawable, other devices a mipmap icon.
            if (isLowPowerDevice) {
                mContent = mContext.getString(R.string.device_setting_motion_detection);
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pir_n);
            } else {
                mContent = mContext.getString(R.string.device_setting_motion_detection);
                viewHolder.ivPlay.setImageResource(R.mipmap.ic_message_event_filter_motion);
            }
        }
        // Default 24-hour form with zero padding; hour 9, minute 5, second 3 gives 09:05:03.
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", record.StartHour, record.StartMinute, record.StartSecond);
        // Switches to 12-hour form only when the current camera's getTtp() is positive and the
        // stored preference equals 1. Both are read on every bind, so a change shows on the next
        // redraw.
        if (FenrofenUser.getInstance().getCameraInfo().getTtp() > 0 && PreferenceUtils.getInstance().getOpen12HourFormat() == 1) {
            // Joda needs a full date-time, so the fixed day only carries the time of day. The
            // English locale keeps the marker as AM/PM, so 13:05:09 becomes 01:05:09 PM.
            DateTime dateTime = new DateTime(2020, 1, 1,
                    record.StartHour, record.StartMinute, record.StartSecond, 0);
            time = dateTime.toString("hh:mm:ss a", Locale.ENGLISH);
        }
        time = mContent + "  " + time;
        viewHolder.timeText.setText(time);
        // Each clickable view stores the record as its tag and the listener reads it back. A
        // recycled holder therefore reports the record it was last bound to, not one captured
        // earlier.
        viewHolder.timeText.setTag(record);
        viewHolder.timeText.setOnClickListener(v -> {
            VideoTimeRecord tagRecord = (VideoTimeRecord) v.getTag();
            callback.seekAlarmVideo(tagRecord, true);
        });
        viewHolder.ivPlay.setTag(record);
        viewHolder.ivPlay.setOnClickListener(v -> {
            VideoTimeRecord tagRecord = (VideoTimeRecord) v.getTag();
            callback.seekAlarmVideo(tagRecord, true);
        });
        viewHolder.itemView.setTag(record);
        viewHolder.itemView.setOnClickListener(v -> {
            VideoTimeRecord tagRecord = (VideoTimeRecord) v.getTag();
            callback.seekAlarmVideo(tagRecord, true);
        });
        viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_alarm_event));

        // The selection test compares start hour, minute and second rather than equals, so every
        // listed record with the selected start time is highlighted, duplicates included.
        if (mSelectInfo != null && mSelectInfo.StartHour == record.StartHour && mSelectInfo.StartMinute == record.StartMinute && mSelectInfo.StartSecond == record.StartSecond) {
            // Selected rows swap to the pressed-state icons, chosen by the same type order as
            // above.
            if (record.recordType == VideoTimeRecord.TYPE_VISIT || record.recordType == VideoTimeRecord.TYPE_CALL) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_visiter_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
            } else if (record.recordType == VideoTimeRecord.TYPE_TEAR) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_tear_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == VideoTimeRecord.TYPE_NOISE) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_noise_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == VideoTimeRecord.TYPE_FACE) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_face_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == 20 || record.recordType == 21) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_person_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == 19) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_package_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == 17) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_car_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == 18) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pet_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else if (record.recordType == VideoTimeRecord.TYPE_PET_BARK) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_petbark_p);
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            } else {
                if (record.recordType == VideoTimeRecord.TYPE_CRY) {
                    viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_cry_p);
                } else if (isLowPowerDevice) {
                    viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pir_p);
                } else {
                    viewHolder.ivPlay.setImageResource(R.mipmap.ic_message_event_filter_motion);
                }
                viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_orange));
            }
            // Set after all type branches, so every selected row ends with this text color and the
            // main-color rounded background.
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.color_main));
            viewHolder.alarmBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.bg_btn_main_color_radius167, null));
        } else {
            // Unselected rows get the normal icons again, which resets a recycled holder that last
            // showed a selected row.
            if (record.recordType == VideoTimeRecord.TYPE_VISIT || record.recordType == VideoTimeRecord.TYPE_CALL) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_visiter_n);
            } else if (record.recordType == VideoTimeRecord.TYPE_TEAR) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_tear_n);
            } else if (record.recordType == VideoTimeRecord.TYPE_NOISE) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_noise_n);
            } else if (record.recordType == VideoTimeRecord.TYPE_FACE) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_face_n);
            } else if (record.recordType == 20 || record.recordType == 21) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_person_n);
            } else if (record.recordType == 19) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_package_n);
            } else if (record.recordType == 17) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_car_n);
            } else if (record.recordType == 18) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pet_n);
            } else if (record.recordType == VideoTimeRecord.TYPE_PET_BARK) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_petbark_n);
            } else if (record.recordType == VideoTimeRecord.TYPE_CRY) {
                viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_cry_n);
            } else {
                if (isLowPowerDevice) {
                    viewHolder.ivPlay.setImageResource(R.drawable.ic_alarm_playback_pir_n);
                } else {
                    viewHolder.ivPlay.setImageResource(R.mipmap.ic_message_event_filter_motion);
                }
            }
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.text_alarm_event));
            // Applied last, so every unselected row ends with this text color and the gray rounded
            // background.
            viewHolder.timeText.setTextColor(mContext.getResources().getColor(R.color.color_cloud_free_text_alpha_60));
            viewHolder.alarmBg.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.bg_btn_gray_color_radius167, null));
        }
    }

    /**
     * Implemented by whoever owns the adapter. Every tap in this adapter passes true for
     * startPlay.
     */
    public interface VideoEventImplement {
        void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean startPlay);
    }

    /**
     * Its view fields are assigned in onCreateViewHolder rather than in the constructor, so they
     * stay null until then.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeText;
        View topBg;
        RelativeLayout alarmBg;
        ImageView ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Returns the index of the first row whose start time matches the selection. Returns -1 when
     * the list is empty, nothing is selected, or no row matches, for instance after
     * setSelectVideoRec with a time that is not listed.
     */
    public int getCurPosition() {
        if (videoTimeRecords.size() == 0 || mSelectInfo == null) {
            return -1;
        }
        for (int i = 0; i < videoTimeRecords.size(); i++) {
            VideoTimeRecord videoTimeRecord = videoTimeRecords.get(i);
            if (mSelectInfo.StartHour == videoTimeRecord.StartHour
                    && mSelectInfo.StartMinute == videoTimeRecord.StartMinute
                    && mSelectInfo.StartSecond == videoTimeRecord.StartSecond)
                return i;
        }
        return -1;
    }
}
