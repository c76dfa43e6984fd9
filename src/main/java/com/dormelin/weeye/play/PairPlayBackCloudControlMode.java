/*
 * Drives cloud playback of a paired camera's recordings in three steps: it loads which days of a
 * month have video, then the recorded spans of a chosen day, then the playlist of one fixed-length
 * segment of that day. The playlist is written to a cache .m3u8 file and handed, with decryption
 * keys, to CloudMultiPlayerController. A day is cut into 72 segments of 20 minutes when
 * isNewCloudVersion is set and 48 of 30 minutes otherwise. mCurIndex, mSeekString and mCurUrl
 * carry the current segment, the pending 14-digit seek time and the playing file between those
 * steps. Date, month and progress work goes through Handlers on the main looper, and onDestroy
 * must come last because it nulls the context, view and controller.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.TimeVideoRecordManger;
import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.CalendarView;
import com.fenrofen.sdk.CloudMultiPlayerController;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.TimeInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.ICloudGetShortVideoCallback;
import com.fenrofen.sdk.callback.ICloudGetVideoCallback;
import com.fenrofen.sdk.callback.ICloudHaveVideoDaysCallback;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.CloudPlaybackUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;
import com.dormelin.weeye.view.fragment.PairCloudPlayBackFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

/**
 * Besides playback, the type feeds the timeline and calendar views: it supplies the day's recorded
 * spans and event times, reports whether a time of day is covered, and keeps the video days of
 * each fetched month for the calendar dialog.
 */
public class PairPlayBackCloudControlMode extends PairVideoMode<PairPlayBackPresenter, PairPlayBackContract.View> implements IjkVideoView.MediaCallback, TimeVideoRecordManger.VideoTimeUtilsCallback, CalendarDialog.CalendarDayInterface {

    /**
     * setUiActiveFlag keeps this value and -1 as given; any other value is stored as -2, which
     * makes isCloudActive false.
     */
    public static final int UI_ACTIVE_CLOUD = 2;
    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the raw value from setHistoryEventEnable or from updateCloudVersion, which scales only
     * its local copy, so it may still be in seconds. Zero makes requestVideoDay skip the network
     * under the new cloud.
     */
    public long historyEventEnable;
    Disposable getVideoDayDisposable;
    /**
     * Views handed to the controller; playNext stops the first one when no later segment of the
     * day has spans.
     */
    private IjkVideoView[] mVideoViews;
    private CalendarDialog mCalendarDialog;
    private TimeVideoRecordManger mManager;
    /**
     * Event times of the selected day that fall inside recorded spans; rebuilt on the main thread
     * by EventTimeTask and returned live by getAlarmTimeList.
     */
    private ArrayList<VideoTimeRecord> mEventList;
    /**
     * Pending seek target as year, month, day, hour, minute and second in 14 digits; characters 8
     * to 14 hold the time of day, e.g. 134500 for 13:45:00. Empty means the playlist writer picks
     * the start itself, and it is cleared once a playlist plays.
     */
    private String mSeekString;
    /**
     * Segment index now playing: minutes since midnight divided by the segment length, 0 to 71 or
     * 0 to 47.
     */
    private int mCurIndex;
    /**
     * Cache playlist file now played; it is replaced, and the old file deleted, only through
     * setCurUrl.
     */
    private String mCurUrl;
    /**
     * Set when a recording starts; seekVideo ends a recording only when this is non-empty.
     */
    private String mVideoPath;
    private String mTuyaAccessToken;
    private Disposable screenShotDisposable;
    /**
     * The search-day code is handled by calendarHandler, and the progress and month codes by
     * mEventHandler, which also polls stream info under the literal 12289.
     */
    private final int HANDLER_MSG_SEARCH_DAY = 0x1001;
    private final int HANDLER_MSG_PROGRESS = 0x1003;
    private final int HANDLER_MSG_GET_VIDEO_DAY = 0x71;
    private final int MSG_NO_ALARM_TODAY = 0x1004;
    /**
     * The same 5 seconds serve as a look-ahead: a time counts as recorded if it, or the time 5
     * seconds later, falls inside a span.
     */
    private static final int SHOOTING_DURATION = 5;// 拍照、录像时长（秒）
    private boolean mIsFromMsgFirstRequest = false;// 上传msg对象的标志位，第一次调用获取云回放时需知道点击的报警是哪条，后面调用获取上次播放位置
    private boolean isFirstPlayback = true;// 设备可播放时间第一次获取后，默认播放最后一个record的时间段，只开始播放一次
    private boolean mFirstRequestMin = true;
    private static final boolean PLAY_LAST_RECORD = true; // 是否默认播放最后一条
    /**
     * Subtracted from a message or event time before it is matched to a segment; at 0 the time is
     * used unchanged.
     */
    private final int ADVANCE_SECOND = 0;// 提前到这个时间播放
    /**
     * Checked at the start of requests, callbacks and playlist writing; when true they return
     * without work.
     */
    private boolean isFinished = false;
    /**
     * Last rate the controller accepted; mediaPlayingCallback reapplies it each time a new
     * playlist starts.
     */
    private double curSpeed = 1.0;
    /**
     * True selects 20-minute segments and the short-video SDK calls, false 30-minute segments and
     * the older calls; updateCloudVersion may flip it for each selected day.
     */
    public boolean isNewCloudVersion = true;// 是否是新版云

    /**
     * Keeps -1 or UI_ACTIVE_CLOUD as given and collapses any other value to -2, so isCloudActive
     * reports false for every other tab.
     */
    @Override
    public void setUiActiveFlag(int uiActiveFlag) {
        if (uiActiveFlag == UI_ACTIVE_CLOUD || uiActiveFlag == -1) {
            this.uiActiveFlag = uiActiveFlag;
            Logger.i(TAG, "cur uiFlag=" + uiActiveFlag);
        } else {
            this.uiActiveFlag = -2;
        }
    }

    protected boolean isCloudActive() {
        return uiActiveFlag == -1 || uiActiveFlag == UI_ACTIVE_CLOUD;
    }

