/*
 * Shows a list of cloud alarm messages next to cloud playback and highlights the row whose clock
 * time matches the selected video record. refreshSelectVideoRec takes a playback time and asks
 * findNearbyRecord for the closest message time. It stores that time in mSelectInfo and redraws
 * every row only if the selection changed. convert then parses each row's createDate and compares
 * it with mSelectInfo. The presenter's cloud mode decides whether the play icon and the playing
 * indicator are used at all. convert also picks a label and icon from imageAlertType, formats the
 * time in 12- or 24-hour form, and loads the thumbnail.
 */
package com.dormelin.weeye.view.adapter;

import android.text.TextUtils;
import android.util.Log;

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
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class PlaybackCloudAlarmMsgAdapter extends BaseQuickAdapter<DeviceAlarmMessage, BaseViewHolder> {
    /**
     * Supplies the cloud playback mode; convert reads isNewCloudVersion from it to decide whether
     * the play icon and playing indicator appear.
     */
    private SingleVideoPlayPresenter presenter;
    /**
     * Read only for getTtp(), which together with the 12-hour preference chooses the time format.
     */
    private final BaseDeviceInfo cameraInfo;
    /**
     * Time of day of the highlighted row; while it is null, no row matches it in convert and none
     * is highlighted.
     */
    private VideoTimeRecord mSelectInfo;

    /**
     * Replaces the selection without redrawing, so visible rows keep their old highlight until the
     * list is next bound.
     */
    public void setSelectVideoRec(VideoTimeRecord info) {
        mSelectInfo = info;
    }

    public PlaybackCloudAlarmMsgAdapter(BaseDeviceInfo cameraInfo, SingleVideoPlayPresenter presenter) {
        super(R.layout.item_playback_cloud_alarm_msg);
        this.cameraInfo = cameraInfo;
        this.presenter = presenter;
    }

    /**
     * Returns true only when the nearest message time differs from the current selection by
     * compareTo, and only then redraws every row. When there is no data or no message time parses,
     * the old selection stays and false is returned.
     */
    public boolean refreshSelectVideoRec(VideoTimeRecord info) {
        List<DeviceAlarmMessage> data = getData();
        if (data == null) return false;
        VideoTimeRecord foundInfo = findNearbyRecord(info);
        boolean isSwitch = false;
        if (foundInfo != null) {
            if (mSelectInfo == null) {
                mSelectInfo = foundInfo;
                isSwitch = true;
            } else if (mSelectInfo.compareTo(foundInfo) != 0) {
                mSelectInfo = foundInfo;
                isSwitch = true;
            }
        }
        if (isSwitch) {
            notifyDataSetChanged();
        }
        return isSwitch;
    }

    /**
     * createDate is read as "<date> HH:mm:ss"; entries without a space are skipped. The first row
     * with a time seeds the result. A later row replaces it only when strictly closer, so on a tie
     * the earlier row is kept.
     */
    private VideoTimeRecord findNearbyRecord(VideoTimeRecord info) {
        List<DeviceAlarmMessage> data = getData();
        if (data == null) return null;

        VideoTimeRecord ret = null;
        for (int i = 0; i < mData.size(); ++i) {
            VideoTimeRecord tempInfo;
            // Row 0 is not compared with anything: when its date parses it becomes the result
            // outright, and later rows must then beat it.
            if (i == 0) {
                String date = mData.get(0).getCreateDate();
                String[] split = date.split(" ");
                if (split.length < 2) continue;

                // A createDate with a space but a time part lacking three colon-separated numbers
                // makes this parsing throw instead of skipping the row.
                int hour = Integer.parseInt(split[1].split(":")[0]);
                int minute = Integer.parseInt(split[1].split(":")[1]);
                int sec = Integer.parseInt(split[1].split(":")[2]);
                tempInfo = new VideoTimeRecord();
                tempInfo.StartHour = hour;
                tempInfo.StartMinute = minute;
                tempInfo.StartSecond = sec;
            } else {
                String date = mData.get(i).getCreateDate();
                String[] split = date.split(" ");
                if (split.length < 2) continue;

                int hour = Integer.parseInt(split[1].split(":")[0]);
                int minute = Integer.parseInt(split[1].split(":")[1]);
                int sec = Integer.parseInt(split[1].split(":")[2]);
                tempInfo = new VideoTimeRecord();
                tempInfo.StartHour = hour;
                tempInfo.StartMinute = minute;
                tempInfo.StartSecond = sec;

                int gap = Math.abs(getTotalSec(tempInfo) - getTotalSec(info));
                // MAX_VALUE lets the first parsed row win when row 0 had no time. Example: info
                // 10:00:00 (36000 s), row 0 at 09:59:50 (gap 10), row 1 at 10:00:20 (gap 20); 20
                // is not below 10, so 09:59:50 stays.
                int pre = ret == null ? Integer.MAX_VALUE : Math.abs(getTotalSec(ret) - getTotalSec(info));
                if (gap < pre) {
                    ret = tempInfo;
                }
                continue;
            }
            ret = tempInfo;
        }
        return ret;
    }

    /**
     * Seconds since midnight, ignoring the date; for example 01:02:03 gives 3600 + 120 + 3 = 3723.
     */
    private int getTotalSec(VideoTimeRecord info) {
        return info.StartHour * 3600 + info.StartMinute * 60 + info.StartSecond;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceAlarmMessage item) {
        // The first row hides its top connector line and the last row hides its bottom one. With a
        // single row the first-row branch wins, so that row keeps its bottom line.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.line_top, false);
            helper.setVisible(R.id.line_bottom, true);
        } else if (helper.getAdapterPosition() == getDataCount() - 1) {
            helper.setVisible(R.id.line_top, true);
            helper.setVisible(R.id.line_bottom, false);
        } else {
            helper.setVisible(R.id.line_top, true);
            helper.setVisible(R.id.line_bottom, true);
        }
        // The cast requires the presenter's cloud mode object to be a PlaybackCloudControlMode,
        // otherwise it throws ClassCastException.
        PlaybackCloudControlMode mode = (PlaybackCloudControlMode) presenter.getPlayVideoMode(SingleVideoPlayPresenter.MODE_CLOUD);
        String date = item.getCreateDate();
        String[] split = date.split(" ");
        if (split.length >= 2) {
            int hour = Integer.parseInt(split[1].split(":")[0]);
            int minute = Integer.parseInt(split[1].split(":")[1]);
            int sec = Integer.parseInt(split[1].split(":")[2]);
            VideoTimeRecord info = new VideoTimeRecord();
            info.StartHour = hour;
            info.StartMinute = minute;
            info.StartSecond = sec;
            // Matching uses hour, minute and second only, so messages with the same clock time on
            // different dates would all be highlighted.
            if (mSelectInfo != null && mSelectInfo.StartHour == info.StartHour &&
                    mSelectInfo.StartMinute == info.StartMinute &&
                    mSelectInfo.StartSecond == info.StartSecond) {
                // Only the new cloud version shows playback state; the old one hides both the play
                // icon and the playing indicator whether or not the row is selected.
                if (mode.isNewCloudVersion) {
                    helper.setVisible(R.id.iv_play, false);
                    helper.setVisible(R.id.cv_playing, true);
                } else {
                    helper.setVisible(R.id.iv_play, false);
                    helper.setVisible(R.id.cv_playing, false);
                }
            } else {
                if (mode.isNewCloudVersion) {
                    helper.setVisible(R.id.iv_play, true);
                    helper.setVisible(R.id.cv_playing, false);
                } else {
                    helper.setVisible(R.id.iv_play, false);
                    helper.setVisible(R.id.cv_playing, false);
                }
            }
        }
        // Overrides the choice above: in the new cloud version, a message with no video URL and a
        // storage type other than "1" shows neither icon, even when it is selected.
        if (mode.isNewCloudVersion && ((item.getVideoUrl() == null || item.getVideoUrl().size() == 0) && !item.getStorageType().equals("1"))) {
            helper.setVisible(R.id.iv_play, false);
            helper.setVisible(R.id.cv_playing, false);
        }
        // Types 1 and 2 share the motion label. Type 8 without a face name, and any type not
        // listed, leave typeString null. Type 6 appends the decibel value, so a decibel of 65
        // gives the label followed by " 65db".
        String typeString = null;
        if (item.getImageAlertType() == 1) {
            typeString = mContext.getString(R.string.device_setting_motion_detection);
        } else if (item.getImageAlertType() == 2) {
            typeString = mContext.getString(R.string.device_setting_motion_detection);
        } else if (item.getImageAlertType() == 3) {
            if (item.getFaceName() != null && !item.getFaceName().equals("")) {
                typeString = item.getFaceName();
            } else {
                typeString = mContext.getString(R.string.device_visit);
            }
        } else if (item.getImageAlertType() == 6) {
            typeString = String.format(Locale.CHINA, "%s %s%s", mContext.getString(R.string.device_setting_noise_detection), item.getDecibel(), "db");
        } else if (item.getImageAlertType() == 22) {
            typeString = mContext.getString(R.string.device_setting_noise_detection);
        } else if (item.getImageAlertType() == 7) {
            typeString = mContext.getString(R.string.device_setting_cry_detection);
        } else if (item.getImageAlertType() == 8) {
            if (item.getFaceName() != null && !item.getFaceName().equals("")) {
                typeString = item.getFaceName();
            }
        } else if (item.getImageAlertType() == 9) {
            typeString = mContext.getString(R.string.device_call_message);
        } else if (item.getImageAlertType() == 10) {
            typeString = mContext.getString(R.string.toast_demolitions);
        } else if (item.getImageAlertType() == 14) {
            typeString = mContext.getString(R.string.com_dog_dark_detection);
        } else if (item.getImageAlertType() == 22) {
            typeString = mContext.getString(R.string.device_alarm_hightemp);
        } else if (item.getImageAlertType() == 23) {
            typeString = mContext.getString(R.string.device_alarm_lowtemp);
        } else if (item.getImageAlertType() == 24) {
            typeString = mContext.getString(R.string.device_alarm_dry);
        } else if (item.getImageAlertType() == 25) {
            typeString = mContext.getString(R.string.device_alarm_humid);
        }
        helper.setText(R.id.tv_type_name, typeString);

        // iconId stays 0 for types not listed, and those types are logged.
        int iconId = 0;
        if (item.getImageAlertType() == 9) {
            iconId = R.mipmap.ic_message_event_filter_sb;
        } else if (item.getImageAlertType() == 2 || item.getImageAlertType() == 1) {
            iconId = R.mipmap.ic_message_event_filter_motion;
        } else if (item.getImageAlertType() == 7) {
            iconId = R.mipmap.ic_message_event_filter_cry;
        } else if (item.getImageAlertType() == 6 || item.getImageAlertType() == 22) {
            iconId = R.mipmap.ic_message_event_filter_noise;
        } else if (item.getImageAlertType() == 8) {
            iconId = R.mipmap.ic_message_event_filter_face;
        } else if (item.getImageAlertType() == 3) {
            iconId = R.mipmap.ic_message_event_filter_guest;
        } else if (item.getImageAlertType() == 10) {
            iconId = R.mipmap.ic_message_event_filter_destroy;
        }  else if (item.getImageAlertType() == 14) {
            iconId = R.mipmap.ic_message_event_pet_bark_destroy;
        } else if (item.getImageAlertType() == 22) {
            iconId = R.mipmap.ic_message_event_filter_high_temp;
        } else if (item.getImageAlertType() == 23) {
            iconId = R.mipmap.ic_message_event_filter_low_temp;
        } else if (item.getImageAlertType() == 24) {
            iconId = R.mipmap.ic_message_event_filter_air_dry;
        } else if (item.getImageAlertType() == 25) {
            iconId = R.mipmap.ic_message_event_filter_air_humid;
        } else {
            Log.e(TAG, " convert: ---" + item.getImageAlertType());
        }


        Log.e(TAG, " convert: ---" + item.getImageAlertType());
        // Rows of unlisted types receive resource id 0 here; every row also logs its type just
        // above.
        helper.setImageResource(R.id.iv_message_type, iconId);

        if (StringUtil.isNotNull(item.getCreateDate())) {
            String date1 = item.getCreateDate();
            String[] split1 = date1.split(" ");
            if (split1.length >= 2) {
                // 12-hour display needs the app preference set to 1 and a device getTtp() above 0;
                // otherwise the raw time part of createDate is shown as is.
                if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1
                        && cameraInfo.getTtp() > 0) {
                    int hour = Integer.parseInt(split1[1].split(":")[0]);
                    int minute = Integer.parseInt(split1[1].split(":")[1]);
                    int sec = Integer.parseInt(split1[1].split(":")[2]);
                    // The fixed date only carries the time of day: 13:05:09 is shown as 01:05:09
                    // PM, and the English locale keeps the AM/PM marker in English.
                    DateTime dateTime = new DateTime(2020, 1, 1, hour, minute, sec);
                    helper.setText(R.id.tv_time, dateTime.toString("hh:mm:ss a", Locale.ENGLISH));
                } else {
                    helper.setText(R.id.tv_time, split1[1]);
                }
            }
        }

        SimpleDraweeView fresco = helper.getView(R.id.fresco_iv);
        String path = item.getImageUrl1();
        // A path flagged by FileUtil.isDecError shows a fixed placeholder drawable; any other path
        // has its flag removed by removeDecInfoFlag before it becomes a URI.
        if (FileUtil.isDecError(path)) {
            fresco.setActualImageResource(R.drawable.ic_encoded_img);
        } else {
            String temPath = FileUtil.removeDecInfoFlag(path);
            fresco.setImageURI(FileUtil.getFileUri(mContext, temPath));
        }
    }

    /**
     * True when the message names a callback user, that is, when the string is neither null nor
     * empty.
     */
    private boolean isCallAnswered(DeviceAlarmMessage item) {
        return !TextUtils.isEmpty(item.getCallbackUser());
    }
}
