/*
 * Binds cloud alarm messages into a playback list where each row shows an alert label, a time of
 * day and a thumbnail, and highlights the row whose time matches the selected recording time.
 * refreshSelectVideoRec takes a playback time and asks findNearbyRecord, which uses getTotalSec,
 * for the message nearest in time of day. It stores that time in mSelectInfo and redraws the list
 * when the selection moved, and convert then reads mSelectInfo for each row. Whether a play icon
 * or a playing marker can appear depends on the presenter's cloud play mode, which is read again
 * on every bind. Every time value comes from the second space-separated token of getCreateDate,
 * parsed as hour:minute:second.
 */
package com.dormelin.weeye.view.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.StringUtil;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.bean.BaseDeviceInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PairPlayBackCloudControlMode;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PairPlaybackCloudAlarmMsgAdapter extends BaseQuickAdapter<DeviceAlarmMessage, BaseViewHolder> {

    /**
     * Only its getTtp value is read here, as one of the two conditions for showing times in
     * 12-hour form.
     */
    private final BaseDeviceInfo cameraInfo;
    /**
     * Time of day of the highlighted row; convert compares only its hour, minute and second, and
     * null means no row is highlighted.
     */
    private VideoTimeRecord mSelectInfo;

    public void setSelectVideoRec(VideoTimeRecord mSelectInfo) {
        this.mSelectInfo = mSelectInfo;
    }

    /**
     * Source of the current play mode; convert casts its result to PairPlayBackCloudControlMode,
     * so any other mode type makes binding throw ClassCastException.
     */
    private PairPlayBackPresenter presenter;

    public PairPlaybackCloudAlarmMsgAdapter(BaseDeviceInfo cameraInfo, PairPlayBackPresenter presenter) {
        super(R.layout.item_pair_playback_cloud_alarm_msg);
        this.cameraInfo = cameraInfo;
        this.presenter = presenter;
    }

    /**
     * 选中最接近的文件
     */
    public boolean refreshSelectVideoRec(VideoTimeRecord recNow2) {
        // Returns false when the list is null, when no item has a time part (findNearbyRecord
        // gives null), or when the nearest time is already selected.
        boolean needRefresh = false;
        List<DeviceAlarmMessage> dataList = getData();
        if (dataList == null) {
            return false;
        }
        VideoTimeRecord recNow = findNearbyRecord(recNow2);
        if (recNow != null) {
            if (mSelectInfo == null) {
                needRefresh = true;
            } else if (mSelectInfo.compareTo(recNow) != 0) {
                needRefresh = true;
            }
            if (needRefresh) {
                mSelectInfo = recNow;
            }
        }
        if (needRefresh) {
            // A full redraw is used because both the previously and the newly highlighted rows
            // must be rebound, and their positions are not tracked.
            notifyDataSetChanged();
        }
        return needRefresh;
    }

    /**
     * Linear scan. The first item with a time part seeds the candidate, and a later item replaces it only when it
     * is strictly closer to recNow2 in seconds of the day, so ties keep the earlier item. For a
     * target of 10:00:00 with items at 09:59:50 and 10:00:10, 09:59:50 is kept.
     */
    private VideoTimeRecord findNearbyRecord(VideoTimeRecord recNow2) {
        VideoTimeRecord recNow = null;
        List<DeviceAlarmMessage> dataList = getData();
        if (dataList == null) {
            return recNow;
        }
        for (int i = 0; i < mData.size(); i++) {
            if (i == 0) {
                //拆分字符串
                String[] firstDateTime = mData.get(0).getCreateDate().split(" ");
                // Items without a space-separated time part are skipped, so the first item that
                // has one seeds recNow, either here or in the recNow == null branch below.
                if (firstDateTime.length < 2) {
                    continue;
                }
                // The time part must hold three numeric colon-separated fields; otherwise parseInt
                // or the array index throws and the scan ends with that exception.
                int startHour = Integer.parseInt(firstDateTime[1].split(":")[0]);
                int startMinute = Integer.parseInt(firstDateTime[1].split(":")[1]);
                int startSecond = Integer.parseInt(firstDateTime[1].split(":")[2]);
                VideoTimeRecord recNext = new VideoTimeRecord();
                recNext.StartHour = startHour;
                recNext.StartMinute = startMinute;
                recNext.StartSecond = startSecond;
                recNow = recNext;
                continue;
            }
            //拆分字符串
            String[] nextdateTime = mData.get(i).getCreateDate().split(" ");
            if (nextdateTime.length < 2) continue;
            int startHour = Integer.parseInt(nextdateTime[1].split(":")[0]);
            int startMinute = Integer.parseInt(nextdateTime[1].split(":")[1]);
            int startSecond = Integer.parseInt(nextdateTime[1].split(":")[2]);
            VideoTimeRecord recNext = new VideoTimeRecord();
            recNext.StartHour = startHour;
            recNext.StartMinute = startMinute;
            recNext.StartSecond = startSecond;
            if (recNow == null) {
                recNow = recNext;
                continue;
            }
            int recNextTime = getTotalSec(recNext);
            int recNowTime = getTotalSec(recNow);
            // Only seconds of the day are compared and the date part is ignored, so an item from
            // another day at 10:00:05 counts as 5 seconds from a 10:00:00 target.
            int recNow2Time = getTotalSec(recNow2);
            if (Math.abs(recNextTime - recNow2Time) < Math.abs(recNowTime - recNow2Time)) {
                recNow = recNext;
            }
        }
        // Null only when no item has a time part, which includes an empty list.
        return recNow;
    }

    /**
     * Seconds since midnight, e.g. 10:00:10 gives 10*3600 + 0*60 + 10 = 36010; the fields are not
     * range-checked.
     */
    private int getTotalSec(VideoTimeRecord s) {
        return s.StartHour * 60 * 60 + s.StartMinute * 60 + s.StartSecond;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DeviceAlarmMessage item) {
        // The cast needs the presenter's mode for this call to be a PairPlayBackCloudControlMode;
        // its isNewCloudVersion flag decides which play indicator a row may show.
        PairPlayBackCloudControlMode pairPlayBackCloudControlMode = (PairPlayBackCloudControlMode) presenter.getCurPlayMode(1);
        //计算高亮和正在播放的标识符
        //计算时间，和当前时间比较
        String[] dateTime = item.getCreateDate().split(" ");
        // The zero defaults are never displayed, because each block that reads these values parses
        // them first.
        int startHour = 0;
        int startMinute = 0;
        int startSecond = 0;
        // Rows without a time part skip all of the styling below, so icon visibility and text
        // colors stay as the recycled holder last had them.
        if (dateTime.length >= 2) {
            startHour = Integer.parseInt(dateTime[1].split(":")[0]);
            startMinute = Integer.parseInt(dateTime[1].split(":")[1]);
            startSecond = Integer.parseInt(dateTime[1].split(":")[2]);
            VideoTimeRecord recNow = new VideoTimeRecord();
            recNow.StartHour = startHour;
            recNow.StartMinute = startMinute;
            recNow.StartSecond = startSecond;
            // A row counts as selected when hour, minute and second all match mSelectInfo, so two
            // messages from different dates at the same second are both highlighted.
            if (mSelectInfo != null &&
                    mSelectInfo.StartHour == recNow.StartHour &&
                    mSelectInfo.StartMinute == recNow.StartMinute &&
                    mSelectInfo.StartSecond == recNow.StartSecond) {
                // The new cloud version shows the playing marker on the selected row and the play
                // icon on the others; the old version shows neither and marks the selection by
                // text color alone.
                if (pairPlayBackCloudControlMode.isNewCloudVersion) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, true);
                } else {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, false);
                }
                holder.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.color_main));
                holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.color_main));
            } else {
                if (pairPlayBackCloudControlMode.isNewCloudVersion) {
                    holder.setVisible(R.id.iv_play, true);
                    holder.setVisible(R.id.cv_playing, false);
                } else {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, false);
                }
                holder.setTextColor(R.id.tv_time, ContextCompat.getColor(mContext, R.color.color_dialog_cloud_free_text));
                holder.setTextColor(R.id.tv_type_name, ContextCompat.getColor(mContext, R.color.color_cloud_free_text_alpha_60));
            }
        }

        // This runs after the selection styling and overrides it: a new-version item with no video
        // URLs and a storage type other than "1" shows neither icon, even when it is selected.
        if (pairPlayBackCloudControlMode.isNewCloudVersion) {
            if (item.getVideoUrl() == null || item.getVideoUrl().size() == 0) {
                if (!item.getStorageType().equals("1")) {
                    holder.setVisible(R.id.iv_play, false);
                    holder.setVisible(R.id.cv_playing, false);
                }
            }
        }

        // Stays null for type 8 without a face name and for any type not listed, and setText below
        // then receives null; types 1 and 2 share the motion label.
        String showMessage = null;
        if (item.getImageAlertType() == 1) {
            showMessage = mContext.getString(R.string.device_setting_motion_detection);
        } else if (item.getImageAlertType() == 2) {
            showMessage = mContext.getString(R.string.device_setting_motion_detection);
        } else if (item.getImageAlertType() == 11) {
            showMessage = mContext.getString(R.string.device_setting_people_detection);
        } else if (item.getImageAlertType() == 3){
            showMessage = item.getFaceName() != null && !item.getFaceName().equals("") ? item.getFaceName() : mContext.getString(R.string.device_visit);
        } else if (item.getImageAlertType() == 6) {
            // The noise label is followed by a space, the decibel value and "db", e.g. a value of
            // 45 ends the text with " 45db"; type 22 below uses the label alone.
            showMessage = String.format(Locale.CHINA, "%s %s%s", mContext.getString(R.string.device_setting_noise_detection), item.getDecibel(), "db");
        } else if (item.getImageAlertType() == 22) {
            showMessage = mContext.getString(R.string.device_setting_noise_detection);
        } else if (item.getImageAlertType() == 7) {
            showMessage = mContext.getString(R.string.device_setting_cry_detection);
        } else if (item.getImageAlertType() == 8) {
            if (item.getFaceName() != null && !item.getFaceName().equals(""))
                showMessage = item.getFaceName();
        } else if (item.getImageAlertType() == 9) {
            showMessage = mContext.getString(R.string.device_call_message);
        } else if (item.getImageAlertType() == 10) {
            showMessage = mContext.getString(R.string.toast_demolitions);
        } else if (item.getImageAlertType() == 14) {
            showMessage = mContext.getString(R.string.com_dog_dark_detection);
        }

        holder.setText(R.id.tv_type_name, showMessage);
        if (StringUtil.isNotNull(item.getCreateDate())) {
            String[] createDateValue = item.getCreateDate().split(" ");
            if (createDateValue.length >= 2) {
                // The 12-hour display needs both the app preference set to 1 and a camera getTtp
                // above zero; otherwise the time text is shown exactly as stored.
                if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1 && cameraInfo.getTtp() > 0) {
                    startHour = Integer.parseInt(createDateValue[1].split(":")[0]);
                    startMinute = Integer.parseInt(createDateValue[1].split(":")[1]);
                    startSecond = Integer.parseInt(createDateValue[1].split(":")[2]);
                    // The fixed date only carries the time of day into Joda formatting, e.g.
                    // 13:05:09 becomes "01:05:09 PM" with the English locale.
                    DateTime dateTime2020 = new DateTime(
                            2020,
                            1,
                            1,
                            startHour,
                            startMinute,
                            startSecond);
                    holder.setText(R.id.tv_time, dateTime2020.toString("hh:mm:ss a", Locale.ENGLISH));
                } else {
                    holder.setText(R.id.tv_time, createDateValue[1]);
                }
            }
        }
        SimpleDraweeView viewById = holder.getView(R.id.fresco_iv);
        String srcPath = item.getImageUrl1();
        // Paths flagged by FileUtil.isDecError get a bundled image instead of a load; other paths
        // go through FileUtil.removeDecInfoFlag and then FileUtil.getFileUri before Fresco loads
        // them.
        if (FileUtil.isDecError(srcPath)) {
            viewById.setActualImageResource(R.drawable.ic_encoded_img);
        } else {
            srcPath = FileUtil.removeDecInfoFlag(srcPath);
            viewById.setImageURI(FileUtil.getFileUri(mContext, srcPath));
        }

    }

    /**
     * True when getCallbackUser is non-empty; TextUtils.isEmpty counts null as empty too.
     */
    private boolean isCallAnswered(DeviceAlarmMessage item) {
        return !TextUtils.isEmpty(item.getCallbackUser());
    }
}