    /**
     * Builds a new set on each call from the passwords stored for the camera's serial number plus
     * the one kept under DEVICE_VIDEO_PASSWORD. Duplicates collapse, and because the set is a
     * fresh copy, adding to it stores nothing.
     */
    private Set<String> getCloudDecKeys() {
        String sn = getPresenter().getCameraInfo().getSnNum();
        Set<String> pwds = new HashSet<>(CloudPwdHelper.getAllPwd(sn));
        //注意这里要添加云视频上保存下来的的密码
        String videoPwd = MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn);
        Logger.i(TAG, "getCloudDecKeys data isEmpty=" + TextUtils.isEmpty(videoPwd));
        if (!TextUtils.isEmpty(videoPwd)) {
            pwds.add(videoPwd);
        }
        return pwds;
    }

    /**
     * mTime is assigned before initData because initData reads it to decide whether the first load
     * starts at a message time. The controller receives this object as its media callback.
     */
    public PairPlayBackCloudControlMode(PairPlayBackPresenter player, PairPlayBackContract.View view, Context context, String seekTo, IjkVideoView[] videoViews) {
        super(player, view, context);
        mVideoViews = videoViews;
        mTime = seekTo;
        initData();
        multiPlayerController = new CloudMultiPlayerController(context, mVideoViews, this);
        mVideoRecordList = new ArrayList<>();
        createDeviceControl();
    }

    private CloudMultiPlayerController multiPlayerController;
    /**
     * Time passed in from a message; when non-empty, initData turns it into the first mSeekString.
     */
    private String mTime;// 消息跳转传入的播放时间
    /**
     * Recorded spans of the selected day in the order the SDK returns them; emptied whenever a new
     * day is chosen and read by every coverage and segment check.
     */
    private List<VideoTimeRecord> mVideoRecordList;

    /**
     * A new FenrofenDeviceController is installed only when the camera info held by FenrofenUser
     * is missing, has no serial number, or has a different serial number. For the same serial
     * number the current controller is kept.
     */
    private void createDeviceControl() {
        CameraInfo info = getPresenter().getCameraInfo();
        CameraInfo fenrofenInfo = FenrofenUser.getInstance().getCameraInfo();
        if (fenrofenInfo == null || TextUtils.isEmpty(fenrofenInfo.getSnNum())) {
            //不存在
        } else {
            if (!fenrofenInfo.getSnNum().equals(info.getSnNum())) {
                //发生变化  重新设置
            }else {
                return;
            }
        }
        FenrofenDeviceController deviceController = new FenrofenDeviceController(info);
        FenrofenUser.getInstance().setController(deviceController);
    }


    /**
     * Resets the first-load flags. A non-empty mTime becomes mSeekString and marks the next day
     * load as message-driven, so postGetMinute starts at that time instead of at the last span.
     */
    private void initData() {
        mManager = new TimeVideoRecordManger();
        mManager.setScaleTimeViewImplement(this);
        // 初始化报警数据
        mEventList = new ArrayList<>();
        isFirstPlayback = true;
        // 推送消息跳转（第一次请求云回放-屏幕调用）
        mIsFromMsgFirstRequest = false;
        if (mTime == null || mTime.length() == 0) {
            // 设置页直接进入（第一次请求云回放-本地调用）
            isFirstPlayback = true;
        } else {
            isFirstPlayback = true;
            // 报警消息列表点击进入（第一次请求云回放-本地调用）
            initTime(mTime);
            // 该标志位只用于第一次请求
            mIsFromMsgFirstRequest = true;
        }
    }

    /**
     * A device without events (getEvt of 0 or less) uses the old cloud. A message-driven start
     * compares the switch time with the presenter date, and any other start assumes the new cloud.
     */
    public void setHistoryEventEnable(long switchTime) {
        historyEventEnable = switchTime;
        if (getPresenter().getCameraInfo().getEvt() <= 0) {
            //设备未开通
            isNewCloudVersion = false;
        } else {
            if (mIsFromMsgFirstRequest) {//判断是否从事件消息通知跳转到回放
                updateCloudVersion(switchTime, getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
            } else {
                isNewCloudVersion = true;
            }
        }
    }

    /**
     * Decides the cloud version for the given date: the new cloud applies on or after the day of
     * historyEventEnable and the old one before it, while zero means the new cloud throughout. The
     * switch view is passed true only on that exact day.
     */
    private void updateCloudVersion(long historyEventEnable, int year, int month, int day) {
        if (getView() == null || getPresenter() == null) {
            return;
        }
        this.historyEventEnable = historyEventEnable;
        if (getPresenter().getCameraInfo().getEvt() <= 0) {
            //设备未开通
            isNewCloudVersion = false;
            getView().updateSwitchCloudVersionView(false);
        } else {
            if (historyEventEnable != 0) {
                // A 10-digit value is read as seconds and scaled to milliseconds, while a 13-digit
                // one is already milliseconds. Only the parameter changes; the field keeps the raw
                // value.
                if ((String.valueOf(historyEventEnable).length()) == 10) {
                    historyEventEnable *= 1000;
                }
                // Both values become LocalDate, so only the calendar day in the default time zone
                // counts; a switch late in a day still makes that whole day the new cloud.
                LocalDate localDate = new LocalDate(year, month, day);
                Logger.i(TAG, "updateCloudVersion current " + localDate.getYear() + " " + localDate.getMonthOfYear() + " " + localDate.getDayOfMonth());
                LocalDate update = new LocalDate(historyEventEnable);
                Logger.i(TAG, "updateCloudVersion update " + update.getYear() + " " + update.getMonthOfYear() + " " + update.getDayOfMonth());
                Logger.i(TAG, "updateCloudVersion equal =" + localDate.equals(update) + " after=" + localDate.isAfter(update));
                isNewCloudVersion = localDate.equals(update) | localDate.isAfter(update);
                getView().updateSwitchCloudVersionView(localDate.equals(update));
            } else {
                isNewCloudVersion = true;
                getView().updateSwitchCloudVersionView(false);
            }
        }
    }

    /**
     * 报警消息列表点击进入（第一次请求云回放）
     *
     * @param seekTo
     */
    private void initTime(String seekTo) {
        if (seekTo != null) {
            mSeekString = seekTo;
        }
    }

    /**
     * Requests video days for the shown month when none are cached, and under the old cloud also
     * for the months on either side, wrapping January back to December of the prior year and
     * December on to January of the next. Requests are queued on mEventHandler, and
     * postGetVideoDay redraws the dialog when their results arrive.
     */
    @Override
    public void showCalendar() {
        //如果当前没有日历显示当前月份 日历数据  展示 上个月  下个月的数据
        ArrayList<Integer> daysOfMonth = getDaysOfMonth(getPresenter().getYear(), getPresenter().getMonth());
        if (daysOfMonth == null || daysOfMonth.size() == 0) {
            searchVideoByMonth(getPresenter().getYear(), getPresenter().getMonth());
        }
        if (!isNewCloudVersion) {
            //处理上月日历数据
            if (getPresenter().getMonth() == 1) {
                ArrayList<Integer> daysOfMonth1 = getDaysOfMonth(getPresenter().getYear() - 1, 12);
                if (daysOfMonth1 == null || daysOfMonth1.size() == 0) {
                    searchVideoByMonth(getPresenter().getYear() - 1, 12);
                }
            } else {
                ArrayList<Integer> daysOfMonth1 = getDaysOfMonth(getPresenter().getYear(), getPresenter().getMonth() - 1);
                if (daysOfMonth1 == null || daysOfMonth1.size() == 0) {
                    searchVideoByMonth(getPresenter().getYear(), getPresenter().getMonth() - 1);
                }
            }
        }
        if (!isNewCloudVersion) {
            //处理下月日历数据
            if (getPresenter().getMonth() == 12) {
                ArrayList<Integer> daysOfMonth1 = getDaysOfMonth(getPresenter().getYear() + 1, 1);
                if (daysOfMonth1 == null || daysOfMonth1.size() == 0) {
                    searchVideoByMonth(getPresenter().getYear() + 1, 1);
                }
            } else {
                ArrayList<Integer> daysOfMonth1 = getDaysOfMonth(getPresenter().getYear(), getPresenter().getMonth() + 1);
                if (daysOfMonth1 == null || daysOfMonth1.size() == 0) {
                    searchVideoByMonth(getPresenter().getYear(), getPresenter().getMonth() + 1);
                }
            }
        }
        realShowCalendar1();
    }

    /**
     * 显示月历控件
     */
    private void realShowCalendar() {
        if (mCalendarDialog != null) {
            mCalendarDialog.dismiss();
        }
        mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener, false);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (screenWidth < screenHeight) {
                screenHeight = mContext.getResources().getDisplayMetrics().widthPixels;
            }
            mCalendarDialog.getWindow().setLayout(screenHeight, screenHeight * 465 / 540);
        } else {
            mCalendarDialog.getWindow().setLayout(screenWidth, screenHeight * 465 / 540);
        }
        if (mCalendarDialog != null) {
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
            Window win = mCalendarDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.mystyle); // 添加窗口动画
            mCalendarDialog.show();
        }
    }

    /**
     * A tap on the date already selected only closes the dialog. Otherwise the presenter date is
     * set and the cloud version decided before selectDate, because the day load that follows picks
     * its SDK call from isNewCloudVersion.
     */
    private CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(Date date) {
            mCalendarDialog.dismiss();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH is zero-based, hence the +1 before comparing with the presenter's
            // one-based month.
            if (cal.get(Calendar.YEAR) == getPresenter().getYear() && cal.get(Calendar.MONTH) + 1 == getPresenter().getMonth() && cal.get(Calendar.DAY_OF_MONTH) == getPresenter().getDay()) {
                return;
            }
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            getPresenter().setDay(day);
            getPresenter().setMonth(month);
            getPresenter().setYear(year);
            updateCloudVersion(historyEventEnable, year, month, day);
            selectDate(date);
            return;

        }
    };

    /**
     * 显示月历控件
     */
    private void realShowCalendar1() {
        // Builds the dialog once and reuses it, so later calls only show it when hidden. In
        // landscape the smaller screen side sets the width, e.g. 1080 pixels wide; the 465/540
        // height is then replaced by WRAP_CONTENT, so only the width holds.
        if (mCalendarDialog == null) {
            mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener, false);
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
            if (mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (screenWidth < screenHeight) {
                    screenHeight = mContext.getResources().getDisplayMetrics().widthPixels;
                }
                mCalendarDialog.getWindow().setLayout(screenHeight, screenHeight * 465 / 540);
            } else {
                mCalendarDialog.getWindow().setLayout(screenWidth, screenHeight * 465 / 540);
            }
            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
            Window win = mCalendarDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setWindowAnimations(R.style.mystyle); // 添加窗口动画
        }
        if (!mCalendarDialog.isShowing()) {
            mCalendarDialog.show();
        }
    }

    /**
     * 选择日期，查询当日有视频的分钟
     *
     * @param date
     */
    public void selectDate(Date date) {
        // Clears the ruler and both lists first, then queues the day search on calendarHandler, so
        // the search runs later on the main looper rather than inside this call.
        isFirstPlayback = true;
        resetRulerViewRecord();
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_SEARCH_DAY;
        msg.obj = date;
        calendarHandler.sendMessage(msg);
        getView().showPlayRecordView(1, true, false);
        getView().showRecordView(false);
        // 重置事件记录
        getView().showAlarmList(1, false);
        getView().onDateSelected(date);
    }

    /**
     * Shows the loading state (0) and then loads the picked day on the main thread.
     */
    private Handler calendarHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_SEARCH_DAY: {
                    getView().videoViewStatus(0);
                    Date date = (Date) msg.obj;
                    searchVideo(date);
                }
                break;
            }
            return false;
        }
    });


    /**
     * @param event 添加视频时间片段
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> event, String storageType) {
        // Replaces the day's spans. The list is cleared even for empty input, so a day with no
        // video leaves nothing behind. For a device with getEvt equal to 1 the view flag follows
        // storageType "1"; other devices always pass true.
        mVideoRecordList.clear();
        if (event == null || event.size() <= 0) {
            return;
        }
        mVideoRecordList.addAll(event);
        if (getPresenter().getCameraInfo() != null && getPresenter().getCameraInfo().getEvt() == 1) {
            getView().setVideoTime(mVideoRecordList, storageType.equals("1"));
        } else {
            getView().setVideoTime(mVideoRecordList, true);
        }
    }

    /**
     * @param event
     */
    private void addEventRecord(List<VideoTimeRecord> event) {
        // A non-empty event list is filtered when its task completes, while an empty one is
        // published at once.
        if (event != null && event.size() > 0) {
            new EventTimeTask().execute(event);
        } else {
            mEventList.clear();
            getView().addAlarmTime(1, mEventList);
            getView().refreshAlarmList(1, mEventList);
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
            RxBus.getInstance().post(new PairCloudPlayBackFragment.EventAlarmListGet());
        }
    }

    /**
     * Builds one path per entry of pictureIndexArray for this device and lets the controller
     * capture them in one call.
     */
    @Override
    public void onScreenshot(int lastFlag) {
        if (multiPlayerController != null) {
            String[] paths = getPicturePaths(pictureIndexArray, getPresenter().getCameraInfo().getDeviceID());
            multiPlayerController.onScreenshotClick(paths);
        }
    }


    private void snapshotForMulti(int lastFlag, String picturePath) {
        multiPlayerController.onScreenshotClick(picturePath);
    }


    /**
     * Indices passed to getPicturePaths and getVideoPaths for screenshots and recordings.
     */
    private int[] pictureIndexArray = {0, 1};

    /**
     * A negative time means now; the pattern comes from a string resource and is formatted with
     * Locale.CHINA.
     */
    @Override
    public String getDateTime(long now) {
        if (now < 0) {
            now = System.currentTimeMillis();
        }
        return new SimpleDateFormat(mContext.getString(R.string.android_time_year_format), Locale.CHINA).format(new Date(now));
    }

    @Override
    public void enableMute(boolean isChecked, int lastFlag) {
        multiPlayerController.onVoiceClick(isChecked);
    }

    /**
     * 云回放拖动结束调用
     *
     * @param hour
     * @param minute
     * @param second
     */
    public void onFinishSeek(int hour, int minute, int second) {
        // Stores the drop time in the presenter and maps it to a segment: e.g. 13:45 is minute
        // 825, index 41 with 20-minute segments or 27 with 30-minute ones. Indexes past the last
        // segment (72 or 48) are ignored. A new segment is fetched with the seek pending; within
        // the current one the cached playlist is replayed at the new time, and nothing plays if
        // none is cached.
        VideoTimeRecord record = new VideoTimeRecord();
        record.StartHour = hour;
        record.StartMinute = minute;
        record.StartSecond = second;
        getPresenter().setHour(hour);
        getPresenter().setMinute(minute);
        getPresenter().setSecond(second);
        int minuteTimes = hour * 60 + minute;
        int pre = isNewCloudVersion ? 20 : 30;
        int index = minuteTimes / pre;
        if (isNewCloudVersion && index >= 72)
            return;
        if (!isNewCloudVersion && index >= 48)
            return;

        Logger.i(TAG, "playbackCloud " + index + " " + mCurIndex);
        if (index != mCurIndex) {// 跨片段
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
            mCurIndex = index;
            postGetVideos(index, false);
        } else {
            // 片段之内
            if (mCurUrl != null) {
                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                playM3U8(mCurUrl, mSeekString);
                mSeekString = null;
            }
        }
    }

    /**
     * 指定时间是否有数据
     *
     * @param hour
     * @param minute
     * @param second
     * @return
     */
    @Override
    public boolean isExistFormVideoRecordList(int hour, int minute, int second) {
        // Scans every span of the day and returns true at the first one covering the time, using
        // the 5-second look-ahead of isExistForVideoTimeRecord; a null or empty list gives false.
        if (mVideoRecordList == null) {
            return false;
        }
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            if (mVideoRecordList.get(i).StartHour > hour && mVideoRecordList.get(i).EndHour < hour) {
                return true;
            }
            if (isExistForVideoTimeRecord(mVideoRecordList.get(i), hour, minute, second)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 播放暂停
     *
     * @param isPause
     */
    @Override
    public void onPausePlayback(boolean isPause) {
        // The controller pauses or resumes, and the view's pause control is set to the opposite of
        // isPause.
        multiPlayerController.onPauseClick(isPause);
        getView().setPauseView(1, !isPause);
    }

    /**
     * 停止播放
     */
    @Override
    public void stopPlay(int lastFlag) {
        // Drops every pending message and runnable on mEventHandler and videoDataHandler, which
        // covers progress updates, month requests, stream-info polling and the two-minute refresh,
        // before stopping the controller. calendarHandler is left untouched.
        Logger.i(TAG, "cameraPlayer-stopPlay");
        mEventHandler.removeCallbacksAndMessages(null);
        videoDataHandler.removeCallbacksAndMessages(null);


        if (multiPlayerController != null) {
            Logger.i(TAG, "cameraPlayer-停止云回放");
            multiPlayerController.onStop();
        }

    }

    /**
     * The listener is ignored; stopping works the same as without one.
     */
    @Override
    public void stopPlay(int lastFlag, FenrofenDeviceListener listener) {
        stopPlay(lastFlag);
    }

    /**
     * 刷新按钮点击事件
     */
    @Override
    public void onRefreshClick() {
        // With spans already loaded only the current segment is fetched again. With none, the
        // whole day is reloaded, which restarts playback only while isFirstPlayback is still set.
        boolean isExist = (mVideoRecordList != null && mVideoRecordList.size() != 0);
        if (isExist) {
            getView().videoViewStatus(0);
            postGetVideos(mCurIndex, false);
        } else {
            getView().videoViewStatus(0);
            postGetMinute(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
        }
    }

    /**
     * Compares in seconds since midnight with both ends inclusive. E.g. a span 10:00:00 to
     * 10:05:00 is 36000 to 36300; 09:59:57 is 35997, and 5 more gives 36002, which is inside, so
     * the result is true.
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord record, int hour, int minute, int second) {
        int recordStart = getSecond(record.StartHour, record.StartMinute, record.StartSecond);
        int recordEnd = getSecond(record.EndHour, record.EndMinute, record.EndSecond);
        int time = getSecond(hour, minute, second);
        int videoOffset = time + SHOOTING_DURATION;
        return (recordStart <= time && time <= recordEnd) || (recordStart <= videoOffset && videoOffset <= recordEnd);
    }

    /**
     * 门铃点击录像获取所有视频列表对比
     *
     * @param startTime
     * @return
     */
    private boolean isExistFormVideoRecordListForBell(VideoTimeRecord startTime) {
        // Rule for low-power devices: an event is kept if it lies in a span or up to 10 seconds
        // before a span's start, e.g. a span from 36000 and an event at 35992, 8 seconds early. A
        // match appends the event to mEventList itself and stops at the first span that qualifies.
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            int listStart = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int listEnd = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int time = startTime.StartHour * 3600 + startTime.StartMinute * 60 + startTime.StartSecond;
            if (time >= listStart && time <= listEnd) {
                mEventList.add(startTime);
                return true;
            }
            if (Math.abs(listStart - time) <= 10 && listEnd - time >= 0) {
                mEventList.add(startTime);
                return true;
            }
        }
        return false;
    }

    private void postLoginData() {
        if (!NetUtil.isConnected(mContext)) {
            getView().showPlayToast(1, mContext.getString(R.string.toast_network_error));
            return;
        }
        postGetMinute(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
    }

    /**
     * Runs on the main looper, so progress, month requests and stream polling all update shared
     * state and views on the main thread.
     */
    private Handler mEventHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MSG_PROGRESS:
                    // The position arrives in milliseconds and 0 is skipped. It is turned into
                    // seconds and resolved by mManager, together with mCurIndex, into the clock
                    // time sent to the presenter.
                    long curTime = (long) msg.obj;
                    if (curTime == 0) {
                        return false;
                    }
                    curTime = curTime / 1000;
                    // 更新时间
                    VideoTimeRecord curPlayTime = mManager.getVideoMinByTime(mCurIndex, curTime);
                    mManager.getVideoMinByTime(mCurIndex, curTime);
                    getPresenter().freshCurPlayTime(1, curPlayTime.StartHour, curPlayTime.StartMinute, curPlayTime.StartSecond);
                    break;
                case HANDLER_MSG_GET_VIDEO_DAY:
                    // 获取整个月的数据
                    int year = msg.arg1;
                    int month = msg.arg2;
                    postGetVideoDay(year, month);
                    break;
                // Polls stream info every 2000 ms while enableGetVideoInfo is set. Each pass
                // schedules the next, and enableGetVideoInfo(false) removes the pending one.
                case 12289: {
                    // 定时获取码流信息
                    if (enableGetVideoInfo) {
                        String streamInfo = realGetVideoInfo();
                        getView().callbackVideoInfo(1, streamInfo);
                        mEventHandler.sendEmptyMessageDelayed(12289, 2000);
                    }
                }
                break;
            }
            return false;
        }

    });
    /**
     * Lookups in getDaysOfMonth use a four-digit year, a slash and a two-digit month, so a month
     * is found only when the returned yearAndMonth has that form. A missing key counts as not yet
     * fetched.
     */
    HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();// 日历月份为key，查询有录像的天为value
    /**
     * Events from the last new-cloud day response, which postEventTime filters instead of sending
     * a separate request.
     */
    ArrayList<VideoTimeRecord> newEventList = new ArrayList<>();


    /**
     * Carries the periodic day reload; stopPlay and onDestroy clear it.
     */
    private Handler videoDataHandler = new Handler(Looper.getMainLooper());
    /**
     * While the selected day is today, reloads its spans every 120000 ms so spans recorded since
     * the last load reach the ruler; for other days nothing is loaded, but the timer keeps
     * running. removeCallbacks first keeps only one run pending. These reloads do not restart
     * playback because isFirstPlayback is false after the first load.
     */
    private Runnable videoDataRunnable = new Runnable() {
        @Override
        public void run() {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            if (year == getPresenter().getYear() && month == getPresenter().getMonth() && day == getPresenter().getDay()) {
                // 如果等于当前播放的时间
                postGetMinute(getPresenter().getYear(), month, day);
            }
            videoDataHandler.removeCallbacks(this);
            videoDataHandler.postDelayed(this, 120000);//每两分钟执行一次
        }
    };

    /**
     * 获取某月有录像的日期
     *
     * @param year
     * @param month
     */
    Observable<RequestVideoDayResult> requestVideoDay(String deviceId, int year, int month) {
        // Emits one result and never completes, which is enough for zip. Under the new cloud with
        // historyEventEnable 0 an empty success is emitted without a request. Otherwise the SDK
        // days or error code are wrapped, and errors are emitted as values, not as stream errors.
        return Observable.create(new ObservableOnSubscribe<RequestVideoDayResult>() {
            @Override
            public void subscribe(ObservableEmitter<RequestVideoDayResult> e) throws Exception {
                RequestVideoDayResult requestResult = new RequestVideoDayResult();
                Logger.i(TAG, "requestVideoDay isNewCloudVersion=" + isNewCloudVersion + " historyEventEnable=" + historyEventEnable);
                if (isNewCloudVersion && historyEventEnable == 0) {
                    requestResult.setSuccess(true);
                    requestResult.setHaveVideoDays(new ArrayList<Integer>());
                    e.onNext(requestResult);
                    return;
                }
                FenrofenUser.getInstance().getCloudHaveVideoDaysInMonth(deviceId, year, month, mTuyaAccessToken, new ICloudHaveVideoDaysCallback() {
                    @Override
                    public void onSuccess(String yearMonth, ArrayList<Integer> days) {
                        Logger.i(TAG, "getCloudHaveVideoDaysInMonth " + yearMonth + days);
                        requestResult.setSuccess(true);
                        requestResult.setYearAndMonth(yearMonth);
                        requestResult.setHaveVideoDays(days);
                        e.onNext(requestResult);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        requestResult.setSuccess(false);
                        requestResult.setResultCode(errorCode);
                        requestResult.setErrorMsg(errorMsg);
                        e.onNext(requestResult);
                    }
                });
            }
        });
    }

    /**
     * 获取短视频日历
     *
     * @param deviceId
     * @param year
     * @param month
     * @return
     */
    Observable<RequestVideoDayResult> requestShortVideoDay(String deviceId, int year, int month) {
        // Same contract for short-video days. A device without events (getEvt of 0 or less) gets
        // an empty success without a request.
        return Observable.create(new ObservableOnSubscribe<RequestVideoDayResult>() {
            @Override
            public void subscribe(ObservableEmitter<RequestVideoDayResult> e) throws Exception {
                RequestVideoDayResult requestResult = new RequestVideoDayResult();
                if (getPresenter().getCameraInfo().getEvt() <= 0) {
                    requestResult.setSuccess(true);
                    requestResult.setHaveVideoDays(new ArrayList<Integer>());
                    e.onNext(requestResult);
                    return;
                }
                FenrofenUser.getInstance().getCloudHaveShortVideoDaysInMonth(deviceId, year, month, new ICloudHaveVideoDaysCallback() {
                    @Override
                    public void onSuccess(String yearMonth, ArrayList<Integer> days) {
                        Logger.i(TAG, "getCloudHaveShortVideoDaysInMonth " + yearMonth + days);
                        requestResult.setSuccess(true);
                        requestResult.setYearAndMonth(yearMonth);
                        requestResult.setHaveVideoDays(days);
                        e.onNext(requestResult);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        requestResult.setSuccess(false);
                        requestResult.setResultCode(errorCode);
                        requestResult.setErrorMsg(errorMsg);
                        e.onNext(requestResult);
                    }
                });
            }
        });
    }

    /**
     * Runs both month requests and joins them. The joined result succeeds only when both do, and
     * its days are the union without duplicates, e.g. 3, 5 and 5, 9 give 3, 5, 9 in any order. The
     * month key comes from the first result unless it is empty. On failure nothing is cached, so
     * the next showCalendar asks again.
     */
    private void postGetVideoDay(int year, int month) {
        if (isFinished) {
            return;
        }
        String deviceId = String.valueOf(getPresenter().getCameraInfo().getDeviceID());
        getVideoDayDisposable = Observable.zip(requestVideoDay(deviceId, year, month), requestShortVideoDay(deviceId, year, month), new BiFunction<RequestVideoDayResult, RequestVideoDayResult, RequestVideoDayResult>() {
            @Override
            public RequestVideoDayResult apply(RequestVideoDayResult oldVideoRequestResult, RequestVideoDayResult shortRequestResult) throws Exception {
                RequestVideoDayResult requestResult = new RequestVideoDayResult();
                if (oldVideoRequestResult.isSuccess() && shortRequestResult.isSuccess()) {
                    ArrayList<Integer> list1 = oldVideoRequestResult.getHaveVideoDays();
                    ArrayList<Integer> list2 = shortRequestResult.getHaveVideoDays();
                    ArrayList<Integer> sumList = new ArrayList<>(list1);
                    sumList.addAll(list2);
                    HashSet<Integer> set = new HashSet<>(sumList);//去重
                    requestResult.setSuccess(true);
                    String oldVideoYearAndMonth = oldVideoRequestResult.yearAndMonth;
                    requestResult.setYearAndMonth(TextUtils.isEmpty(oldVideoYearAndMonth) ? shortRequestResult.yearAndMonth : oldVideoYearAndMonth);
                    requestResult.setHaveVideoDays(new ArrayList<>(set));
                    return requestResult;
                } else {
                    requestResult.setSuccess(false);
                    Logger.i(TAG, "postGetVideoDay error ------ 1.0:" + oldVideoRequestResult.getResultCode() + "_2.0:" + shortRequestResult.getResultCode());
                    return requestResult;
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<RequestVideoDayResult>() {
            @Override
            public void accept(RequestVideoDayResult result) throws Exception {
                // The result is stored and the dialog redrawn on the main thread; it is dropped if
                // the mode has finished or lost its presenter in the meantime.
                if (result.isSuccess() && !isFinished && getPresenter() != null) {
                    mVideoDays.put(result.yearAndMonth, result.haveVideoDays);
                    if (mCalendarDialog != null) {
                        mCalendarDialog.refreshVideoDay();
                    }
                }
            }
        });
    }

    /**
     * 获取一天的视频时间片段
     *
     * @param year
     * @param month
     * @param day
     */
    private void postGetMinute(int year, int month, int day) {
        // Loads the recorded spans of one day and, on the first load after a reset, starts the
        // matching segment. The day is stored first as yyyyMMdd so that resetAlarmAndVideoData can
        // tell whether a new date differs.
        if (isFinished) {
            return;
        }
        setCurPlayDay(String.format(Locale.CHINA, "%04d%02d%02d", year, month, day));
        if (isNewCloudVersion) {
            FenrofenUser.getInstance().getCloudShortVideoTimeRecordInDay(String.valueOf(getPresenter().getCameraInfo().getDeviceID()), year, month, day, new ICloudShortVideoTimeRecordCallback() {
                @Override
                public void onSuccess(long enable, long time, String storageType, String yearMonthDay, ArrayList<VideoTimeRecord> alarmList, ArrayList<VideoTimeRecord> event) {
                    // Re-decides the version and the switch view from the switch time sent with
                    // this day's response.
                    updateCloudVersion(enable, getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
                    // A time at or after now turns fast-forward on; an earlier time turns it off
                    // and shows the cloud tip instead.
                    getView().setFastForwardView(time >= System.currentTimeMillis());
                    getView().setCloudOpenTip(time < System.currentTimeMillis());
                    if (alarmList == null || alarmList.size() <= 0) {
                        Logger.i(TAG, "cameraPlayer-云回放2.0开始--获取一天录像成功-yearMonthDay：" + yearMonthDay + "; size: null or 0");
                        getView().videoViewStatus(1);
                        getView().showPlayToast(1, mContext.getString(R.string.toast_no_cloud_record));
                    } else {
                        Logger.i(TAG, "cameraPlayer-云回放2.0开始--获取一天录像成功-yearMonthDay：" + yearMonthDay + "; size: " + alarmList.size() + "; todayStorageType: " + storageType);
                        addVideoTimeRecord(alarmList, storageType);
                        // addVideoTimeRecord copied the whole list, so this index is the last span
                        // of the day.
                        VideoTimeRecord lastPlayVideoTime = mVideoRecordList.get(alarmList.size() - 1);
                        Logger.i(TAG, "cameraPlayer-云回放2.0开始-mIsFromMsgFirstRequest：" + mIsFromMsgFirstRequest + " " + getPresenter().getHour() + ":" + getPresenter().getMinute() + ":" + getPresenter().getSecond());
                        int playCurIndex;
                        if (mIsFromMsgFirstRequest) {// 推送位置播放
                            // For a message start, the target in seconds, less ADVANCE_SECOND, is
                            // placed on the 20-minute grid both at that time and 5 seconds later.
                            // E.g. 13:59:57 is 50397 s, in segment 41, while 50402 s falls in 42,
                            // so the last span's start plays instead. The same happens for a time
                            // that no span covers.
                            int seconds = (getPresenter().getHour() * 60 * 60 + getPresenter().getMinute() * 60 + getPresenter().getSecond()) - ADVANCE_SECOND;
                            int curTime = seconds / 60 / 20;//推送时刻
                            int nextTime = (seconds + SHOOTING_DURATION) / 60 / 20;//推送时刻加5s
                            //在同一段录像里面，播放源目录里面的视频
                            if (curTime == nextTime && isExistFormVideoRecordList(getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond())) {
                                // Splits the adjusted seconds back into hour, minute and second,
                                // e.g. 3725 gives 1:02:05.
                                getPresenter().setHour(seconds / 3600);
                                getPresenter().setMinute((seconds - getPresenter().getHour() * 3600) / 60);
                                getPresenter().setSecond(seconds % 60);
                                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                            } else {
                                getPresenter().setHour(lastPlayVideoTime.StartHour);
                                getPresenter().setMinute(lastPlayVideoTime.StartMinute);
                                getPresenter().setSecond(lastPlayVideoTime.StartSecond);
                                mSeekString = null;
                            }
                            playCurIndex = (getPresenter().getHour() * 60 + getPresenter().getMinute()) / 20;
                        } else {// 默认位置播放
                            // 播放最后一段录像对应的视频时间段
                            playCurIndex = (lastPlayVideoTime.StartHour * 60 + lastPlayVideoTime.StartMinute) / 20;
                        }
                        mCurIndex = playCurIndex;
                        // Only the first load after a reset starts playback; later reloads, such
                        // as the two-minute refresh, only redraw the spans.
                        if (isFirstPlayback) {
                            postGetVideos(playCurIndex, true);
                        }
                        mIsFromMsgFirstRequest = false;
                        isFirstPlayback = false;
                        // Events are kept for postEventTime, which under the new cloud filters
                        // them without another request.
                        newEventList = event;
                        // 请求当天所有事件
                        postEventTime(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Logger.i(TAG, "cameraPlayer-云回放2.0开始--获取一天录像失败-errorCode：" + errorCode + "; errorMsg: " + errorMsg);
                    getView().videoViewStatus(1);
                    getView().showPlayToast(1, CommonUtils.getRequestDesc(mContext, errorCode));
                }
            });
        } else {
            // Old cloud: fast-forward is always offered, segments are 30 minutes (48 a day) and
            // the storage type is fixed to "1"; otherwise the flow matches the branch above.
            getView().setFastForwardView(true);
            FenrofenUser.getInstance().getCloudVideoTimeRecordInDay(String.valueOf(getPresenter().getCameraInfo().getDeviceID()), year, month, day, mTuyaAccessToken, new ICloudVideoTimeRecordCallback() {
                @Override
                public void onSuccess(String yearMonthDay, ArrayList<VideoTimeRecord> alarmList) {
                    if (alarmList == null || alarmList.size() <= 0) {
                        Logger.i(TAG, "cameraPlayer-云回放开始--获取一天录像成功-yearMonthDay：" + yearMonthDay + "; size: null or 0");
                        getView().videoViewStatus(1);
                        getView().showPlayToast(-1, mContext.getString(R.string.toast_no_cloud_record));
                    } else {
                        Logger.i(TAG, "cameraPlayer-云回放开始--获取一天录像成功-yearMonthDay：" + yearMonthDay + "; size: " + alarmList.size());
                        addVideoTimeRecord(alarmList, "1");
                        VideoTimeRecord lastPlayVideoTime = mVideoRecordList.get(alarmList.size() - 1);
                        Logger.i(TAG, "cameraPlayer-云回放开始-mIsFromMsgFirstRequest：" + mIsFromMsgFirstRequest);
                        int playCurIndex;
                        if (mIsFromMsgFirstRequest) {// 推送位置播放
                            // Same check on the 30-minute grid: e.g. 13:45:00 is minute 825,
                            // segment 27, and 5 seconds later is still 27, so if a span covers it
                            // playback starts there.
                            int seconds = (getPresenter().getHour() * 60 * 60 + getPresenter().getMinute() * 60 + getPresenter().getSecond()) - ADVANCE_SECOND;
                            int curTime = seconds / 60 / 30;//推送时刻
                            int nextTime = (seconds + SHOOTING_DURATION) / 60 / 30;//推送时刻加5s
                            //在同一段录像里面，播放源目录里面的视频
                            if (curTime == nextTime && isExistFormVideoRecordList(getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond())) {
                                getPresenter().setHour(seconds / 3600);
                                getPresenter().setMinute((seconds - getPresenter().getHour() * 3600) / 60);
                                getPresenter().setSecond(seconds % 60);
                                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                            } else {
                                getPresenter().setHour(lastPlayVideoTime.StartHour);
                                getPresenter().setMinute(lastPlayVideoTime.StartMinute);
                                getPresenter().setSecond(lastPlayVideoTime.StartSecond);
                                mSeekString = null;
                            }
                            playCurIndex = (getPresenter().getHour() * 60 + getPresenter().getMinute()) / 30;
                        } else {// 默认位置播放
                            // 播放最后一段录像对应的视频时间段
                            playCurIndex = (lastPlayVideoTime.StartHour * 60 + lastPlayVideoTime.StartMinute) / 30;
                        }
                        mCurIndex = playCurIndex;
                        if (isFirstPlayback) {
                            postGetVideos(playCurIndex, true);
                        }
                        mIsFromMsgFirstRequest = false;
                        isFirstPlayback = false;
                        // 请求当天所有事件
                        postEventTime(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Logger.i(TAG, "cameraPlayer-云回放开始--获取一天录像失败-errorCode：" + errorCode + "; errorMsg: " + errorMsg);
                    getView().videoViewStatus(1);
                    getView().showPlayToast(1, CommonUtils.getRequestDesc(mContext, errorCode));
                }
            });
        }

    }


    /**
     * 获取某天的事件
     *
     * @param year
     * @param month
     * @param day
     */
    private void postEventTime(int year, int month, int day) {
        // Under the new cloud the events saved from the day response are filtered. Under the old
        // cloud they are requested for a date string of the year followed by a two-digit month and
        // day, and a request error is ignored.
        if (isFinished) {
            return;
        }
        int size = mEventList != null ? mEventList.size() : 0;
        final String deviceId = String.valueOf(getPresenter().getCameraInfo().getDeviceID());
        final String date = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);

        if (isNewCloudVersion) {
            if (isFinished || getPresenter() == null) {
                return;
            }
            addEventRecord(newEventList);//短视频版本
        } else {
            FenrofenUser.getInstance().getCloudAlarmMessageTimeForDate(deviceId, date, mTuyaAccessToken, new ICloudAlarmMessageTimeCallback() {
                @Override
                public void onSuccess(ArrayList<VideoTimeRecord> event) {
                    if (isFinished || getPresenter() == null) {
                        return;
                    }
                    addEventRecord(event);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                }
            });
        }

    }

    /**
     * 获取某个视频片段的所有数据
     *
     * @param index
     * @param playLast
     */
    private void postGetVideos(int index, boolean playLast) {
        // New cloud sends a VideoInfo list that is turned into playlist text, and its errors show
        // the failed state with a toast. Old cloud sends playlist text directly, and empty text
        // only toasts.
        Logger.i(TAG, "postGetVideos：index = " + index);
        // With no seek pending, playLast makes the playlist writer start at the day's last span;
        // otherwise the writer picks a span from the segment's start time.
        if (isFinished) {
            return;
        }
        if (isNewCloudVersion) {
            FenrofenUser.getInstance().getCloudShortVideo(String.valueOf(getPresenter().getCameraInfo().getDeviceID()), index, getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), new ICloudGetShortVideoCallback() {
                @Override
                public void onSuccess(ArrayList<VideoInfo> videoInfos, String startTime, String endTime) {
                    if (getView() == null) {
                        return;
                    }

                    toM3U8ShortVideo(videoInfos, startTime, endTime, playLast);

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    getView().videoViewStatus(1);
                    getView().showPlayToast(1, errorMsg);
                }
            });
        } else {
            FenrofenUser.getInstance().getCloudVideo(String.valueOf(getPresenter().getCameraInfo().getDeviceID()), index, getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), mTuyaAccessToken, new ICloudGetVideoCallback() {
                @Override
                public void onSuccess(String m3u8Content, String startTime, String endTime) {
                    if (getView() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(m3u8Content)) {
                        getView().showPlayToast(1, FenrofenApplication.getInstance().getString(R.string.toast_no_video));
                        return;
                    }
                    toM3U8(m3u8Content, startTime, endTime, playLast);

                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    getView().videoViewStatus(1);
                    getView().showPlayToast(1, errorMsg);
                }
            });
        }
    }

    /**
     * 日历选择回调
     *
     * @param date
     */
    private void searchVideo(Date date) {
        // Null dates are ignored. The presenter date is set before the day load so the load and
        // its callbacks read the picked day; the lists and the alarm view are then emptied.
        if (date == null) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;// 默认值：Calendar.JANUARY = 0
        int day = cal.get(Calendar.DAY_OF_MONTH);
        getPresenter().setDay(day);
        getPresenter().setMonth(month);
        getPresenter().setYear(year);
        postGetMinute(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
        mEventList.clear();
        mVideoRecordList.clear();
        getView().refreshAlarmList(1, new ArrayList<>());
    }

    private boolean isButtonValid = false;


    public void setButtonValid(boolean isValid) {
        isButtonValid = isValid;
    }

    /**
     * Success is marked only when the view really is playing. In every case the progress bar is
     * enabled, the two-minute refresh restarted and the kept speed reapplied to the new playlist.
     */
    @Override
    public void mediaPlayingCallback() {
        Logger.i(TAG, "cameraPlayer-云回放成功:");
        if (getView() == null) {
            return;
        }
        if (multiPlayerController.getVideoView().isPlaying()) {
            getView().setVoiceView(1, getPresenter().isEnableSound());
            getView().playSuccess(1);
            getView().videoViewStatus(3);
            getView().setPauseView(1, false);
        }
        getView().setEnableProgress(true);
        videoDataHandler.removeCallbacks(videoDataRunnable);
        videoDataHandler.postDelayed(videoDataRunnable, 120000);
        setVideoSpeed(curSpeed);
    }

    @Override
    public void mediaPauseCallback() {
        getView().setPauseView(1, true);
    }

    /**
     * Negative positions are dropped; all others go to mEventHandler so the ruler is updated on
     * the main thread.
     */
    @Override
    public void upDateProgress(long currentPosition) {
        if (currentPosition < 0) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_PROGRESS;
        msg.obj = currentPosition;
        mEventHandler.sendMessage(msg);
    }

    /**
     * Status -2 marks an encrypted stream: no toast is shown, and the password prompt view and
     * state 4 appear. Every other status shows a toast and the failed state 1.
     */
    @Override
    public void mediaPlayFailedCallback(int status) {
        if (getView() == null) {
            return;
        }
        if (status != -2) {
            CommonUtils.showToast(R.string.toast_play_video_fail);
        }
        Logger.i(TAG, "cameraPlayer-云回放失败");
        if (status == -2) {
            isShowCloudVideoEncryptedView = false;
            getView().showHideCloudVideoEncrypted(true);
            getView().videoViewStatus(4);
        } else {
            getView().videoViewStatus(1);
        }
        getView().setEnableProgress(true);
    }

    /**
     * Reads hour, minute and second from characters 8 to 14 of a seek string, e.g. a string ending
     * in 134500 gives 13:45:00. A null or short string throws and is only logged, and the ruler
     * stays as it was.
     */
    private void setRulerViewCurrentTime(String inputTime) {
        try {
            Integer hour = Integer.valueOf(inputTime.substring(8, 10));
            Integer min = Integer.valueOf(inputTime.substring(10, 12));
            Integer second = Integer.valueOf(inputTime.substring(12, 14));
            getView().freshCurPlayTime(1, hour, min, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isShowCloudVideoEncryptedView = false;

    /**
     * The entered password is tried at once through changeDecKeyAndReplay, and a result of -2
     * means it failed, so only a toast follows. A working password is stored for the serial number
     * when it is not already among the keys, and the alarm list is then reloaded.
     */
    public void showCloudVideoPwdDialog() {
        getView().setCloudVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
            @Override
            public void onSuccess(String pwd) {
                PairPlayBackPresenter presenter = getPresenter();
                if (presenter == null) return;
                CameraInfo cameraInfo = presenter.getCameraInfo();
                if (cameraInfo == null) return;
                //更新密码
                //尝试解密
                int ret = multiPlayerController.changeDecKeyAndReplay(pwd);
                if (ret != -2) {
                    //标识正常 密码正确 ，添加进保存的密码 下次自动使用该密码
                    if (getCloudDecKeys().add(pwd)) {
                        //刷新密钥
                        String sn = cameraInfo.getSnNum();
                        CloudPwdHelper.savePwd(sn, pwd);
                        //只做默认存储
                        String result = MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn);
                        // The default video password is written only when that slot is empty, so
                        // an existing default is never replaced; addDeleteList is called with the
                        // same key before the write.
                        if (TextUtils.isEmpty(result)) {
                            MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn);
                            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn, pwd);
                        }
                    }
                    getView().refreshAlarmMsgList();
                } else {
                    getView().showToast(R.string.device_setting_video_encryption_wrong_pwd);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /*
     * 切换视频流
     *
     *
     * */
    @Override
    public void changePreviewVideo(int lastFlag) {
    }

    @Override
    public void connectDevice(final CameraInfo cameraInfo, int errorCode) {
        // 不需要
    }

    @Override
    public void connectDevice(final CameraInfo cameraInfo, int errorCode, final boolean neetToBind) {
    }


    /*
     * 视频播放到结束后，自动播放
     *
     *
     * */
    @Override
    public void playNext() {
        // Runs at the end of a playlist. It moves to the next segment that has spans, or stops the
        // first view and shows the failed state when none is left that day.
        Logger.i(TAG, "playNext");
        int curIndex = getNextIndex(mCurIndex);
        if (mCurIndex < curIndex) {
            mCurIndex = curIndex;
            postGetVideos(curIndex, false);
        } else {
            mVideoViews[0].stopPlayback();
            if (getView() != null) {
                getView().videoViewStatus(1);
            }
        }
    }



    @Override
    public void stopRecordVideo() {
        // Recording can stop only while a media player exists.
        if (multiPlayerController.getVideoView() != null && multiPlayerController.getVideoView().getMediaPlayer() != null) {
            multiPlayerController.onStopRecordClick();
        }

    }

    @Override
    public void onResumePreview(int lastFlag) {
    }

    /**
     * 停止录像
     */
    @Override
    public void showStopRecordVideoView(String path) {
        // An empty path means the recording failed; otherwise its preview is shown as type 2.
        getView().showRecordView(false);
        getView().showPlayRecordView(1, true, false);
        if (path.length() > 0) {
            shootSuccess(path, 2);
        } else {
            getView().showPlayToast(mContext.getString(R.string.device_record_fail));
        }
    }

    /**
     * 截屏成功
     *
     * @param imgOrVideoName 保存视频或图片的缩略图设备本地地址
     */
    @Override
    public void screenshotSuccess(String imgOrVideoName) {
        // Shows the capture preview as type 1.
        shootSuccess(imgOrVideoName, 1);
    }

    /**
     * 截屏
     *
     * @param type
     */
    private void shootSuccess(String imgOrVideoName, final int type) {
        if (imgOrVideoName == null) {
            return;
        }
        screenShotDisposable = Observable.just(imgOrVideoName).subscribeOn(AndroidSchedulers.mainThread()).map(name ->
                Uri.parse("file://" + name)).doOnNext(uri -> getView().showScreenShotImage(uri, type)).delay(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(uri -> getView().hiddenScreenShotImage());
    }

    /**
     * Cancels a pending preview hide and the latest month request; onDestroy calls it.
     */
    private void releaseDisposable() {
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
        if (getVideoDayDisposable != null && !getVideoDayDisposable.isDisposed()) {
            getVideoDayDisposable.dispose();
        }
    }

    /**
     * 停止录像
     */
    public void showStopRecordVideoView() {
        if (getView() != null) {
            getView().showRecordView(false);
        }
    }

    /**
     * Searches forward, from the segment after curIndex up to the day's last one (71 or 47), for a
     * segment that overlaps a span. E.g. from 10, with spans only in segment 14, it returns 14.
     * Returning the same index means nothing is left, which playNext reads as the end.
     */
    private int getNextIndex(int curIndex) {
        if (mVideoRecordList.size() == 0) {
            return curIndex;
        }
        int removeIndex = curIndex;
        curIndex += 1;
        int maxIndex = isNewCloudVersion ? 71 : 47;
        while (curIndex <= maxIndex) {
            if (isHasVideoByIndex(curIndex)) {
                return curIndex;
            }
            curIndex += 1;
        }
        return removeIndex;
    }


    /** Keeps the playlist now played and deletes the cache file it replaces. */
    private void setCurUrl(String url) {
        if (mCurUrl != null && !mCurUrl.equals(url)) {
            new File(mCurUrl).delete();
        }
        mCurUrl = url;
    }

    /**
     * Segment bounds are in seconds with both ends inclusive. Index 3 with 20-minute segments is
     * 3600 to 4800, so a span 01:19:00 to 01:25:00 (4740 to 5100) overlaps it, as would a span
     * ending exactly at 3600.
     */
    private boolean isHasVideoByIndex(int index) {
        int min = 60;
        int segmentMinutes = isNewCloudVersion ? 20 : 30;
        int start = index * min * segmentMinutes;// 该时间片段，起始时间的秒数
        int end = (index + 1) * min * segmentMinutes;// 该时间片段，结束时间的秒数
        if (mVideoRecordList.size() == 0) {
            return false;
        }
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            VideoTimeRecord record = mVideoRecordList.get(i);
            int recordStart = record.StartHour * 3600 + record.StartMinute * 60 + record.StartSecond;
            int recordStop = record.EndHour * 3600 + record.EndMinute * 60 + record.EndSecond;
            if (start <= recordStop && end >= recordStart) {
                return true;
            }
        }
        return false;
    }


    /**
     * 把m3u8内容写入缓存文件并播放(云回放)
     *
     * @param url m3u8内容
     */
    private void toM3U8(String url, String startTIme, String endTime, boolean playLast) {
        // Writes the playlist text to a new cache file named by the current millisecond, then
        // decides where to start. A write error is only logged, and playback is still attempted.
        // startTime and endTime each hold six slash-separated fields, from year to second.
        if (isFinished) {
            return;
        }
        String cacheFileName = FileUtil.getInstance().getCacheFilePath() + System.currentTimeMillis() + ".m3u8";
        File file = new File(cacheFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(url.getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 判断是否需要改变播放时间
        int startTimeForSec = 0;// 开始时间（秒）
        int endTimeForSec = 0;// 结束时间（秒）
        Logger.i(TAG, "cameraPlayer-云回放开始-mSeekString：" + mSeekString + "; startTime: " + startTIme + "; endTime: " + endTime);
        // No seek pending: the start comes from the segment's start time and the day's spans.
        if (TextUtils.isEmpty(mSeekString)) {
            // 如果是0/0/0/0/0/0，取默认值
            int startYear = 0, startMonth = 0, startDay = 0;
            String[] startStrings = startTIme.split("/");
            if (startStrings.length == 6) {
                startYear = Integer.valueOf(startStrings[0]);
                startMonth = Integer.valueOf(startStrings[1]);
                startDay = Integer.valueOf(startStrings[2]);
                int startHour = Integer.valueOf(startStrings[3]);
                int startMin = Integer.valueOf(startStrings[4]);
                int startSecond = Integer.valueOf(startStrings[5]);
                startTimeForSec = startHour * 3600 + startMin * 60 + startSecond;// 开始时间的秒数
                Logger.i(TAG, "cameraPlayer-云回放开始-开始时间：" + startTIme);
                // A segment starting at 00:00:00 plays from the first span's start, or from the
                // last span's start when playLast is set.
                if (startHour == 0 && startMin == 0 && startSecond == 0) {
                    // 播放第一条或最后一条录像
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        VideoTimeRecord selectedPlayVideoTime = mVideoRecordList.get(playLast ? mVideoRecordList.size() - 1 : 0);
                        mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, selectedPlayVideoTime.StartHour, selectedPlayVideoTime.StartMinute, selectedPlayVideoTime.StartSecond);
                    }
                } else {
                    // 拖动播放且存在拖动播放位置，播放该报警时间点
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        // Otherwise the first span starting at or after the segment start is used:
                        // e.g. a segment from 13:30:00 with spans at 12:10, 13:52 and 14:30 gives
                        // 13:52, and a span that began before the segment start is passed over.
                        // Here endTimeForSec holds each span's start.
                        if (!playLast) {
                            int curTime;
                            for (int i = 0; i < mVideoRecordList.size(); i++) {
                                int playIndex = i;
                                VideoTimeRecord lastPlayVideoTime = mVideoRecordList.get(playIndex);
                                endTimeForSec = lastPlayVideoTime.StartHour * 3600 + lastPlayVideoTime.StartMinute * 60 + lastPlayVideoTime.StartSecond;// 录像开始时间的秒数
                                curTime = startTimeForSec;
                                if (endTimeForSec >= curTime) {
                                    mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, lastPlayVideoTime.StartHour, lastPlayVideoTime.StartMinute, lastPlayVideoTime.StartSecond);
                                    break;
                                }

                            }
                        } else {
                            // 播放最后一段录像对应的视频时间段
                            VideoTimeRecord selectedPlayVideoTime = mVideoRecordList.get(mVideoRecordList.size() - 1);//
                            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, selectedPlayVideoTime.StartHour, selectedPlayVideoTime.StartMinute, selectedPlayVideoTime.StartSecond);
                        }

                    }
                }
            }
            // 需要播放的mCurUrl
            playM3U8(cacheFileName, mSeekString);
            // setCurUrl then deletes the previous cache file, and the seek is cleared so the next
            // segment picks its own start.
            getView().setDelayedChangeProgressRule();
            setCurUrl(cacheFileName);
            Logger.i(TAG, "cameraPlayer-云回放开始-更新mCurUrl-1：" + mCurUrl);
            Logger.i(TAG, "cameraPlayer-云回放开始-播放时间：" + mSeekString);
            mSeekString = null;
            if (!getView().isPlaybackPause()) {
                multiPlayerController.onPauseClick(true);
            }
        } else {
            // 标识m3u8文件需要跳转至一个指定时刻
            int startHour = 0, startMin = 0, startSecond = 0;
            int endHour = 0, endMin = 0, endSecond = 0;
            String[] startStrings = startTIme.split("/");
            String[] endStrings = endTime.split("/");
            if (startStrings.length == 6 && endStrings.length == 6) {
                startHour = Integer.valueOf(startStrings[3]);
                startMin = Integer.valueOf(startStrings[4]);
                startSecond = Integer.valueOf(startStrings[5]);
                endHour = Integer.valueOf(endStrings[3]);
                endMin = Integer.valueOf(endStrings[4]);
                endSecond = Integer.valueOf(endStrings[5]);
                startTimeForSec = startHour * 3600 + startMin * 60 + startSecond;// 开始时间的秒数
                endTimeForSec = endHour * 3600 + endMin * 60 + endSecond;// 结束时间的秒数

                // 可播视频时间段包含播放时间，直接跳转
                int seekSecond = getSecond(Integer.valueOf(mSeekString.substring(8, 10)), Integer.valueOf(mSeekString.substring(10, 12)), Integer.valueOf(mSeekString.substring(12, 14)));
                // 开始时间（秒）<有视频可拖动时间；对应时间都有视频
                if (startTimeForSec <= seekSecond && seekSecond <= endTimeForSec) {
                    playM3U8(cacheFileName, mSeekString);
                    getView().setDelayedChangeProgressRule();
                    setCurUrl(cacheFileName);
                    Logger.i(TAG, "cameraPlayer-云回放开始-更新mCurUrl-2：" + mCurUrl);
                    mSeekString = null;
                    if (!getView().isPlaybackPause()) {
                        multiPlayerController.onPauseClick(true);
                    }
                }
            }
        }
    }

    /**
     * Uses the same start rules as toM3U8, but the playlist text is first generated from the
     * VideoInfo list by CloudPlaybackUtil.
     */
    private void toM3U8ShortVideo(ArrayList<VideoInfo> list, String startTIme, String endTime, boolean playLast) {
        if (isFinished) {
            return;
        }
        String cacheFileName = FileUtil.getInstance().getCacheFilePath() + System.currentTimeMillis() + ".m3u8";
        Logger.i(TAG, "postGetVideos path:" + cacheFileName);
        File file = new File(cacheFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            String m3u8Content =
                    CloudPlaybackUtil.generateM3U8Content(list);
            try (FileOutputStream fos = new FileOutputStream(file, true)) {
                fos.write(m3u8Content.getBytes());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 判断是否需要改变播放时间
        int startTimeForSec = 0;// 开始时间（秒）
        int endTimeForSec = 0;// 结束时间（秒）
        Logger.i(TAG, "cameraPlayer-云回放2.0开始-mSeekString：" + mSeekString + "; startTime: " + startTIme + "; endTime: " + endTime);
        // Each branch below mirrors toM3U8, so a change to one start rule needs the same change in
        // both methods.
        if (TextUtils.isEmpty(mSeekString)) {
            // 如果是0/0/0/0/0/0，取默认值
            int startYear = 0, startMonth = 0, startDay = 0;
            String[] startStrings = startTIme.split("/");
            if (startStrings.length == 6) {
                startYear = Integer.valueOf(startStrings[0]);
                startMonth = Integer.valueOf(startStrings[1]);
                startDay = Integer.valueOf(startStrings[2]);
                int startHour = Integer.valueOf(startStrings[3]);
                int startMin = Integer.valueOf(startStrings[4]);
                int startSecond = Integer.valueOf(startStrings[5]);
                startTimeForSec = startHour * 3600 + startMin * 60 + startSecond;// 开始时间的秒数
                Logger.i(TAG, "cameraPlayer-云回放2.0开始-开始时间：" + startTIme);
                if (startHour == 0 && startMin == 0 && startSecond == 0) {
                    // 播放第一条或最后一条录像
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        VideoTimeRecord selectedPlayVideoTime = mVideoRecordList.get(playLast ? mVideoRecordList.size() - 1 : 0);
                        mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, selectedPlayVideoTime.StartHour, selectedPlayVideoTime.StartMinute, selectedPlayVideoTime.StartSecond);
                    }
                } else {
                    // 拖动播放且存在拖动播放位置，播放该报警时间点
                    if (mVideoRecordList != null && mVideoRecordList.size() > 0) {
                        if (!playLast) {
                            int curTime;
                            for (int i = 0; i < mVideoRecordList.size(); i++) {
                                int playIndex = i;
                                VideoTimeRecord lastPlayVideoTime = mVideoRecordList.get(playIndex);
                                endTimeForSec = lastPlayVideoTime.StartHour * 3600 + lastPlayVideoTime.StartMinute * 60 + lastPlayVideoTime.StartSecond;// 录像开始时间的秒数
                                curTime = startTimeForSec;
                                if (endTimeForSec >= curTime) {
                                    mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, lastPlayVideoTime.StartHour, lastPlayVideoTime.StartMinute, lastPlayVideoTime.StartSecond);
                                    break;
                                }

                            }
                        } else {
                            // 播放最后一段录像对应的视频时间段
                            VideoTimeRecord selectedPlayVideoTime = mVideoRecordList.get(mVideoRecordList.size() - 1);//
                            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, selectedPlayVideoTime.StartHour, selectedPlayVideoTime.StartMinute, selectedPlayVideoTime.StartSecond);
                        }

                    }
                }
            }
            // 需要播放的mCurUrl
            playM3U8(cacheFileName, mSeekString);
            getView().setDelayedChangeProgressRule();
            setCurUrl(cacheFileName);
            Logger.i(TAG, "cameraPlayer-云回放2.0开始-更新mCurUrl-1：" + mCurUrl);
            Logger.i(TAG, "cameraPlayer-云回放2.0开始-播放时间：" + mSeekString);
            mSeekString = null;
            if (!getView().isPlaybackPause()) {
                multiPlayerController.onPauseClick(true);
            }
        } else {
            // 标识m3u8文件需要跳转至一个指定时刻
            int startHour = 0, startMin = 0, startSecond = 0;
            int endHour = 0, endMin = 0, endSecond = 0;
            String[] startStrings = startTIme.split("/");
            String[] endStrings = endTime.split("/");
            if (startStrings.length == 6 && endStrings.length == 6) {
                startHour = Integer.valueOf(startStrings[3]);
                startMin = Integer.valueOf(startStrings[4]);
                startSecond = Integer.valueOf(startStrings[5]);
                endHour = Integer.valueOf(endStrings[3]);
                endMin = Integer.valueOf(endStrings[4]);
                endSecond = Integer.valueOf(endStrings[5]);
                startTimeForSec = startHour * 3600 + startMin * 60 + startSecond;// 开始时间的秒数
                endTimeForSec = endHour * 3600 + endMin * 60 + endSecond;// 结束时间的秒数

                // 可播视频时间段包含播放时间，直接跳转
                int seekSecond = getSecond(Integer.valueOf(mSeekString.substring(8, 10)), Integer.valueOf(mSeekString.substring(10, 12)), Integer.valueOf(mSeekString.substring(12, 14)));
                // 开始时间（秒）<有视频可拖动时间；对应时间都有视频
                if (startTimeForSec <= seekSecond && seekSecond <= endTimeForSec) {

                    playM3U8(cacheFileName, mSeekString);
                    getView().setDelayedChangeProgressRule();
                    setCurUrl(cacheFileName);
                    Logger.i(TAG, "cameraPlayer-云回放2.0开始-更新mCurUrl-2：" + mCurUrl);
                    mSeekString = null;
                    if (!getView().isPlaybackPause()) {
                        multiPlayerController.onPauseClick(true);
                    }
                }
            }
        }
    }

    /**
     * Queues the request on mEventHandler; results land in mVideoDays later, not when this
     * returns.
     */
    @Override
    public void searchVideoByMonth(int year, int month) {
        Message msg = Message.obtain();
        msg.what = HANDLER_MSG_GET_VIDEO_DAY;
        msg.arg1 = year;
        msg.arg2 = month;
        mEventHandler.sendMessage(msg);
    }

    /**
     * Reloads the selected day. Playback restarts only if isFirstPlayback is set, as it is after
     * resetAlarmAndVideoData.
     */
    public void onResumeCloudVideo(boolean playTag) {
        // 重新获取当天录像
        Logger.i(TAG, "cameraPlayer-云回放开始-重新获取 mCurUrl为空");
        postGetMinute(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
    }

    /**
     * An interrupted drag only shows state 2 and leaves the position alone. In both cases an
     * active recording started here (mVideoPath set) is stopped, and the record controls are
     * reset.
     */
    @Override
    public void seekVideo(boolean isInterruptSeek, int hour, int minute, int second) {
        if (!isInterruptSeek) {
            onFinishSeek(hour, minute, second);
        } else {
            getView().videoViewStatus(2);
        }
        if (getView().isRecording(1) && !TextUtils.isEmpty(mVideoPath)) {
            // 如果正在录影，拖动播放进度时，结束录影
            getPresenter().stopRecordVideo(2);
        }
        getView().showPlayRecordView(1, true, false);
        getView().showRecordView(false);
    }

    /**
     * Only flag 1 with a live media player starts a recording; mVideoPath is kept so that a later
     * seek can end it.
     */
    @Override
    public void startRecordVideo(int flag) {
        if (flag == 1 && multiPlayerController.getVideoView() != null && multiPlayerController.getVideoView().getMediaPlayer() != null) {

            getView().showRecordView(true);
            mVideoPath = getVideoPath(getPresenter().getCameraInfo().getDeviceID());
            String[] paths = getVideoPaths(pictureIndexArray, getPresenter().getCameraInfo().getDeviceID());
            multiPlayerController.onRecordClick(paths);

        }
    }

    @Override
    public void startPreview3(PPSGLSurfaceView[] surfaceView, int lastFlag) {
    }

    @Override
    public void startPreview3(PPSMultipleSurfaceView surfaceView, int lastFlag) {

    }

    /**
     * Null when the month was never fetched or its request failed; showCalendar treats that as a
     * reason to request it.
     */
    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        return mVideoDays.get(String.format(Locale.CHINA, "%04d/%02d", year, month));
    }

    /**
     * Jumps to an event time. The player is paused first. The time less ADVANCE_SECOND is used
     * when it stays in the same segment and a span covers it; otherwise the event's own start is
     * used. The ruler then moves, the loading state shows, and either a new segment is fetched
     * with the seek pending or the cached playlist is replayed.
     */
    public void seekVideo(VideoTimeRecord videoMin, boolean op) {
        if (multiPlayerController.getVideoView() != null && multiPlayerController.getVideoView().getMediaPlayer() != null)
            multiPlayerController.getVideoView().getMediaPlayer().pause();
        int startHour = videoMin.StartHour;
        int startMin = videoMin.StartMinute;
        int startSecond = videoMin.StartSecond;
        int startTimeForSec = startHour * 3600 + startMin * 60 + startSecond - ADVANCE_SECOND;// 开始时间的秒数
        // curIndex uses the time less ADVANCE_SECOND and nextIndex the event's own start; at
        // ADVANCE_SECOND 0 they are equal, e.g. 13:45:00 gives 41, or 27 with 30-minute segments,
        // for both.
        int curIndex = isNewCloudVersion ? (startTimeForSec / 60) / 20 : (startTimeForSec / 60) / 30;//设置的时刻所在m3u8片段
        int nextIndex = isNewCloudVersion ? (startHour * 60 + startMin) / 20 : (startHour * 60 + startMin) / 30;//设置时刻所在m3u8片段

        // Index 72, or 48 for the old cloud, would lie past midnight, so such events are ignored.
        if (isNewCloudVersion && nextIndex >= 72)
            return;
        if (!isNewCloudVersion && nextIndex >= 48)
            return;
        if (curIndex == nextIndex) {
            int curTime = startTimeForSec;
            // 如果在报警时间范围内（直接跳过）
            if (isExistFormVideoRecordList(curTime / 3600, curTime % 3600 / 60, curTime % 60)) {

                getPresenter().setHour(curTime / 3600);
                getPresenter().setMinute((curTime - getPresenter().getHour() * 3600) / 60);
                getPresenter().setSecond(curTime % 60);

            } else {
                // 不在报警时间范围，播放报警时间片段
                getPresenter().setHour(startHour);
                getPresenter().setMinute(startMin);
                getPresenter().setSecond(startSecond);

            }
        } else {
            // 不在同一片段，播放报警时间片段
            getPresenter().setHour(startHour);
            getPresenter().setMinute(startMin);
            getPresenter().setSecond(startSecond);

        }
        getView().freshCurPlayTime(1, getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
        getView().videoViewStatus(0);
        if (nextIndex != mCurIndex) {// 跨片段
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
            mCurIndex = nextIndex;
            postGetVideos(nextIndex, false);
        } else {// 片段之内
            if (mCurUrl != null) {
                mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                getView().freshCurPlayTime(1, getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                playM3U8(mCurUrl, mSeekString);
                mSeekString = null;
            }
        }
    }


    /**
     * Hands every known key to the controller before playing: the stored passwords, the saved
     * video password and a licence id formatted from the serial number. The ruler then moves to
     * the seek time, and a null time leaves it unchanged.
     */
    private void playM3U8(String url, String time) {
        Logger.i(TAG, "cameraPlayer-云回放开始-playM3U8-time:" + time);
        Set<String> pwdList = getCloudDecKeys();//云上保存下来的密码在此处获取并添加进 pwdList
        if (getPresenter().getCameraInfo() != null) {
            String license = SdkUtils.formatLicenceId(getPresenter().getCameraInfo().getSnNum());
            Logger.i(TAG, "getCloudDecKeys license added");
            pwdList.add(license);
        }
        multiPlayerController.setDecKey(pwdList);
        multiPlayerController.play(url, time);
        setRulerViewCurrentTime(time);
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }

    /*
     * 点击报警消息时，获取列表相邻VideoTimeRecord
     *
     *
     * */
    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        // Walks the spans in stored order. Inside a span it returns a new record at the given
        // time, and a span starting up to 60 seconds later is returned itself, e.g. 10:00:00 with
        // a span from 10:00:40. The first span starting more than 60 seconds later ends the search
        // with null, so the spans are read as sorted by start.
        if (mVideoRecordList.size() == 0) {
            return null;
        }
        for (VideoTimeRecord record : mVideoRecordList) {
            int recordStart = record.StartHour * 3600 + record.StartMinute * 60 + record.StartSecond;
            int shootingTime = hour * 3600 + minute * 60 + second;
            if (recordStart <= shootingTime) {
                // 在当前视频区域
                int recordEnd = record.EndHour * 3600 + record.EndMinute * 60 + record.EndSecond;
                if (recordEnd > shootingTime) {
                    VideoTimeRecord min = new VideoTimeRecord();
                    min.StartHour = hour;
                    min.StartMinute = minute;
                    min.StartSecond = second;
                    return min;
                }
            } else if (0 <= (recordStart - shootingTime) && (recordStart - shootingTime) <= 60) {
                return record;
            } else {
                break;
            }
        }
        return null;
    }

    /*
     * 获取当前播放时间
     *
     *
     * */
    @Override
    public TimeInfo getCurTimeInfo() {
        // Snapshot of the presenter's date and time; later changes do not update it.
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setYear(getPresenter().getYear());
        timeInfo.setMonth(getPresenter().getMonth());
        timeInfo.setDay(getPresenter().getDay());
        timeInfo.setHour(getPresenter().getHour());
        timeInfo.setMinute(getPresenter().getMinute());
        timeInfo.setSecond(getPresenter().getSecond());
        return timeInfo;
    }

    public boolean isLowPowerDevice() {
        return FenrofenDeviceUtil.isLowPowerDevice(getPresenter().getCameraInfo());
    }


    /*
     * 释放资源
     *
     *
     * */
    public void onDestroy() {
        // Cancels SDK requests and local messages before teardown, stops and releases the player,
        // and deletes the cache file through setCurUrl(null). It then drops the context, view and
        // controller, so the mode cannot be used afterwards.
        Logger.i(TAG, "cameraPlayer-onDestroy");
        FenrofenUser.getInstance().cancelRequest();
        mEventHandler.removeCallbacksAndMessages(null);
        videoDataHandler.removeCallbacksAndMessages(null);
        releaseDisposable();
        if (multiPlayerController != null) {
            Logger.i(TAG, "cameraPlayer-停止云回放");
            multiPlayerController.onStop();
        }
        if (multiPlayerController != null && multiPlayerController.getVideoView() != null && multiPlayerController.getVideoView().getMediaPlayer() != null) {
            multiPlayerController.getVideoView().getMediaPlayer().release();
        }
        setCurUrl(null);
        mContext = null;
        setView(null);

        if (multiPlayerController != null) {
            multiPlayerController.release();
            multiPlayerController = null;
        }
    }

    @Override
    public void stopFreshPlayTime(boolean flag) {
    }

    @Override
    public void setSeeking(boolean seeking) {
    }

    @Override
    public void startPTZControl(String command) {
    }

    @Override
    public void stopPTZControl() {
    }

    @Override
    public void onBackward(int flag) {
    }

    @Override
    public void onForward(int flag) {
    }

    /**
     * Returns the live list, not a copy; its contents change whenever a new day is chosen.
     */
    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return mVideoRecordList;
    }

    /**
     * For a different day the lists are emptied, the cache file deleted and the segment reset to
     * 0. A presenter time other than midnight becomes the pending seek, and once a day has been
     * played, the next load is treated as message-driven so it starts at that time. Setting
     * isFirstPlayback lets that next load start playback.
     */
    @Override
    public void resetAlarmAndVideoData(String curPlayDate) {
        if (!curPlayDate.equals(getCurPlayDay())) {
            if (mEventList != null)
                mEventList.clear();
            if (mVideoRecordList != null)
                mVideoRecordList.clear();
            setCurUrl(null);
            Logger.i(TAG, "cameraPlayer-云回放开始-置空mCurUrl");
            mCurIndex = 0;
        }
        if (getPresenter().getHour() != 0 || getPresenter().getMinute() != 0 || getPresenter().getSecond() != 0) {
            mSeekString = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(), getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
            if (getCurPlayDay() != null) {
                mIsFromMsgFirstRequest = true;
            }
        }
        isFirstPlayback = true;
    }

    /**
     * Clears both lists and the ruler, and lets the next day load start playback.
     */
    @Override
    public void resetRulerViewRecord() {
        mEventList.clear();
        mVideoRecordList.clear();
        isFirstPlayback = true;
        getView().resetRulerViewRecord();
    }


    /**
     * A return of 0 from the controller means the rate was accepted, and only then is curSpeed
     * changed; e.g. a refused 2.0 leaves 1.0.
     */
    @Override
    public boolean setVideoSpeed(double speed) {
        boolean isOk;
        int ret = multiPlayerController.setSpeed(speed);
        isOk = ret == 0;
        if (isOk) {
            curSpeed = speed;
        }
        Logger.i(TAG, "setVideoSpeed-isOk:" + isOk + "  curSpeed = " + curSpeed);
        return isOk;
    }

    @Override
    public double getVideoSpeed() {
        return curSpeed;
    }

    /**
     * Starts the 2000 ms stream-info poll on mEventHandler, or removes its pending message to stop
     * it.
     */
    @Override
    public void enableGetVideoInfo(boolean enable) {
        super.enableGetVideoInfo(enable);
        if (enable) {
            mEventHandler.sendEmptyMessage(12289);
        } else {
            mEventHandler.removeMessages(12289);
        }
    }

    private String realGetVideoInfo() {
        return multiPlayerController.getStreamInfo();
    }

    /**
     * This filters the day's events against mVideoRecordList on the main thread once the task
     * completes, so the shared lists are only touched there. Events outside
     * any recorded span are dropped. Any exception is swallowed and the result is always true, so
     * onPostExecute still publishes whatever mEventList holds.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        /**
         * Holds the lists passed to execute; addEventRecord passes one list.
         */
        private List<VideoTimeRecord>[] mEvents;

        /**
         * Nothing is computed off the main thread; the lists are only stored for onPostExecute.
         */
        @Override
        protected Boolean doInBackground(List<VideoTimeRecord>... event) {
            mEvents = event;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // Skipped when the mode has finished or the view is gone.
            if (isFinished || getView() == null) {
                return;
            }
            try {
                mEventList.clear();
                for (List<VideoTimeRecord> list : mEvents) {
                    for (VideoTimeRecord startTime : list) {
                        // Low-power devices use the 10-second lead rule, which adds matches to
                        // mEventList itself; other devices keep events that a span covers, with
                        // the 5-second look-ahead included.
                        if (isLowPowerDevice()) {// 门铃单独处理
                            isExistFormVideoRecordListForBell(startTime);
                        } else {
                            if (isExistFormVideoRecordList(startTime.StartHour, startTime.StartMinute, startTime.StartSecond)) {
                                mEventList.add(startTime);
                            }
                        }
                    }
                }
                if (mEventList.size() == 0) {
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }
            } catch (Exception e) {
            }
            RxBus.getInstance().post(new PairCloudPlayBackFragment.EventAlarmListGet());
            getPresenter().addAlarmTime(1, mEventList);
            getView().refreshAlarmList(1, mEventList);


        }

        @Override
        protected void onCancelled(Boolean result) {
            super.onCancelled(result);

        }
    }

    /**
     * Seconds since midnight, e.g. 1:02:05 gives 3725.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }
}
