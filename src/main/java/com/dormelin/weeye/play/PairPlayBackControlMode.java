/*
 * Runs SD-card playback of one camera for the playback screen. It connects to the device through a
 * FenrofenDeviceController, learns which days of a month and which time spans of a day hold
 * recordings, and starts playback on the surface views at a chosen point. It also handles seek,
 * pause, speed, mute, snapshots and screen recording. SDK callbacks mostly turn their results into
 * messages for mEventHandler, which runs on the main looper and updates the view and presenter;
 * callbacks stop acting once onDestroy has set mEventHandler to null. getSdcardVideo checks the SD
 * status, then loads the month's days and the day's records, and dealMessageVideoListDate starts
 * playVideo, after which runnables on the same handler move the time ruler every second and reload
 * the day's records every minute. The selected date and time live in the presenter, and the day's
 * records live in mVideoRecordList, which a background task shares under that list's own lock.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.CalendarView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallbackNew;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceRecordMp4Listener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoSeekListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.firebase.FirebaseEventRecorder;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;
import com.dormelin.weeye.utils.DeviceFactoryGet;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDFormatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;
import org.json.JSONException;

/**
 * The superclass supplies mContext, the mChange* date fields, getView, getPresenter,
 * setCurPlayDay, setReconnecting and the helpers that build the snapshot, recording and download
 * paths used below.
 */
public class PairPlayBackControlMode extends PairVideoMode<PairPlayBackPresenter, PairPlayBackContract.View> implements CalendarDialog.CalendarDayInterface {

    private final String TAG = getClass().getSimpleName();

    /**
     * Message codes for mEventHandler; as case labels of one switch they must stay distinct, or
     * the switch would not compile.
     */
    private final int MSG_CONNECT_START = 0x1000;   //开始打洞
    private final int MSG_CONNECT_SUCCESS = 0x1001;   //打洞成功
    private final int MSG_CONNECT_FAILED = 0x1002;         //打洞失败
    /**
     * Sent with the connect position in arg1 when the device wants a video password and none is
     * stored, or the stored one was rejected; the handler answers by opening the password dialog.
     */
    private final int MSG_CONNECT_FAILED_ERROR_PWD_ONE = 0x1100;
    private final int MSG_CONNECT_FAILED_ERROR_PWD_TWO = 0x1101;
    private final int MSG_CONNECT_FAILED_ERROR_PWD_THREE = 0x1102;
    /**
     * Makes the handler call onRefreshClick, which stops, releases and rebuilds the device
     * connection.
     */
    private final int MSG_RECONNECT_IPC = 0x99;
    private final int MSG_PLAY_SUCCESS = 0x1003;     //本地回放成功
    private final int MSG_PLAY_FAILED = 0x1004;      //本地回放失败

    private final int MSG_SNAPSHOT_SUCCESS = 0x1005;      //截屏成功
    private final int MSG_SNAPSHOT_FAILED = 0x1006;      //截屏失败

    private final int MSG_RECORD_SAVE_SUCCESS = 0x1007;//录屏成功
    private final int MSG_RECORD_SAVE_FAILED = 0x1008;     //录屏失败

    /**
     * Carries the SDK failure text in obj; the text "-1" leads to the storage-permission toast,
     * anything else to the generic start-failure toast.
     */
    private final int MSG_RECORD_FAILED = 0x1009;     //录屏失败

    private final int MSG_RECORD_VIDEO_START = 0x1010;     //开始录制

    private final int MSG_GET_DAYS_MONTH_FAILED = 0x1027;  //获取当月有录像的天数失败
    /**
     * Carries the picked Date in obj, so the day search runs on the main looper after the calendar
     * is closed.
     */
    private final int MSG_SEARCH_DAY = 0x1028;  //查找   某天  录像
    private final int MESSAGE_GET_RECORD_LIST_SUCCESS = 0x1029;//获取录像列表成功
    private final int MESSAGE_GET_RECORD_LIST_FAILED = 0x1030;//获取录像列表失败
    private final int MESSAGE_CHANGE_RECORD_LIST_SUCCESS = 0x1031;//切换日历的时候返回新的录像列表
    private final int MSG_REFRESH_PLAYBACK_TIME = 0x1032;//更新当前回放的时间
    private final int MSG_NO_ALARM_TODAY = 0x1033;//当天没有报警事件
    private final int MSG_PLAYBACK_SUCCESS = 0x1034;//本地回放成功
    private final int MSG_PLAYBACK_FAILED = 0x1035;//本地回放失败
    /**
     * Tells the presenter to move the ruler to the hour, minute and second that setCurrentTime
     * last stored.
     */
    private final int MSG_EVENT_SCALE = 0x1036;//更新当前回放的时间
    private final int MESSAGE_RESUME_PAUSE_SUCCESS = 0x1037;//继续暂停成功
    private final int MESSAGE_ON_RESUME_FAILED = 0x1038;//继续播放失败
    private final int MESSAGE_PAUSE_SUCCESS = 0x1039;//暂停成功
    private final int MESSAGE_PAUSE_FAILED = 0x1040;//暂停失败
    private final int MESSAGE_SEEK_SUCCESS = 0x1041;//seek成功
    private final int MESSAGE_SEEK_FAILED = 0x1042;//seek失败
    private final int MESSAGE_CHANGE_PLAY_FAILED = 0x1043;
    private final int MESSAGE_CHANGE_PLAY_SUCCESS = 0x1044;

    private final int MSG_DOWNLOAD_VIDEO_SUCCESS = 0x1067;

    /**
     * Sent after the SD status check has used up its attempts; arg1 holds the last SD status, or
     * -1 when no status arrived.
     */
    private final int MESSAGE_GET_STORAGE_SUCCESS = 0x1055;

    private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 0x1070;

    private final int MSG_GET_DEVICE_PARAMS_FAILED = 0x1071;

    /**
     * Alarm events of the selected day that line up with recorded footage. EventTimeTask replaces
     * its contents, and the same list object goes to the view and out of getAlarmTimeList.
     */
    private ArrayList<VideoTimeRecord> mEventList = new ArrayList<>();


    /**
     * Built by connectDevice when null and set back to null only in onRefreshClick before a
     * reconnect, so most methods check it before use.
     */
    private FenrofenDeviceController deviceController;

    /**
     * Fourteen-digit start time (yyyyMMddHHmmss) of the latest playback request, sent to
     * EventRecorder with the playback result.
     */
    private String startPoint;

    /**
     * SD status attempts per round in getSdcardVideo; at 2, one failed check is retried after
     * three seconds before the failure is shown.
     */
    public static int MAX_SDCARD_FAILED_TRY_TIMES = 2;


    /**
     * Output files of the current screen recording, set by startRecordVideo; the save,
     * save-failure and start-failure cases delete them when needed.
     */
    private String[] mRecordPath;
    /**
     * Wall-clock start of the current screen recording in milliseconds; MSG_RECORD_SAVE_SUCCESS
     * uses it to drop recordings shorter than two seconds.
     */
    private long recordTime;

    /**
     * Days holding recordings, per month, under keys made of the four-digit year and two-digit
     * month. searchPlaybackListOnMonth fills it and getDaysOfMonth reads it; a missing key means
     * the month was not fetched yet.
     */
    private HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<>();

    /**
     * At most one calendar is open: showCalendar dismisses the old dialog before building a new
     * one, and MSG_SEARCH_DAY dismisses it after a pick.
     */
    private CalendarDialog mCalendarDialog;

    /**
     * Keeps only the newest seek time that arrived while a seek was in flight, because
     * postSeekData clears it before adding; the seek callbacks poll it when the running seek ends.
     */
    private Queue<String> mSeekQueue = new LinkedBlockingQueue<>();

    /**
     * Set by seekRunnable when a seek is sent; cleared when the SDK reports the seek done or
     * failed, or when playback stops or the day changes.
     */
    private boolean isSeeking;
    /**
     * True once a playback session has started. postSeekData then seeks inside the session instead
     * of starting one, and onResumePlaybackVideo resumes instead of replaying.
     */
    private boolean isAlreadyPlayback;

    /**
     * Stream indexes passed to the path helpers for snapshots, recordings and downloads;
     * onScreenshot takes one snapshot per returned path.
     */
    private int[] pictureIndexArray = new int[]{0, 1};

    /**
     * Pending hide of the snapshot preview; releaseDisposable cancels it so that a new snapshot
     * gets its own full preview time.
     */
    private Disposable screenShotDisposable;

    /**
     * Seconds the snapshot or recording preview stays visible before shootSuccess hides it.
     */
    private static final int SHOOTING_DURATION = 5;

    /**
     * Automatic reconnects left before a failure is reported. connectDeviceConnect resets it to 1
     * on success, so a single failure is retried once and a second failure in a row reaches the
     * view.
     */
    private int reconnectionTime = 1;

    private boolean alreadyGetParams = false;

    /**
     * Time of the latest startMultiPlaybackSd call, used to report how long playback took to
     * start.
     */
    private long startPlaySd;

    /**
     * Speed last applied by setVideoSpeed; mPlayListener applies it again after each playback
     * start, so a new session keeps the chosen speed.
     */
    private double playbackSpeed = 1.0d;

    /**
     * Playback targets set by setSurfaceViews and passed to every startMultiPlaybackSd call.
     */
    private PPSGLSurfaceView[] surfaceViews;

    /**
     * When false, a successful connection leaves the view state as it is and only logs.
     */
    private boolean autoPlayOnConnected = true;

    /**
     * When false, reConnection2 returns at once, so neither a retry nor a MSG_CONNECT_FAILED comes
     * from it.
     */
    private boolean enableAutoReconnect = true;

    /**
     * Runs on the main looper for MSG_CONNECT_SUCCESS, after the view has been told the attempt
     * ended. It updates the view unless autoPlayOnConnected is off, applies noise suppression and
     * makes this controller the user's current one again.
     */
    private void connectSuccess() {
        if (autoPlayOnConnected) {
            //change ui, play
            getView().videoViewStatus(2);
        } else {
            Logger.i(TAG, "connect success, do not [change ui, play]");
        }

        if (deviceController != null) {
            deviceController.setNoiseSuppression(1);

            FenrofenUser.getInstance().setController(deviceController);
        }
    }

    /**
     * showSDCardToast limits the SD error toasts and the no-card view to once per getSdcardVideo
     * round. getSDCardVideoTime is the single retry of the day-list request and is restored on
     * success. getSDCardTime counts the SD status attempts left in the round.
     */
    private boolean isGetSDVideoDelay = false;
    private boolean showSDCardToast = true;
    private int getSDCardVideoTime = 1;
    private int getSDCardTime = MAX_SDCARD_FAILED_TRY_TIMES;

