/*
 * Drives live preview of one paired camera: it opens a peer connection through a
 * FenrofenDeviceController, starts video on a set of GL surface views, and runs snapshots, MP4
 * recording, two-way talk, sleep mode, siren and light commands against it. SDK callbacks can
 * arrive on any thread, so each result is turned into a message code and posted to mEventHandler,
 * which runs on the main looper and updates the view. The usual chain is connectDevice, then
 * connect success, then startPreview3, then MSG_PLAY_SUCCESS, which fetches device parameters and
 * starts bitrate and status polling. onDestroy sets isFinished and nulls the handler, and most
 * asynchronous callbacks check one or both before posting. The inherited playback hooks are empty
 * or return null or false here.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.CalendarDialog;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.FlightParams;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.SettingInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceRecordMp4Listener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.utils.DeviceFactoryGet;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class PairPreviewControlMode extends PairVideoMode<PairVideoPlayPresenter, PairVideoPlayContract.View> {

	private static final int SHOOTING_DURATION = 5;
	/**
	 * Set to true only by onDestroy; snapshot, talk, record and parameter callbacks check it so
	 * results that arrive after the screen closes are dropped.
	 */
	private boolean isFinished;
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	//消息类型定义
	private final int MSG_CONNECT_START = 0x1000;               //设备开始打洞消息
	private final int MSG_CONNECT_SUCCESS = 0x1001;             //设备打洞成功
	private final int MSG_CONNECT_FAILED = 0x1002;              //设备打洞失败
	
	private final int MSG_CONNECT_FAILED_ERROR_PWD_ONE = 0x1100;             //设备设置视频加密，打洞失败进入设置密码第一步
	private final int MSG_CONNECT_FAILED_ERROR_PWD_TWO = 0x1101;             //设备设置视频加密，打洞失败进入设置密码第二步
	private final int MSG_CONNECT_FAILED_ERROR_PWD_THREE = 0x1102;             //设备设置视频加密，打洞失败进入设置密码第三步

	/**
	 * Handled by stopping voice talk, resetting the talk button and tearing down and rebuilding
	 * the whole connection through onRefreshClick.
	 */
	private final int MSG_RECONNECT_IPC = 0x99;
	
	private final int MSG_PLAY_SUCCESS = 0x1003;                //设备开始预览成功消息
	private final int MSG_PLAY_FAILED = 0x1004;                 //设备开始预览失败消息
	
	private final int MSG_SNAPSHOT_SUCCESS = 0x1005;            //设备截图成功消息
	private final int MSG_SNAPSHOT_FAILED = 0x1006;             //设备截图失败消息

	private final int MSG_SNAPSHOT_PRESET_SUCCESS = 0x1072;            //设备截图成功预设截图

	private final int MSG_RECORD_SAVE_SUCCESS = 0x1007;         //录像保存成功
	private final int MSG_RECORD_SAVE_FAILED = 0x1008;          //设备录像回调消息，文件写入失败
	private final int MSG_RECORD_FAILED = 0x1009;               //开始录像失败消息
	private final int MSG_RECORD_VIDEO_START = 0x1010;          //开始录像
	private final int MSG_TALK_CLOSE = 0x1011;                  //关闭对讲按钮
	private final int MSG_TALK_SUCCESS = 0x1012;                //开启对讲成功
	private final int MSG_TALK_FAILED = 0x1013;                 //开启对讲失败
	private final int MSG_NO_FIND_MIC = 0x1018;                 //无麦克风权限
	private final int MSG_SET_VOLUME = 0x1019;                  //设置音量
	private final int MSG_SLEEP = 0x1020;                       //设备休眠
	private final int MSG_PLAY_STOP = 0x1021;                   //预览停止
	private final int MSG_PLAYING = 0x1022;                  //恢复播放
	private final int MSG_SLEEP_STOP = 0x1023;               //退出睡眠模式
	private final int MSG_BITRATE = 0x1024;  // 刷新码率
	private final int MSG_NETWORK = 0x1025;  // rssi刷新网络信号强度
	private final int MSG_FLIGHT_LIGHT_STATUS = 0x1026; //刷新灯泡灯光状态
    private final int MSG_GET_DAYS_MONTH_FAILED = 0x1027;       //获取设备月有录像天数失败
    private final int MSG_SEARCH_DAY = 0x1028;                  //查找某日录像

    private final int MESSAGE_GET_RECORD_LIST_SUCCESS = 0x1029; //回放，查询录像列表成功
    private final int MESSAGE_GET_RECORD_LIST_FAILED = 0x1030;  //回放，查询录像列表失败
    private final int MESSAGE_CHANGE_RECORD_LIST_SUCCESS = 0x1031;  //回放，调整录像列表
    private final int MSG_REFRESH_PLAYBACK_TIME = 0x1032;       //回放，刷新录像时间
    private final int MSG_NO_ALARM_TODAY = 0x1033;              //回放，该日没有报警列表

    private final int MSG_PLAYBACK_SUCCESS = 0x1034;            //回放启动成功
    private final int MSG_PLAYBACK_FAILED = 0x1035;             //回放启动失败
    private final int MSG_EVENT_SCALE = 0x1036;                 //事件条长度变化

    private final int MESSAGE_RESUME_PAUSE_SUCCESS = 0x1037;            //恢复暂停
    private final int MESSAGE_ON_RESUME_FAILED = 0x1038;            //恢复失败
    private final int MESSAGE_PAUSE_SUCCESS = 0x1039;           //暂停
    private final int MESSAGE_PAUSE_FAILED = 0x1040;            //暂停失败
    private final int MESSAGE_SEEK_SUCCESS = 0x1041;            //seek
    private final int MESSAGE_SEEK_FAILED = 0x1042;             //seek
    private final int MESSAGE_CHANGE_PLAY_FAILED = 0x1043;      //切换分辨率失败
    private final int MESSAGE_CHANGE_PLAY_SUCCESS = 0x1044;     //切换分辨率成功
    private final int MESSAGE_TALK_TICK = 0x1045;  //双向对讲计时
	private final int MESSAGE_TEM_HUM_REFRESH = 0x1048;    //温湿度返回
	private final int MESSAGE_FLIGHT_SWITCH = 0x1049;  //刷新灯泡开关状态
	private final int MESSAGE_STOP_LOADING = 0x1050;

	private final int MESSAGE_SIREN_SUCCESS = 0x1051;// 开启警笛成功
	private final int MESSAGE_SIREN_TIME = 0x1052;// 开启警笛定时
	private final int MESSAGE_CLOSE_SIREN_SUCCESS = 0x1053;// 关闭警笛成功

	private final int MESSAGE_CHARM_MESSAGE = 0x1054;

	private final int MESSAGE_GET_STORAGE_SUCCESS = 0x1055;

	private final int MSG_OPEN_VOICE_TALK = 0x1056;
	private final int MSG_REMOVE_OPEN_VOICE_TALK = 0x1057;
	private final int MSG_GET_DEVICE_PARAMS_SUCCESS = 0x1070;
	private final int MSG_GET_DEVICE_PARAMS_FAILED = 0x1071;

	private final int MSG_SET_PIR_FAILED = 0x1060;

	private final int MSG_SET_PET_BARK_FAILED = 0x2060;
	private final int MSG_SET_MOTION_FAILED = 0x1061;
	private final int MSG_SET_MOTION_SUCCESS = 0x1080;
	private final int MSG_SET_TAMPER_ALARM_FAILED = 0x1081;
	private final int MSG_SET_LIGHT_BRIGHTNESS_SUCCESS = 0x1062;
	private final int MSG_SET_LIGHT_BRIGHTNESS_FAILED = 0x1063;
	private final int MSG_SET_CLOSE_CAMERA_SUCCESS = 0x2000;
	private final int MSG_SET_CLOSE_CAMERA_FAILED = 0x2001;
	private final int MSG_POOR_TRANSMISSION = 0x2002;
	private final int MSG_RGB_LIGHT_STATUS = 0x1064;
	private final int MSG_FLIGHT_SIREN_DURATION = 0x1065;
	private final int MSG_VIDEO_STREAM_INFO = 0x1066;
	private final int MESSAGE_FEED_CALL_SUCCESS = 0x2023;
	private final int MSG_DOWNLOAD_VIDEO_SUCCESS = 0x1067;
	private final int MSG_SET_RELAY_SUCCESS = 0x1068;
	private final int MSG_SET_RELAY_FAILED = 0x1069;
	/**
	 * Seconds of the current two-way talk session; dealTimeTick adds one per tick, and talk start
	 * or stopVoiceTalk(2) resets it to zero.
	 */
	private int mVoiceTalkTime;
	private boolean autoPlayOnConnected = true;

	
	//设备的信息
	private PairVideoPlayPresenter presenter;
	/**
	 * Checked first in reConnection2; while false, a failed connection is only logged and no
	 * failure message reaches the view.
	 */
	private boolean enableAutoReconnect = true;
	private int mDeviceType;
	
	private CustomDialog mSdCardDlg;

	
	//录像信息
	private long recordTime;
	/**
	 * One MP4 output path per entry of pictureIndexArray, filled by startRecordVideo and read by
	 * the record messages to delete partial files or show the first one.
	 */
	private String[] mRecordPath;
	/**
	 * Text such as "120 KB/s", written by mBitRateRunnable or set to "0 KB/s" when preview stops,
	 * and shown on MSG_BITRATE.
	 */
	private String mBitRate;
	private String mVideoStreamInfo;
	private List<VideoTimeRecord> mVideoRecordList;
	private boolean isFirstPlayback = true;
	private HashMap<String, ArrayList<Integer>> mVideoDays = new HashMap<String, ArrayList<Integer>>();
	private CalendarDialog mCalendarDialog;
	private int videoYear;
	private int changeDay;
	private long startPlaySd;
	private ArrayList<VideoTimeRecord> mEventList = new ArrayList<VideoTimeRecord>();
	private Queue<String> mSeekQueue = new LinkedBlockingQueue<String>();
	public static final int UI_ACTIVE_PREVIEW = 0;
	public static final int UI_ACTIVE_PLAYBACK = 1;
	/**
	 * Budget of automatic reconnects; reConnection2 spends one per retry, and a successful connect
	 * or preview puts it back to 1. Example: first failure with budget 1 triggers a reconnect and
	 * leaves 0, so the next failure is reported to the view.
	 */
	private int reconnectionTime = 1;
	/**
	 * Never cleared in this class, so in reConnection2 the two listed error codes always fail at
	 * once instead of retrying.
	 */
	private boolean isFirstConnect = true;
	private boolean isFirstGetSdcardStatus = true;
	private int getSDCardTime = MAX_SDCARD_FAILED_TRY_TIMES;
	public static int MAX_SDCARD_FAILED_TRY_TIMES = 2;
	private boolean isGetSDVideoDelay = false;
	private boolean isPopMechanical = true;
	private boolean isNeedRemoteWakeUp = true;
	
	private boolean showSDCardToast = true;
	private String startPoint;
	/**
	 * Countdown length in seconds handed to the view when the siren is switched on.
	 */
	private int sirenTime = 30;

	private SettingInfo settingInfo;

	/**
	 * Main-looper handler built in the constructor; onDestroy clears its queue and sets it to
	 * null, which is why callbacks test it before posting.
	 */
	private Handler mEventHandler;
	private Runnable mBitRateRunnable;
	/**
	 * Supplied by setSurfaceViews; changePreviewVideo and onResumePreview pass it to the
	 * controller, so it must be set before either is called.
	 */
	private PPSGLSurfaceView[] surfaceViews;
	/**
	 * Set by getDeviceParams so the shared play-success steps don't fetch parameters a second
	 * time.
	 */
	private boolean alreadyGetParams = false;
	/**
	 * Created lazily by connectDevice and dropped (released and set to null) by onRefreshClick and
	 * stopConnect; most methods do nothing while it is null.
	 */
	private FenrofenDeviceController deviceController;
	private Disposable screenShotDisposable;
	private boolean isFirstWifiInfo = true;

	//回放控制
	private boolean isSeeking;
	private int cahngeVideoId;
	private String mSeekString;
	private double playbackSpeed = 1.0;

	private FenrofenDeviceVideoStopListener mPreviewStopListener;

	private ScheduledExecutorService talkCountTimer;
	/**
	 * Stream indexes 0 and 1 handed to the path helpers; the callers then loop over the returned
	 * paths and use each position as the stream index.
	 */
	private int pictureIndexArray[] = {0, 1};
	private boolean isSleep;

	// 定时刷新设备状态信息
	private int refreshInterval = 10;
	/**
	 * Fetches refresh info once and reposts itself, forming a repeating poll; refreshDeviceInfo
	 * removes any pending copy before posting so only one chain runs.
	 */
	private final Runnable refreshInfoRunnable = new Runnable() {
		@Override
		public void run() {
			getRefreshInfoOnce();
			mEventHandler.postDelayed(refreshInfoRunnable, refreshInterval * 1000);
		}
	};


	/**
	 * Builds the bitrate loop, the main-thread message handler and the preview stop listener; no
	 * connection is opened here, and the videoid argument isn't stored.
	 */
	public PairPreviewControlMode(PairVideoPlayPresenter presenter, PairVideoPlayContract.View v, Context context, int videoid) {
		super(presenter, v, context);
		this.presenter = presenter;
		this.mContext = context;
		isFinished = false;

		// Samples the controller's bitrate every two seconds and posts MSG_BITRATE so the text is
		// set on the main thread.
		mBitRateRunnable = new Runnable() {
			@Override
			public void run() {
				// Once onDestroy nulls the handler the loop ends here instead of rescheduling.
				if (mEventHandler == null) return;
				if (deviceController != null) {
					mBitRate = deviceController.getBitRate() + " KB/s";
				}
				mEventHandler.sendEmptyMessage(MSG_BITRATE);
				mEventHandler.postDelayed(this, 2 * 1000);
			}
		};

		// Bound to the main looper so every view call below runs on the UI thread; returning false
		// lets the Handler's own handleMessage run as well.
		mEventHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_RECONNECT_IPC:
						// A vtk value other than 4 stops talk as type 1 (mute for two seconds); 4
						// stops it as type 2 (ends the two-way session and its timer).
						stopVoiceTalk(getPresenter().getCameraInfo().getVtk() != 4 ? 1 : 2);
						getView().setVoiceTalkView(true, false);
						onRefreshClick();
						break;
					case MSG_CONNECT_FAILED_ERROR_PWD_ONE:
						// arg1 carries the video id of the failed attempt, captured so the retry
						// after the password dialog uses the same id.
						final int pwdVideoId = msg.arg1;
						getView().setVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
							@Override
							public void onSuccess(String pwd) {
								// Retries with a new start time so the connect timing is measured
								// from the retry; pwd is not passed on from here.
								connectDeviceConnect(getPresenter().getCameraInfo(), System.currentTimeMillis(), pwdVideoId);
							}

							@Override
							public void onFailed() {

							}
						});
						break;

					case MSG_CONNECT_SUCCESS:
						Logger.i(TAG, "-----打洞成功");
						// The view gets state 0 when an attempt starts and 1 when it ends, whether
						// it succeeded or failed.
						notifyConnectDeviceState(1);
						connectSuccess();
						break;
					case MSG_CONNECT_FAILED:
						Logger.i(TAG, "-----打洞失败");
						notifyConnectDeviceState(1);
						getView().connectFailed(msg.arg1);
						break;
					case MSG_CONNECT_START:
						Logger.i(TAG, "-----打洞开始");
						notifyConnectDeviceState(0);
						break;
					case MSG_PLAY_SUCCESS:
						// Deliberate fall-through: a fresh preview fetches parameters and then
						// runs the same steps as a resolution change; since getDeviceParams sets
						// alreadyGetParams, the check below skips a second fetch.
						getDeviceParams();
						// fall through
					case MESSAGE_CHANGE_PLAY_SUCCESS:
						FenrofenUser.getInstance().setController(deviceController);
						getView().videoViewStatus(3);
						initVoiceStatus(UI_ACTIVE_PREVIEW);
						if (!alreadyGetParams) getDeviceParams();
						//开启码率查询
						startRequestBitRate();
						// Read by snapshotPreview, which captures nothing unless preview is marked
						// successful.
						presenter.isPlaySuccess = true;
						getView().playSuccess(0);
						break;
					case MSG_PLAY_FAILED:
						presenter.isPlaySuccess = false;
						getView().playFailed(0);
						break;
					case MSG_SNAPSHOT_SUCCESS:
						String snapshotPath = (String) msg.obj;
						// Cancels the previous screenshot's pending hide so it cannot hide the new
						// thumbnail early.
						releaseDisposable();
						shootSuccess(snapshotPath, 1);
						break;
					case MSG_SNAPSHOT_PRESET_SUCCESS:
						// Key 0 holds the local snapshot path and key 1 the string returned by the
						// preset image upload.
						HashMap<Integer, String> map = (HashMap<Integer, String>) msg.obj;
						if (map == null) break;
						String localPath = map.get(0);
						String remotePath = map.get(1);
						getView().showPresetSnapShot(localPath, remotePath);
						break;
					case MSG_SNAPSHOT_FAILED:
						String snapshotError = (String) msg.obj;
						// Not null here, because the failure callback returns before posting a
						// null error.
						if (snapshotError.equals("storage permission denied")) {
							getView().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
						} else {
							getView().showPlayToast(mContext.getString(R.string.totsa_snapshot_fail));
						}
						break;
					case MSG_RECORD_SAVE_FAILED:
						int recordType = msg.arg1;
						getView().showPlayRecordView(recordType, true, false);
						// A failed save leaves no partial files: each path that exists is deleted
						// before the failure toast.
						for (int i = 0; i < mRecordPath.length; i++){
							File file = new File(mRecordPath[i]);
							if (file.exists()) {
								file.delete();
							}
						}
						getView().showPlayToast(mContext.getString(R.string.device_record_fail));
						getView().showRecordView(false);
						break;
					case MSG_RECORD_SAVE_SUCCESS:
						int recordType2 = msg.arg1;
						getView().showPlayRecordView(recordType2, true, false);
						boolean recordDeleted = false;
						try {
							for (int i = 0; i < mRecordPath.length; i++) {
								File file = new File(mRecordPath[i]);
								// A recording is discarded if it was stopped less than 2000 ms
								// after it began or its file is empty. Example: stopping 1.5 s in
								// deletes the file, shows the failure toast and skips the preview;
								// the loop stops at the first deleted file.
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
						// Only the first stream's file is shown as the result thumbnail.
						if (!recordDeleted) shootSuccess(mRecordPath[0], 2);
						break;
					case MSG_RECORD_FAILED:
						getView().showRecordView(false);
						for (int i = 0; i < mRecordPath.length; i++){
							File file = new File(mRecordPath[i]);
							if (file.exists()) {
								file.delete();
							}
						}
						String recordError = (String) msg.obj;
						// An error string of "-1" is mapped to the storage permission toast; any
						// other value or null gives the generic failure toast.
						if (recordError != null && recordError.equals("-1")) {
							getView().showPlayToast(mContext.getString(R.string.toast_no_storage_permission));
						} else {
							getView().showPlayToast(mContext.getString(R.string.toast_start_record_fail));
						}
						break;
					case MSG_RECORD_VIDEO_START:
						getView().showRecordView(true);
						break;
					case MSG_TALK_CLOSE:
						getView().setVoiceTalkView(true, false);
						break;
					case MSG_TALK_SUCCESS:

						// Only vtk 4 starts the visible call timer; any earlier timer is shut down
						// first so two never tick at once. The task fires at once and then every
						// second, and dealTimeTick adds before formatting, so the first shown
						// value is 00:00:01.
						if (getPresenter().getCameraInfo().getVtk() == 4) {
							getView().setVoiceTalkView(true, true);
							getView().showDoubleTalkView(true, "00:00:00");
							setVoiceTalkType(getView().getSoundTouchType());
							mVoiceTalkTime = 0;
							if (talkCountTimer != null) {
								talkCountTimer.shutdownNow();
								talkCountTimer = null;
							}
							talkCountTimer = Executors.newSingleThreadScheduledExecutor();
							talkCountTimer.scheduleAtFixedRate(new Runnable() {
								@Override
								public void run() {
									mEventHandler.sendEmptyMessage(MESSAGE_TALK_TICK);
								}
							}, 0, 1, TimeUnit.SECONDS);
						}
						break;
					case MSG_NO_FIND_MIC:
						getView().showPlayToast(mContext.getString(R.string.alert_unauthorized_microPhone));
						break;
					case MSG_SET_VOLUME:
						// obj is the boxed level from onTalkVolume, unboxed here.
						int process = (int) msg.obj;
						getView().setTalkVoiceVolume(process);
						break;
					case MSG_SLEEP:
						// Marking play as failed stops snapshotPreview from capturing while the
						// device sleeps; arg1 is the raw stop code (6, 7 or 8).
						presenter.isPlaySuccess = false;
						getView().setSleepView(msg.arg1);
						getView().setCloseCamera(true, false);
						break;
					case MSG_PLAYING:
						if (getView() != null) {
							getView().videoViewStatus(3);
							getView().setCloseCamera(true, true); //恢复正常状态
						}
						break;
					case MSG_SLEEP_STOP:
						getView().stopSleepView();
						break;
					case MSG_BITRATE:
						getView().setBitRateView(mBitRate);
						break;
					case MSG_NETWORK:
						DeviceParams deviceParams = getPresenter().getCachedDeviceParams();
						int startStrength = (int) msg.obj;
						// Only a positive strength with cached parameters updates the view, so the
						// 0 posted on refresh failure changes nothing.
						if (deviceParams != null && startStrength > 0) {
							getView().setNetworkStrengthView(deviceParams.getNetMode(), startStrength + "%");
						}
						break;
					case MESSAGE_CHANGE_PLAY_FAILED:
						getView().videoViewStatus(1);
						break;
					case MESSAGE_STOP_LOADING:
						getView().showLoadingView(false);
						// arg1 is 1 only when posted from a failed light or siren request, which
						// adds the failure toast.
						if (msg.arg1 == 1){
							getView().showPlayToast(mContext.getString(R.string.toast_setting_fail));
						}
						break;
					case MESSAGE_TALK_TICK:
						dealTimeTick();
						break;
					case MESSAGE_SIREN_SUCCESS:
						getView().showLoadingView(false);
						getView().startShowSirenTimeView(sirenTime);
						break;
					case MESSAGE_CLOSE_SIREN_SUCCESS:
						getView().showLoadingView(false);
						getView().startShowSirenTimeView(0);
						break;
					case MSG_OPEN_VOICE_TALK:
						startVoiceTalk(1);
						break;
					case MSG_GET_DEVICE_PARAMS_SUCCESS:
						initDeviceParams();
						break;
					case MSG_SET_CLOSE_CAMERA_SUCCESS:
						getView().showToast(R.string.toast_set_success);
						initLiveButton();
						getView().setSleepView(8); // View.GONE
						break;
					case MSG_SET_CLOSE_CAMERA_FAILED:
						// obj is the switch state that was requested; the switch is set back to
						// the opposite to undo it.
						boolean isOpen = (boolean) msg.obj;
						getView().setCloseCamera(false, !isOpen);
						getView().showToast(R.string.toast_setting_fail);
						break;
					default:
						break;
				}
				return false;
			}
		});


		// Maps preview stop codes from the SDK to UI messages; each branch that stops video also
		// halts the bitrate loop and shows "0 KB/s".
		mPreviewStopListener = new FenrofenDeviceVideoStopListener() {
			@Override
			public void onVideoClosed(int errorCode) {
				Logger.i(TAG, "deviceController-预览异常监听:" + errorCode);
				Logger.i(TAG, "deviceController-预览异常监听:" + errorCode);
				if (mEventHandler == null) return;
				switch (errorCode) {
					case 3:
						mEventHandler.sendEmptyMessage(MSG_PLAY_STOP);
						mEventHandler.removeCallbacks(mBitRateRunnable);
						mBitRate = "0 KB/s";
						mEventHandler.sendEmptyMessage(MSG_BITRATE);
						break;
					// Codes 6, 7 and 8 are all treated as sleep; one status refresh follows a
					// second later so the view gets the latest device state.
					case 6:
					case 7:
					case 8:
						// 设备休眠
						presenter.isPlaySuccess = false;
						Message msg = Message.obtain();
						msg.what = MSG_SLEEP;
						msg.arg1 = errorCode;
						mEventHandler.sendMessage(msg);
						mEventHandler.removeCallbacks(mBitRateRunnable);
						mBitRate = "0 KB/s";
						mEventHandler.sendEmptyMessage(MSG_BITRATE);
						mEventHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								getRefreshInfoOnce();
							}
						}, 1000);
						break;
					// Code 9 leaves sleep: the sleep view is removed and bitrate polling restarts
					// after one second.
					case 9:
						mEventHandler.sendEmptyMessage(MSG_SLEEP_STOP);
						mEventHandler.removeCallbacks(mBitRateRunnable);
						mEventHandler.postDelayed(mBitRateRunnable, 1000);
						break;
					case 10:
						mEventHandler.sendEmptyMessage(MSG_PLAYING);
						break;
					case 11:
						mEventHandler.sendEmptyMessage(MSG_POOR_TRANSMISSION);
						break;
					default:
						break;
				}

			}
		};
	}



	public int getmVoiceTalkTime() {
		return mVoiceTalkTime;
	}

	public SettingInfo getSettingInfo() {
		return settingInfo;
	}

	public void setSettingInfo(SettingInfo settingInfo) {
		this.settingInfo = settingInfo;
	}

	@Override
	public void stopPlay(int mode, FenrofenDeviceListener listener) {

	}

	/*************************************************      Camera Control        ***************************************************/

	/**
	 * 当点击快照的时候截图
	 */
	@Override
	public void onScreenshot(final int type) {
		// Takes one snapshot per stream; type is passed on, and type 1 uploads the image as a
		// preset picture instead of showing it.
		if (deviceController == null)
			return;
		String[] strPaths = getPicturePaths(pictureIndexArray, getPresenter().getCameraInfo().getDeviceID());
		for(int i = 0; i < strPaths.length; i++) {
			snapshotForMulti(type, i, strPaths[i]);
		}
	}

	public void presetSnap(final int type, final int index) {
		// Captures only stream 0 to the first path; the index argument is not used.
		snapshotForMulti(type, 0, getPicturePaths(pictureIndexArray, getPresenter().getCameraInfo().getDeviceID())[0]);
	}


	private void snapshotForMulti(final int type, final int index, final String filePath) {
		deviceController.snapshotForMulti(index, filePath, new FenrofenDeviceListener() {
			@Override
			public void onSuccess(final String snapshotPath) {
				if (isFinished) return;
				// type 为 1 时上传预设点截图
				if (type == 1) {
					File file = new File(snapshotPath);
					// Upload failures are ignored, so no preset message is posted in that case.
					FileUtil.uploadPresetImage(mContext, file, new FenrofenDeviceListener() {
						@Override
						public void onSuccess(String s) {
							Logger.i(TAG, "--->uploadPresetImage onSuccess: " + s);
							Message msg = Message.obtain();
							msg.what = MSG_SNAPSHOT_PRESET_SUCCESS;
							HashMap<Integer, String> hashMap = new HashMap<>();
							hashMap.put(0, snapshotPath);
							hashMap.put(1, s);
							msg.obj = hashMap;
							mEventHandler.sendMessage(msg);
						}

						@Override
						public void onFailed(String s) {

						}
					});
				} else {
					Message msg = Message.obtain();
					msg.what = MSG_SNAPSHOT_SUCCESS;
					msg.obj = snapshotPath;
					mEventHandler.sendMessage(msg);
				}
			}

			@Override
			public void onFailed(String errorCode) {
				if (isFinished || mEventHandler == null) return;
				if (errorCode == null) return;
				Message msg = Message.obtain();
				msg.what = MSG_SNAPSHOT_FAILED;
				msg.obj = errorCode;
				mEventHandler.sendMessage(msg);
			}
		});
	}


	/**
	 * Saves a cached frame of each stream, for use as the device thumbnail; nothing is captured
	 * unless preview is playing.
	 */
	private void snapshotPreview(FenrofenDeviceListener listener) {
		if (getView() == null || deviceController == null)
			return;
		if (!presenter.isPlaySuccess)
			return;
		// Cache folder is the cache image path, then the device serial, then "/pp_/"; its old
		// files are deleted first so only the new frames stay.
		String cacheImagePath = FileUtil.getInstance().getCacheImagePath() + getPresenter().getCameraInfo().getSnNum() + "/" + "pp_/";
		File cacheFolder = new File(cacheImagePath);
		if (cacheFolder.exists()) {
			File[] files = cacheFolder.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					file.delete();
				}
			}
		}
		String[] strPaths = getPairPreviewSnapshotPath(pictureIndexArray, getPresenter().getCameraInfo().getSnNum());
		for(int i = 0; i < strPaths.length; i++) {
			snapshotPreviewCache(i, strPaths[i], listener);
		}
	}


	private void snapshotPreviewCache(final int index, final String filePath, final FenrofenDeviceListener listener) {
		// The SDK writes to a ".tmp" file that is renamed to the final name only on success, so
		// the final path never holds a failed capture.
		final String fileTmp = filePath + ".tmp";
		deviceController.snapshotForMulti(index, fileTmp,
				new FenrofenDeviceListener() {
					@Override
					public void onSuccess(String successMsg) {
						File getFile = new File(fileTmp);
						getFile.renameTo(new File(filePath));
						// Called once per stream that succeeds, so a caller can be notified more
						// than once.
						listener.onSuccess(successMsg);
					}

					@Override
					public void onFailed(String errorMsg) {
					}
				});
	}


	/**
	 * 是否静音
	 */
	@Override
	public void enableMute(boolean mute, int id) {
		if (deviceController != null) {
			deviceController.setMute(mute);
		}
	}


	@Override
	public void startPTZControl(String direction) {
		// PTZ commands go through the FenrofenUser singleton, which acts on the controller
		// registered with setController.
		FenrofenUser.getInstance().startPTZControl(direction);
	}

	@Override
	public void stopPTZControl() {
		FenrofenUser.getInstance().stopPTZControl();
	}

	@Override
	public void connectDevice(CameraInfo cameraInfo, int videoId) {
		connectDevice(cameraInfo, videoId, false);
	}
	
	/***************************************************      连接设备           ***************************************************/
	/**
	 * 用sdk连接设备
	 *
	 */
	@Override
	public void connectDevice(final CameraInfo cameraInfo, final int videoId, final boolean isToast) {
		// The controller is built only once per connection; onRefreshClick and stopConnect null it
		// so the next call makes a new one. Voice parameters are set only when user info exists,
		// with "unkown" for missing type or version.
		if (deviceController == null) {
			deviceController = new FenrofenDeviceController(cameraInfo);
			deviceController.enableHardDecode(true);//硬解码
			UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
			if (userInfo != null) {
				String server = userInfo.getAudioServer();
				if (TextUtils.isEmpty(server)) {
					// Falls back to the controller's default server when the user has no audio
					// server.
					server = FenrofenDeviceController.mserverip;
				}
				if (!TextUtils.isEmpty(cameraInfo.getTp()) && !TextUtils.isEmpty(cameraInfo.getDeviceVersionID())) {
					deviceController.setVoiceParams(server, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(), cameraInfo.getDeviceVersionID());
				} else {
					deviceController.setVoiceParams(server, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
				}
			}
		}

		// Posted before any asynchronous work so the view enters its connecting state at once.
		mEventHandler.sendEmptyMessage(MSG_CONNECT_START);
		deviceController.setPlayMode(videoId);
		// Start time for the connect duration that is recorded on success or failure.
		final long start = System.currentTimeMillis();
		FenrofenUser.getInstance().setController(deviceController);
		Logger.i(TAG, "deviceController-开始打洞:" + deviceController);
		// iotType 3 devices may need a video password, so their parameters are checked first;
		// cached parameters are reused only if their serial matches this camera, otherwise they
		// are fetched.
		if (cameraInfo.getIotType() == 3) {
			DeviceParams deviceParams = getPresenter().getCachedDeviceParams();
			if (deviceParams == null || !AppUtil.isEquals(deviceParams.getSnNum(), cameraInfo.getSnNum())) {
				FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
					@Override
					public void onSuccess(DeviceParams params) {
						if (isFinished || mEventHandler == null)
							return;
						if (isToast) {
							connectDeviceHasPwd(params, cameraInfo, start, 0, true);
						} else {
							connectDeviceHasPwd(params, cameraInfo, start, 0);
						}
					}

					@Override
					public void onFailed(int i, String s) {
						if (isToast) {
							connectDeviceConnect(cameraInfo, start, 0, true);
						} else {
							connectDeviceConnect(cameraInfo, start, 0);
						}
					}
				});
			} else {
				if (isToast) {
					connectDeviceHasPwd(deviceParams, cameraInfo, start, 0, true);
				} else {
					connectDeviceHasPwd(deviceParams, cameraInfo, start, 0);
				}
			}
		} else {
			if (isToast) {
				connectDeviceConnect(cameraInfo, start, 0, true);
			} else {
				connectDeviceConnect(cameraInfo, start, 0);
			}
		}
	}

	private void connectDeviceHasPwd(DeviceParams deviceParams, final CameraInfo cameraInfo, final long start, final int videoId) {
		connectDeviceHasPwd(deviceParams, cameraInfo, start, videoId, false);
	}

	private void connectDeviceHasPwd(DeviceParams deviceParams, final CameraInfo cameraInfo, final long start, final int videoId, boolean isToast) {
		// A password flag of 1 is stored per serial; with no saved password the user is asked
		// through the dialog message instead of connecting. Any other flag stores 0 and connects
		// directly.
		if (deviceParams.getIsVideoSetPwd() == 1) {
			MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD_IS_SET + cameraInfo.getSnNum(), 1);
			if (AppUtil.isNull2(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum()))) {
				Message msg = Message.obtain();
				msg.what = MSG_CONNECT_FAILED_ERROR_PWD_ONE;
				msg.arg1 = videoId;
				mEventHandler.sendMessage(msg);
			} else {
				if (isToast) {
					connectDeviceConnect(cameraInfo, start, videoId, true);
				} else {
					connectDeviceConnect(cameraInfo, start, videoId);
				}
			}
		} else {
			MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD_IS_SET + cameraInfo.getSnNum(), 0);
			if (isToast) {
				connectDeviceConnect(cameraInfo, start, videoId, true);
			} else {
				connectDeviceConnect(cameraInfo, start, videoId);
			}
		}
	}

	private void connectDeviceConnect(final CameraInfo cameraInfo, final long start, final int videoId) {
		connectDeviceConnect(cameraInfo, start, videoId, false);
	}

	private void connectDeviceConnect(final CameraInfo cameraInfo, final long start, final int videoId, boolean isToast) {
		connectDeviceConnect(cameraInfo, start, videoId, isToast, null);
	}

	/**
	 * Only this overload takes a listener, which hears the raw connect outcome before the handler
	 * does; isToast only decides whether a wrong-password toast is shown.
	 */
	public void connectDeviceConnect(final CameraInfo cameraInfo, final long start, final int videoId,
									boolean isToast, final FenrofenDeviceListener deviceListener) {
		if (deviceController == null) {
			if (deviceListener != null)
				deviceListener.onFailed("deviceController null!");
			return;
		}
		deviceController.startConnect(new FenrofenDeviceListener() {
			@Override
			public void onSuccess(String successMsg) {
				Logger.i(TAG, "deviceController-打洞成功:" + successMsg);
				if (mEventHandler == null || deviceController == null)
					return;
				if (deviceListener != null) {
					deviceListener.onSuccess(successMsg);
				}
				long end = System.currentTimeMillis();
				DecimalFormat df = new DecimalFormat("0.00");
				// Elapsed milliseconds become seconds with two decimals for the event record; for
				// example 1500 ms gives "1.50".
				String time = df.format((end - start) / 1000.0f);
				EventRecorder.recordActionConnectDevice(cameraInfo.getSnNum(), DeviceFactoryGet.getDeviceFactory(cameraInfo), deviceController.getP2pMode(), time, "1001");
				if (mEventHandler != null && getView() != null) {
					mEventHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
				}
				// A successful connect refills the retry budget and clears the reconnecting flag.
				reconnectionTime = 1;
				setReconnecting(false);
			}

			@Override
			public void onFailed(String errorMsg) {
				Logger.i(TAG, "deviceController-打洞失败:" + errorMsg);
				if (mEventHandler == null || deviceController == null)
					return;
				if (deviceListener != null) {
					deviceListener.onFailed(errorMsg);
				}
				long end = System.currentTimeMillis();
				DecimalFormat df = new DecimalFormat("0.00");
				String time = df.format((end - start) / 1000.0f);
				EventRecorder.recordActionConnectDevice(cameraInfo.getSnNum(), DeviceFactoryGet.getDeviceFactory(cameraInfo), deviceController.getP2pMode(), time, errorMsg);
				if (getView() == null) return;
				try {
					BaseJSONObject baseJSONObject = new BaseJSONObject(errorMsg);
					// The failure text is parsed as JSON; a missing code reads as 0 and falls into
					// the retry path.
					int errorCode = baseJSONObject.optInt("code", 0);
					// 视频密码错误
					if (errorCode == -18) {
						if (isToast) {
							ToastUtils.getInstance().showToast(mContext.getString(R.string.device_setting_video_encryption_wrong_pwd), 1);
						}
						MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum(), "");
						Message msg = Message.obtain();
						msg.what = MSG_CONNECT_FAILED_ERROR_PWD_ONE;
						msg.arg1 = videoId;
						mEventHandler.sendMessage(msg);
					} else {
						String hostkey_new = getPresenter().getCameraInfo().getHostKey1();
						// 0xFFFFFFFe is the int -2. With that code and a new host key present, a
						// different key is adopted and a full reconnect is posted without spending
						// the retry budget; an unchanged key goes to the normal retry logic.
						boolean hostKeyChanged = hostkey_new != null && errorCode == 0xFFFFFFFe;
						if (hostKeyChanged) {
							if (getPresenter().getCameraInfo().getHostKey().equals(hostkey_new)) {
								reConnection2(cameraInfo, errorCode);
							} else {
								getPresenter().getCameraInfo().setHostKey(hostkey_new);
								mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
							}
						} else {
							reConnection2(cameraInfo, errorCode);
						}
					}
				} catch (JSONException e) {
					Logger.e(TAG, e.getMessage());
				}
			}
		});
	}


	/**
	 * Decides between retry and reporting: in the foreground with budget left, it retries unless
	 * this is the first connect and the code is 0xFFFFFFF1 (-15) or 0xFFFFFFFE (-2). In the
	 * background, or with the budget spent, it posts MSG_CONNECT_FAILED with the code in arg1.
	 */
	private void reConnection2(final CameraInfo cameraInfo, int errorCode) {
		if (!enableAutoReconnect) {
			Logger.i(TAG, "deviceController reconnect not enable!");
			return;
		}

		if(!getView().isBackground() && reconnectionTime > 0) {
			if (isFirstConnect && (errorCode == 0xFFFFFFF1 || errorCode == 0xFFFFFFFE)) {
				setReconnecting(false);
				Message msg = Message.obtain();
				msg.what = MSG_CONNECT_FAILED;
				msg.arg1 = errorCode;
				mEventHandler.sendMessage(msg);
				return;
			} else {
				Logger.i(TAG, "deviceController-重连中");
				reconnectionTime--;
				setReconnecting(true);
				mEventHandler.sendEmptyMessage(MSG_RECONNECT_IPC);
			}
		} else {
			setReconnecting(false);
			Message msg = Message.obtain();
			msg.what = MSG_CONNECT_FAILED;
			msg.arg1 = errorCode;
			mEventHandler.sendMessage(msg);
		}
	}


	@Override
	@Deprecated
	public void startPreview3(PPSMultipleSurfaceView surfaceView, final int videoId) {
		long start = System.currentTimeMillis();
		if (deviceController == null)
			return;
		deviceController.startPreview(surfaceView, videoId,
				new FenrofenDeviceListener() {
					@Override
					public void onSuccess(String s) {
						Logger.i(TAG, "deviceController-预览成功:" + s);
					}

					@Override
					public void onFailed(String errorMsg) {
						Logger.i(TAG, "deviceController-预览失败:" + errorMsg);
					}
				}, mPreviewStopListener);
	}

	@Override
	public void startPreview3(PPSGLSurfaceView[] surfaceView, final int videoId) {
		final long start = System.currentTimeMillis();
		Logger.i(TAG, "deviceController-开始预览:" + videoId);
		if (deviceController != null) {
			deviceController.startPreview(surfaceView, videoId,
					new FenrofenDeviceListener() {
						@Override
						public void onSuccess(String s) {
							Logger.i(TAG, "deviceController-预览成功:" + s);
							if (mEventHandler == null) return;
							// An empty success string is not treated as playing, so no play
							// message is posted for it.
							if (s.length() != 0) {
								// Preview success also refills the retry budget, records timing,
								// bumps the local preview count and reports the viewing account to
								// the server.
								reconnectionTime = 1;
								long end = System.currentTimeMillis();
								DecimalFormat df = new DecimalFormat("0.00");
								String time = df.format((end - start) / 1000.0f);
								EventRecorder.recordActionPreviewDevice(getPresenter().getCameraInfo() != null ? getPresenter().getCameraInfo().getSnNum() : null, videoId, time, "1001-" + getPresenter().getCameraInfo().getTp());
								mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
								PreferenceUtils.getInstance().addPreviewCount();
								FenrofenUser.getInstance().setPreviewUserAccount(deviceController.getCameraInfo(), new ISetDeviceParamsCallback() {
									@Override
									public void onSuccess() {}

									@Override
									public void onFailed(int errorCode, String errorMsg) {}
								});
							}
						}

						@Override
						public void onFailed(String errorMsg) {
							Logger.i(TAG, "deviceController-预览失败:" + errorMsg);
							if (mEventHandler == null) return;
							long end = System.currentTimeMillis();
							DecimalFormat df = new DecimalFormat("0.00");
							String time = df.format((end - start) / 1000.0f);
							EventRecorder.recordActionPreviewDevice(getPresenter().getCameraInfo() != null ? getPresenter().getCameraInfo().getSnNum() : null, videoId, time, errorMsg + "-" + getPresenter().getCameraInfo().getTp());
							try {
								BaseJSONObject baseJSONObject = new BaseJSONObject(errorMsg);
								if (baseJSONObject.has("code")) {
									int errcode = baseJSONObject.optInt("code");
									// Code -10 is handled like success: the play-success steps
									// run, and the normal view state is restored one second later
									// through MSG_PLAYING.
									if (errcode == -10) {
										mEventHandler.sendEmptyMessage(MSG_PLAY_SUCCESS);
										mEventHandler.sendEmptyMessageDelayed(MSG_PLAYING, 1000);
										return;
									}
								}
								// Any other code, or a failure text that isn't JSON, marks preview
								// as failed.
								mEventHandler.sendEmptyMessage(MSG_PLAY_FAILED);
							} catch (JSONException e) {
								mEventHandler.sendEmptyMessage(MSG_PLAY_FAILED);
							}
						}
					}, mPreviewStopListener);
		}
	}


	/**
	 * 用sdk开启对讲
	 */
	public void startVoiceTalk(final int type) {
		// Talk success and failure are always posted; volume levels and microphone errors are
		// forwarded only when type is 1.
		if (deviceController != null) {
			deviceController.startVoiceTalk(type,
					new FenrofenDeviceListener() {
						@Override
						public void onSuccess(String successMsg) {
							if (mEventHandler != null && !isFinished) {
								mEventHandler.sendEmptyMessage(MSG_TALK_SUCCESS);
							}
						}

						@Override
						public void onFailed(String errorMsg) {
							if (mEventHandler != null && !isFinished) {
								mEventHandler.sendEmptyMessage(MSG_TALK_FAILED);
							}
						}
					}, new FenrofenDeviceTalkVolumeListener() {
						@Override
						public void onTalkVolume(int process) {
							if (type == 1) {
								if (isFinished) return;
								if (mEventHandler != null) {
									Message msg = Message.obtain();
									msg.what = MSG_SET_VOLUME;
									msg.obj = process;
									mEventHandler.sendMessage(msg);
								}
							}
						}

						@Override
						public void onFailed(String errorMsg) {
							if (type == 1) {
								if (isFinished) return;
								if (mEventHandler != null) {
									mEventHandler.sendEmptyMessage(MSG_NO_FIND_MIC);
								}
							}
						}
					});
		}
	}


	public void startVoiceTalkDelay() {
		if (deviceController == null) {
			return;
		}
		// If the controller is still closing the previous talk, the start is retried once after
		// one second through MSG_OPEN_VOICE_TALK, which calls startVoiceTalk(1) without checking
		// again.
		if (deviceController.isStopVoicing()) {
			if (mEventHandler != null) {
				mEventHandler.sendEmptyMessageDelayed(MSG_OPEN_VOICE_TALK, 1000);
			}
		} else {
			startVoiceTalk(1);
		}
	}

	/**
	 * 设置对讲类型
	 *
	 * @param type
	 */
	public void setVoiceTalkType(int type) {
		if (deviceController != null) {
			// Results of the talk-type change are ignored.
			deviceController.setVoiceTalk(new FenrofenDeviceListener() {
				@Override
				public void onSuccess(String successMsg) {
				}

				@Override
				public void onFailed(String errorMsg) {
				}
			}, type);
		}
	}

	public void stopVoiceTalk(int deviceVoiceTalkType) {
		// Type 1 mutes playback for two seconds; type 2 cancels a pending delayed start, stops the
		// call timer and hides the timer view; any other value only stops talk on the controller.
		if (deviceVoiceTalkType == 1) mute2s();
		if (deviceVoiceTalkType == 2) {
			mEventHandler.removeMessages(MSG_OPEN_VOICE_TALK);
			if (talkCountTimer != null) {
				talkCountTimer.shutdownNow();
				talkCountTimer = null;
			}
			mVoiceTalkTime = 0;
			getView().showDoubleTalkView(false, "");
		}

		if (deviceController != null) {
			deviceController.stopVoiceTalk(new FenrofenDeviceListener() {
				@Override
				public void onSuccess(String successMsg) {
					mEventHandler.sendEmptyMessage(MSG_TALK_CLOSE);
				}

				@Override
				public void onFailed(String errorMsg) {
				}
			});
		}
	}

	/**
	 * Mutes, then after two seconds unmutes only when isEnableSound returns false, matching
	 * initVoiceStatus, which passes that value as the mute flag.
	 */
	private void mute2s() {
		enableMute(true, 0);
		mEventHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getPresenter().isEnableSound())
					return;
				/**开启播放声音*/
				enableMute(false, 0);
			}
		}, 2000);
	}

	@Override
	public void stopRecordVideo() {
		if (deviceController != null) {
			deviceController.stopPlayRecordMp4ForMulti(new FenrofenDeviceListener() {
				@Override
				public void onSuccess(String s) {
					// arg1 0 is the record type handed back to showPlayRecordView.
					Message msg = Message.obtain();
					msg.what = MSG_RECORD_SAVE_SUCCESS;
					msg.arg1 = 0;
					mEventHandler.sendMessage(msg);
					Logger.i(TAG, "deviceController-stopPlayRecordMp4ForMulti------停止录屏成功");
				}

				@Override
				public void onFailed(String s) {
					Message msg = Message.obtain();
					msg.what = MSG_RECORD_SAVE_FAILED;
					msg.arg1 = 0;
					mEventHandler.sendMessage(msg);
					Logger.i(TAG, "deviceController-stopPlayRecordMp4ForMulti------停止录屏失败");
				}
			});
		}
	}

	@Override
	public void startRecordVideo(final int recordType) {
		Logger.i(TAG, "Mode startRecordVideo startRecordVideo");
		if (getView() == null) return;
		// Start time kept for the 2000 ms minimum-length check made when the save result arrives.
		recordTime = System.currentTimeMillis();
		mRecordPath = getVideoPaths(pictureIndexArray, getPresenter().getCameraInfo().getDeviceID());
		if (deviceController != null) {
			deviceController.startPlayRecordMp4ForMulti(mRecordPath, new FenrofenDeviceListener() {
				@Override
				public void onSuccess(String s) {
					if (!isFinished && mEventHandler != null) {
						mEventHandler.sendEmptyMessage(MSG_RECORD_VIDEO_START);
					}
					getView().showPlayRecordView(recordType, true, true);
					Logger.i(TAG, "deviceController-startPlayRecordMp4ForMulti------录屏成功");
				}

				@Override
				public void onFailed(String errorMsg) {
					if (!isFinished && mEventHandler != null) {
						Message msg = Message.obtain();
						msg.what = MSG_RECORD_FAILED;
						msg.obj = errorMsg;
						mEventHandler.sendMessage(msg);
					}
					getView().showPlayRecordView(recordType, true, false);
					Logger.i(TAG, "deviceController-startPlayRecordMp4ForMulti------录屏失败");
				}
			}, new FenrofenDeviceRecordMp4Listener() {
				@Override
				public void RecordMp4Interrupt(int interruptCode) {
					if (isFinished) return;
					if (mEventHandler == null) return;

					// A non-zero interrupt code is handled as a finished save and 0 as a failed
					// one; both messages carry arg1 0.
					if (interruptCode != 0) {
						mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_SUCCESS);
					} else {
						mEventHandler.sendEmptyMessage(MSG_RECORD_SAVE_FAILED);
					}
				}
			});
		}
	}

	public void setCloseCamera(final boolean isCheck) {
		final CameraInfo cameraInfo = getPresenter().getCameraInfo();
		// Unchecked requests sleep mode 1, checked requests 0. On success the cached device entry
		// gets sleep "off" for checked or "on" for unchecked, and a device list refresh is posted
		// on RxBus.
		FenrofenUser.getInstance().setSleepMode(!isCheck ? 1 : 0, new ISetDeviceParamsCallback() {
			@Override
			public void onSuccess() {
				if (mEventHandler == null) return;
				mEventHandler.sendEmptyMessage(MSG_SET_CLOSE_CAMERA_SUCCESS);
				CameraInfo cameraInfoCache = (CameraInfo) Preference.getPreference().getCacheDeviceMap().get(cameraInfo.getDeviceID());
				if (cameraInfoCache != null) {
					cameraInfoCache.setSleep(isCheck ? "off" : "on");
					RxBus.getInstance().post(new RxEvent.RefreshDevices(false));
				}
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				if (mEventHandler == null) return;
				Message msg = Message.obtain();
				msg.what = MSG_SET_CLOSE_CAMERA_FAILED;
				msg.obj = isCheck;
				mEventHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void changePreviewVideo(int videoId) {
		if (deviceController == null)
			return;
		// Changes resolution on the stored surface views; success runs the same play-success steps
		// without another parameter fetch once one has been done.
		deviceController.changeVideoResolution(surfaceViews, videoId, new FenrofenDeviceListener() {
			@Override
			public void onSuccess(String s) {
				mEventHandler.sendEmptyMessage(MESSAGE_CHANGE_PLAY_SUCCESS);
			}

			@Override
			public void onFailed(String errorMsg) {
				mEventHandler.sendEmptyMessage(MESSAGE_CHANGE_PLAY_FAILED);
			}
		}, mPreviewStopListener);
	}


	/**
	 * 重新预览，
	 *
	 * @param id
	 */
	@Override
	public void onResumePreview(int id) {
		Logger.i(TAG, "deviceController-videoId = " + id);
		// Puts the view into loading state 0, then either asks the view to reconnect when there is
		// no live connection or restarts preview on the existing one.
		getView().videoViewStatus(0);
		Logger.i("tag", "deviceController-重新预览");
		if (deviceController != null) {
			if (deviceController.isUnConnected()) {
				Logger.i("tag", "deviceController-重新预览-无连接");
				getView().onRefreshClick();
			} else {
				Logger.i("tag", "deviceController-重新预览-有连接");
				startPreview3(surfaceViews, id);
			}
		} else {
			getView().onRefreshClick();
		}
	}
	
	@Override
	public void stopPlay(int requestCode) {
		if (deviceController == null)
			return;
		// Only request code 0 stops preview; any other value does nothing.
		if (requestCode == 0) {
			Logger.i(TAG, "deviceController-停止预览-调用");
			stopPreview();
		}
	}

	private void stopPreview() {
		if (deviceController == null)
			return;
		deviceController.stopPreview(new FenrofenDeviceListener() {
			@Override
			public void onSuccess(String s) {
			}

			@Override
			public void onFailed(String errorMsg) {
			}
		});
	}

	/**
	 * 重新连接设备
	 */
	@Override
	public void onRefreshClick() {
		// With no controller or camera info it connects straight away; otherwise it closes the old
		// connection and, whatever the outcome, releases the controller and connects a new one,
		// unless the screen has closed meanwhile.
		if (deviceController == null || deviceController.getCameraInfo() == null) {
			Logger.i("tag", "deviceController-重新打洞");
			getView().videoViewStatus(0);
			connectDevice(getPresenter().getCameraInfo(), UI_ACTIVE_PREVIEW);
			return;
		}
		getView().videoViewStatus(0);
		deviceController.stopConnect(new FenrofenDeviceListener() {
			@Override
			public void onSuccess(String s) {
				if (mEventHandler == null || isFinished)
					return;
				if (deviceController != null)
					deviceController.release();
				deviceController = null;
				connectDevice(getPresenter().getCameraInfo(), UI_ACTIVE_PREVIEW);
			}

			@Override
			public void onFailed(String errorMsg) {
				if (mEventHandler == null || isFinished)
					return;
				if (deviceController != null)
					deviceController.release();
				deviceController = null;
				connectDevice(getPresenter().getCameraInfo(), UI_ACTIVE_PREVIEW);
			}
		});
	}

	private void notifyConnectDeviceState(int state) {
		getView().connectDeviceCallback(state);
	}

	private void connectSuccess() {
		// View state 2 marks the connection as ready before preview starts; noise suppression is
		// set to 1 and the controller is registered with FenrofenUser for later commands.
		getView().videoViewStatus(2);
		if (deviceController != null) {
			deviceController.setNoiseSuppression(1);
			FenrofenUser.getInstance().setController(deviceController);
		}
	}

	public void setSurfaceViews(PPSGLSurfaceView[] surfaceViews) {
		this.surfaceViews = surfaceViews;
	}

	public void getDeviceParams() {
		// The flag is set before the request, so even a failed fetch stops the play-success steps
		// from fetching again.
		alreadyGetParams = true;
		FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
			@Override
			public void onSuccess(DeviceParams deviceParams) {
				if (isFinished || mEventHandler == null) return;
				// Only a signal is posted; initDeviceParams reads the presenter's cached
				// parameters, not the callback argument.
				mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_SUCCESS);
			}

			@Override
			public void onFailed(int i, String s) {
				if (isFinished || mEventHandler == null) return;
				mEventHandler.sendEmptyMessage(MSG_GET_DEVICE_PARAMS_FAILED);
			}
		});
	}

	private void initDeviceParams() {
		DeviceParams cachedDeviceParams = getPresenter().getCachedDeviceParams();
		if (cachedDeviceParams == null) return;
		final CameraInfo cameraInfo = getPresenter().getCameraInfo();

		initLiveButton();

		// Battery is shown only on devices that support it, with charging true when the charge
		// status is 1.
		if (FenrofenDeviceUtil.isSupportPowerShow(cameraInfo, cachedDeviceParams)) {
			int charge = cachedDeviceParams.getChargeStatus();
			int battery = cachedDeviceParams.getBatteryPercent();
			getView().setBatteryPercent(true, charge == 1, battery);
		}

		int signal = cachedDeviceParams.getWifiStrength();

		int networkType = cachedDeviceParams.getNetMode();
		getView().setNetworkStrengthView(networkType, signal + "%");
		// One status refresh runs a second later; refreshDeviceInfo then starts the repeating poll
		// on devices whose nst is 1.
		mEventHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getRefreshInfoOnce();
			}
		}, 1000);
		refreshDeviceInfo();
	}

	private void refreshDeviceInfo() {
		if (getPresenter().getCameraInfo().getNst() != 1)
			return;
		if (mEventHandler != null) {
			mEventHandler.removeCallbacks(refreshInfoRunnable);
			mEventHandler.postDelayed(refreshInfoRunnable, refreshInterval * 1000);
		}
	}

	private void getRefreshInfoOnce() {
		UserInfo userInfo = UserRequestManager.getInstance().getUserInfo();
		// Skipped when there is no logged-in token.
		if (userInfo == null || userInfo.getUserToken() == null) return;

		FenrofenUser.getInstance().getRefreshInfo(new IGetRefreshInfoCallback() {
			@Override
			public void onSuccess(RefreshInfo refreshInfo) {
				if (mEventHandler == null || refreshInfo == null) return;
				// Each field uses -1 for no value and then posts nothing; Wi-Fi and 4G both post
				// MSG_NETWORK, so when both are present the 4G value is shown last.
				if (refreshInfo.getWifiStrength() != -1) {
					Message msg = Message.obtain();
					msg.what = MSG_NETWORK;
					msg.obj = refreshInfo.getWifiStrength();
					mEventHandler.sendMessage(msg);
				}

				// 4G rssi
				if (refreshInfo.getFourGStrength() != -1) {
					Message msg = Message.obtain();
					msg.what = MSG_NETWORK;
					msg.obj = refreshInfo.getFourGStrength();
					mEventHandler.sendMessage(msg);
				}

				// 灯泡状态
				if (refreshInfo.getLightStatus() != -1) {
					Message msg = Message.obtain();
					msg.what = MSG_FLIGHT_LIGHT_STATUS;
					msg.obj = refreshInfo.getLightStatus();
					mEventHandler.sendMessage(msg);
				}

				if (refreshInfo.getSirenTimeout() > 0) {
					Logger.i("light---", refreshInfo.getSirenTimeout() + "");
					Message msg = Message.obtain();
					msg.what = MSG_FLIGHT_SIREN_DURATION;
					msg.obj = refreshInfo.getSirenTimeout();
					mEventHandler.sendMessage(msg);

				}

				// RGB灯
				if (refreshInfo.getRgbLightStatus() != -1) {
					Message msg = Message.obtain();
					msg.what = MSG_RGB_LIGHT_STATUS;
					msg.obj = refreshInfo.getRgbLightStatus();
					mEventHandler.sendMessage(msg);
				}

			}

			@Override
			public void onFailed(int i, String s) {
				// Failure posts strength 0, which MSG_NETWORK ignores because it needs a positive
				// value.
				if (mEventHandler == null) return;
				Message msg = Message.obtain();
				msg.what = MSG_NETWORK;
				msg.obj = 0;
				mEventHandler.sendMessage(msg);
			}
		});
	}

	public void stopRequestBitRate() {
		mEventHandler.removeCallbacks(mBitRateRunnable);
	}

	private void startRequestBitRate() {
		if (mEventHandler != null) {
			// Removing before posting keeps a single bitrate loop; the first sample comes one
			// second later.
			mEventHandler.removeCallbacks(mBitRateRunnable);
			mEventHandler.postDelayed(mBitRateRunnable, 1000);
		}
	}

	private void shootSuccess(String filePath, int type) {
		if (filePath == null) {
			return;
		}
		screenShotDisposable = Observable.just(filePath)
				.subscribeOn(AndroidSchedulers.mainThread())
				.map(url -> Uri.parse("file://" + url))
				.doOnNext(uri -> getView().showScreenShotImage(uri, type))
				.delay(5, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(uri -> getView().hiddenScreenShotImage());
	}

	private void releaseDisposable() {
		if (screenShotDisposable != null && !screenShotDisposable.isDisposed()) {
			screenShotDisposable.dispose();
		}
	}

	/**
	 * 初始化声音状态
	 */
	private void initVoiceStatus(int type) {
		// Type 2 skips the controller; otherwise its mute flag is set from isEnableSound, and the
		// voice icon is always refreshed.
		if (type != 2) {
			if (deviceController != null) {
				deviceController.setMute(getPresenter().isEnableSound());
			}
		}
		getView().setVoiceView(0, getPresenter().isEnableSound());
	}


	/**
	 * Playback hooks inherited from PairVideoMode do nothing in this preview-only mode; the list
	 * getters return null and the date check returns false.
	 */
	@Override
	void searchVideoByMonth(int year, int month) {

	}

	@Override
	public List<VideoTimeRecord> getVideoTimeRecordList() {
		return null;
	}

	@Override
	public void resetAlarmAndVideoData(String newFilePath) {

	}

	@Override
	public VideoTimeRecord getNearVideoTime(int year, int month, int day) {
		return null;
	}


	@Override
	public boolean isExistFormVideoRecordList(int year, int month, int day) {
		return false;
	}

	@Override
	public ArrayList<VideoTimeRecord> getAlarmTimeList() {
		return null;
	}

	public void setTwoWayIntercomParameter(int value) {
		getView().setTwoWayIntercomParameter(value);
	}

	@Override
	public void setFlightSwitch(boolean open) {
		super.setFlightSwitch(open);
		// Only failure reports back: it posts MESSAGE_STOP_LOADING with arg1 1 to hide loading and
		// show the failure toast.
		FenrofenUser.getInstance().setFlightLightStatus(open ? 1 : 0, new ISetDeviceParamsCallback() {
			@Override
			public void onSuccess() {}

			@Override
			public void onFailed(int i, String s) {
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = MESSAGE_STOP_LOADING;
				if (!isFinished && mEventHandler != null) mEventHandler.sendMessage(msg);
			}
		});

	}

	@Override
	public void setSiren() {
		super.setSiren();
		// Loading is shown until the result arrives; success starts the sirenTime countdown and
		// failure shows the failure toast.
		if (getView() != null)
			getView().showLoadingView(true);
		FenrofenUser.getInstance().setFlightSirenEnable(1, new ISetDeviceParamsCallback() {
			@Override
			public void onSuccess() {
				if (!isFinished && mEventHandler != null) mEventHandler.sendEmptyMessage(MESSAGE_SIREN_SUCCESS);
			}

			@Override
			public void onFailed(int i, String s) {
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = MESSAGE_STOP_LOADING;
				if (!isFinished && mEventHandler != null) mEventHandler.sendMessage(msg);
			}
		});
	}

	@Override
	public void setCloseSiren() {
		super.setCloseSiren();
		// Success hides loading and sets the countdown to 0; failure shows the failure toast.
		if (getView() != null)
			getView().showLoadingView(true);
		FenrofenUser.getInstance().setFlightSirenEnable(0, new ISetDeviceParamsCallback() {
			@Override
			public void onSuccess() {
				if (!isFinished && mEventHandler != null) mEventHandler.sendEmptyMessage(MESSAGE_CLOSE_SIREN_SUCCESS);
			}

			@Override
			public void onFailed(int i, String s) {
				Message msg = Message.obtain();
				msg.arg1 = 1;
				msg.what = MESSAGE_STOP_LOADING;
				if (!isFinished && mEventHandler != null) mEventHandler.sendMessage(msg);
			}
		});
	}

	public void initLiveButton() {
		// Needs cached parameters; the light, motion, PIR and camera switches show the device
		// state, with PIR on for any value above 0 and the camera on when sleep mode is 0.
		DeviceParams deviceParams = getPresenter().getCachedDeviceParams();
		if (deviceParams == null) return;
		CameraInfo cameraInfo = getPresenter().getCameraInfo();
		getView().setPlayBackView(true);  // enable for all devices

		getView().setPtzControlView(true);  // enable for all devices

		getView().setPresetPointView(true);  // enable for all devices

		getView().setSplitScreenView(true);  // enable for all devices

		FlightParams flightParams = deviceParams.flightParams;
		getView().setLightSwitchView(true, flightParams.getLightStatus() == 1);


		getView().setMotionView(true, deviceParams.getMotionDetEnable() == 1);

		getView().setPirAlarmView(true, deviceParams.getPirDetEnable() > 0);

		getView().setCloseCamera(true, deviceParams.getSleepMode() == 0);
	}

	// 双向对讲 计时
	private void dealTimeTick() {
		// Splits the elapsed seconds into zero-padded parts; for example 3725 gives hour 1, minute
		// 125 / 60 = 2, second 3725 - 3600 - 120 = 5, shown as 01:02:05.
		mVoiceTalkTime++;
		int hour = mVoiceTalkTime / 3600;
		int minute = mVoiceTalkTime % 3600 / 60;
		int second = mVoiceTalkTime - 3600 * hour - 60 * minute;

		String strHour = hour < 10 ? "0" + hour : String.valueOf(hour);
		String strMinute = minute < 10 ? "0" + minute : String.valueOf(minute);
		String strSecond = second < 10 ? "0" + second : String.valueOf(second);

		getView().freshDoubleTalkView(strHour + ":" + strMinute + ":" + strSecond);
	}


	public void finish() {
		// Saves a final frame of each stream as the cached thumbnail and posts a screenshot
		// refresh for each one saved; nothing happens unless preview is playing.
		snapshotPreview(new FenrofenDeviceListener() {
			@Override
			public void onSuccess(String s) {
				RxBus.getInstance().post(new RxEvent.RefreshScreenshot(presenter.getCameraInfo(), true));
			}

			@Override
			public void onFailed(String s) {
			}
		});
	}

	public void onDestroy() {
		// isFinished is set first so callbacks still running drop their results; the handler queue
		// is then cleared and the handler nulled, which also ends the bitrate and status loops.
		isFinished = true;
		if (talkCountTimer != null) {
			talkCountTimer.shutdownNow();
			talkCountTimer = null;
		}
		mEventHandler.removeCallbacksAndMessages(null);
		mEventHandler = null;
		// the screenshot's pending hide would reach the closed screen's unbound views
		releaseDisposable();
		stopConnect();
	}



	private void stopConnect() {
		if (deviceController != null) {
			// The close runs asynchronously, so deviceController stays set until one of these
			// callbacks runs.
			Logger.i(TAG, "deviceController-开始关洞" + deviceController);
			deviceController.stopConnect(new FenrofenDeviceListener() {
				@Override
				public void onSuccess(String s) {
					Logger.i(TAG, "deviceController-关闭洞成功:" + deviceController);
					// Both outcomes release the controller and clear it from FenrofenUser, so a
					// failed close still frees it.
					if (deviceController != null)
						deviceController.release();
					deviceController = null;
					FenrofenUser.getInstance().setController(deviceController);
				}

				@Override
				public void onFailed(String s) {
					Logger.i(TAG, "deviceController-关闭洞失败:" + deviceController);
					if (deviceController != null) {
						deviceController.release();
					}
					deviceController = null;
					FenrofenUser.getInstance().setController(deviceController);
				}
			});
		}
	}



	/**
	 * Calendar, ruler, play-time and seek hooks have no effect in live preview.
	 */
	@Override
	public void showCalendar() {

	}

	@Override
	public void resetRulerViewRecord() {

	}

	@Override
	public void stopFreshPlayTime(boolean isPause) {

	}


	@Override
	public void onPausePlayback(final boolean pause) {

	}

	@Override
	public void onForward(int step) {

	}

	@Override
	public void onBackward(int step) {

	}

	@Override
	public void seekVideo(boolean isPlayFlag, int year, int month, int day) {

	}

	@Override
	public void setSeeking(boolean seeking) {

	}

}