    /**
     * Calendar taps: picking a day other than the presenter's current one starts a search for it,
     * while picking the same day only closes the calendar.
     */
    private CalendarView.OnItemClickListener onItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void onItemClick(Date date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar months start at 0 and the presenter's at 1, hence the +1 in the comparison.
            if (calendar.get(calendar.YEAR) != getPresenter().getYear() || calendar.get(calendar.MONTH) + 1 != getPresenter().getMonth() || calendar.get(calendar.DATE) != getPresenter().getDay()) {
                selectDay(date);
            } else {
                mCalendarDialog.dismiss();
            }
        }
    };

    /**
     * Only the master device may act on the SD card; other devices get a toast. For the master,
     * the dialog is built once with the format and chime handlers and shown again on later calls.
     */
    private void showSDDialog() {
        if (!getPresenter().getCameraInfo().isMaster()) {
            getView().showPlayToast(mContext.getString(R.string.toast_get_sd_fail));
            return;
        }
        if (mSdCardDlg == null) {
            String title = mContext.getString(R.string.toast_get_sd_fail);
            String message = mContext.getString(R.string.alert_unsupported_sd_card);
            String ok = mContext.getString(R.string.com_ok);
            String cancel = mContext.getString(R.string.com_cancel);
            mSdCardDlg = CommonUtils.showDlg(mContext, title, message, ok, mSdPositiveListener, cancel, mSdCancelListener, false);
        } else {
            mSdCardDlg.show();
        }
    }

    /**
     * Status 0 marks a connection attempt starting; 1 is sent when it ends, whether it succeeded
     * or failed.
     */
    private void notifyConnectDeviceState(int status) {
        getView().connectDeviceCallback(status);
    }

    public PairPlayBackControlMode(PairPlayBackPresenter presenter, PairPlayBackContract.View view, Context context) {
        super(presenter, view, context);
    }

    /**
     * Sends pause or resume to the SD playback and reports the result through mEventHandler, which
     * switches the pause button and the periodic time refresh.
     */
    @Override
    public void onPausePlayback(boolean pause) {
        if (deviceController == null) {
            return;
        }
        // A true argument resumes playback and false pauses it.
        if (pause) {
            deviceController.resumePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_RESUME_PAUSE_SUCCESS);
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_ON_RESUME_FAILED);
                }
            });
        } else {
            deviceController.pausePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_PAUSE_SUCCESS);
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_PAUSE_FAILED);
                }
            });
        }

    }

    /**
     * Picks how to bring playback back, showing a loading state first. It reconnects when the
     * controller has no link, resumes a paused session, or starts playback from the loaded record
     * list; with no records loaded it only switches the view state. Without a controller it asks
     * the view to refresh page 0.
     */
    @Override
    public void onResumePlaybackVideo(int page, boolean isPlay) {
        if (getView() == null) {
            return;
        }
        if (deviceController != null) {
            Logger.i(TAG, "deviceController-本地回放开始-显示loading");
            getView().videoViewStatus(0);

            if (deviceController.isUnConnected()) {
                Logger.i(TAG, "deviceController-isUnConnected-本地回放开始-重新打洞");
                getView().onRefreshClick(page);
            } else if (mVideoRecordList != null && mVideoRecordList.size() != 0) {
                // isAlreadyPlayback separates a paused session, which only needs
                // resumePlaybackSDCard, from one that was never started or was stopped.
                if (isAlreadyPlayback) {
                    Logger.i(TAG, "deviceController-本地回放开始-暂停后恢复本地播放");
                    onResumeVideo();
                } else {
                    Logger.i(TAG, "deviceController-本地回放开始-已经获取列表播放本地列表");
                    playVideo(false, isPlay);
                }
            } else {
                Logger.i(TAG, "deviceController-本地回放开始-从获取本地录像列表开始");
                getView().videoViewStatus(2);
            }
        } else {
            getView().onRefreshClick(0);
        }
    }

    /**
     * Resumes the paused session. Success goes through MSG_PLAYBACK_SUCCESS, which shows the
     * playing state and restarts the ruler and record-list timers as after a fresh start.
     */
    private void onResumeVideo() {

        if (deviceController != null) {
            deviceController.resumePlaybackSDCard(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    mEventHandler.sendEmptyMessage(MESSAGE_ON_RESUME_FAILED);
                }
            });
        }
    }

    /**
     * Rebuilds the connection from scratch. Without a controller or its camera info it connects
     * directly; otherwise it stops the old connection first.
     */
    @Override
    public void onRefreshClick() {
        if (deviceController == null||deviceController.getCameraInfo()==null) {
            Logger.i("tag", "deviceController-重新打洞");
            getView().videoViewStatus(0);
            connectDevice(getPresenter().getCameraInfo(), 0);
            return;
        }
        Logger.i("tag", "deviceController-重新连接");
        getView().videoViewStatus(0);
        // Whatever stopConnect reports, the old controller is released and dropped so that
        // connectDevice builds a fresh one; after onDestroy the callback does nothing.
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if (mEventHandler == null || isFinished) {
                    return;
                }
                if (deviceController != null) deviceController.release();
                deviceController = null;
                connectDevice(getPresenter().getCameraInfo(), 0);
            }

            @Override
            public void onFailed(String s) {
                if (mEventHandler == null || isFinished) {
                    return;
                }
                if (deviceController != null) deviceController.release();
                deviceController = null;
                connectDevice(getPresenter().getCameraInfo(), 0);
            }
        });
    }

    /**
     * Returns the live list, not a copy; addVideoTimeRecord replaces its contents in place and a
     * day change clears it.
     */
    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return mVideoRecordList;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return mEventList;
    }

    /**
     * Finds where playback should start for a requested time. Records are scanned in order: a
     * record containing the time gives a new record starting at the time itself, and a record
     * starting within 60 seconds after it is returned whole. Example with records
     * 01:00:00-02:00:00 and 03:00:00-04:00:00: 01:30:00 gives a record starting at 01:30:00,
     * 02:59:30 gives the second record (a 30-second gap), and 02:30:00 gives null because the gap
     * is 1800 seconds.
     */
    @Override
    public VideoTimeRecord getNearVideoTime(int hour, int minute, int second) {
        Logger.i(TAG, "deviceController-getNearVideoTime " + mVideoRecordList.toString());
        if (mVideoRecordList.size() == 0) {
            return null;
        }
        for (VideoTimeRecord record : mVideoRecordList) {
            int totalSec = record.StartHour * 3600 + record.StartMinute * 60 + record.StartSecond;
            int curTotalSec = hour * 3600 + minute * 60 + second;
            Logger.i(TAG, "deviceController-totalSec " + totalSec);
            Logger.i(TAG, "deviceController-curTotalSec " + curTotalSec);
            if (totalSec <= curTotalSec) {
                // the requested point lies inside this record: play from the point itself
                if (record.EndHour * 3600 + record.EndMinute * 60 + record.EndSecond > curTotalSec) {
                    VideoTimeRecord videoTime = new VideoTimeRecord();
                    videoTime.StartHour = hour;
                    videoTime.StartMinute = minute;
                    videoTime.StartSecond = second;
                    Logger.i(TAG, "deviceController-getNearVideoTime--videoTime " + videoTime.toString());
                    return videoTime;
                }
                continue;
            }
            // the next record starts within a minute after the requested point
            int space = totalSec - curTotalSec;
            if (space >= 0 && space <= 60) {
                Logger.i(TAG, "deviceController-getNearVideoTime--videoTime " + record.toString());
                return record;
            }
        }
        Logger.i(TAG, "deviceController-getNearVideoTime--videoTime == null");
        return null;
    }

    @Override
    public void setSeeking(boolean seeking) {

    }

    @Override
    public void onBackward(int page) {

    }

    @Override
    public void onForward(int page) {

    }

    @Override
    public void onResumePreview(int page) {

    }

    @Override
    public void changePreviewVideo(int page) {

    }


    /**
     * Maps a requested span onto the day's records and returns its start in seconds of the day, or
     * -1. All starts and ends are listed as zero-padded HHmmss strings and binary-searched; a
     * position whose rounded index is odd lies inside a record, an even one in a gap. With records
     * 01:00-02:00 and 03:00-04:00: 01:30-01:50 returns 5400, 02:30-02:50 stays in one gap and
     * returns -1, and 02:30-03:30 snaps to the second record and returns 10800.
     */
    public int containVideo(int startHour, int startMinute, int startSecond, int endHour, int
            endMinute, int endSecond) {
        if (mVideoRecordList != null && mVideoRecordList.size() != 0) {
            ArrayList<String> startEndList = new ArrayList<>();
            for (int i = 0; i < mVideoRecordList.size(); i++) {
                VideoTimeRecord record = mVideoRecordList.get(i);
                startEndList.add(formatHMS(record.StartHour, record.StartMinute, record.StartSecond));
                startEndList.add(formatHMS(record.EndHour, record.EndMinute, record.EndSecond));
            }

            // A hit at index k becomes k+0.5 and a miss with insertion point p becomes p-0.5, so
            // adding 0.5 and truncating gives k+1 or p.
            float start = Collections.binarySearch(startEndList, formatHMS(startHour, startMinute, startSecond));
            if (start < 0) {
                start = Math.abs(start + 1) - 0.5f;
            } else {
                start += 0.5f;
            }

            // The end is mapped the other way: a hit at k becomes k-0.5 and a miss at p becomes
            // p-0.5, so a span that stays in one interval gives equal start and end.
            float end = Collections.binarySearch(startEndList, formatHMS(endHour, endMinute, endSecond));
            if (end < 0) {
                end = Math.abs(end + 1);
            }
            end -= 0.5f;

            if (end - start == 0) {
                //同一个区间
                if (((int) (start + 0.5f) & 1) != 1) return -1;
            } else {
                // With the start in a gap, the rounded index points at the next record start, and
                // halving it gives that record's position in the list.
                if (((int) (start + 0.5f) & 1) != 1) {
                    VideoTimeRecord record = mVideoRecordList.get(((int) (start + 0.5f)) >> 1);
                    startHour = record.StartHour;
                    startMinute = record.StartMinute;
                    startSecond = record.StartSecond;
                }
            }
            return (startHour * 60 + startMinute) * 60 + startSecond;
        } else {
            return -1;
        }
    }

    /**
     * Zero padding keeps string order equal to time order, which the binary search above needs;
     * 9:05:03 becomes "090503".
     */
    private String formatHMS(int hour, int minute, int second) {
        return String.format("%02d%02d%02d", hour, minute, second);
    }

    /**
     * Turns a playback timestamp in seconds, read in GMT, into the presenter's hour, minute and
     * second, and records the day as yyyyMMdd. It returns true only when that day is the
     * presenter's selected day, so callers move the ruler only for the day on screen. A timestamp
     * before the year 2000, such as 0, returns false without touching the presenter.
     */
    private boolean setCurrentTime(long ts) {
        Logger.i(TAG, "deviceController-setCurrentTime-" + ts);
        Date date = new Date(ts * 1000);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        calendar.setTime(date);

        if (calendar.get(Calendar.YEAR) < 2000) {
            Logger.i(TAG, "deviceController-setCurrentTime-不是当天录像");
            return false;
        }

        int curYear = calendar.get(Calendar.YEAR);
        int curMon = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        getPresenter().setHour(calendar.get(Calendar.HOUR_OF_DAY));
        getPresenter().setMinute(calendar.get(Calendar.MINUTE));
        getPresenter().setSecond(calendar.get(Calendar.SECOND));

        setCurPlayDay(String.format(Locale.CHINA, "%04d%02d%02d",
                curYear, curMon, curDay));

        if (!(curYear == getPresenter().getYear() && getPresenter().getMonth() == curMon && getPresenter().getDay() == curDay)) {
            Logger.i(TAG, "deviceController-setCurrentTime-不是当天录像");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the day's alarm events through FenrofenUser and passes them to addEventRecord. When
     * the controller's camera info reports getEvt() of at least 1, the second query runs, which
     * also returns a message time; otherwise only the first query runs. Failures are only logged,
     * leaving the current alarm list in place.
     */
    private void postEventTime(final int year, final int month, final int day) {
        Logger.i(TAG, "postEventTime-获取本地回放报警事件...");
        final String deviceId = getPresenter().getCameraInfo().getDeviceID() + "";
        final String date = String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
        if (deviceController.getCameraInfo() == null || deviceController.getCameraInfo().getEvt() <= 0) {

            FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate(deviceId, date, new IDeviceAlarmMessageTimeCallback() {
                @Override
                public void onSuccess(ArrayList<VideoTimeRecord> list) {
                    Logger.i(TAG, "deviceController-获取本地回放报警事件成功" + list.size());
                    addEventRecord(list);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    Logger.i(TAG, "deviceController-获取本地回放报警事件失败" + errorMsg);
                }
            });
            return;
        }

        FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate2(deviceId, date, new IDeviceAlarmMessageTimeCallbackNew() {
            @Override
            public void onSuccess(final ArrayList<VideoTimeRecord> eventList, final long messageTime) {
                Logger.i(TAG, "deviceController-获取本地回放报警事件成功2" + eventList.size());
                boolean needUpdate = false;
                // A 10-digit message time is taken as seconds and scaled to milliseconds; other
                // lengths are used as milliseconds.
                if (messageTime != 0) {
                    long messgeTime = messageTime;
                    String time = String.valueOf(messageTime);
                    if (time.length() == 10) {
                        messgeTime = messageTime * 1000;
                    }
                    LocalDate today = new LocalDate(year, month, day);
                    Logger.i("updateCloudVersion current", today.getYear() + " " + today.getMonthOfYear() + " " + today.getDayOfMonth());
                    LocalDate update = new LocalDate(messgeTime);
                    Logger.i("updateCloudVersion update", update.getYear() + " " + update.getMonthOfYear() + " " + update.getDayOfMonth());
                    Logger.i("updateCloudVersion", "equal=" + today.equals(update) + " after=" + today.isAfter(update));
                    // When the selected day is on or before the day of the message time, the first
                    // query is fetched as well, and both lists are merged and sorted before
                    // filtering.
                    if (today.equals(update) || today.isBefore(update)) {
                        needUpdate = true;
                    }
                }
                if (needUpdate) {
                    FenrofenUser.getInstance().getDeviceAlarmMessageTimeForDate(deviceId, date, new IDeviceAlarmMessageTimeCallback() {
                        @Override
                        public void onSuccess(ArrayList<VideoTimeRecord> list) {
                            Logger.i(TAG, "deviceController-获取本地回放报警事件成功" + list.size());
                            ArrayList<VideoTimeRecord> all = new ArrayList<>();
                            all.addAll(eventList);
                            all.addAll(list);
                            Collections.sort(all);

                            addEventRecord(all);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            Logger.i(TAG, "deviceController-获取本地回放报警事件失败" + errorMsg);
                        }
                    });
                } else {
                    addEventRecord(eventList);
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "deviceController-获取本地回放报警事件失败2" + errorMsg);
            }
        });
    }

    /**
     * Drops noise events unless the camera reports getNdr() of at least 1, then matches the rest
     * against recorded footage in EventTimeTask. A null or empty list sends MSG_NO_ALARM_TODAY
     * without starting the task.
     */
    private void addEventRecord(List<VideoTimeRecord> list) {
        if (list != null && list.size() != 0) {
            ArrayList<VideoTimeRecord> eventList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // noise events are only shown when the device supports them
                if (list.get(i).recordType != VideoTimeRecord.TYPE_NOISE || getPresenter().getCameraInfo().getNdr() >= 1) {
                    eventList.add(list.get(i));
                }
            }
            new EventTimeTask().execute(eventList);
        } else {
            mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
        }
    }

    /**
     * Keeps only the alarm events that fall on recorded footage, working in the background, and
     * hands the result to the view on the main thread. It is started with a single list, so the
     * outer loop runs once.
     */
    class EventTimeTask extends AsyncTask<List<VideoTimeRecord>, Void, Boolean> {
        ArrayList<VideoTimeRecord> eventList = new ArrayList<>();

        @Override
        protected Boolean doInBackground(List<VideoTimeRecord>... listArray) {
            try {

                eventList.clear();
                // Locks mVideoRecordList so that a replace or clear on the main thread cannot
                // change it during the scan.
                synchronized (mVideoRecordList) {
                int size = listArray.length;
                for (int i = 0; i < size; i++) {
                    List<VideoTimeRecord> list = listArray[i];
                    for (VideoTimeRecord eventTime : list) {
                        // Low-power devices use the looser bell match, which can also move an
                        // event onto a record that starts just after it.
                        if (isLowPowerDevice()) {
                            VideoTimeRecord record = isExistFormVideoRecordListForBell(eventTime);
                            if (record != null) {
                                eventList.add(record);
                            }
                        } else if (isExistFormVideoRecordList(eventTime.StartHour, eventTime.StartMinute, eventTime.StartSecond)) {
                            eventList.add(eventTime);
                        }
                    }
                }
                }
                if (eventList.size() == 0 && mEventList.size() == 0) {
                    //当天没有报警事件
                    mEventHandler.sendEmptyMessage(MSG_NO_ALARM_TODAY);
                }
            } catch (Exception ex) {

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // An empty result does not wipe a non-empty alarm list already shown, so an empty
            // refresh keeps the old markers. Otherwise the list is replaced and the view gets both
            // the markers and the list.
            if (mEventList.size() > 0 && eventList.size() == 0) {
                return;
            }
            mEventList.clear();
            mEventList.addAll(eventList);
            getView().addAlarmTime(0, mEventList);
            getView().refreshAlarmList(0, mEventList);
        }
    }

    /**
     * Event check for devices that are not low-power: an event counts when its start time falls
     * inside any record.
     */
    @Override
    public boolean isExistFormVideoRecordList(int hour, int minute, int second) {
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
     * Compares seconds of the day; both the start and the end second count as inside.
     */
    private boolean isExistForVideoTimeRecord(VideoTimeRecord record, int hour, int minute, int second) {
        int startSecond = getSecond(record.StartHour, record.StartMinute, record.StartSecond);
        int endSecond = getSecond(record.EndHour, record.EndMinute, record.EndSecond);
        int curSecond = getSecond(hour, minute, second);
        return curSecond >= startSecond && curSecond <= endSecond;
    }

    /**
     * Seconds since midnight; 01:02:03 gives 3723.
     */
    private int getSecond(int hour, int minute, int second) {
        return hour * 3600 + minute * 60 + second;
    }

    /**
     * Bell variant of the event match; returns the event, or null when no record fits. An event
     * inside a record is returned as is, and one up to ten seconds before a record start is moved
     * onto that start in place. Example: with record 10:00:00-10:05:00, event 09:59:55 gives space
     * 5, so its start becomes 10:00:00; event 09:59:45 gives space 15 and does not match that
     * record.
     */
    private VideoTimeRecord isExistFormVideoRecordListForBell(VideoTimeRecord
                                                             time) {
        for (int i = 0; i < mVideoRecordList.size(); i++) {
            // Record hours that strictly enclose the event's hour mean the event is inside,
            // whatever the minutes.
            if (mVideoRecordList.get(i).StartHour < time.StartHour && mVideoRecordList.get(i).EndHour > time.StartHour) {
                return time;
            }
            int startSecond = mVideoRecordList.get(i).StartHour * 3600 + mVideoRecordList.get(i).StartMinute * 60 + mVideoRecordList.get(i).StartSecond;
            int endSecond = mVideoRecordList.get(i).EndHour * 3600 + mVideoRecordList.get(i).EndMinute * 60 + mVideoRecordList.get(i).EndSecond;
            int curSecond = time.StartHour * 3600 + time.StartMinute * 60 + time.StartSecond;
            int space = startSecond - curSecond;
            if (space <= 0 && endSecond - curSecond >= 0) {
                return time;
            } else if (space <= 10 && space > 0) {
                time.StartHour = mVideoRecordList.get(i).StartHour;
                time.StartMinute = mVideoRecordList.get(i).StartMinute;
                time.StartSecond = mVideoRecordList.get(i).StartSecond;
                return time;
            }
        }
        return null;
    }

    private List<VideoTimeRecord> mVideoRecordList = new ArrayList<>();

    /**
     * Keeps the views for playback and gives them stream tags from 3 upward, so two views get 3
     * and 4.
     */
    public void setSurfaceViews(PPSGLSurfaceView[] views) {
        surfaceViews = views;

        for (int i = 0; i < surfaceViews.length; i++) {
            surfaceViews[i].setStreamTag(i + 3);
        }
        Logger.i(TAG, "deviceController-surfaceViews-size = " + surfaceViews.length);
    }

    /**
     * Takes one snapshot per path built from pictureIndexArray, passing the path's position as the
     * stream index; each result comes back as MSG_SNAPSHOT_SUCCESS or MSG_SNAPSHOT_FAILED.
     */
    @Override
    public void onScreenshot(int page) {
        if (deviceController == null) {
            return;
        }

        int[] indexArray = pictureIndexArray;
        String[] paths = getPicturePaths(indexArray, getPresenter().getCameraInfo().getDeviceID());
        for (int i = 0; i < paths.length; i++) {
            snapshotForMulti(i, paths[i]);
        }
    }

    @Override
    public void resetAlarmAndVideoData(String date) {

    }

    @Override
    public void resetRulerViewRecord() {

    }

    /**
     * Starts recording the playback into files. recordTime and mRecordPath are stored first
     * because the save handler needs them to drop short or empty files. A started recording posts
     * MSG_RECORD_VIDEO_START and a failed start posts MSG_RECORD_FAILED with the SDK text; in both
     * cases the callback also updates the view's record button directly.
     */
    @Override
    public void startRecordVideo(int page) {
        if (getView() == null) {
            return;
        }
        recordTime = System.currentTimeMillis();

        int[] indexArray = pictureIndexArray;
        String paths[] = getVideoPaths(indexArray, getPresenter().getCameraInfo().getDeviceID());
        mRecordPath = paths;
        if (deviceController != null) {
            deviceController.startPlayRecordMp4ForMulti(paths, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    if (!isFinished) {
                        if (mEventHandler != null)
                            mEventHandler.sendEmptyMessage(MSG_RECORD_VIDEO_START);
                    }
                    getView().showPlayRecordView(page, true, true);
                    Log.e("wwk", "deviceController-startPlayRecordMp4ForMulti------录屏成功");
                }

                @Override
                public void onFailed(String s) {
                    if (!isFinished) {
                        if (mEventHandler != null) {
                            Message msg = Message.obtain();
                            msg.what = MSG_RECORD_FAILED;
                            msg.obj = s;
                            mEventHandler.sendMessage(msg);
                        }
                    }
                    getView().showPlayRecordView(page, true, false);
                    Log.e("wwk", "deviceController-startPlayRecordMp4ForMulti------录屏失败");
                }
            }, new FenrofenDeviceRecordMp4Listener() {
                // When the SDK ends the recording by itself, a non-zero code is handled as a saved
                // recording and zero as a failed one.
                @Override
                public void RecordMp4Interrupt(int interruptCode) {
                    if (!isFinished) {
                        if (mEventHandler != null)
                            if (interruptCode != 0) {
                                mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_SUCCESS);
                            } else {
                                mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_FAILED);
                            }
                    }
                }
            });
        }
    }  //开始录屏成功之后，会发一个录屏开始的msg

    /**
     * Stops the recording; both outcomes reach the handler with arg1 set to 0, which the handler
     * uses as the view index.
     */
    @Override
    public void stopRecordVideo() {
        if (deviceController != null) {
            deviceController.stopPlayRecordMp4ForMulti(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    Message msg = Message.obtain();
                    msg.what = MSG_RECORD_SAVE_SUCCESS;
                    msg.arg1 = 0;
                    mEventHandler.sendMessage(msg);
                    Log.e("wwk", "deviceController-stopPlayRecordMp4ForMulti------停止录屏成功");
                }

                @Override
                public void onFailed(String s) {
                    Message msg = Message.obtain();
                    msg.what = MSG_RECORD_SAVE_FAILED;
                    msg.arg1 = 0;
                    mEventHandler.sendMessage(msg);
                    Log.e("wwk", "deviceController-stopPlayRecordMp4ForMulti------停止录屏失败");
                }
            });
        }
    }

    @Override
    public void enableMute(boolean isMute, int num) {
        if (deviceController != null) {
            deviceController.setMute(isMute);
        }
    }

    /**
     * Set to true only by onDestroy; callbacks check it so that work finishing after teardown does
     * not reconnect, replay or post.
     */
    private boolean isFinished = false;

    /**
     * Decides after a failed connection whether to retry. It reports MSG_CONNECT_FAILED when the
     * screen is in the background, when no retries are left, or for codes -15 and -2; otherwise it
     * uses up one retry and posts MSG_RECONNECT_IPC. Example: with reconnectionTime at 1, a first
     * failure with code -3 retries and leaves 0, and a second failure is reported.
     */
    private void reConnection2(CameraInfo info, int errorcode) {
        if (!enableAutoReconnect) {
            Logger.i(TAG, "deviceController reconnect not enable!");
            return;
        }
        if (getView().isBackground() || reconnectionTime <= 0) {
            setReconnecting(false);
            Message msg = Message.obtain();
            msg.what = MSG_CONNECT_FAILED;
            msg.arg1 = errorcode;
            mEventHandler.sendMessage(msg);
        } else if (errorcode == -15 || errorcode == -2) {
            setReconnecting(false);
            Message msg = Message.obtain();
            msg.what = MSG_CONNECT_FAILED;
            msg.arg1 = errorcode;
            mEventHandler.sendMessage(msg);
        } else {
            Logger.i(TAG, "deviceController-重连中");
            reconnectionTime--;
            setReconnecting(true);
            mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
        }
    }

    /**
     * Restarts or stops the two-second refreshPlayTimeRunnable; any pending run is removed first,
     * so the loop never runs twice at once.
     */
    @Override
    public void stopFreshPlayTime(boolean stop) {
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
            if (!stop) {
                mEventHandler.postDelayed(refreshPlayTimeRunnable, 1000);
            }
        }
    }

    public void enableAutoReconnect(boolean isReconnect) {
        this.enableAutoReconnect = isReconnect;
    }

    @Override
    public void connectDevice(CameraInfo info, int initPosition) {
        connectDevice(info, initPosition, false);
    }

    /**
     * Connects to the camera, creating the controller only when none exists, with hardware
     * decoding and the user's voice parameters. IotType 3 cameras first check whether a video
     * password is needed. They use the presenter's cached device parameters when the serial
     * matches and fetch them otherwise. Other cameras, and a failed fetch, go straight to
     * connectDeviceConnect. The connect position passed on is 0 in every branch.
     */
    @Override
    public void connectDevice(final CameraInfo info, final int initPosition, final boolean firstEntry) {
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(info);
            deviceController.enableHardDecode(true);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            if (userInfo != null) {
                String audioServer = userInfo.getAudioServer();
                // An empty audio server in the user info falls back to the controller's default
                // server; a missing type or version ID is sent as "unkown".
                if (TextUtils.isEmpty(audioServer)) {
                    audioServer = FenrofenDeviceController.mserverip;
                }
                if (TextUtils.isEmpty(info.getTp()) || TextUtils.isEmpty(info.getDeviceVersionID())) {
                    deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown",
                            "unkown");
                } else {
                    deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), info.getTp(),
                            info.getDeviceVersionID());
                }
            }
        }
        // Low-power cameras without a relay license are woken through FenrofenUser first; the
        // wake-up result is ignored and the connection starts right away.
        if (isLowPowerDevice() && info.getRelayLicenseID().isEmpty()) {
            FenrofenUser.getInstance().remoteWakeUp(info.getDeviceID(), new IResultCallback() {
                @Override
                public void onError(int code, String msg) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
        // The connect-start message goes out before any password or connect step, so the view
        // shows the attempt even when a password dialog follows.
        mEventHandler.sendEmptyMessage(MSG_CONNECT_START);
        deviceController.setPlayMode(0);

        // Start time of the attempt, carried through so the connection time can be reported to
        // EventRecorder.
        final long currentTimeMillis = System.currentTimeMillis();
        FenrofenUser.getInstance().setController(deviceController);
        Logger.i(TAG, "deviceController-开始打洞:" + deviceController);
        Logger.i(TAG, "deviceController-开始打洞: IotType == " + info.getIotType());

        if (info.getIotType() == 3) {
            DeviceParams deviceParams = getPresenter().getCachedDeviceParams();
            // Cached parameters are used only for the same serial number; otherwise they are
            // fetched from the SDK.
            if (deviceParams != null && AppUtil.isEquals(deviceParams.getSnNum(), info.getSnNum())) {
                Logger.i(TAG, "deviceController-: deviceParams != null");
                connectDeviceHasPwd(deviceParams, info, currentTimeMillis, 0, firstEntry);
            } else {
                Logger.i(TAG, "deviceController-: deviceParams == null");
                FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                    @Override
                    public void onSuccess(DeviceParams deviceParams) {
                        Logger.i(TAG, "deviceController-getDeviceParams : onSuccess");

                        // A fetch that completes after onDestroy is dropped.
                        if (!isFinished && mEventHandler != null) {
                            connectDeviceHasPwd(deviceParams, info, currentTimeMillis, 0, firstEntry);
                        }

                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        if (firstEntry) {
                            connectDeviceConnect(info, currentTimeMillis, 0, firstEntry);
                        } else {
                            connectDeviceConnect(info, currentTimeMillis, 0);
                        }
                    }
                });
            }

        } else {
            if (firstEntry) {
                connectDeviceConnect(info, currentTimeMillis, 0, firstEntry);
            } else {
                connectDeviceConnect(info, currentTimeMillis, 0);
            }
        }
    }

    private void connectDeviceHasPwd(DeviceParams deviceParams, final CameraInfo info, final long currentTimeMillis, final int initPosition) {
        connectDeviceHasPwd(deviceParams, info, currentTimeMillis, initPosition, false);
    }

    /**
     * Stores in MMKV whether the device uses a video password. With a password required and one
     * stored locally, it connects. With none stored, it posts MSG_CONNECT_FAILED_ERROR_PWD_ONE so
     * the view asks for one. Without a password requirement it connects directly.
     */
    private void connectDeviceHasPwd(DeviceParams deviceParams, final CameraInfo info, final long currentTimeMillis, final int initPosition, boolean firstEntry) {
        if (deviceParams.getIsVideoSetPwd() == 1) {
            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD_IS_SET + info.getSnNum(), 1);
            if (!AppUtil.isNull2(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + info.getSnNum()))) {
                if (firstEntry) {
                    connectDeviceConnect(info, currentTimeMillis, initPosition, firstEntry);
                } else {
                    connectDeviceConnect(info, currentTimeMillis, initPosition);
                }
            } else {
                Message msg = Message.obtain();
                msg.what = MSG_CONNECT_FAILED_ERROR_PWD_ONE;
                msg.arg1 = initPosition;
                mEventHandler.sendMessage(msg);
            }
        } else {
            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD_IS_SET + info.getSnNum(), 0);
            if (firstEntry) {
                connectDeviceConnect(info, currentTimeMillis, initPosition, firstEntry);
            } else {
                connectDeviceConnect(info, currentTimeMillis, initPosition);
            }
        }
    }

    /**
     * The shorter overloads fill in firstEntry false and a null listener.
     */
    private void connectDeviceConnect(final CameraInfo info, final long currentTimeMillis, final int initPosition) {
        connectDeviceConnect(info, currentTimeMillis, initPosition, false);
    }

    private void connectDeviceConnect(final CameraInfo info, final long currentTimeMillis, final int initPosition, boolean firstEntry) {
        connectDeviceConnect(info, currentTimeMillis, initPosition, firstEntry, null);
    }

    /**
     * Starts the device connection and reports each outcome to the optional listener first, then
     * to EventRecorder with the elapsed time, then to the handler. A null controller fails the
     * listener at once. On failure, code -18 means a wrong video password: the stored password is
     * cleared and the password dialog is requested, with a toast only on first entry. Other codes
     * go to reConnection2, except -2 with a new host key in the camera info, which switches the
     * key and reconnects at once.
     */
    public void connectDeviceConnect(final CameraInfo info, final long currentTimeMillis, final int initPosition, boolean firstEntry, final FenrofenDeviceListener listener) {
        if (deviceController == null) {
            if (listener != null) {
                listener.onFailed("deviceController null!");
            }
            return;
        }
        // Records the device's IoT status with EventRecorder before the attempt starts.
        recordConnect(info);
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Logger.i(TAG, "deviceController-打洞成功:" + s);
                if (mEventHandler == null || deviceController == null) {
                    return;
                }
                if (listener != null) {
                    listener.onSuccess(s);
                }
                long endTimeMillis = System.currentTimeMillis();
                // Elapsed seconds with two decimals; 1234 ms gives "1.23".
                String time = new DecimalFormat("0.00").format((endTimeMillis - currentTimeMillis) / 1000.00f);
                EventRecorder.recordActionConnectDevice(info.getSnNum(), DeviceFactoryGet.getDeviceFactory(info), deviceController.getP2pMode(), time, "1001");

                if (mEventHandler != null && getView() != null) {
                    mEventHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                }
                // A success restores the retry budget and clears the reconnecting state.
                reconnectionTime = 1;
                setReconnecting(false);

            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-断开连接:" + s);
                if (mEventHandler == null || deviceController == null) {
                    return;
                }
                if (listener != null) {
                    listener.onFailed(s);
                }
                long endTimeMillis = System.currentTimeMillis();
                String time = new DecimalFormat("0.00").format((endTimeMillis - currentTimeMillis) / 1000.00f);
                EventRecorder.recordActionConnectDevice(info.getSnNum(), DeviceFactoryGet.getDeviceFactory(info), deviceController.getP2pMode(), time, s);

                // A failed connection clears isAlreadyPlayback, so the next resume starts playback
                // again instead of resuming.
                isAlreadyPlayback = false;
                if (getView() == null) {
                    return;
                }

                try {
                    // The failure text is JSON with a code field; a missing code reads as 0, and
                    // text that is not JSON is only logged.
                    int errorcode = new BaseJSONObject(s).optInt("code", 0);
                    if (errorcode == -18) {
                        if (firstEntry) {
                            ToastUtils.getInstance().showToast(mContext.getString(R.string.device_setting_video_encryption_wrong_pwd), 1);
                        }
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + info.getSnNum(), "");
                        Message msg = Message.obtain();
                        msg.what = MSG_CONNECT_FAILED_ERROR_PWD_ONE;
                        msg.arg1 = initPosition;
                        mEventHandler.sendMessage(msg);
                    } else {
                        String url = getPresenter().getCameraInfo().getHostKey1();
                        boolean hostKeyUpdate = false;
                        // The host key is switched only for code -2 when the camera info carries
                        // getHostKey1. If it already equals the current key, the normal retry
                        // rules apply, and for -2 they report the failure.
                        if (!(url == null || errorcode != -2)) {
                            hostKeyUpdate = true;
                        }
                        if (hostKeyUpdate) {
                            if (getPresenter().getCameraInfo().getHostKey().equals(url)) {
                                reConnection2(info, errorcode);
                            } else {
                                getPresenter().getCameraInfo().setHostKey(url);
                                mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
                            }
                        } else {
                            reConnection2(info, errorcode);
                        }
                    }
                } catch (org.json.JSONException e) {
                    Logger.e(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * IotType 3 devices report their status from FenrofenIotController, keyed by formatted serial;
     * all others report "x". A missing entry gives the text "null".
     */
    private void recordConnect(CameraInfo info) {
        String iotStatus = "x";
        if (info.getIotType() == 3) {
            iotStatus = String.valueOf(FenrofenIotController.getInstance().queryDeviceStatus().get(SdkUtils.formatSn(info.getSnNum())));
        }
        EventRecorder.recordActionBeforeConnectDevice(info.getSnNum(), iotStatus);
    }

    /**
     * Requests the day lists for the selected month and its two neighbours when they are not
     * cached, so paging the calendar shows marks, then opens a new calendar at the bottom of the
     * screen. Month 1 looks back to December of the previous year, and month 12 looks ahead to
     * January of the next. Failures while building the dialog are only printed.
     */
    @Override
    public void showCalendar() {


        ArrayList<Integer> days = getDaysOfMonth(getPresenter().getYear(), getPresenter().getMonth());
        if (getPresenter().getMonth() == 1) {
            ArrayList<Integer> days1 = getDaysOfMonth(getPresenter().getYear() - 1, 12);
            if (days1 == null || days1.size() == 0) {
                searchVideoByMonth(getPresenter().getYear() - 1, 12);
            }
        } else {

            ArrayList<Integer> days1 = getDaysOfMonth(getPresenter().getYear(), getPresenter().getMonth() - 1);
            if (days1 == null || days1.size() == 0) {
                searchVideoByMonth(getPresenter().getYear(), getPresenter().getMonth() - 1);
            }
        }
        if (getPresenter().getMonth() == 12) {
            ArrayList<Integer> days1 = getDaysOfMonth(getPresenter().getYear() + 1, 1);
            if (days1 == null || days1.size() == 0) {
                searchVideoByMonth(getPresenter().getYear() + 1, 1);
            }
        } else {
            ArrayList<Integer> days1 = getDaysOfMonth(getPresenter().getYear(), getPresenter().getMonth() + 1);
            if (days1 == null || days1.size() == 0) {
                searchVideoByMonth(getPresenter().getYear(), getPresenter().getMonth() + 1);
            }
        }
        if (days == null || days.size() == 0) {
            searchVideoByMonth(getPresenter().getYear(), getPresenter().getMonth());
        }

        try {
            if (mCalendarDialog != null) {
                mCalendarDialog.dismiss();
            }
            mCalendarDialog = new CalendarDialog(mContext, this, onItemClickListener, getPresenter().getCameraInfo().getDevTypeID() == 3);
            int width = mContext.getResources().getDisplayMetrics().widthPixels;
            int height = mContext.getResources().getDisplayMetrics().heightPixels;

            // Portrait uses the full width and 465/540 of the height, so 1080 pixels give 930.
            // Landscape uses the shorter side as the width and 465/540 of it as the height.
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mCalendarDialog.getWindow().setLayout(width, height * 465 / 540);
            } else {
                if (width < height) {
                    mCalendarDialog.getWindow().setLayout(mContext.getResources().getDisplayMetrics().widthPixels, mContext.getResources().getDisplayMetrics().widthPixels * 465 / 540);
                } else {
                    mCalendarDialog.getWindow().setLayout(height, height * 465 / 540);
                }
            }

            mCalendarDialog.setCanceledOnTouchOutside(true);
            mCalendarDialog.initCustomDialog(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
            Window window = mCalendarDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.mystyle);
            mCalendarDialog.show();
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
        }

    }

    /**
     * Returns null for a month that was not fetched yet.
     */
    @Override
    public ArrayList<Integer> getDaysOfMonth(int year, int month) {
        String key = String.format(Locale.CHINA, "%04d%02d", year, month);
        return mVideoDays.get(key);
    }


    /**
     * Fetches device parameters after playback starts; the result only posts
     * MSG_GET_DEVICE_PARAMS_SUCCESS or MSG_GET_DEVICE_PARAMS_FAILED, and nothing is posted after
     * teardown.
     */
    public void getDeviceParams() {
        alreadyGetParams = true;
        FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (isFinished || mEventHandler == null) {
                    return;
                }
                mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
            }
        });
    }

    /**
     * Requests the month's recording days, which happens only while the controller is connected;
     * the result lands in mVideoDays.
     */
    @Override
    public void searchVideoByMonth(int year, int month) {
        getDayOfMonth(year, month);
    }

    /**
     * Posts the day search through the handler, which closes the calendar and starts searchVideo,
     * and turns off the recording views meanwhile.
     */
    public void selectDay(Date date) {
        {
            Message msg = Message.obtain();
            msg.what = MSG_SEARCH_DAY;
            msg.obj = date;
            if (mEventHandler != null)
                mEventHandler.sendMessage(msg);
        }
        getView().showPlayRecordView(0, true, false);
        getView().showRecordView(false);

    }

    /**
     * Seeks to a time of day. A seek from the calendar uses the mChange* date and time; otherwise
     * the time is first stored in the presenter and the presenter's date is used. An ongoing
     * screen recording is stopped before the seek.
     */
    @Override
    public void seekVideo(boolean fromCalendar, int hour, int minute, int second) {
        Log.e("wwk", "seekVideo");
        if (getPresenter() == null) {
            return;
        }
        String seekTime = null;
        if (!fromCalendar) {
            getPresenter().setHour(hour);
            getPresenter().setMinute(minute);
            getPresenter().setSecond(second);
        }
        // The seek time is yyyyMMddHHmmss, 14 digits, which postSeekData also converts to epoch
        // seconds.
        if (fromCalendar) {
            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                    mChangeYear, mChangeMonth, mChangeDay, mChangeHour, mChangeMinute, mChangeSecond);
        } else {
            seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                    getPresenter().getYear(),
                    getPresenter().getMonth(),
                    getPresenter().getDay(),
                    getPresenter().getHour(),
                    getPresenter().getMinute(),
                    getPresenter().getSecond());
        }
        if (getView().isRecording(0)) {
            stopRecordVideo();
        }
        getView().showPlayRecordView(0, true, false);
        getView().showRecordView(false);
        postSeekData(seekTime);
    }

    /**
     * Without an active session, it starts playback at the seek time unless the controller is
     * already playing. Within a session, seeks are debounced: a new time cancels the pending
     * seekRunnable and reschedules it one second later, so a fast drag sends only its last point.
     * While a seek is in flight, the time waits in mSeekQueue. In every case the controller's
     * current play time is set right away.
     */
    private void postSeekData(String seekTime) {
        Log.e("wwk", "postSeekData");

        if (mEventHandler == null) {
            return;
        }
        Log.e("wwk", "isAlreadyPlayback = " + isAlreadyPlayback);
        Log.e("wwk", "isPlaybacking = " + deviceController.isPlaybacking());
        Log.e("wwk", "isSeeking = " + isSeeking);

        if (!isAlreadyPlayback) {
            if (!deviceController.isPlaybacking()) {
                int videoID = FenrofenDeviceUtil.getPlaybackVideoId(getPresenter().getCameraInfo());
                deviceController.startMultiPlaybackSd(this.surfaceViews, videoID, seekTime, mPlayListener, mPlaybackStopListener);
                Logger.i(TAG, "deviceController-本地回放播放-seek播放-时间：" + seekTime);
            }
            getView().setDelayedChangeProgressRule();
        } else {
            if (!isSeeking) {
                mEventHandler.removeCallbacks(this.seekRunnable);
                curSeekTime = seekTime;
                mEventHandler.postDelayed(this.seekRunnable, 1000L);
            } else {
                mSeekQueue.clear();
                mSeekQueue.add(seekTime);
            }
        }
        // Only a full 14-digit time is converted, read as GMT by dateToStamp.
        if (seekTime.length() == 14) {
            int currentPlayTime = dateToStamp(seekTime);
            if (deviceController != null)
                deviceController.setCurrentPlayTime(currentPlayTime);
        }
    }

    /**
     * Parses yyyyMMddHHmmss as GMT, like setCurrentTime and get1970sec, and returns epoch seconds.
     * A string that does not parse leaves start null, so the conversion below throws
     * NullPointerException.
     */
    public int dateToStamp(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date start = null;
        try {
            start = simpleDateFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        int startTime = (int) (start.getTime() / 1000);
        return startTime;
    }

    /**
     * Latest seek target, read by seekRunnable when it fires.
     */
    private String curSeekTime = "";

    /**
     * Sends the pending seek. Completion arrives through onVideoSeek, not onSuccess, which only
     * logs. Both completion and failure clear isSeeking, restart the one-second ruler refresh and
     * then send the queued seek, if there is one.
     */
    private Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            isSeeking = true;

            if (deviceController != null) {
                Logger.i(TAG, "deviceController-SeekVideo-curSeekTime" + curSeekTime);
                deviceController.seekPlaybackSDCard(curSeekTime, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.i(TAG, "deviceController-SeekVideo成功:" + s);
                        if (mEventHandler == null) {
                            return;
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        Logger.i(TAG, "deviceController-SeekVideo失败:" + s);
                        if (mEventHandler == null) {
                            return;
                        }
                        isSeeking = false;
                        // A failed seek while playback goes on is handled as a success; only
                        // stopped playback shows the failure state.
                        if (deviceController.isPlaybacking()) {
                            getView().setDelayedChangeProgressRule();
                            mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                            mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);
                        } else {
                            getView().setDelayedChangeProgressRule();
                            mEventHandler.sendEmptyMessage(MESSAGE_SEEK_FAILED);
                        }

                        String seek = mSeekQueue.poll();
                        if (seek != null) {
                            postSeekData(seek);
                        }
                    }
                }, new FenrofenDeviceVideoSeekListener() {
                    @Override
                    public void onVideoSeek() {
                        Logger.i(TAG, "deviceController-SeekVideo回调:");
                        isSeeking = false;
                        System.out.println("xxxxxxxxxxxx0012:");
                        getView().setDelayedChangeProgressRule();
                        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
                        mEventHandler.postDelayed(freshPlayTimeRunnable, 0);
                        mEventHandler.sendEmptyMessage(MESSAGE_SEEK_SUCCESS);

                        String seek = mSeekQueue.poll();
                        if (seek != null) {
                            postSeekData(seek);
                        }
                    }
                });
            }
        }
    };

    /**
     * Every two seconds, while playing, copies the playback time into the presenter through
     * setCurrentTime. It reschedules itself while the handler exists, and stopFreshPlayTime starts
     * and stops it.
     */
    private Runnable refreshPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceController != null && deviceController.isPlaybacking()) {
                int playbackTime = deviceController.getPlaybackTime();
                if (setCurrentTime(playbackTime)) {
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(MSG_REFRESH_PLAYBACK_TIME);
                    }
                }
            }
            if (mEventHandler != null) {
                mEventHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * Result of startMultiPlaybackSd. A success with an empty result string is ignored. Otherwise
     * the start time goes to EventRecorder, the session is marked active, the speed is applied
     * again, and both MSG_PLAY_SUCCESS and MSG_PLAYBACK_SUCCESS are posted; the first of these
     * also fetches device parameters. A failure clears the session and posts the SDK text for the
     * error toast.
     */
    private FenrofenDeviceListener mPlayListener = new FenrofenDeviceListener() {
        @Override
        public void onSuccess(String s) {
            Logger.i(TAG, "deviceController-本地回放成功:" + s);
            if (mEventHandler == null || TextUtils.isEmpty(s)) {
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            String time = new DecimalFormat("0.00").format((currentTimeMillis - startPlaySd) / 1000.00f);
            EventRecorder.recordReplayDeviceLocalVideo(getPresenter().getCameraInfo().getDeviceName(), startPoint, time, "sucess");
            mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
            isAlreadyPlayback = true;
            mEventHandler.sendEmptyMessage(MSG_PLAYBACK_SUCCESS);
            setVideoSpeed(getVideoSpeed());
        }

        @Override
        public void onFailed(String s) {
            Logger.i(TAG, "deviceController-本地回放失败:" + s);
            long currentTimeMillis = System.currentTimeMillis();
            String time = new DecimalFormat("0.00").format((currentTimeMillis - startPlaySd) / 1000.00f);
            EventRecorder.recordReplayDeviceLocalVideo(getPresenter().getCameraInfo().getDeviceName(), startPoint, time, s);
            isAlreadyPlayback = false;
            if (mEventHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_PLAYBACK_FAILED;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }

        }
    };

    private FenrofenDeviceVideoStopListener mPlaybackStopListener = new FenrofenDeviceVideoStopListener() {
        @Override
        public void onVideoClosed(int code) {
            Logger.i(TAG, "deviceController-本地回放异常监听:" + code);
            Logger.i(TAG, "deviceController-本地回放异常监听:" + code);
            if (mEventHandler == null) {
                Logger.i(TAG, "deviceController-finished:" + isFinished);
                return;
            }
        }
    };

    /**
     * Stops SD playback and the minute-long record-list polling; isAlreadyPlayback is cleared only
     * when the stop succeeds.
     */
    @Override
    public void stopPlay(final int page) {
        isSeeking = false;
        Logger.i(TAG, "deviceController-停止本地回放-调用");
        isSeeking = false;
        if (mEventHandler != null) {
            mEventHandler.removeCallbacks(videoDataRunnable);
        }
        deviceController.stopPlaybackSDCard(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                isAlreadyPlayback = false;
                Logger.i(TAG, "deviceController-停止本地回放-onSuccess" + s);
            }

            @Override
            public void onFailed(String s) {
                Logger.i(TAG, "deviceController-停止本地回放-onFailed " + s);
            }
        });
    }

    @Override
    public void stopPlay(final int page, final FenrofenDeviceListener listener) {
    }

    /**
     * Every second, while playing and on the selected day, copies the playback position into the
     * presenter and posts MSG_EVENT_SCALE to move the ruler. It removes its own pending run before
     * rescheduling, so two chains never run together.
     */
    private Runnable freshPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceController != null && deviceController.isPlaybacking()) {
                int playbackTime = deviceController.getPlaybackTime();
                if (setCurrentTime(playbackTime)) {
                    if (mEventHandler != null) {
                        mEventHandler.sendEmptyMessage(MSG_EVENT_SCALE);
                    }
                }
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(this);
                mEventHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Every minute, reloads the selected day's record list so new footage shows up. Success takes
     * the same path as the first load, which does not restart playback that is already running,
     * and failures are ignored until the next run.
     */
    private Runnable videoDataRunnable = new Runnable() {
        @Override
        public void run() {
            if (deviceController != null) {
                int curYear = getPresenter().getYear();
                int curMon = getPresenter().getMonth();
                int curDay = getPresenter().getDay();

                deviceController.getPlaybackVideoTimesInDay(curYear, curMon, curDay, 0, new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        if (mEventHandler == null) {
                            return;
                        }
                        Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功--循环获取：" + s);
                        if (s == null) {
                            mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                            msg.obj = s;
                            mEventHandler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onFailed(String s) {

                    }
                });
            }
            if (mEventHandler != null) {
                mEventHandler.removeCallbacks(this);
                mEventHandler.postDelayed(this, 60 * 1000);
            }
        }
    };
    /**
     * Handles the SD dialog's confirm; only masters continue. A camera without a relay license
     * opens the SD card screen for itself, with this controller made current. Otherwise, each
     * chime whose serial equals the relay license ID becomes current and its SD format screen
     * opens.
     */
    private DialogInterface.OnClickListener mSdPositiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            CameraInfo info = getPresenter().getCameraInfo();
            boolean isMaster = info.isMaster();
            if (!isMaster) {
                return;
            }
            String relayLicenceID = info.getRelayLicenseID();
            boolean add = relayLicenceID.isEmpty();
            if (!add) {
                for (CameraInfo slave : FenrofenUser.getInstance().getFenrofenDevice().getChimes()) {
                    if (slave.getSnNum().equals(relayLicenceID)) {
                        FenrofenUser.getInstance().setCameraInfo(slave);
                        Intent intent1 = new Intent(mContext, ChimeSDFormatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fromPreview", true);
                        bundle.putSerializable("chimeInfo", slave);
                        intent1.putExtras(bundle);
                        mContext.startActivity(intent1);
                    }
                }
            } else {
                FenrofenUser.getInstance().setController(deviceController);
                Intent i = new Intent(mContext, SdCardActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("cameraInfo", getPresenter().getCameraInfo());
                b.putBoolean("fromPreview", true);
                i.putExtras(b);
                mContext.startActivity(i);
            }
        }
    };
    private DialogInterface.OnClickListener mSdCancelListener = (dialog, which) -> dialog.dismiss();

    private CustomDialog mSdCardDlg;//消息提醒框

    /**
     * Loads the day's record spans from the SD card. A failure is logged and retried once:
     * getSDCardVideoTime starts at 1 and is reset on success, so the first failure retries and the
     * second posts MESSAGE_GET_RECORD_LIST_FAILED.
     */
    private void getVideoRecordByDay(final int curYear, final int curMon, final int curDay) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoTimesInDay(curYear, curMon, curDay, 0, new FenrofenDeviceListener() {

                @Override
                public void onSuccess(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功：" + s);
                    if (mEventHandler == null) {
                        return;
                    }
                    getSDCardVideoTime = 1;
                    if (s == null) {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MESSAGE_GET_RECORD_LIST_SUCCESS;
                        msg.obj = s;
                        mEventHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像失败" + s);
                    if (mEventHandler == null) {
                        return;
                    }
                    EventRecorder.recordActionSearchLocalVideoByDay(getPresenter().getCameraInfo().getSnNum(),
                            String.format(Locale.CHINA, "%04d%02d%02d", curYear, curMon, curDay),
                            "e1-" + s);
                    if (getSDCardVideoTime > 0) {
                        getSDCardVideoTime--;
                        getVideoRecordByDay(curYear, curMon, curDay);
                    } else {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    }
                }
            });
        }
    }

    /**
     * Parses the record spans, reports the day and the raw first and last span to EventRecorder,
     * stores the spans and, when the screen is in front, plays. isChild marks a calendar day
     * change, which plays after 500 ms from the picked time. The first load and the minute poll
     * play only when nothing is playing. An empty list shows the no-records state.
     */
    private void dealMessageVideoListDate(String s, boolean isChild) {
        final ArrayList<String> orign = new ArrayList<>();
        Logger.i(TAG, "deviceController-dealMessageVideoListDate = " + s);
        ArrayList<VideoTimeRecord> list = getVideoRecords(s, orign);
        String cameraId = getPresenter().getCameraInfo().getSnNum();
        String day = isChild ? String.format(Locale.CHINA, "%04d%02d%02d", mChangeYear, mChangeMonth, mChangeDay) :
                String.format(Locale.CHINA, "%04d%02d%02d", getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
        int size = orign.size();
        // Reported value: "0" for no spans, the single span, or the first and last span joined by
        // "====", such as 010000-020000====030000-040000.
        String value = size == 0 ? "0" : (size == 1 ? orign.get(0) : orign.get(0) + "====" + orign.get(size - 1));
        EventRecorder.recordActionSearchLocalVideoByDay(cameraId, day, value);
        // An empty result leaves the previous list in place; for a day change the list was cleared
        // before the request, so it stays empty.
        addVideoTimeRecord(list, isChild);
        Logger.i(TAG, "deviceController-处理录像数据-添加到列表");
        if (getView().isBackground()) {
            return;
        }
        if (mVideoRecordList == null || mVideoRecordList.size() <= 0) {
            Logger.i(TAG, "deviceController-处理录像数据-录像列表为空");
            getView().videoViewStatus(1);
            getView().showPlayToast(-1, mContext.getString(R.string.toast_no_records));
            return;
        }
        if (isChild) {
            Logger.i(TAG, "deviceController-处理录像数据-切换日历，重新播放");
            // Posted on the calling thread's looper, which is the main one when this runs from
            // mEventHandler, and dropped if the screen was destroyed in the meantime.
            new Handler().postDelayed(() -> {
                if (isFinished) {
                    return;
                }
                playVideo(isChild, false);
            }, 500);
            return;
        }
        if (deviceController.isPlaybacking()) {
            Logger.i(TAG, "deviceController-处理录像数据-正在播放，不再播放");
            return;
        }
        Logger.i(TAG, "deviceController-处理录像数据-没有播放，开始播放");
        playVideo(isChild, false);
    }

    /**
     * Replaces the day's records under their lock and pushes them to the ruler; an empty list
     * changes nothing.
     */
    private void addVideoTimeRecord(List<VideoTimeRecord> record, boolean isChildRecord) {
        Logger.i(TAG, "deviceController-addVideoTimeRecord = " + record.toString());
        if (record != null && record.size() != 0) {
            synchronized (mVideoRecordList) {
                mVideoRecordList.clear();
                mVideoRecordList.addAll(record);
            }
            getView().setVideoTime(mVideoRecordList, true);
        }
    }

    /**
     * Each array entry is read as HHmmss-HHmmss, so "083015-084500" gives 08:30:15 to 08:45:00.
     * Entries without exactly one dash are skipped, kept raw entries go into originList, and a
     * JSON error keeps what was parsed before it. The result is sorted by VideoTimeRecord's own
     * ordering.
     */
    private ArrayList<VideoTimeRecord> getVideoRecords(String s, ArrayList<String> originList) {
        ArrayList<VideoTimeRecord> videoRecords = new ArrayList<>();
        try {

            BaseJSONArray jsonArray = new BaseJSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                VideoTimeRecord videoTimeRecord = new VideoTimeRecord();
                String org = jsonArray.get(i).toString();
                String[] times = org.split("-");
                if (times.length == 2) {
                    videoTimeRecord.StartHour = Integer.parseInt(times[0].substring(0, 2));
                    videoTimeRecord.StartMinute = Integer.parseInt(times[0].substring(2, 4));
                    videoTimeRecord.StartSecond = Integer.parseInt(times[0].substring(4, 6));
                    videoTimeRecord.EndHour = Integer.parseInt(times[1].substring(0, 2));
                    videoTimeRecord.EndMinute = Integer.parseInt(times[1].substring(2, 4));
                    videoTimeRecord.EndSecond = Integer.parseInt(times[1].substring(4, 6));
                    videoRecords.add(videoTimeRecord);
                    originList.add(org);
                }

            }

        } catch (org.json.JSONException e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        Collections.sort(videoRecords);
        return videoRecords;
    }

    /**
     * Starts SD playback for the loaded day, choosing the start with getNearVideoTime. After a
     * calendar pick it uses the mChange* time, otherwise the presenter's time; the type value 0 to
     * 4 records which branch ran. A found start plays from there. With nothing near, isPlay picks
     * the day's first record directly. Without isPlay, the fallback below also plays the first
     * record and moves the ruler to it. Without a network, nothing is sent.
     */
    private void playVideo(boolean isChild, boolean isPlay) {
        if (isFinished) {
            return;
        }
        if (NetUtil.isConnected(mContext)) {
            isFinished = false;
            int videoID = FenrofenDeviceUtil.getPlaybackVideoId(getPresenter().getCameraInfo());
            Logger.i(TAG, "--->当前时间：" + getPresenter().getYear() + getPresenter().getMonth() + getPresenter().getDay());
            Logger.i(TAG, "--->当前时间：" + getPresenter().getHour() + getPresenter().getMinute() + getPresenter().getSecond());
            VideoTimeRecord videoTime;
            String seekTime;
            int type;
            if (isChild) {
                videoTime = getNearVideoTime(mChangeHour, mChangeMinute, mChangeSecond);
                Logger.i(TAG, "deviceController-getNearVideoTime detail  == " + mChangeHour + mChangeMinute + mChangeSecond);
                if (videoTime == null) {
                    Logger.i(TAG, "deviceController-本地回放播放-videoTime == null");
                    Logger.i(TAG, "deviceController-本地回放播放-true-both-指定点为空");
                    seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                            mChangeYear, mChangeMonth, mChangeDay, mChangeHour, mChangeMinute, mChangeSecond);
                    type = 0;
                } else {
                    Logger.i(TAG, "deviceController-本地回放播放-true-both-指定点不为空");
                    seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                            mChangeYear, mChangeMonth, mChangeDay,
                            videoTime.StartHour, videoTime.StartMinute, videoTime.StartSecond);
                    type = 1;
                }
            } else {
                videoTime = getNearVideoTime(getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                Logger.i(TAG, "deviceController-本地回放播放-getNearVideoTime-"
                        + getPresenter().getHour() + getPresenter().getMinute() + getPresenter().getSecond());
                if (videoTime == null) {
                    if (isPlay) {
                        Logger.i(TAG, "deviceController-本地回放播放-false-true-指定点为空");
                        videoTime = mVideoRecordList.get(0);
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                                getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(),
                                videoTime.StartHour, videoTime.StartMinute, videoTime.StartSecond);
                        type = 2;
                    } else {
                        Logger.i(TAG, "deviceController-本地回放播放-false-false-指定点为空");
                        seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                                getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(),
                                getPresenter().getHour(), getPresenter().getMinute(), getPresenter().getSecond());
                        type = 3;
                    }
                } else {
                    Logger.i(TAG, "deviceController-本地回放播放-both-both-指定点不为空");
                    seekTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                            getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(),
                            videoTime.StartHour, videoTime.StartMinute, videoTime.StartSecond);
                    type = 4;
                }
            }
            // Start value for EventRecorder: the type, an underscore and the 14-digit start.
            String startValue = type + "_" + (videoTime != null ? seekTime
                    : String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                    getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(),
                    mVideoRecordList.get(0).StartHour, mVideoRecordList.get(0).StartMinute,
                    mVideoRecordList.get(0).StartSecond));
            EventRecorder.recordActionStartPlaybackSD(getPresenter().getCameraInfo().getSnNum(), startValue);
            if (videoTime != null) {
                Logger.i(TAG, "deviceController-videoTime 本地回放播放-开始播放-时间：" + seekTime);
                startPlaySd = System.currentTimeMillis();
                startPoint = seekTime;
                deviceController.startMultiPlaybackSd(surfaceViews, videoID, seekTime, mPlayListener, mPlaybackStopListener);
                return;
            }
            // no record near the requested point: start from the first record of the day
            Logger.i(TAG, "deviceController-本地回放播放-开始播放-时间：" + seekTime);
            VideoTimeRecord record = mVideoRecordList.get(0);
            String firstTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d",
                    getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay(),
                    record.StartHour, record.StartMinute, record.StartSecond);
            startPlaySd = System.currentTimeMillis();
            startPoint = firstTime;
            deviceController.startMultiPlaybackSd(surfaceViews, videoID, firstTime, mPlayListener, mPlaybackStopListener);
            // Moves the ruler to the first record at once, instead of waiting for the one-second
            // refresh; get1970sec and setCurrentTime both read GMT, so the time comes back
            // unchanged.
            if (setCurrentTime((int) get1970sec(firstTime))) {
                if (mEventHandler != null) {
                    mEventHandler.sendEmptyMessage(MSG_EVENT_SCALE);
                }
            }
        } else {
            // Without a network, the view shows the failed state and a network toast.
            getView().videoViewStatus(1);
            getView().showPlayToast(0, mContext.getString(R.string.toast_network_error));
        }
    }

    /**
     * Reads a yyyyMMddHHmmss string in GMT as epoch seconds; month "07" is stored as 6 because
     * Calendar months start at 0. The milliseconds left over from the current time are cut off by
     * the division. Empty text gives 0, which setCurrentTime rejects as earlier than 2000.
     */
    private long get1970sec(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.set(Calendar.YEAR, Integer.parseInt(time.substring(0, 4)));
        calendar.set(Calendar.MONTH, Integer.parseInt(time.substring(4, 6)) - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(time.substring(6, 8)));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.substring(8, 10)));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time.substring(10, 12)));
        calendar.set(Calendar.SECOND, Integer.parseInt(time.substring(12, 14)));
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Day change from the calendar: stops the two-second refresh and any seek, shows loading and
     * stops playback, then loads the new day whatever the stop reported.
     */
    private void searchVideo(Date date) {
        if (date == null || deviceController == null) {
            return;
        }
        mEventHandler.removeCallbacks(refreshPlayTimeRunnable);
        isSeeking = false;
        getView().videoViewStatus(0);
        deviceController.stopPlaybackSDCard(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                isAlreadyPlayback = false;
                getChangeVideoDay(date);
            }

            @Override
            public void onFailed(String s) {
                getChangeVideoDay(date);
            }
        });


    }


    /**
     * Stores the picked date in the mChange* fields and the presenter, clears the alarm list, the
     * record list and the view's alarm list, then requests the day's records. Calendar months
     * start at 0, hence the +1.
     */
    private void getChangeVideoDay(Date date) {
        if (isFinished) {
            Logger.w(TAG, "isFinished. getChangeVideoDay return!");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int curYear = calendar.get(calendar.YEAR);
        int curMon = calendar.get(calendar.MONTH) + 1;
        int curDay = calendar.get(calendar.DATE);
        mChangeDay = curDay;
        mChangeMonth = curMon;
        mChangeYear = curYear;

        mEventList.clear();
        synchronized (mVideoRecordList) {
            mVideoRecordList.clear();
        }
        getPresenter().setDay(curDay);
        getPresenter().setMonth(curMon);
        getPresenter().setYear(curYear);

        ArrayList<VideoTimeRecord> eventTimes = new ArrayList<>();
        getView().refreshAlarmList(0, eventTimes);

        getChangeVideoRecordByDay(mChangeYear, mChangeMonth, mChangeDay);
    }

    /**
     * Requests the day only while connected; otherwise nothing is sent.
     */
    private void getChangeVideoRecordByDay(final int curYear, final int curMon, final int curDay) {
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                getChangeVideoRecordByDayImpl(curYear, curMon, curDay, 0);
            }
        }
    }

    /**
     * Day-change results go through MESSAGE_CHANGE_RECORD_LIST_SUCCESS, so the list is played from
     * the picked time. A failure is shown as a connection failure with the code from the JSON
     * text, 0 when it is absent.
     */
    private void getChangeVideoRecordByDayImpl(final int curYear, final int curMon, final int curDay, final int channel) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoTimesInDay(curYear, curMon, curDay, channel, new FenrofenDeviceListener() {

                @Override
                public void onSuccess(String s) {
                    if (mEventHandler == null) {
                        return;
                    }
                    Logger.i(TAG, "deviceController-获取本地回放一天所有的录像成功--切换日历：" + s);
                    if (s == null) {
                        mEventHandler.sendEmptyMessage(MESSAGE_GET_RECORD_LIST_FAILED);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MESSAGE_CHANGE_RECORD_LIST_SUCCESS;
                        msg.obj = s;
                        mEventHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailed(String s) {
                    if (mEventHandler == null || s == null) {
                        return;
                    }

                    try {
                        int errorcode = new BaseJSONObject(s).optInt("code");
                        Message msg = Message.obtain();
                        msg.what = MSG_CONNECT_FAILED;
                        msg.arg1 = errorcode;
                        mEventHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void getDayOfMonth() {
        getDayOfMonth(getPresenter().getYear(), getPresenter().getMonth());
    }

    /**
     * Month requests need a connected controller; otherwise nothing is sent.
     */
    private void getDayOfMonth(final int curYear, final int curMon) {
        if (deviceController != null) {
            if (deviceController.isConnected()) {
                searchPlaybackListOnMonth(curYear, curMon, 0);
            }
        }
    }

    /**
     * Caches the month's days under the yyyyMM key and refreshes an open calendar; failures are
     * shown as connection failures with their code.
     */
    private void searchPlaybackListOnMonth(final int curYear, final int curMon, final int channel) {
        if (deviceController != null) {
            deviceController.getPlaybackVideoDaysInMonth(curYear, curMon, channel, new IPlaybackDaysCallback() {
                @Override
                public void onSuccess(ArrayList<Integer> list) {

                    Logger.i(TAG, "deviceController-获取本地回放一个月所有天数成功：" + list.size());
                    if (mEventHandler == null) {
                        return;
                    }
                    String key = String.format(Locale.CHINA, "%04d%02d", curYear, curMon);
                    mVideoDays.put(key, list);

                    if (mCalendarDialog != null)
                        mCalendarDialog.refreshVideoDay();
                }

                @Override
                public void onFailed(String s) {
                    Logger.i(TAG, "deviceController-获取本地回放一个月所有天数失败:" + s);
                    if (mEventHandler == null || s == null) {
                        return;
                    }

                    try {
                        int errorcode = new BaseJSONObject(s).optInt("code");
                        Message msg = Message.obtain();
                        msg.what = MSG_CONNECT_FAILED;
                        msg.arg1 = errorcode;
                        mEventHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Checks the SD card before loading recordings. Status 1 resets the attempt count and loads
     * the month's days and the day's records. Any other status, or a failed query, uses one
     * attempt. With MAX_SDCARD_FAILED_TRY_TIMES at 2, the first miss retries after three seconds.
     * The second resets the count and posts the status, or -1, for the handler to show.
     */
    public void getSdcardVideo() {
        Logger.i(TAG, "deviceController-开始获取sd卡录像");
        isGetSDVideoDelay = true;
        showSDCardToast = true;

        final CameraInfo cameraInfo = getPresenter().getCameraInfo();
        FenrofenUser.getInstance().isIothub(cameraInfo);
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(final SDCardInfo sdInfo) {
                Logger.i(TAG, "deviceController-获取sd信息成功");
                if (mEventHandler == null) {
                    return;
                }
                isGetSDVideoDelay = false;
                if (sdInfo != null && sdInfo.getSdStatus() == 1) {
                    getSDCardTime = MAX_SDCARD_FAILED_TRY_TIMES;
                    getDayOfMonth();
                    getVideoRecordByDay();
                } else {
                    getSDCardTime--;
                    if (getSDCardTime > 0) {
                        mEventHandler.postDelayed(() -> getSdcardVideo(), 3000);
                    } else {
                        getSDCardTime = MAX_SDCARD_FAILED_TRY_TIMES;
                        Message msg = Message.obtain();
                        msg.what = MESSAGE_GET_STORAGE_SUCCESS;
                        msg.arg1 = sdInfo == null ? -1 : sdInfo.getSdStatus();
                        mEventHandler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Logger.i(TAG, "deviceController-获取sd信息失败");
                if (mEventHandler == null || getPresenter() == null) {
                    return;
                }
                CameraInfo info = getPresenter().getCameraInfo();
                EventRecorder.recordActionGetSDInfo(info == null ? null : info.getSnNum(), "e-" + errorMsg);
                isGetSDVideoDelay = false;
                getSDCardTime--;
                if (getSDCardTime > 0) {
                    mEventHandler.postDelayed(() -> getSdcardVideo(), 3000);
                } else {
                    getSDCardTime = MAX_SDCARD_FAILED_TRY_TIMES;
                    Message msg = Message.obtain();
                    msg.what = MESSAGE_GET_STORAGE_SUCCESS;
                    msg.arg1 = -1;
                    mEventHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Snapshot for one stream. Success passes the saved path to the preview; failure passes the
     * SDK text, so that a denied storage permission gets its own toast.
     */
    private void snapshotForMulti(final int i, String path) {
        deviceController.snapshotForMulti(i, path, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if (isFinished) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SNAPSHOT_SUCCESS;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(String s) {
                if (isFinished || mEventHandler == null || s == null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = MSG_SNAPSHOT_FAILED;
                msg.obj = s;
                mEventHandler.sendMessage(msg);
            }
        });
    }

    private void initDeviceParams() {

    }

    public void getVideoRecordByDay() {
        getVideoRecordByDay(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
    }

    /**
     * Every UI change requested by the SDK callbacks goes through this main-looper handler.
     * Returning false hands the message on to the handler's own handleMessage, which does nothing
     * here because Handler is not subclassed.
     */
    private Handler mEventHandler = new Handler(Looper.getMainLooper(), msg -> {
        switch (msg.what) {
            case MSG_CONNECT_START:
                Logger.i(TAG, "-----打洞开始");
                notifyConnectDeviceState(0);
                break;
            case MSG_CONNECT_SUCCESS:
                Logger.i(TAG, "-----打洞成功");
                notifyConnectDeviceState(1);
                connectSuccess();

                break;
            case MSG_CONNECT_FAILED:
                Logger.i(TAG, "-----打洞失败");
                // The view is told the attempt ended before the failure code is passed on.
                notifyConnectDeviceState(1);
                getView().connectFailed(msg.arg1);
                break;
            case MSG_RECONNECT_IPC:
                onRefreshClick();
                break;
            case MSG_CONNECT_FAILED_ERROR_PWD_ONE:
                final int pwdInitPosition = msg.arg1;
                // After the user enters a password, the connection is retried with the stored
                // position; cancelling does nothing.
                getView().setVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                    @Override
                    public void onSuccess(String s) {
                        connectDeviceConnect(getPresenter().getCameraInfo(), System.currentTimeMillis(), pwdInitPosition);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
                break;
            case MSG_SNAPSHOT_SUCCESS:
                String path = (String) msg.obj;
                releaseDisposable();
                shootSuccess(path, 1);
                break;
            case MSG_SNAPSHOT_FAILED:
                if (((String) msg.obj).equals("storage permission denied")) {
                    getView().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                } else {
                    getView().showPlayToast(mContext.getString(R.string.totsa_snapshot_fail));
                }
                break;
            case MSG_RECORD_SAVE_SUCCESS:
                // arg1 is the view index; stopRecordVideo sends 0, and the SDK interrupt path
                // leaves it at the default 0.
                int videoIs2Show1 = msg.arg1;
                getView().showPlayRecordView(videoIs2Show1, true, false);
                boolean recordDeleted = false;

                try {
                    for (int i = 0; i < mRecordPath.length; i++) {
                        File file = new File(mRecordPath[i]);
                        // recordings shorter than 2s or empty files are discarded
                        if (file.exists() && (System.currentTimeMillis() - recordTime < 2000 || file.length() == 0)) {
                            file.delete();
                            recordDeleted = true;
                            CommonUtils.showToast(mContext.getString(R.string.device_record_fail));
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getView().showRecordView(false);
                // A kept recording is previewed from its first file.
                if (!recordDeleted) shootSuccess(mRecordPath[0], 2);
                break;
            case MSG_RECORD_SAVE_FAILED:
                // The save failed, so every recording file is deleted.
                int video2Show = msg.arg1;
                getView().showPlayRecordView(video2Show, true, false);
                for (int i = 0; i < mRecordPath.length; i++) {
                    File file = new File(mRecordPath[i]);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                getView().showPlayToast(mContext.getString(R.string.device_record_fail));
                getView().showRecordView(false);
                break;
            // No break here: a first successful start also fetches device parameters, then runs
            // the common playback-success steps.
            case MSG_PLAY_SUCCESS:
                getDeviceParams();
            case MSG_PLAYBACK_SUCCESS:
                getView().playSuccess(0);
                isAlreadyPlayback = true;
                getView().videoViewStatus(3);
                // Starts the one-second ruler refresh and the one-minute record reload.
                refreshPlayTime();

                initVoiceStatus(0);
                break;
            case MSG_PLAYBACK_FAILED:
                getView().videoViewStatus(1);
                String json = (String) msg.obj;
                try {
                    // The failure text carries errorcode; -17 gets the clip-recording toast, and
                    // every other code gets the generic failure toast.
                    int errorcode = new BaseJSONObject(json).optInt("errorcode", -1);
                    if (errorcode == -14) {
                        getView().showPlayToast(1, mContext.getString(R.string.toast_fail));
                    } else if (errorcode == -17) {
                        getView().showPlayToast(1, mContext.getString(R.string.toast_device_video_clip_recording));
                    } else {
                        getView().showPlayToast(1, mContext.getString(R.string.toast_fail));
                    }

                } catch (JSONException e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
                break;
            case MSG_RECORD_FAILED:
                String error = (String) msg.obj;
                getView().showRecordView(false);
                for (int i = 0; i < mRecordPath.length; i++) {
                    File file = new File(mRecordPath[i]);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                if (error != null && error.equals("-1")) {
                    getView().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
                } else {
                    getView().showPlayToast(mContext.getString(R.string.toast_start_record_fail));
                }
                break;
            case MSG_RECORD_VIDEO_START:
                getView().showRecordView(true);
                break;
            case MSG_GET_DAYS_MONTH_FAILED:
                break;
            case MSG_SEARCH_DAY:
                Date date = (Date) msg.obj;
                if (mCalendarDialog != null) {
                    mCalendarDialog.dismiss();
                }
                searchVideo(date);
                break;
            // After a first load or a minute poll, alarm events are fetched for the presenter's
            // day; after a calendar pick, for the mChange* day.
            case MESSAGE_GET_RECORD_LIST_SUCCESS:
                String list = (String) msg.obj;
                dealMessageVideoListDate(list, false);
                postEventTime(getPresenter().getYear(), getPresenter().getMonth(), getPresenter().getDay());
                break;
            case MESSAGE_CHANGE_RECORD_LIST_SUCCESS:
                String listChange = (String) msg.obj;
                dealMessageVideoListDate(listChange, true);
                postEventTime(mChangeYear, mChangeMonth, mChangeDay);
                break;
            case MESSAGE_GET_RECORD_LIST_FAILED:
                // Only an empty record list shows the no-records state, so a failed poll keeps
                // playback visible.
                if (mVideoRecordList == null || mVideoRecordList.size() == 0) {
                    getView().videoViewStatus(1);
                    getView().showPlayToast(-1, mContext.getString(R.string.toast_no_records));
                }
                break;
            case MSG_REFRESH_PLAYBACK_TIME:
                break;
            case MSG_NO_ALARM_TODAY:
                break;
            case MSG_EVENT_SCALE:
                getPresenter().freshCurPlayTime(0, getPresenter().getHour(), getPresenter().getMinute(),
                        getPresenter().getSecond());
                break;
            // Resumed: the playing state returns, the pause button turns off, and the two-second
            // refresh restarts.
            case MESSAGE_RESUME_PAUSE_SUCCESS:
                getView().videoViewStatus(3);
                getView().setPauseView(0, false);
                stopFreshPlayTime(false);
                break;
            case MESSAGE_ON_RESUME_FAILED:
                getView().videoViewStatus(1);
                break;
            case MESSAGE_PAUSE_SUCCESS:
                getView().setPauseView(0, true);
                stopFreshPlayTime(true);
                break;
            case MESSAGE_PAUSE_FAILED:
                break;
            case MESSAGE_SEEK_SUCCESS:
                // Flag 1 updates only the sound button and leaves the device mute state as it is.
                initVoiceStatus(1);
                getView().videoViewStatus(3);
                break;
            case MESSAGE_SEEK_FAILED:
                getView().videoViewStatus(1);
                break;
            case MESSAGE_CHANGE_PLAY_SUCCESS:
                break;
            case MESSAGE_CHANGE_PLAY_FAILED:
                break;


            case MSG_DOWNLOAD_VIDEO_SUCCESS:
                String ps = (String) msg.obj;
                shootSuccess(ps, 2);
                break;

            case MESSAGE_GET_STORAGE_SUCCESS:
                // Status -2 and -1 give a failure toast, and -1 also records an event. Status 0
                // shows the no-card view, 3 and 5 give their own toasts, and 4 and 6 open the SD
                // dialog. The once-only cases use showSDCardToast, which each getSdcardVideo call
                // resets.
                int status = msg.arg1;
                if (status == -2) {
                    if (showSDCardToast) {
                        getView().showPlayToast(0, mContext.getString(R.string.toast_play_video_fail));
                        showSDCardToast = false;
                    }
                } else if (status == -1) {
                    if (showSDCardToast) {
                        getView().showPlayToast(0, mContext.getString(R.string.toast_play_video_fail));
                        showSDCardToast = false;
                        FirebaseEventRecorder.record("sd_status_error_1");
                    }
                } else if (status == 0) {
                    if (showSDCardToast) {
                        getView().showHideNoSd(true);
                        showSDCardToast = false;
                    }
                } else if (status == 3) {
                    getView().showPlayToast(-1, mContext.getString(R.string.toast_setting_format));
                } else if (status == 5) {
                    getView().showPlayToast(-1, mContext.getString(R.string.toast_setting_identify));
                } else if (status == 4 || status == 6) {
                    showSDDialog();
                }
                // Any status other than 1 ends in the failed view state, and 0 also switches the
                // view to its no-card layout.
                if (status != 1) {
                    getView().videoViewStatus(1);
                    if (status == 0) {
                        getView().changeVideoViewStatusForNoSd();
                    }
                } else {
                    getView().showNoSdCard(false);
                }
                break;

            case MSG_GET_DEVICE_PARAMS_SUCCESS:
                initDeviceParams();
                break;
            case MSG_GET_DEVICE_PARAMS_FAILED:
                break;
            default:

                break;
        }

        return false;
    });

    /**
     * Restarts the one-second ruler refresh and the one-minute record reload, removing pending
     * runs first so each chain runs once.
     */
    private void refreshPlayTime() {
        if (mEventHandler == null) {
            return;
        }
        mEventHandler.removeCallbacks(freshPlayTimeRunnable);
        mEventHandler.removeCallbacks(videoDataRunnable);
        mEventHandler.postDelayed(freshPlayTimeRunnable, 1000);
        mEventHandler.postDelayed(videoDataRunnable, 60 * 1000);
    }

    @Override
    public double getVideoSpeed() {
        return playbackSpeed;
    }

    /**
     * The speed is stored only when a controller takes the call; without one, it returns false and
     * the old speed stays.
     */
    @Override
    public boolean setVideoSpeed(double speed) {
        if (deviceController != null) {
            deviceController.setPlaybackSdSpeed(speed);
            playbackSpeed = speed;
            return true;
        }

        return false;
    }

    /**
     * Lets the download code show the saved file in the preview through the main-looper handler.
     */
    public void showDownloadSuccess(String path) {
        Message msg = Message.obtain();
        msg.what = MSG_DOWNLOAD_VIDEO_SUCCESS;
        msg.obj = path;
        mEventHandler.sendMessage(msg);
    }

    public boolean isLowPowerDevice() {
        return FenrofenDeviceUtil.isLowPowerDevice(getPresenter().getCameraInfo());
    }

    /**
     * Marks the screen finished, drops every pending message and runnable, and nulls the handler,
     * which the callbacks check. It then stops the device connection, ignoring the result.
     */
    public void onDestroy() {
        isFinished = true;
        mEventHandler.removeCallbacksAndMessages(null);
        mEventHandler = null;
        if (deviceController != null) {
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onFailed(String s) {

                }
            });
        }

    }

    /**
     * Builds download paths for the same stream indexes used for snapshots and recordings.
     */
    public String[] getDownloadVideoPath(String siteId, String deviceId, String did) {
        return getDownloadVideoPaths(pictureIndexArray, siteId, deviceId, did);
    }

    public void setAutoPlayOnConnected(boolean autoPlayOnConnected) {
        this.autoPlayOnConnected = autoPlayOnConnected;
    }

    /**
     * Flag 1 only syncs the sound button; other flags also pass the presenter's sound setting to
     * setMute.
     */
    private void initVoiceStatus(int flag) {
        if (flag != 1) {
            if (deviceController != null)
                deviceController.setMute(getPresenter().isEnableSound());
        }
        getView().setVoiceView(0, getPresenter().isEnableSound());
    }

    /**
     * Shows the file at shotPath as a file URI preview and hides it after SHOOTING_DURATION
     * seconds. In this class the type is 1 for snapshots and 2 for recordings and downloads. A
     * null path shows nothing.
     */
    private void shootSuccess(String shotPath, int type) {
        if (shotPath == null) {
            return;
        }
        screenShotDisposable = Observable.just(shotPath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(screenShotPath -> Uri.parse("file://" + screenShotPath))
                .doOnNext(uri -> getView().showScreenShotImage(uri, type))
                .delay(SHOOTING_DURATION, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> getView().hiddenScreenShotImage());
    }

    /**
     * Cancels a pending preview hide, so that an older timer cannot hide a newer preview.
     */
    private void releaseDisposable() {
        if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
            screenShotDisposable.dispose();
        }
    }

    @Override
    public void startPreview3(PPSGLSurfaceView[] views, int index) {

    }

    @Override
    public void startPreview3(PPSMultipleSurfaceView multipleGLSurfaceView, int position) {

    }

    @Override
    public void startPTZControl(String operate) {

    }

    @Override
    public void stopPTZControl() {

    }
}
