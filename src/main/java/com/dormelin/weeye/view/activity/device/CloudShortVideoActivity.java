/*
 * Shows one alarm message from a camera. When the message carries a playable cloud clip, the clip
 * plays through the presenter in one IjkVideoView, or in two for a camera with a non-empty
 * getMsc(); otherwise the alarm image is shown with feedback, share, download and delete actions.
 * Setup runs onCreate, initData, initView, initRatio, then initLayout; for a message opened from a
 * push, everything after initData waits until the presenter calls getAlarmMsgByEvenTimeSuccess.
 * The presenter drives the screen through callbacks such as videoViewStatus, setDuration,
 * freshCurPlayTime and setPauseBottomImage, while taps go back to the play mode from
 * presenter.getCurPlayMode. Shared state includes the aspect ratio, the ivPause tag ("1" makes a
 * press refresh, "0" makes it call onPausePlayback(false)), isEnableProgress and the orientation
 * fields.
 */
package com.dormelin.weeye.view.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.binioter.guideview.GuideBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.DrawRectPostprocessor;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.util.ShareUtil;
import com.fenrofen.base.util.StringUtil;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.base.view.FlowLayout;
import com.fenrofen.base.view.GuideNewCloudTime;
import com.fenrofen.base.view.dialog.BottomDialogView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.base.view.widget.PairCloudVideoShareDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.AiVideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.utils.FenrofenMediaUtil;
import com.dormelin.utils.MrNativeAlarmImage;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.CloudShortVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.CloudShortVideoContract;
import com.dormelin.weeye.presenter.device.CloudShortVideoPresenter;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.InputPwdDialog;
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity;
import com.dormelin.weeye.view.activity.customer.PlayVideoFailedHelpActivity;
import com.dormelin.weeye.view.activity.message.ImageFeedbackActivity;
import com.dormelin.weeye.view.activity.message.ImagePagerActivity;
import com.dormelin.weeye.view.adapter.ItemSelectSecondAdapter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.view.pop.CloudShortVideoMoreDialog;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.vc.audio.MwAudioListener;
import com.vc.audio.MwAudioSdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class CloudShortVideoActivity extends BaseActivity implements CloudShortVideoContract.View {
    /**
     * Status codes the presenter passes to videoViewStatus. STATUS_PLAY has the value 2, which is
     * also the fixed index getCurrentPosition returns, and several branches compare the two.
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_REFRESH = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_NONE = 4;
    /**
     * When true, videoViewStatus drops every status update, and the delayed login-failure work
     * checks it again before touching views.
     */
    public boolean mIsBackground ;
    @BindView(R.id.img_black)
    ImageView img_black;

    @BindView(R.id.chk_playback_playing)
    CheckBox chk_playback_playing;
    @BindView(R.id.ll_preview)
    View ll_preview;
    @BindView(R.id.video_view)
    IjkVideoView video_view;
    @BindView(R.id.preview_loading_view)
    ChrysanthemumView loadingView;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.tv_loading_progress)
    TextView tvProgress;
    @BindView(R.id.iv_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.iv_tool_back)
    ImageView ivToolBack;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.ll_load_video_failed)
    View loadVideoFailedLl;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;
    @BindView(R.id.layout_cloud_tip)
    ConstraintLayout layoutCloudTip;
    @BindView(R.id.tv_cloud_open_tip)
    TextView tvCloudOpenTip;
    @BindView(R.id.btn_open_basic)
    TextView btnOpenBasic;
    @BindView(R.id.iv_close_cloud_tip)
    ImageView ivCloseCloudTip;

    @BindView(R.id.control_tools)
    LinearLayout controlTools;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.sb_time)
    SeekBar sbTime;
    @BindView(R.id.tv_elapse)
    TextView tvElapse;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_view_video)
    TextView tvViewVideo;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.layout_video_ai)
    LinearLayout layoutVideoAi;
    @BindView(R.id.fl_video_ai_tag)
    FlowLayout flVideoAiTag;

    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.layout_control_bottom)
    LinearLayout layoutControlBottom;
    @BindView(R.id.image)
    SimpleDraweeView image;

    @BindView(R.id.sdv_image)
    SimpleDraweeView sdvImage;
    @BindView(R.id.ll_out_of_date)
    View llOutOfDate;
    @BindView(R.id.tv_event_time)
    TextView tvEventTime;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @BindView(R.id.iv_pause_bottom)
    ImageView ivPauseBottom;
    @BindView(R.id.ll_video_view)
    ConstraintLayout ll_video_view;
    @BindView(R.id.iv_backward_bottom)
    ImageView ivBackwardBottom;
    @BindView(R.id.tv_elapse_bottom)
    TextView tvElapseBottom;
    @BindView(R.id.sb_time_bottom)
    SeekBar sbTimeBottom;
    @BindView(R.id.tv_duration_bottom)
    TextView tvDurationBottom;
    @BindView(R.id.iv_forward_bottom)
    ImageView ivForwardBottom;
    @BindView(R.id.video_view_2)
    IjkVideoView video_view_2;
    @BindView(R.id.iv_switch_pip)
    ImageView ivSwitchPip;
    @BindView(R.id.tv_upload_not_complete)
    TextView tvUploadNotComplete;

    /**
     * Created in onCreate before initData, because almost every method reads the camera info, the
     * alarm message or the play mode through it.
     */
    CloudShortVideoPresenter presenter;

    /**
     * Holds the saved state or the launch extras. The history and view-video buttons put their
     * routing keys into this same bundle before opening another screen, so those keys are added on
     * top of the original extras.
     */
    private Bundle bundle;
    //是否app允许旋转屏幕
    private boolean isAppEnableRotateScreen = true;
    /**
     * Set false while the user drags a seek bar, so freshCurPlayTime does not move the thumb under
     * the finger and AutoHideTask does not hide the controls mid-drag. The drag listener and
     * setEnableProgress set it back to true.
     */
    private boolean isEnableProgress = true;
    /**
     * Starts at 16:9 and is replaced by the measured width/height of the alarm image in initRatio,
     * or by 1 for a rotated device in onCreate. Every player, image and placeholder size on the
     * page is derived from it.
     */
    private float ratio = 1.7777778f;//视频宽高比
    private boolean isPortraitVideo = false;//是否竖屏设备视频比例
    private boolean isCurPortraitScreenFull = false;//竖屏播放竖屏设备时当前是否全屏，默认非全屏
    /**
     * At most one pending hide exists: autoHideToolView cancels the previous Timer before
     * scheduling a new one, and onDestroy cancels the last one.
     */
    private Timer autoHideTimer;
    /**
     * Drives the simulated loading percentage started by startLoadingProgress; every status that
     * ends loading cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * On a push entry the first onResume clears this and returns without playing, because the
     * message is still being fetched; getAlarmMsgByEvenTimeSuccess then starts playback itself.
     */
    private boolean isFirstEnterFromPush = true;
    /**
     * Compared with ActivityInfo.SCREEN_ORIENTATION_* values in the sensor listener.
     * Configuration.ORIENTATION_PORTRAIT is 1, the same value as
     * ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the listener starts out treating the screen as
     * portrait.
     */
    private int curOri = Configuration.ORIENTATION_PORTRAIT;
    private int lockedOri = -1;//0-横屏,1-竖屏
    private OrientationEventListener orientationEventListener;//监听设备的方向
    /**
     * Voice-call stream volume saved just before setSpeakerOn(true) raises it to the maximum, and
     * written back when the speaker is turned off.
     */
    private int currVolume = 0;
    /**
     * Audio mode read while the headset receiver is set up; setSpeakerOn(false) restores it after
     * the in-call mode used for the speaker.
     */
    private int audioMode = 0;
    //推送进入时是否已成功获取告警消息
    private boolean isGetAlarmMsgByEvenTimeSuccess;
    /**
     * Registered from a background thread in initHeadSetBroadcastReceiver and unregistered in
     * onDestroy; it stays null on image-only pages, where that setup never runs.
     */
    private HeadSetBroadcastReceiver headSetBroadcastReceiver;
    /**
     * Built on the first showRecordListDialog call and reused afterwards; later calls only refresh
     * the adapter's selected item.
     */
    private BottomDialogView listDialogView;
    private ItemSelectSecondAdapter itemSelectRecordTimeAdapter;
    private boolean hasShowNewCloudTimeGuide;
    /**
     * Set by setDownload(true) and handed to the more-options dialog each time it opens, to choose
     * whether share and download appear there.
     */
    private boolean showShareAndDownload;

    /**
     * Fixed player index 2. Every presenter.getCurPlayMode lookup and the position-filtered toast
     * use it, so this page always addresses the same play mode.
     */
    @Override
    public int getCurrentPosition() {
        return 2;
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return null;
    }

    @Override
    public void hiddenScreenShotImage() {

    }

    @Override
    public void setPauseView(int mPosition, boolean isPause) {
        chk_playback_playing.setEnabled(false);
        chk_playback_playing.setChecked(isPause);
        chk_playback_playing.setEnabled(true);
    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord item, boolean isCloudVideo) {

    }

    @Override
    public void setHumidity(final int humidity) {
    }

    @Override
    public void setSleepView(int openSleepMode) {

    }

    @Override
    public void setTemperature(final int temperature) {
    }

    @Override
    public void changePreviewVideo(int position) {
    }

    @Override
    public void initData(Context context, Bundle bundle) {

    }

    @Override
    public void initSetView() {

    }

    @Override
    public boolean isBackground() {
        return false;
    }

    @Override
    public void addAlarmTime(int mClickPosition, ArrayList<VideoTimeRecord> items) {
    }

    @Override
    public boolean isRecording(int mPosition) {
        return false;
    }

    @Override
    public void showScreenShotImage(Uri output, int mPosition) {

    }

    @Override
    public void showDoubleTalkView(boolean show, String userId) {

    }

    @Override
    public void resetScreen() {

    }

    @Override
    public void showBackView(boolean visible) {

    }

    @Override
    public void setVoiceView(int mPosition, boolean checked) {
        PlayVideoMode playVideoMode = presenter.getPlayVideoMode(mPosition);
        if (playVideoMode != null) {
            playVideoMode.enableMute(checked, 1);
        }
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void startMusicPlay() {

    }

    @Override
    public boolean onCheckAudioPermissionClick() {
        return false;
    }

    @Override
    public void requestAudioPermissionClick() {
    }

    @Override
    public void showBottomRecord(boolean isShow) {

    }

    @Override
    public void setBitRateView(String bitRate) {
    }

    @Override
    public void setBatteryPercent(boolean isCharging, boolean useExternalPower, int percent) {
    }

    @Override
    public void setVoiceTalkView(boolean isCheckAudioPermission, boolean isVoiceTalking) {
    }

    @Override
    public void setCharmView(boolean mIsMaster, boolean needKeepAwake) {
    }

    @Override
    public void stopSleepView() {

    }

    @Override
    public void setTalkVoiceVolume(int volume) {
    }

    @Override
    public void showBottomCall(boolean isAlert) {

    }

    @Override
    public void setCloseCamera(boolean mIsMaster, boolean isCloseCameraOpen) {
    }

    @Override
    public void setDelayedChangeProgressRule() {
    }

    @Override
    public void showPauseView(boolean isShowPauseView) {
        if (loadingView.getVisibility() == View.GONE && btn_refresh.getVisibility() == View.GONE) {
            if (!isShowPauseView) {
                chk_playback_playing.setVisibility(View.GONE);
            } else if (chk_playback_playing.getVisibility() == View.GONE) {
                chk_playback_playing.setVisibility(View.VISIBLE);
                autoHideToolView();
            } else {
                chk_playback_playing.setVisibility(View.GONE);
            }
        } else {
            chk_playback_playing.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlarmList(int position, boolean show) {
    }

    @Override
    public void setPirAlarmView(boolean mIsMaster, boolean pirAlarm) {
    }

    @Override
    public void setMotionView(boolean mIsMaster, boolean motionDetect) {
    }

    @Override
    public void refreshAlarmList(int mPosition, ArrayList<VideoTimeRecord> videoTimeList) {
    }

    @Override
    public void setLightSwitchView(boolean mIsMaster, boolean enable) {
    }

    @Override
    public void setSoundLightSwitchView(boolean mIsMaster, boolean soundLightSwitch) {
    }

    @Override
    public void setNightColorSwitchView(boolean mIsMaster, boolean openNight) {
    }

    @Override
    public void setTamperAlarmView(boolean mIsMaster, boolean tamperAlarm) {
    }

    @Override
    public void setRgbLightSwitchView(boolean mIsMaster, boolean rgbLightSwitch) {
    }

    @Override
    public void setHumitureView(boolean mIsMaster, boolean enable) {
    }

    @Override
    public void showUploadNotComplete(boolean isShow) {
    }

    @Override
    public void startShowSirenTimeView(int sirenTime) {

    }

    @Override
    public void startLightSchedule() {
    }

    @Override
    public void showSpeedDialog(boolean show) {
    }

    @Override
    public void poorTransmission() {
    }

    @Override
    public void release() {
    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> items, boolean isDownLoadTf) {
    }

    @Override
    public void freshCurPlayTime(int mPosition, int totalMinute, int totalSecond, int seekPos) {
        if (!isEnableProgress) {
            return;
        }
        tvElapse.setText(CloudVideoCacheUtil.secondToTime(seekPos / 1000));
        sbTime.setProgress(seekPos);
        tvElapseBottom.setText(CloudVideoCacheUtil.secondToTime(seekPos / 1000));
        sbTimeBottom.setProgress(seekPos);
    }

    @Override
    public void showPlayRecordView(int mPlayMode, boolean mCameraInfoIsMaster, boolean isCloudVideo) {
    }

    @Override
    public void showRecordView(boolean isUploadTfTypeVideo) {

    }

    @Override
    public void setNetworkStrengthView(int iValue, String netInfo) {
    }

    @Override
    public void setNetworkStrengthViewIot(int iValue) {
    }

    @Override
    public void playSuccess(int mOldMode) {
    }

    @Override
    public void playFailed(int playMode) {
    }

    @Override
    public void freshDoubleTalkView(String info) {

    }

    @Override
    public void connectFailed(int errorCode) {
    }


    @Override
    public void resetRulerViewRecord() {

    }

    @Override
    public void showCustomToast(String msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_short_video);
        findViewById(R.id.layout_top_view).setBackground(getResources().getDrawable(R.color.transparent));
        toolbarLayout.setBackground(getResources().getDrawable(R.color.transparent));

        presenter = new CloudShortVideoPresenter(this);

        // Saved state wins over the launch extras after recreation. initData repeats the same
        // choice and finishes the activity when both are null.
        initData(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        // A video rotation of 90 or 270 marks the clip as portrait. The page then uses a square
        // ratio, a padded portrait full-screen icon, in-place full screen instead of rotation, and
        // no sensor listener.
        if (FenrofenDeviceUtil.getDeviceVideoRotation(presenter.getCameraInfo()) == 90
                || FenrofenDeviceUtil.getDeviceVideoRotation(presenter.getCameraInfo()) == 270) {
            isPortraitVideo = true;
        }
        if (isPortraitVideo) {
            ratio = 1;
            ivFullScreen.setImageResource(R.mipmap.ic_p_full_screen);
            int padding5dp = DisplayUtil.dip2px(this, 5);
            ivFullScreen.setPadding(padding5dp, padding5dp, padding5dp, padding5dp);
        }
        // On a push entry only the preview box is sized here. initView, the second-camera setup,
        // the headset receiver and the orientation listener run later from
        // getAlarmMsgByEvenTimeSuccess, once the message has been fetched.
        if (presenter.isFromPush()) {
            Configuration config = getResources().getConfiguration();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
            setPlayerRatio(config.orientation, layoutParams);
            return;
        }
        initView();
        // Image-only messages stop here, so no second camera view, headset receiver or orientation
        // listener is set up for them. The lifecycle methods check isShowImage for the same
        // reason.
        if (isShowImage()) {
            return;
        }
        initMultiCameraView();
        delayInit();
        if (!isPortraitVideo) {
            // Sensor-driven rotation starts one second after creation, and only for
            // landscape-format clips.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startListenOri();
                }
            }, 1000);
        }
    }

    /** A two-lens camera shows its second view; the clip's length sizes the time bars. */
    private void initMultiCameraView() {
        // Stream tags are taken in order: the first goes to video_view and the second to
        // video_view_2; any further tag is ignored. setDuration runs here for two-lens cameras
        // only.
        if (isMultiCamera()) {
            video_view_2.setVisibility(View.VISIBLE);
            setDuration(presenter.getVideoDuration());
            int[] multiCameraTags = SdkUtils.getMultiCameraTags(presenter.getCameraInfo());
            for (int i = 0; i < multiCameraTags.length; i++) {
                if (i == 0) {
                    video_view.ppsglSurfaceView.setStreamTag(multiCameraTags[i]);
                } else if (i == 1) {
                    video_view_2.ppsglSurfaceView.setStreamTag(multiCameraTags[i]);
                }
            }
        }
    }

    @Override
    public void getAlarmMsgByEvenTimeSuccess() {
        if (isFinishing()) {
            return;
        }
        isGetAlarmMsgByEvenTimeSuccess = true;
        initView();
        if (isShowImage()) {
            return;
        }
        initMultiCameraView();
        delayInit();
        if (!isPortraitVideo) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startListenOri();
                }
            }, 1000);
        }
        startPlay();
        autoHideToolView();
    }

    @Override
    public void decodeImage() {
        initRatio();
    }

    private boolean isUserSystemAutoRotateScreenEnable() {
        // Reads the system auto-rotate switch (1 means on). If the setting cannot be found,
        // rotation is treated as allowed.
        try {
            return android.provider.Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 自动旋转屏幕
     *
     * @param newOri 1-竖屏  0-横屏
     */
    private boolean autoSetScreenOrientation(int newOri) {
        // Returns true only when the orientation was actually requested. A false result leaves
        // curOri unchanged in the listener, so the next reading in the same direction tries again.
        if (!isAppEnableRotateScreen) {
            return false;
        }
        if (isUserSystemAutoRotateScreenEnable()) {
            setRequestedOrientation(newOri);
            return true;
        }
        return false;
    }

    private void startListenOri() {
        orientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int ori = -1;//默认无效
                // Readings from 20 to 340 degrees can only mean landscape, and only from 251 to
                // 289 inclusive; readings below 20 or above 340 mean portrait. For example, 270
                // gives landscape, 100 is ignored, and 10 or 350 gives portrait.
                if ((orientation <= 340) && (orientation >= 20)) {
                    //只有250~290度之间视为横屏，其余区间无效
                    if (!((orientation > 70 && orientation < 110) ||
                            (orientation > 160 && orientation < 200) ||
                            orientation <= 250 || orientation >= 290)) {
                        ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    }
                } else {
                    ori = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                // Readings in the dead zones are dropped, so holding the phone at an angle does
                // not make the screen flip back and forth.
                if (ori < 0) {
                    return;
                }
                if (ori != curOri) {
                    boolean isDone = true;
                    if (lockedOri > -1) {//user切换尺寸后，后面陀螺仪的方向不管，直到user再次切换为陀螺仪的方向为止
                        lockedOri = -1;//释放
                    } else {
                        isDone = autoSetScreenOrientation(ori);
                    }
                    // curOri also changes when a lock is released, even though nothing rotates.
                    // Example: the user taps full screen while holding the phone upright
                    // (lockedOri = 0). Turning the phone sideways produces a landscape reading
                    // that only clears the lock and records landscape. Turning it back upright
                    // then rotates the screen automatically.
                    if (isDone) {
                        curOri = ori;
                    }
                }
            }
        };
        orientationEventListener.enable();
    }

    private void stopListenOri() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    private void delayInit() {
        // The audio and receiver setup runs on a new thread, so reading the audio state does not
        // hold up creation.
        new Thread(() -> initHeadSetBroadcastReceiver()).start();
    }

    //注册广播接收者监听耳机
    private void initHeadSetBroadcastReceiver() {
        boolean isWiredHeadsetOn = false;
        try {
            final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioMode = audioManager.getMode();
            // isWiredHeadsetOn is looked up and invoked by reflection. Any failure is swallowed
            // and leaves the flag false, which turns the speaker on.
            final Method method = audioManager.getClass().getMethod("isWiredHeadsetOn");
            isWiredHeadsetOn = Boolean.parseBoolean(method.invoke(audioManager, (Object[]) null).toString());
        } catch (Exception localException) {
        }
        setSpeakerOn(!isWiredHeadsetOn);
        headSetBroadcastReceiver = new HeadSetBroadcastReceiver();
        IntentFilter headSetIntentFilter = new IntentFilter();
        headSetIntentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // The Bluetooth headset connection-change action is given as a literal string;
        // HeadSetBroadcastReceiver checks the same string.
        headSetIntentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(headSetBroadcastReceiver, headSetIntentFilter);
    }

    void setSpeakerOn(boolean on) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (on) {
            try {
                // Forcing the speaker switches to in-call mode. Only if the speakerphone was off is
                // the voice-call volume saved and raised to max, so repeated calls do not
                // overwrite the saved level.
                am.setMode(AudioManager.MODE_IN_CALL);
                if (!am.isSpeakerphoneOn()) {
                    currVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    am.setMode(AudioManager.MODE_IN_CALL);
                    am.setSpeakerphoneOn(true);
                    am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Turning the speaker off first restores the saved audio mode. The saved call volume
            // is written back only if the speakerphone is currently on, so a second off-call does
            // not reapply the old volume.
            if (am != null) {
                try {
                    am.setMode(audioMode);
                    if (am.isSpeakerphoneOn()) {
                        am.setSpeakerphoneOn(false);
                        am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The result is stored in the bundle field, which later screens reuse. A null bundle
        // finishes the activity before the presenter sees any data.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        if (bundle == null) {
            finish();
            return;
        }
        presenter.initData(this, bundle);
    }

    @Override
    public void initView() {
        // Without camera info there is nothing to show, so the page finishes. Everything below
        // assumes a non-null camera.
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }
        setTitle(presenter.getCameraInfo().getDeviceName());

        // The cloud-plan shortcut applies only to the owning account, when getCst() is at least 1
        // and cloud service is not enabled. The device parameters are fetched first, and each
        // callback returns early if the page is finishing.
        if (ivSubmit != null && presenter.getCameraInfo() != null && presenter.getCameraInfo().isMaster() && presenter.getCameraInfo().getCst() >= 1
                && !presenter.isCloudServiceEnable()) {
            FenrofenUser.getInstance().getDeviceParams(presenter.getCameraInfo(), new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams deviceParams) {
                    if (isFinishing()) {
                        return;
                    }

                    if (ivSubmit != null) {
                        ivSubmit.setImageResource(R.drawable.ic_cloud_large);
                        ivSubmit.setVisibility(View.VISIBLE);
                        ivSubmit.setOnClickListener(v -> {
                            // The device ID is stored under CLOUD_INTO before the plan screen
                            // opens, and the plan screen is told it came from settings with
                            // package type 0.
                            MMKVUtil.setData(MMKVUtil.CLOUD_INTO, presenter.getCameraInfo().getDeviceID());
                            Intent intent = new Intent(CloudShortVideoActivity.this, CloudServicePlanActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                            bundle.putInt("servicePackageType", 0);
                            bundle.putBoolean("formSetting", true);

                            intent.putExtras(bundle);
                            startActivity(intent);
                        });
                    }

                    // The banner needs getEvt() and getEvt2() both at least 1 and getUploadVideo()
                    // equal to 0. It reappears once 1209600000 ms (fourteen days) have passed
                    // since the user last closed it. Closing it stores the current time under a
                    // key containing the device ID, so each device keeps its own timer.
                    if (presenter.getCameraInfo() != null && presenter.getCameraInfo().getEvt() >= 1
                            && presenter.getCameraInfo().getEvt2() >= 1
                            && deviceParams.getUploadVideo() == 0
                    ) {
                        long timeStamp = MMKVUtil.getLongData("OPEN_BASIC_CLOUD_SERVICE_TIME" + presenter.getCameraInfo().getDeviceID());
                        if (System.currentTimeMillis() - timeStamp >= 1209600000L) {
                            layoutCloudTip.setVisibility(View.VISIBLE);
                            ivCloseCloudTip.setOnClickListener(v -> {
                                MMKVUtil.setData("OPEN_BASIC_CLOUD_SERVICE_TIME" + presenter.getCameraInfo().getDeviceID(), System.currentTimeMillis());
                                layoutCloudTip.setVisibility(View.GONE);
                            });
                            btnOpenBasic.setOnClickListener(v -> {
                                layoutCloudTip.setVisibility(View.GONE);
                                Intent intent = new Intent(CloudShortVideoActivity.this, CloudServicePlanActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                                bundle.putInt("servicePackageType", 0);
                                bundle.putBoolean("formSetting", true);

                                intent.putExtras(bundle);
                                startActivity(intent);
                            });
                        } else {
                            layoutCloudTip.setVisibility(View.GONE);
                        }
                    } else {
                        layoutCloudTip.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(int code, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }

                    if (ivSubmit != null) {
                        ivSubmit.setVisibility(View.GONE);
                    }
                    layoutCloudTip.setVisibility(View.GONE);
                }
            });
        } else {
            if (ivSubmit != null) {
                ivSubmit.setVisibility(View.GONE);
            }
            layoutCloudTip.setVisibility(View.GONE);
        }
        // The presenter's stored sound flag sets the initial icon and ivVoice's Boolean tag, which
        // onVoiceClick reads on the next tap.
        setVoiceView(true, (presenter != null) && presenter.isEnableSound());

        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudShortVideoActivity.this.onVoiceClick();
            }
        });

        // Max stays 0 until setDuration supplies the clip length, so the bar cannot be dragged
        // anywhere before then.
        sbTime.setMax(0);
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds and the labels show whole seconds: a progress of
                // 12345 shows secondToTime(12).
                tvElapse.setText(CloudVideoCacheUtil.secondToTime(progress / 1000));
                tvElapseBottom.setText(CloudVideoCacheUtil.secondToTime(progress / 1000));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isEnableProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the bar re-enables presenter updates and seeks to the chosen
                // millisecond; the leading false, 0, 0 arguments go to seekVideo unchanged.
                isEnableProgress = true;
                PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                if (curPlayMode == null) {
                    return;
                }
                curPlayMode.seekVideo(
                        false, 0, 0, seekBar.getProgress());
                autoHideToolView();
            }
        });
        ivFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeScreen();
            }
        });
        // A single tap anywhere on the preview or on either video view shows or hides the
        // controls; a double tap plays or pauses through onVideoDoubleClick.
        ll_preview.setOnClickListener(view -> onVideoClick());
        video_view.setOnClickListener(view -> onVideoClick());
        video_view.setOnDoubleClickListener(view -> onVideoDoubleClick());
        if (isMultiCamera()) {
            video_view_2.setOnClickListener(view -> {
                onVideoClick();
            });
            video_view_2.setOnDoubleClickListener(view -> {
                onVideoDoubleClick();
            });

            ivSwitchPip.setOnClickListener(view -> {
                switchPip();
            });
        }

        // Only user changes reach the play mode. setPauseView disables the box while it sets the
        // state, so that change is ignored here.
        chk_playback_playing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (chk_playback_playing.isEnabled()) {
                PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                if (curPlayMode == null) {
                    return;
                }
                curPlayMode.onPausePlayback(isChecked);
            }
        });

        cloudEncryptedLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the encrypted-clip notice asks the current play mode, cast to the cloud
                // short-video mode, to show its password dialog.
                if (CloudShortVideoActivity.this.getCurrentPosition() == STATUS_PLAY) {
                    PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                    if (curPlayMode == null) {
                        return;
                    }
                    ((CloudShortVideoControlMode) curPlayMode).showCloudVideoPwdDialog();
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudShortVideoActivity.this, PlayVideoFailedHelpActivity.class);
                Bundle bundle = new Bundle();
                CameraInfo cameraInfo = presenter.getCameraInfo();
                if (cameraInfo != null) {
                    bundle.putString("device_sn", cameraInfo.getSnNum());
                    bundle.putString("device_tp", cameraInfo.getTp());
                    bundle.putString("device_name", cameraInfo.getDeviceName());
                }
                // The help page receives the device serial, the getTp() value and the name when
                // camera info exists, plus buildDefault set to "N".
                bundle.putString("buildDefault", "N");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ivToolBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeScreen();
            }
        });
        // initRatio ends by calling initLayout, directly or after its background image fetch, so
        // the listeners above are already in place when the layout becomes visible.
        initRatio();

        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo != null && cameraInfo.getDevTypeID() == FenrofenDeviceUtil.TYPE_INTERCOM_AUDIO) {
            initPortraitUi();
        }
        // The record-time shortcut needs cloud service. If the option list is still empty, device
        // parameters are fetched first, and showTimeSetting runs whether that fetch succeeds or
        // fails; it checks the list again before showing anything.
        if (presenter.isCloudServiceEnable() && ivSubmit != null && presenter.getSettingItemRecordTimeInfoList() != null) {
            if (presenter.getSettingItemRecordTimeInfoList().size() == 0) {
                FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                    @Override
                    public void onSuccess(DeviceParams deviceParams) {
                        showTimeSetting();
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        showTimeSetting();
                    }
                });
            } else {
                showTimeSetting();
            }
        }
    }

    private void showTimeSetting() {
        // Replaces any cloud-plan icon with the record-time setting icon, and only when the option
        // list is non-empty.
        if (presenter.isCloudServiceEnable() && ivSubmit != null && presenter.getSettingItemRecordTimeInfoList() != null && presenter.getSettingItemRecordTimeInfoList().size() > 0) {
            ivSubmit.setImageResource(R.drawable.ic_cloud_setting);
            ivSubmit.setVisibility(View.VISIBLE);
            ivSubmit.setOnClickListener(view -> {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                showRecordListDialog();
            });
            // The one-time guide is shown 300 ms later, after the icon has been laid out, and only
            // if the stored preference says it has never been shown.
            hasShowNewCloudTimeGuide = PreferenceUtils.getInstance().init(this).getShowCloudTimeGuide();
            if (ivSubmit != null && !hasShowNewCloudTimeGuide) {
                hasShowNewCloudTimeGuide = true;
                new Handler().postDelayed(() -> {
                    showNewCloudMessageGuide(ivSubmit);
                }, 300);
            }
        }
    }

    private void showNewCloudMessageGuide(View v) {
        if (v == null) {
            return;
        }
        // The preference is written before the guide appears, so it is not shown again even if
        // this page closes while the guide is up.
        PreferenceUtils.getInstance().init(this).setShowCloudTimeGuide(true);
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(v)
                .setAlpha(200)
                .setHighTargetCorner(20);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });
        builder.addComponent(new GuideNewCloudTime());
        builder.createGuide().show(this);
    }

    private void initLayout() {
        // The AI tags and the thumbnail are prepared first. Only the owning account sees the
        // delete action and the bottom bar.
        initVideoAiInfo();
        if (presenter.getCameraInfo().isMaster()) {
            layoutControlBottom.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.VISIBLE);
        }
        int devTypeId = presenter.getCameraInfo().getDevTypeID();
        // The history shortcut needs no cloud service and a device type that can have an SD card;
        // it is visible only when SD cards are supported. Two-lens cameras open the pair playback
        // screen with type 0, others the single-video screen with type 1, both starting at the
        // message's creation time.
        if (!presenter.isCloudServiceEnable()
                && !FenrofenDeviceUtil.isDeviceWithoutSdCard(devTypeId)) {
            tvHistory.setVisibility(FenrofenDeviceUtil.isSupportSdCard(presenter.getCameraInfo()) ? View.VISIBLE : View.GONE);
            tvHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMultiCamera()) {
                        bundle.putInt("type", 0);
                        bundle.putLong("historyEventEnable", presenter.getCameraInfo().getHistoryEventEnable());
                        bundle.putBoolean("isFromMessage", true);
                        bundle.putString("time", presenter.getDeviceAlarmMessage().getCreateDate());
                        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                        ARouterUtil.goActivity("/app/device/pair/PairVideoPlayBackActivity", bundle);
                    } else {
                        bundle.putInt("type", 1);
                        bundle.putLong("historyEventEnable", presenter.getCameraInfo().getHistoryEventEnable());
                        bundle.putBoolean("isFromMessage", true);
                        bundle.putString("time", presenter.getDeviceAlarmMessage().getCreateDate());
                        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                        ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
                    }
                }
            });
        }
        // Image page. If the storage type is "1" or there are no video URLs, the alarm image is
        // shown. Otherwise the message is not from the server, and an expired placeholder sized
        // Constant.width / ratio high is shown instead: with width 1080 and ratio 16:9 that is 607
        // px.
        if (isShowImage()) {
            ll_preview.setVisibility(View.GONE);
            if (presenter.getDeviceAlarmMessage().getStorageType().equals("1")
                    || presenter.getDeviceAlarmMessage().getVideoUrl().size() == 0) {
                image.setVisibility(View.VISIBLE);
                if (isPortraitVideo) {
                    image.setAspectRatio(0.7051282f);
                } else {
                    image.setAspectRatio(ratio);
                }
                image.getHierarchy().setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
                image.getHierarchy().setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
                // An encrypted image shows a placeholder icon. Tapping it asks for a password and
                // tries decodePic; a result of 0 saves the password for the serial and re-runs
                // decodeImage, any other result shows a wrong-password toast.
                if (FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
                    image.setActualImageResource(R.drawable.ic_encoded_img);
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setCloudVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                                @Override
                                public void onSuccess(String s) {
                                    // If the image is no longer marked encrypted, for example
                                    // after an earlier successful password, the entered value is
                                    // ignored.
                                    if (!FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
                                        return;
                                    }
                                    CameraInfo cameraInfo = presenter.getCameraInfo();
                                    if (cameraInfo == null) {
                                        return;
                                    }
                                    int result = FenrofenMediaUtil.decodePic(FileUtil.removeDecInfoFlag(
                                            presenter.getDeviceAlarmMessage().getImageUrl1()), s, null);
                                    if (result == 0) {
                                        CloudPwdHelper.savePwd(cameraInfo.getSnNum(), s);
                                        if (TextUtils.isEmpty(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum()))) {
                                            //首次设置视频密码成功，删除相应sn的文件
                                            MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum());
                                            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum(), s);
                                        }
                                        decodeImage();
                                    } else {
                                        showToast(R.string.device_setting_video_encryption_wrong_pwd);
                                    }
                                }

                                @Override
                                public void onFailed() {
                                }
                            });
                        }
                    });
                    //加密图片，隐藏反馈、分享、下载
                    tvFeedback.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);
                    tvDownload.setVisibility(View.GONE);
                } else {
                    // A readable image is loaded through Fresco from a local or remote URI,
                    // reusing the old controller, and the feedback, share and download actions
                    // become visible.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(FileUtil.getFileUri(
                            CloudShortVideoActivity.this, presenter.getDeviceAlarmMessage().getImageUrl1())).build();
                    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(image.getController())
                            .build();
                    image.setController(controller);

                    tvFeedback.setVisibility(View.VISIBLE);
                    layoutControlBottom.setVisibility(View.VISIBLE);
                    tvShare.setVisibility(View.VISIBLE);
                    tvDownload.setVisibility(View.VISIBLE);
                }
            } else {
                llOutOfDate.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llOutOfDate.getLayoutParams();
                int height = (int) (Constant.width / ratio);
                layoutParams.width = Constant.width;
                layoutParams.height = height;
                llOutOfDate.setLayoutParams(layoutParams);
            }
            // "View video" appears only for the owning account, when getCst() is 1 and the storage
            // type is "1"; it opens the single-video screen with type 2 at the message's time.
            if (presenter.getCameraInfo().isMaster() && presenter.getCameraInfo().getCst() == 1
                    && presenter.getDeviceAlarmMessage().getStorageType().equals("1")) {
                tvViewVideo.setVisibility(View.VISIBLE);
                tvViewVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FenrofenUser.getInstance().setCameraInfo(presenter.getCameraInfo());
                        bundle.putInt("type", 2);
                        bundle.putLong("historyEventEnable", presenter.getCameraInfo().getHistoryEventEnable());
                        bundle.putBoolean("isFromMessage", true);
                        bundle.putString("time", presenter.getDeviceAlarmMessage().getCreateDate());
                        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                        ARouterUtil.goActivity("/app/device/single/video/activity", bundle);
                    }
                });
            }
            // Returning here leaves the video preview hidden and unsized, since nothing plays on
            // an image page.
            return;
        } else {
            tvViewVideo.setVisibility(View.GONE);

            image.setVisibility(View.GONE);
            ll_preview.setVisibility(View.VISIBLE);
            // Video page: the preview is sized for the current orientation, which also sets the
            // full-screen window flags.
            initVideoViewSize(getResources().getConfiguration().orientation);
        }
    }

    private void showImageContent(List<AiVideoInfo> aiVideoInfoList) {
        // The thumbnail gets rounded 10 dp corners and, when readable, a postprocessor that draws
        // the given AI boxes using the creation date; the no-AI path passes an empty list.
        if (isPortraitVideo) {
            sdvImage.setAspectRatio(0.7051282f);
        } else {
            sdvImage.setAspectRatio(ratio);
        }
        sdvImage.getHierarchy().setFailureImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
        sdvImage.getHierarchy().setPlaceholderImage(R.drawable.img_meassage_default, ScalingUtils.ScaleType.FIT_XY);
        RoundingParams cornersRadius = RoundingParams.fromCornersRadius(DisplayUtil.dip2px(this, 10));
        sdvImage.getHierarchy().setRoundingParams(cornersRadius);
        if (FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
            sdvImage.setActualImageResource(R.drawable.ic_encoded_img);
        } else {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(FileUtil.getFileUri(
                    CloudShortVideoActivity.this, presenter.getDeviceAlarmMessage().getImageUrl1()))
                    .setPostprocessor(new DrawRectPostprocessor(aiVideoInfoList, presenter.getDeviceAlarmMessage().getCreateDate()))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(sdvImage.getController())
                    .build();
            sdvImage.setController(controller);
        }
        // The creation date is split at the space, and its time part is shown as is or, when the
        // 12-hour preference is 1 and getTtp() is above 0, reformatted: 14:05:09 becomes 02:05:09
        // PM. That branch needs three numeric colon-separated fields; otherwise the parse throws.
        if (StringUtil.isNotNull(presenter.getDeviceAlarmMessage().getCreateDate())) {
            String[] date = presenter.getDeviceAlarmMessage().getCreateDate().split(" ");
            if (date.length >= 2) {
                if (PreferenceUtils.getInstance().getOpen12HourFormat() == 1 && presenter.getCameraInfo().getTtp() > 0) {
                    int numHour = Integer.parseInt(date[1].split(":")[0]);
                    int numMin = Integer.parseInt(date[1].split(":")[1]);
                    int numSecond = Integer.parseInt(date[1].split(":")[2]);
                    DateTime dateTime = new DateTime(2020, 1, 1, numHour, numMin, numSecond);
                    tvEventTime.setText(dateTime.toString("hh:mm:ss a", Locale.ENGLISH));
                } else {
                    tvEventTime.setText(date[1]);
                }
            }
        }
    }

    private void initRatio() {
        // With no image URL, or for a portrait device whose ratio is fixed, the current ratio is
        // used and the layout is built immediately.
        if (TextUtils.isEmpty(presenter.getDeviceAlarmMessage().getImageUrl1())) {
            initLayout();
            return;
        }
        if (isPortraitVideo) {
            initLayout();
            return;
        }
        Logger.i("initRatio", "imageUrl1=" + presenter.getDeviceAlarmMessage().getImageUrl1());
        // An image marked encrypted is downloaded, decrypted, saved locally and measured on an io
        // thread. Both success and error then call initLayout on the main thread.
        if (FileUtil.isDecError(presenter.getDeviceAlarmMessage().getImageUrl1())) {
            String imageUrl1 = FileUtil.removeDecInfoFlag(presenter.getDeviceAlarmMessage().getImageUrl1());
            // Any earlier fetch is disposed so that only the latest one can change the ratio and
            // rebuild the layout.
            if (getImgDisposable != null) {
                getImgDisposable.dispose();
            }
            getImgDisposable = Observable.create(new ObservableOnSubscribe<byte[]>() {
                @Override
                public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                    byte[] multiByteData = FileUtil.getImgFromNetSync(imageUrl1);
                    if (emitter.isDisposed()) {
                        return;
                    }
                    final String dealwithValidTimePath = FileUtil.getInstance().getAlertImagePath();
                    File localfile = new File(dealwithValidTimePath);
                    if (!localfile.exists()) {
                        localfile.mkdirs();
                    }
                    // URLs containing this marker hold several images. Each one is decrypted and
                    // saved with its sourceValue inserted before ".jpg", so ".../a.jpg" with
                    // sourceValue 2 becomes ".../a_2.jpg". The alarm-source image replaces
                    // imageUrl1 and the others go to imageUrl2.
                    if (imageUrl1.contains(".5656")) {
                        MrNativeAlarmImage[] multiAlarmImages = FenrofenMediaUtil.parseMrAvAlarmImages(multiByteData);
                        if (multiAlarmImages == null) {
                            Logger.i("tag", "downloadAlertImage multi fail: multiAlarmImages is null");
                            emitter.onError(new Throwable("multiAlarmImages is null"));
                            return;
                        }
                        boolean hasPrimaryImg = false;
                        byte[] decodedData = null;
                        for (int i = 0; i < multiAlarmImages.length; i++) {
                            byte[] data = multiAlarmImages[i].data;
                            Object[] imageDataResult = FileUtil.handleEncodedImage(imageUrl1, data, presenter.getCameraInfo().getSnNum());
                            boolean hasDecode = (boolean) imageDataResult[1];
                            byte[] imageData = (byte[]) imageDataResult[0];
                            int index = imageUrl1.indexOf(".jpg");
                            File saveImageFile = FileUtil.saveImage(localfile, hasDecode, imageUrl1.substring(0,
                                    index) + "_" + multiAlarmImages[i].sourceValue + imageUrl1.substring(index, index + 4), imageData);
                            if (emitter.isDisposed()) {
                                return;
                            }
                            if (null != saveImageFile) {
                                if (multiAlarmImages[i].isAlarmSource) {
                                    presenter.getDeviceAlarmMessage().setImageUrl1(saveImageFile.getAbsolutePath());
                                    decodedData = imageData;
                                    hasPrimaryImg = true;
                                } else {
                                    presenter.getDeviceAlarmMessage().setImageUrl2(saveImageFile.getAbsolutePath());
                                }
                            }
                            // The first image that could not be decrypted ends the loop. Its file,
                            // if saved, is still recorded, but later images are not processed.
                            if (!hasDecode) {//设备生成的图片，一旦有未解密，就直接返回
                                break;
                            }
                        }
                        // Success is reported only if the alarm-source image was saved; its bytes
                        // are what gets measured for the ratio.
                        if (hasPrimaryImg) {
                            emitter.onNext(decodedData);
                        } else {
                            emitter.onError(new Throwable("img file write error"));
                        }
                    } else {
                        // A single image is decrypted and saved, and imageUrl1 is pointed at the
                        // saved file. The decrypted bytes are emitted even when saving failed, so
                        // the ratio can still be measured.
                        Object[] imageDataResult = FileUtil.handleEncodedImage(imageUrl1, multiByteData, presenter.getCameraInfo().getSnNum());
                        boolean hasDecode = (boolean) imageDataResult[1];
                        byte[] decodedData = (byte[]) imageDataResult[0];

                        if (null != decodedData) {
                            File saveImageFile = FileUtil.saveImage(localfile, hasDecode, imageUrl1, decodedData);
                            if (emitter.isDisposed()) {
                                return;
                            }

                            if (null != saveImageFile) {
                                presenter.getDeviceAlarmMessage().setImageUrl1(saveImageFile.getAbsolutePath());
                            }
                            emitter.onNext(decodedData);
                        } else {
                            emitter.onError(new Throwable("img file write error"));
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<byte[]>() {
                        @Override
                        public void accept(byte[] outBuff) throws Exception {
                            dismissLoading();
                            try {
                                // inJustDecodeBounds reads only the width and height, without
                                // building a bitmap. A 1920x1080 image gives a ratio of 1.7777778;
                                // a zero size keeps the previous ratio.
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(outBuff, 0, outBuff.length, options);
                                int outWidth = options.outWidth;
                                int outHeight = options.outHeight;
                                if (outWidth > 0 && outHeight > 0) {
                                    ratio = outWidth * 1.0f / outHeight;
                                }
                                Logger.i("initRatio0", "width=" + outWidth + " height=" + outHeight + " ratio=" + ratio);
                                initLayout();
                            } catch (Exception e) {
                                initLayout();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissLoading();
                            initLayout();
                        }
                    });
        } else {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(presenter.getDeviceAlarmMessage().getImageUrl1(), options);
                int outWidth = options.outWidth;
                int outHeight = options.outHeight;
                if (outWidth > 0 && outHeight > 0) {
                    ratio = outWidth * 1.0f / outHeight;
                }
                Logger.i("initRatio", "width=" + outWidth + " height=" + outHeight + " ratio=" + ratio);
                initLayout();
            } catch (Exception e) {
                initLayout();
            }
        }
    }

    private void showNoAiStyle() {
        // Without AI results the thumbnail has no boxes, and the feedback button becomes a "show
        // image" button that opens the pager with this single message.
        showImageContent(new ArrayList<>());
        tvFeedback.setText(getString(R.string.message_alarm_image_show));
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DeviceAlarmMessage> photoList = new ArrayList<>();
                photoList.add(presenter.getDeviceAlarmMessage());
                ImagePagerActivity.startImagePreview(CloudShortVideoActivity.this, 0, photoList, presenter.getCameraInfo().getSnNum());
            }
        });
    }

    private void initVideoAiInfo() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // AI tags are built only when getAi() is 1 and the message has AI video info; every other
        // case falls back to the plain image style.
        if (presenter.getCameraInfo().getAi() != 1) {
            showNoAiStyle();
        } else {
            if (presenter.getDeviceAlarmMessage() == null || presenter.getDeviceAlarmMessage().getAiVideoInfo() == null) {
                showNoAiStyle();
            } else {
                flVideoAiTag.setVisibility(View.VISIBLE);
                List<AiVideoInfo> aiVideoInfoList = presenter.getDeviceAlarmMessage().getAiVideoInfoList();
                showImageContent(aiVideoInfoList);

                tvFeedback.setText(getString(R.string.user_feedback));
                tvFeedback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The feedback screen receives the thumbnail's on-screen aspect (width /
                        // height), which needs the view to be laid out by the time of the tap.
                        ImageFeedbackActivity.startImageFeedback(CloudShortVideoActivity.this,
                                presenter.getDeviceAlarmMessage(), presenter.isCloudServiceEnable(),
                                sdvImage.getWidth() * 1.0f / sdvImage.getHeight());
                    }
                });

                List<View> mViews = new ArrayList<>();
                boolean hasPerson = false;
                boolean hasPet = false;
                boolean hasCarCome = false;
                boolean hasPackageCome = false;
                boolean hasCarStay = false;
                boolean hasPackageStay = false;
                boolean hasCarAway = false;
                boolean hasPackageAway = false;
                // Repeated entries produce one tag each: one for people, one for pets, and one per
                // come/stay/away event for cars and for packages. For example, [people, people,
                // car come, car stay, car come] gives three tags. A car or package entry with any
                // other event adds a tag showing only its icon.
                for (int i = 0; i < aiVideoInfoList.size(); i++) {
                    TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_video_ai_tag, flVideoAiTag, false);
                    if (aiVideoInfoList.get(i).name.equals("people")) {
                        if (!hasPerson) {
                            view.setText(getString(R.string.ai_recognition_someone_passed_by));
                            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_message_ai_filter_person), null, null, null);
                            mViews.add(view);
                            hasPerson = true;
                        }
                    } else if (aiVideoInfoList.get(i).name.equals("pet")) {
                        if (!hasPet) {
                            view.setText(getString(R.string.ai_recognition_pet_passed_by));
                            view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_message_ai_filter_pet), null, null, null);
                            mViews.add(view);
                            hasPet = true;
                        }
                    } else if (aiVideoInfoList.get(i).name.equals("car")) {
                        view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_message_ai_filter_car), null, null, null);
                        if (aiVideoInfoList.get(i).event.equals("come")) {
                            if (hasCarCome) {
                                continue;
                            }
                            view.setText(getString(R.string.ai_recognition_vehicles_coming));
                            hasCarCome = true;
                        } else if (aiVideoInfoList.get(i).event.equals("stay")) {
                            if (hasCarStay) {
                                continue;
                            }
                            view.setText(getString(R.string.ai_recognition_vehicles_stop));
                            hasCarStay = true;
                        } else if (aiVideoInfoList.get(i).event.equals("away")) {
                            if (hasCarAway) {
                                continue;
                            }
                            view.setText(getString(R.string.ai_recognition_vehicles_leave));
                            hasCarAway = true;
                        }
                        mViews.add(view);
                    } else if (aiVideoInfoList.get(i).name.equals("package")) {
                        view.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_message_ai_filter_package), null, null, null);
                        if (aiVideoInfoList.get(i).event.equals("come")) {
                            if (hasPackageCome) {
                                continue;
                            }
                            view.setText(getString(R.string.ai_recognition_package_place));
                            hasPackageCome = true;
                        } else if (aiVideoInfoList.get(i).event.equals("stay")) {
                            if (hasPackageStay) {
                                continue;
                            }
                            view.setText(getString(R.string.ai_recognition_package_stranded));
                            hasPackageStay = true;
                        } else if (aiVideoInfoList.get(i).event.equals("away")) {
                            if (hasPackageAway) {
                                continue;
                            }
                            view.setText(getString(R.string.ai_recognition_package_picked));
                            hasPackageAway = true;
                        }
                        mViews.add(view);
                    }
                }
                // The tags are handed to the flow layout in the order they were first seen, with
                // the layout expanded.
                flVideoAiTag.setItemList(mViews);
                flVideoAiTag.setExpand(true);
            }
        }
    }

    private void initVideoViewSize(int orientation) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        setPlayerRatio(orientation, layoutParams);
        // Landscape hides the system bars, and portrait restores them with the page colours.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
        } else {
            fullscreen(false);
            DisplayUtil.statusBarLightMode(this);
            setStatusBarColorSingle(R.color.color_cloud_short_video_play_bg);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        ll_preview.setLayoutParams(layoutParams);
        // For a portrait device, ratio type 1 is used while in-place full screen is on and 2
        // otherwise, matching changePortraitFullScreen.
        if (isPortraitVideo) {
            if (isCurPortraitScreenFull) {
                video_view.setRatioType(1);
            } else {
                video_view.setRatioType(2);
            }
        }
    }

    private void switchPip() {
        // The tag is a Boolean where true means video_view is the large picture. setPlayerRatio
        // sets it to true in landscape before the swap button becomes visible, so the cast has a
        // value when this runs.
        boolean isBigPic = (boolean) video_view.getTag();
        ConstraintSet set = new ConstraintSet();
        set.clone(ll_video_view);
        set.clear(R.id.video_view);
        set.clear(R.id.video_view_2);
        ConstraintLayout.LayoutParams videoView1LayoutParams = (ConstraintLayout.LayoutParams) video_view.getLayoutParams();
        ConstraintLayout.LayoutParams videoView2LayoutParams = (ConstraintLayout.LayoutParams) video_view_2.getLayoutParams();
        int width = Constant.width;

        // The large view is Constant.width high and width * ratio wide, while the small one is
        // 112.5 dp high and 112.5 dp * ratio wide; with width 1080 and ratio 16:9 the large one is
        // 1920x1080. The small view gets the media-overlay z-order and sits at the top-right of
        // the large one, with the swap button at its bottom-left.
        if (isBigPic) {
            video_view.setTag(false);
            video_view_2.setZOrderMediaOverlay(false);
            video_view.setZOrderMediaOverlay(true);
            // Hiding and showing the surface makes it be recreated, so the new z-order takes
            // effect.
            video_view.ppsglSurfaceView.setVisibility(View.GONE);
            video_view.ppsglSurfaceView.setVisibility(View.VISIBLE);
            videoView1LayoutParams.width = (int) (DisplayUtil.dpToPx(this, 112.5f) * ratio);
            videoView1LayoutParams.height = DisplayUtil.dpToPx(this, 112.5f);
            videoView2LayoutParams.width = (int) (width * ratio);
            videoView2LayoutParams.height = width;
            set.constrainWidth(R.id.video_view, videoView1LayoutParams.width);
            set.constrainHeight(R.id.video_view, videoView1LayoutParams.height);
            set.constrainWidth(R.id.video_view_2, videoView2LayoutParams.width);
            set.constrainHeight(R.id.video_view_2, videoView2LayoutParams.height);
            set.connect(R.id.video_view_2, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.video_view_2, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(R.id.video_view, ConstraintSet.END, R.id.video_view_2, ConstraintSet.END);
            set.connect(R.id.video_view, ConstraintSet.TOP, R.id.video_view_2, ConstraintSet.TOP);
            set.connect(R.id.iv_switch_pip, ConstraintSet.BOTTOM, R.id.video_view, ConstraintSet.BOTTOM);
            set.connect(R.id.iv_switch_pip, ConstraintSet.START, R.id.video_view, ConstraintSet.START);
        } else {
            video_view.setTag(true);
            video_view_2.setZOrderMediaOverlay(true);
            video_view.setZOrderMediaOverlay(false);
            video_view_2.ppsglSurfaceView.setVisibility(View.GONE);
            video_view_2.ppsglSurfaceView.setVisibility(View.VISIBLE);
            videoView1LayoutParams.width = (int) (width * ratio);
            videoView1LayoutParams.height = width;
            videoView2LayoutParams.width = (int) (DisplayUtil.dpToPx(this, 112.5f) * ratio);
            videoView2LayoutParams.height = DisplayUtil.dpToPx(this, 112.5f);
            set.constrainWidth(R.id.video_view, videoView1LayoutParams.width);
            set.constrainHeight(R.id.video_view, videoView1LayoutParams.height);
            set.constrainWidth(R.id.video_view_2, videoView2LayoutParams.width);
            set.constrainHeight(R.id.video_view_2, videoView2LayoutParams.height);
            set.connect(R.id.video_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.video_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(R.id.video_view_2, ConstraintSet.END, R.id.video_view, ConstraintSet.END);
            set.connect(R.id.video_view_2, ConstraintSet.TOP, R.id.video_view, ConstraintSet.TOP);
            set.connect(R.id.iv_switch_pip, ConstraintSet.BOTTOM, R.id.video_view_2, ConstraintSet.BOTTOM);
            set.connect(R.id.iv_switch_pip, ConstraintSet.START, R.id.video_view_2, ConstraintSet.START);
        }
        set.applyTo(ll_video_view);
    }

    /**
     * Applies both the preview box size and the video view sizes for an orientation;
     * changePortraitFullScreen also calls it with a chosen orientation regardless of the screen's
     * real one.
     */
    private void setPlayerRatio(int orientation, LinearLayout.LayoutParams layoutParams) {
        if (video_view == null) {
            return;
        }
        ViewGroup.LayoutParams videoParam1 = video_view.getLayoutParams();
        ViewGroup.LayoutParams videoParam2 = video_view_2.getLayoutParams();
        // Landscape hides the top bar and the bottom action bar and shows the time controls. The
        // back arrow is shown only if the controls are already visible.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.layout_top_view).setVisibility(View.GONE);
            tvElapse.setVisibility(View.VISIBLE);
            sbTime.setVisibility(View.VISIBLE);
            tvDuration.setVisibility(View.VISIBLE);
            layoutControlBottom.setVisibility(View.GONE);
            if (controlTools.getVisibility() == View.VISIBLE) {
                ivToolBack.setVisibility(View.VISIBLE);
            }

            // A portrait device in full screen fills the width and uses the full Constant.height.
            if (isPortraitVideo) {
                videoParam1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoParam1.height = (int) (Constant.height);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                int width = Constant.width;
                videoParam1.width = (int) (width * ratio);
                videoParam1.height = width;
                // A two-lens camera starts landscape with video_view as the large picture and
                // video_view_2 as the small overlay, which is the state switchPip expects when its
                // tag is true.
                if (isMultiCamera()) {
                    ivSwitchPip.setVisibility(View.VISIBLE);
                    video_view.setTag(true);
                    video_view_2.setZOrderMediaOverlay(true);
                    video_view.setZOrderMediaOverlay(false);
                    video_view_2.ppsglSurfaceView.setVisibility(View.GONE);
                    video_view_2.ppsglSurfaceView.setVisibility(View.VISIBLE);
                    videoParam2.width = (int) (DisplayUtil.dpToPx(this, 112.5f) * ratio);
                    videoParam2.height = DisplayUtil.dpToPx(this, 112.5f);
                    ConstraintSet set = new ConstraintSet();
                    set.clone(ll_video_view);
                    set.clear(R.id.video_view);
                    set.clear(R.id.video_view_2);
                    set.constrainWidth(R.id.video_view, videoParam1.width);
                    set.constrainHeight(R.id.video_view, videoParam1.height);
                    set.constrainWidth(R.id.video_view_2, videoParam2.width);
                    set.constrainHeight(R.id.video_view_2, videoParam2.height);
                    set.connect(R.id.video_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
                    set.connect(R.id.video_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                    set.connect(R.id.video_view_2, ConstraintSet.END, R.id.video_view, ConstraintSet.END);
                    set.connect(R.id.video_view_2, ConstraintSet.TOP, R.id.video_view, ConstraintSet.TOP);
                    set.connect(R.id.iv_switch_pip, ConstraintSet.BOTTOM, R.id.video_view_2, ConstraintSet.BOTTOM);
                    set.connect(R.id.iv_switch_pip, ConstraintSet.START, R.id.video_view_2, ConstraintSet.START);
                    set.applyTo(ll_video_view);
                }
            }
        } else {
            findViewById(R.id.layout_top_view).setVisibility(View.VISIBLE);

            // Leaving landscape hides the overlay play/pause and the back arrow. The bottom bar
            // returns only if delete or download is visible.
            showPauseView(false);
            ivToolBack.setVisibility(View.GONE);

            if (tvDelete.getVisibility() == View.VISIBLE || tvDownload.getVisibility() == View.VISIBLE) {
                layoutControlBottom.setVisibility(View.VISIBLE);
            }
            if (isPortraitVideo) {
                videoParam1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // For a portrait device the ratio is 1, so the video is as tall as the screen is
                // wide.
                videoParam1.height = (int) (Constant.width / ratio);
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                // Portrait with a landscape clip: each view is width / ratio tall. A two-lens
                // camera stacks both at full width, so with width 1080 and ratio 16:9 each view is
                // 607 px and the preview is 1214 px tall.
                int width = Constant.width;
                int height = (int) (width / ratio);
                layoutParams.width = width;
                if (isMultiCamera()) {
                    layoutParams.height = height * 2;
                } else {
                    layoutParams.height = height;
                }
                videoParam1.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoParam1.height = height;
                if (isMultiCamera()) {
                    ivSwitchPip.setVisibility(View.GONE);
                    videoParam2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoParam2.height = height;
                    ConstraintSet set = new ConstraintSet();
                    set.clone(ll_video_view);
                    set.clear(R.id.video_view);
                    set.clear(R.id.video_view_2);
                    set.constrainWidth(R.id.video_view, Constant.width);
                    set.constrainHeight(R.id.video_view, videoParam1.height);
                    set.constrainWidth(R.id.video_view_2, Constant.width);
                    set.constrainHeight(R.id.video_view_2, videoParam2.height);
                    set.connect(R.id.video_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    set.connect(R.id.video_view_2, ConstraintSet.TOP, R.id.video_view, ConstraintSet.BOTTOM);
                    set.applyTo(ll_video_view);
                }
            }
        }
    }

    private void fullscreen(boolean enable) {
        // Full screen hides the navigation and status bars with immersive-sticky flags and lets
        // the layout extend past the window limits. Turning it off clears the full-screen and
        // no-limits flags and shows the system UI again.
        if (enable) {
            if (Build.VERSION.SDK_INT < 19) {
                getWindow().getDecorView().setSystemUiVisibility(View.GONE);
            } else {
                if (Build.VERSION.SDK_INT >= 19) {
//                    隐藏虚拟按键
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    //隐藏状态栏
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);// 必须要调用这句
        // Image pages keep their layout when the orientation changes; only the video preview is
        // resized.
        if (isShowImage()) {
            return;
        }
        initVideoViewSize(newConfig.orientation);
    }

    private void onVoiceClick() {
        // The Boolean tag on ivVoice holds the current sound setting. One tap flips it in the
        // icon, in the presenter and in the play mode's mute setting.
        boolean value = (boolean) ivVoice.getTag();
        setVoiceView(true, !value);
        presenter.setEnableSound(!value);
        setVoiceView(getCurrentPosition(), !value);
    }

    /**
     * Stores the flag in the tag read by onVoiceClick and picks the icon for it; the show argument
     * is not read.
     */
    public void setVoiceView(boolean show, boolean enableSound) {
        ivVoice.setTag(enableSound);
        if (enableSound) {
            ivVoice.setImageResource(R.drawable.ic_cloud_short_video_voice_close);
        } else {
            ivVoice.setImageResource(R.drawable.ic_cloud_short_video_voice_open);
        }
    }

    @Override
    public void videoViewStatus(int status) {
        if (isFinishing() || mIsBackground) {
            return;
        }
        switch (status) {
            // After 150 ms the spinner and progress are hidden and the refresh button appears. The
            // play icon and tag "1" make the next press call onRefreshClick, and seeking stays
            // disabled. The toast shows at once.
            case STATUS_LOGIN_FAILED:
                new Handler().postDelayed(() -> {
                    if (isFinishing() || mIsBackground) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                    //播放暂停按钮
                    ivPause.setEnabled(true);
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                    ivPause.setTag("1");
                    ivForwardBottom.setEnabled(false);
                    ivBackwardBottom.setEnabled(false);
                }, 150);
                CommonUtils.showToast(R.string.toast_video_fail);
                break;
            // Any encrypted notice and old progress timer are cleared, play/pause and seek buttons
            // are disabled, and the spinner starts with a new simulated percentage.
            case STATUS_LOADING:
                showHideCloudVideoEncrypted(false);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                //播放暂停按钮
                ivPause.setEnabled(false);
                ivForwardBottom.setEnabled(false);
                ivBackwardBottom.setEnabled(false);

                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
                startLoadingProgress();
                if (getCurrentPosition() != STATUS_PLAY) {
                    PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                    if (curPlayMode == null) {
                        return;
                    }
                    if (curPlayMode.isReconnecting()) {
                        tvReconnectionDes.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.GONE);
                    }
                }
                break;
            // After 150 ms the loading views are removed and play/pause is set back to "1", so the
            // next press refreshes; seeking stays disabled.
            case STATUS_REFRESH:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loadingView.stopAnimation();
                    ivPause.setEnabled(true);
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                    ivPause.setTag("1");
                    ivForwardBottom.setEnabled(false);
                    ivBackwardBottom.setEnabled(false);
                }, 150);
                break;
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            // Playing removes the encrypted notice and the black foreground it added, enables
            // pause and seeking, shows 100%, and hides the loading views 150 ms later.
            case STATUS_PLAYING:
                if (isFinishing()) return;
                if (getCurrentPosition() == STATUS_PLAY) {
                    showHideCloudVideoEncrypted(false);
                    video_view.setForeground(null);//去掉加密的黑色背景
                }
                btn_refresh.setVisibility(View.GONE);
                //播放暂停按钮
                ivPause.setEnabled(true);
                ivPause.setImageResource(R.mipmap.ic_cloud_short_video_pause);
                ivPause.setTag("0");
                ivForwardBottom.setEnabled(true);
                ivBackwardBottom.setEnabled(true);
                loadingView.stopAnimation();
                tvProgress.setText(getString(R.string.com_device_loading) + " " + 100 + "%");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                }, 150);

                img_black.setVisibility(View.GONE);
                break;
            // Nothing to load or play: the loading views and buttons are reset at once and the
            // controls are hidden without waiting for the timer.
            case STATUS_NONE:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                loadingView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                loadingView.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                ivPause.setEnabled(false);
                ivForwardBottom.setEnabled(false);
                ivBackwardBottom.setEnabled(false);
                realHideToolView();
                break;
            default:
                break;
        }
    }

    private int loadingProgress = 1;

    /**
     * Counts up from 1 by a random whole step of 1 to 5 each second, for at most 100 seconds. If
     * the count reaches 100 before a playing status arrives, the spinner is replaced by the
     * refresh button with the pause icon and tag "0". At an average step of 3 that happens after
     * about 33 ticks.
     */
    void startLoadingProgress() {
        stopLoadingProgress();
        loadingProgress = 1;
        tvProgress.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewClose()) {
                    return;
                }
                loadingProgress += (int) (1 + Math.random() * 5);
                if (loadingProgress >= 100) {
                    stopLoadingProgress();
                    loadingView.stopAnimation();
                    loadingView.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                    //播放暂停按钮
                    ivPause.setEnabled(true);
                    ivPause.setImageResource(R.mipmap.ic_cloud_short_video_pause);
                    ivPause.setTag("0");
                    ivForwardBottom.setEnabled(false);
                    ivBackwardBottom.setEnabled(false);
                } else {
                    tvProgress.setText(getString(R.string.com_device_loading) + " " + loadingProgress + "%");
                }
            }

            @Override
            public void onFinish() {
                // When the full 100 seconds run out, the page shows the refresh button with the
                // play icon and tag "1", so a press refreshes.
                if (isViewClose()) {
                    return;
                }
                countDownTimer = null;
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                //播放暂停按钮
                ivPause.setEnabled(true);
                ivPause.setImageResource(R.mipmap.ic_cloud_short_video_play);
                ivPause.setTag("1");
                ivForwardBottom.setEnabled(false);
                ivBackwardBottom.setEnabled(false);
            }
        };
        countDownTimer.start();
    }

    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void showPlayToast(String tip) {
        showToast(tip);
    }

    @Override
    public void showPlayToast(int position, String tip) {
        if (position == getCurrentPosition()) {
            showToast(tip);
        }
    }

    @Override
    public void showLoadingView(boolean show) {
        if (show) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onRefreshClick() {
        PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
        if (curPlayMode == null) {
            return;
        }
        curPlayMode.onRefreshClick();
    }

    @Override
    public void autoHideToolView() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
        autoHideTimer = new Timer();
        autoHideTimer.schedule(new AutoHideTask(), 6 * 1000);
    }

    class AutoHideTask extends TimerTask {
        @Override
        public void run() {
            CloudShortVideoActivity.this.runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                if (!isEnableProgress) {
                    return;
                }
                realHideToolView();
            });
        }
    }

    private void realHideToolView() {
        controlTools.setVisibility(View.GONE);
        ivToolBack.setVisibility(View.GONE);
        showPauseView(false);
    }

    public void onVideoClick() {
        // The back arrow accompanies the controls only in landscape. The hide timer is restarted
        // only when the controls end up visible.
        if (controlTools.getVisibility() == View.VISIBLE) {
            controlTools.setVisibility(View.GONE);
            ivToolBack.setVisibility(View.GONE);
        } else {
            controlTools.setVisibility(View.VISIBLE);
            if (!DisplayUtil.isScreenPortrait(this)) {
                ivToolBack.setVisibility(View.VISIBLE);
            }
        }
        if (controlTools.getVisibility() == View.VISIBLE) {
            autoHideToolView();
        }
    }

    public void onVideoDoubleClick() {
        // With tag "1" a double tap refreshes the clip; with any other tag it hands false to
        // onPausePlayback. Nothing happens while the button is disabled or has no tag yet.
        if (ivPause.getTag() == null) {
            return;
        }
        if (ivPause.isEnabled()) {
            if (ivPause.getTag().equals("1")) {
                onRefreshClick();
            } else {
                PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                if (curPlayMode == null) {
                    return;
                }
                curPlayMode.onPausePlayback(false);
            }
        }
    }

    private void changePortraitFullScreen() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_preview.getLayoutParams();
        if (isCurPortraitScreenFull) {
            // The flag still holds the old state here, so full screen maps to the normal layout
            // with portrait and vice versa with landscape. It flips after the layout is applied.
            setPlayerRatio(Configuration.ORIENTATION_PORTRAIT, layoutParams);
            video_view.setRatioType(2);
        } else {
            setPlayerRatio(Configuration.ORIENTATION_LANDSCAPE, layoutParams);
            video_view.setRatioType(1);
        }
        ll_preview.requestLayout();
        isCurPortraitScreenFull = !isCurPortraitScreenFull;
    }

    @Override
    public void onChangeScreen() {
        // Portrait devices toggle full screen in place; landscape clips request a real rotation
        // and record it in lockedOri, so the sensor listener's next differing reading only
        // releases that lock instead of rotating back.
        if (isPortraitVideo) {
            changePortraitFullScreen();
            return;
        }
        if (!isAppEnableRotateScreen) {
            return;
        }
        if (!DisplayUtil.isScreenPortrait(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//转竖屏
            lockedOri = 1;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//转横屏
            lockedOri = 0;
        }
    }

    @Override
    public IjkVideoView getCloudVideoView() {
        return video_view;
    }

    @Override
    public IjkVideoView[] getCloudVideoViews() {
        // Returns both views, first and second, including for single-lens cameras, where the
        // second stays hidden.
        return new IjkVideoView[]{video_view, video_view_2};
    }

    @Override
    public void setEnableProgress(boolean enableProgress) {
        isEnableProgress = enableProgress;
    }

    @Override
    public boolean isPlaybackPause() {
        return chk_playback_playing.isChecked();
    }

    @Override
    public void setDuration(long duration) {
        // Both bars work in milliseconds: a 15 s clip gives max 15000, matching seekPos from
        // freshCurPlayTime and the ms value sent to seekVideo. The cast applies to duration before
        // the multiply, so the product is int arithmetic. Both duration labels use whole seconds.
        sbTime.setMax((int) duration * 1000);
        tvDuration.setText(CloudVideoCacheUtil.secondToTime((int) duration));
        sbTimeBottom.setMax((int) duration * 1000);
        tvDurationBottom.setText(CloudVideoCacheUtil.secondToTime((int) duration));
    }


    @Override
    public void setRefresh(boolean isPlayFailed) {
        btn_refresh.setVisibility(isPlayFailed ? View.VISIBLE : View.GONE);
        if (!isPlayFailed) {
            ivPause.setEnabled(true);
            ivPause.setImageResource(R.mipmap.ic_cloud_short_video_pause);
            ivPause.setTag("0");
            ivForwardBottom.setEnabled(true);
            ivBackwardBottom.setEnabled(true);
        }
    }

    @Override
    public void setDownload(boolean isFromShare) {
        // Only true has an effect. The flag it sets makes the more-options dialog offer share and
        // download, and the bottom bar is shown only in portrait because landscape hides it.
        if (isFromShare) {
            showShareAndDownload = true;
            ivMore.setVisibility(View.VISIBLE);
            if (DisplayUtil.isScreenPortrait(CloudShortVideoActivity.this)) {
                layoutControlBottom.setVisibility(View.VISIBLE);
            }
            tvShare.setVisibility(View.VISIBLE);
            tvDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPauseBottomImage(boolean pause) {
        // Ignored while ivPause is disabled, so loading and failure states keep their look. true
        // shows the pause icon with tag "0", false shows the play icon with tag "1".
        if (!ivPause.isEnabled()) {
            return;
        }
        ivPause.setImageResource(pause ? R.mipmap.ic_cloud_short_video_pause : R.mipmap.ic_cloud_short_video_play);
        ivPauseBottom.setImageResource(pause ? R.mipmap.ic_cloud_short_video_pause : R.mipmap.ic_cloud_short_video_play);
        ivPause.setTag(pause ? "0" : "1");
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void startPlay() {
        // Resumes the clip at the fixed player index; the false flag is passed to the presenter
        // unchanged.
        presenter.onResumePlaybackVideo(getCurrentPosition(), false);
    }

    private void dealPlayVideoView() {
    }

    @Override
    public void showHideCloudVideoEncrypted(boolean show) {
        // Showing the notice blacks out the first video view. Hiding it here does not remove that
        // foreground; the playing status clears it.
        if (show) {
            video_view.setForeground(new ColorDrawable(Color.BLACK));
        }
        cloudEncryptedLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadVideoFailed(boolean show) {
        // Whichever way the panel goes, play/pause and seeking are disabled.
        loadVideoFailedLl.setVisibility(show ? View.VISIBLE : View.GONE);
        ivPause.setEnabled(false);
        ivForwardBottom.setEnabled(false);
        ivBackwardBottom.setEnabled(false);
    }

    @Override
    public void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
        InputPwdDialog inputPwdCloudVideoDialog = new InputPwdDialog(this, fenrofenSetPwdDeviceListener);
        inputPwdCloudVideoDialog.show();
    }

    private void shareImage() {
        // Shares the local image file after the permission check returns true; an empty path gives
        // a failure toast.
        String path = presenter.getDeviceAlarmMessage().getImageUrl1();
        if (!TextUtils.isEmpty(path)) {
            if (FileUtil.checkAndRequestImagePermission(this)) {
                Logger.i("shareImage", path);
                ShareUtil.shareImage(CloudShortVideoActivity.this, new File(path), "");
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }

    private Disposable shareVideoDisposable;
    private PairCloudVideoShareDialog pairCloudVideoShareDialog;

    private void shareVideo() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // The file key is the presenter's time as 14 digits: a four-digit year followed by two
        // digits each for month, day, hour, minute and second. Cached clips and temporary clips
        // live under different paths chosen by isNeedCache.
        String dateTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", presenter.getYear(), presenter.getMonth(),
                presenter.getDay(), presenter.getHour(), presenter.getMinute(), presenter.getSecond());
        final String filePath;
        if (presenter.isNeedCache()) {
            filePath = CloudVideoCacheUtil.getCachePath(presenter.getCameraInfo().getSnNum(), dateTime, isMultiCamera());
        } else {
            filePath = CloudVideoCacheUtil.getTempPath(presenter.getCameraInfo().getSnNum(), dateTime, isMultiCamera());
        }
        if (!TextUtils.isEmpty(filePath)) {
            if (FileUtil.checkAndRequestVideoPermission(this)) {
                Logger.i("shareVideo", filePath);
                // A two-lens clip must be split into one file per camera before it can be shared,
                // which shareMultiVideos does off the main thread.
                if (isMultiCamera()) {
                    shareMultiVideos(filePath, dateTime);
                } else {
                    ShareUtil.shareVideo(CloudShortVideoActivity.this, new File(filePath), "");
                }
            }
        } else {
            showToast(R.string.toast_fail);
        }
    }

    private void shareMultiVideos(String filePath, String dateTime) {
        // The dialog is created once per page, but a new selection listener is set each time it
        // opens. The share button stays disabled until the split finishes, and the chosen index
        // picks which camera's file is shared.
        if (pairCloudVideoShareDialog == null) {
            pairCloudVideoShareDialog = new PairCloudVideoShareDialog(CloudShortVideoActivity.this, presenter.getDeviceAlarmMessage());
        }
        pairCloudVideoShareDialog.show();
        pairCloudVideoShareDialog.setOnItemSelectListener(index -> {
            tvShare.setEnabled(false);
            shareVideoDisposable = Observable.create(new ObservableOnSubscribe<List<File>>() {
                @Override
                public void subscribe(ObservableEmitter<List<File>> emitter) throws Exception {
                    PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                    // Without a play mode the split runs with encryption version -1 and an empty
                    // key.
                    int curEncVersion = -1;
                    String curKey = "";
                    if (curPlayMode != null) {
                        curKey = ((CloudShortVideoControlMode) curPlayMode).getCurKey();
                        curEncVersion = ((CloudShortVideoControlMode) curPlayMode).getCurEncVersion();
                    }
                    String[] cacheFiles = CloudVideoCacheUtil.convertMultiCloudFile(
                            presenter.getCameraInfo().getSnNum(), dateTime, filePath,
                            curEncVersion, curKey, SdkUtils.getMultiCameraTags(presenter.getCameraInfo()));
                    if (cacheFiles != null) {
                        ArrayList<File> filePathList = new ArrayList<>();
                        for (String cacheFile : cacheFiles) {
                            filePathList.add(new File(cacheFile));
                        }
                        emitter.onNext(filePathList);
                    } else {
                        emitter.onError(new Throwable("path is null"));
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(filePaths -> {
                                tvShare.setEnabled(true);
                                ShareUtil.shareVideo(CloudShortVideoActivity.this, filePaths.get(index), "");
                            },
                            e -> {
                                tvShare.setEnabled(true);
                                showToast(R.string.toast_fail);
                            });
        });
    }

    private String getDateTime(long time) {
        // A negative time means now; the result is yyyyMMddHHmmss in local time.
        if (time < 0) {
            time = System.currentTimeMillis();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        return sdf.format(new Date(time));
    }

    private void isExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    //获取图片保存路径
    String getPicturePath(String name) {
        // The per-name folder is created if missing, and the file name is "pp_" plus the current
        // timestamp.
        String picturesPath = FileUtil.getInstance().getScreenshotsVideosPath();
        isExist(picturesPath + name);
        return picturesPath + name + "/" + "pp_" + getDateTime(-1) + ".jpg";
    }

    //获取视频保存路径
    String getVideoPath(String name) {
        String videosPath = FileUtil.getInstance().getScreenshotsVideosPath();
        isExist(videosPath + name);
        return videosPath + name + "/" + "pp_" + getDateTime(-1) + ".mp4";
    }

    //获取视频保存路径
    String getVideoPath(String name, String oriPath) {
        // The suffix is the text between the last "_" and the last ".", so ".../clip_12.mp4" gives
        // "pp_<timestamp>_12.mp4". The path needs a "." after its last "_", or substring throws.
        String subName = oriPath.substring(oriPath.lastIndexOf("_") + 1, oriPath.lastIndexOf("."));
        String videosPath = FileUtil.getInstance().getScreenshotsVideosPath();
        isExist(videosPath + name);
        return videosPath + name + "/" + "pp_" + getDateTime(-1) + "_" + subName + ".mp4";
    }

    private void downloadImage2Gallery() {
        String dateTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", presenter.getYear(), presenter.getMonth(), presenter.getDay(),
                presenter.getHour(), presenter.getMinute(), presenter.getSecond());
        String path = presenter.getDeviceAlarmMessage().getImageUrl1();
        if (!TextUtils.isEmpty(path)) {
            if (FileUtil.checkAndRequestImagePermission(this)) {
                Logger.i("downloadImage2Gallery", path);
                // The image is copied into the device's screenshots folder, and the original path
                // is registered with the gallery using the message time.
                FileUtil.copyFile(path, getPicturePath(presenter.getCameraInfo().getDeviceID()));
                FileUtil.saveFile2Gallery(this, false, Uri.parse("file://" + path), dateTime);
                TipDialog.show(getString(R.string.toast_download_success))
                        .setCustomView(new SuccessTipView(CloudShortVideoActivity.this, R.layout.layout_dialogx_poptip_success))
                        .setMaskColor(getResources().getColor(R.color.transparent));
            }
        } else {
            TipDialog.show(getString(R.string.save_fail))
                    .setCustomView(new FailTipView(CloudShortVideoActivity.this, R.layout.layout_dialogx_poptip_fail))
                    .setMaskColor(getResources().getColor(R.color.transparent));
        }
    }

    private Disposable downloadVideoDisposable;

    private void downloadVideo2Gallery() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        String dateTime = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", presenter.getYear(), presenter.getMonth(), presenter.getDay(),
                presenter.getHour(), presenter.getMinute(), presenter.getSecond());
        final String filePath;
        if (presenter.isNeedCache()) {
            filePath = CloudVideoCacheUtil.getCachePath(presenter.getCameraInfo().getSnNum(), dateTime, isMultiCamera());
        } else {
            filePath = CloudVideoCacheUtil.getTempPath(presenter.getCameraInfo().getSnNum(), dateTime, isMultiCamera());
        }
        if (!TextUtils.isEmpty(filePath)) {
            if (FileUtil.checkAndRequestVideoPermission(this)) {
                Logger.i("downloadVideo2Gallery", filePath);
                // Two-lens clips are split per camera on an io thread, and each part is copied and
                // registered separately; the download button is disabled until this finishes or
                // fails.
                if (isMultiCamera()) {
                    tvDownload.setEnabled(false);
                    downloadVideoDisposable = Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
                            int curEncVersion = -1;
                            String curKey = "";
                            if (curPlayMode != null) {
                                curKey = ((CloudShortVideoControlMode) curPlayMode).getCurKey();
                                curEncVersion = ((CloudShortVideoControlMode) curPlayMode).getCurEncVersion();
                            }
                            String[] cacheFiles = CloudVideoCacheUtil.convertMultiCloudFile(
                                    presenter.getCameraInfo().getSnNum(), dateTime, filePath,
                                    curEncVersion, curKey, SdkUtils.getMultiCameraTags(presenter.getCameraInfo()));
                            if (cacheFiles != null) {
                                for (String cacheFile : cacheFiles) {
                                    FileUtil.copyFile(cacheFile, getVideoPath(presenter.getCameraInfo().getDeviceID(), cacheFile));
                                    FileUtil.saveFile2Gallery(CloudShortVideoActivity.this, true, Uri.parse("file://" + cacheFile), dateTime);
                                }
                                emitter.onNext(true);
                            } else {
                                emitter.onError(new Throwable("path is null"));
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aBoolean -> {
                                tvDownload.setEnabled(true);
                                TipDialog.show(getString(R.string.toast_download_success))
                                        .setCustomView(new SuccessTipView(CloudShortVideoActivity.this, R.layout.layout_dialogx_poptip_success))
                                        .setMaskColor(getResources().getColor(R.color.transparent));
                            }, e -> {
                                tvDownload.setEnabled(true);
                                TipDialog.show(getString(R.string.save_fail))
                                        .setCustomView(new FailTipView(CloudShortVideoActivity.this, R.layout.layout_dialogx_poptip_fail))
                                        .setMaskColor(getResources().getColor(R.color.transparent));
                            });
                } else {
                    FileUtil.copyFile(filePath, getVideoPath(presenter.getCameraInfo().getDeviceID()));
                    FileUtil.saveFile2Gallery(CloudShortVideoActivity.this, true, Uri.parse("file://" + filePath), dateTime);
                    TipDialog.show(getString(R.string.toast_download_success))
                            .setCustomView(new SuccessTipView(CloudShortVideoActivity.this, R.layout.layout_dialogx_poptip_success))
                            .setMaskColor(getResources().getColor(R.color.transparent));
                }
            }
        } else {
            TipDialog.show(getString(R.string.save_fail))
                    .setCustomView(new FailTipView(CloudShortVideoActivity.this, R.layout.layout_dialogx_poptip_fail))
                    .setMaskColor(getResources().getColor(R.color.transparent));
        }
    }

    private void deleteMessage() {
        // The confirm dialog is built once with the shared positive and negative listeners and
        // shown again on later calls.
        if (mPop == null) {
            mPop = CommonUtils.showDlg(this,
                    getString(R.string.alert_tips),
                    getString(R.string.alert_delete), getString(R.string.com_ok),
                    positiveClick, getString(R.string.com_cancel),
                    negativeClick, false);

        }
        mPop.show();
    }

    private CustomDialog mPop;

    DialogInterface.OnClickListener positiveClick = (dialog, which) -> {
        dialog.dismiss();
        if (presenter.getCameraInfo() == null) {
            showToast(R.string.toast_fail);
            return;
        }
        // A message that is not from the server is removed only through the presenter. A server
        // message is first deleted remotely by its event time; on success it is removed locally, a
        // list refresh is broadcast and the page closes. On failure the loading dialog goes away
        // and a failure toast is shown.
        if (!presenter.getDeviceAlarmMessage()
                .isFromServer()) {
            List<Long> ids = new ArrayList<>();
            ids.add(presenter.getDeviceAlarmMessage().getMsgID());
            presenter.deleteAlertMsgIsRead(ids);
        } else {
            showLoadingView(true);
            final List<Long> ids = new ArrayList<>();
            List<String> eventTimes = new ArrayList<>();
            ids.add(presenter.getDeviceAlarmMessage().getMsgID());
            eventTimes.add(presenter.getDeviceAlarmMessage().getEventTime());
            FenrofenUser.getInstance().delAlertEventByIndex(
                    String.valueOf(presenter.getCameraInfo().getDeviceID()), eventTimes,
                    new IResultCallback() {

                        @Override
                        public void onSuccess() {
                            presenter.deleteAlertMsgIsRead(ids);
                            RxBus.getInstance().post(new RxEvent.RefreshMsgList());
                            dismissLoading();
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            dismissLoading();
                            showToast(R.string.toast_fail);
                        }
                    });
        }
    };

    //图片是否显示
    private boolean isShowImage() {
        // True when there is no message yet, when the storage type is "1", when there are no video
        // URLs, or when the message is not from the server. The lifecycle methods use it to skip
        // all player work.
        if (presenter.getDeviceAlarmMessage() == null) {
            return true;
        } else {
            Logger.i("isShowImage", presenter.getDeviceAlarmMessage().getStorageType() + " "
                    + presenter.getDeviceAlarmMessage().getVideoUrl().size());
            return presenter.getDeviceAlarmMessage().getStorageType().equals("1")
                    || presenter.getDeviceAlarmMessage().getVideoUrl().size() == 0 || !presenter
                    .getDeviceAlarmMessage().isFromServer() ? true : false;
        }
    }

    DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog
            .dismiss();

    @OnClick({R.id.btn_refresh, R.id.iv_pause, R.id.tv_download, R.id.tv_share
            , R.id.iv_more, R.id.tv_delete, R.id.iv_pause_bottom
            , R.id.iv_backward_bottom, R.id.iv_forward_bottom})
    public void onClickView(View v) {
        // The play mode is looked up once for every button, including ones that do not need it.
        PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
        switch (v.getId()) {
            case R.id.btn_refresh:
                Logger.i(TAG, "deviceController-SingleVideoPlayActivity-btn_refresh");
                onRefreshClick();
                break;
            case R.id.iv_pause:
            case R.id.iv_pause_bottom:
                // The bottom button runs its own handling on the top button's state (its tag); the
                // top button's logic is the one below.
                if (v.getId() == R.id.iv_pause_bottom) {
                    if (ivPause.getTag() == null) {
                        return;
                    }
                    if (ivPause.getTag().equals("1")) {
                        onRefreshClick();
                        setPauseView(getCurrentPosition(), true);
                    } else if (curPlayMode != null) {
                        curPlayMode.onPausePlayback(false);
                        setPauseView(getCurrentPosition(), false);
                    }
                    break;
                }
                if (ivPause.getTag() == null) {
                    return;
                }
                if (ivPause.getTag().equals("1")) {
                    onRefreshClick();
                } else {
                    if (curPlayMode == null) {
                        return;
                    }
                    curPlayMode.onPausePlayback(false);
                }
                break;
            case R.id.iv_backward_bottom:
                if (curPlayMode == null) {
                    return;
                }
                // Both jumps start from the bottom seek bar's position in milliseconds; the play
                // mode decides the step.
                curPlayMode.onBackward(sbTimeBottom.getProgress());
                break;
            case R.id.iv_forward_bottom:
                if (curPlayMode == null) {
                    return;
                }
                curPlayMode.onForward(sbTimeBottom.getProgress());
                break;
            case R.id.tv_share:
                // Share and download act on the image on image pages and on the clip otherwise.
                if (isShowImage()) {
                    shareImage();
                } else {
                    shareVideo();
                }
                break;
            case R.id.tv_download:
                if (isShowImage()) {
                    downloadImage2Gallery();
                } else {
                    downloadVideo2Gallery();
                }
                break;
            case R.id.tv_delete:
                deleteMessage();
                break;
            case R.id.iv_more:
                // The dialog is built once with the ownership flag; option 0 shares, 1 downloads
                // and 2 deletes. Whether share and download appear is reapplied on every open.
                if (cloudShortVideoMoreDialog == null) {
                    cloudShortVideoMoreDialog = new CloudShortVideoMoreDialog(CloudShortVideoActivity.this
                            , presenter.getCameraInfo().isMaster(), option -> {
                        if (option == 0) {
                            shareVideo();
                        } else if (option == 1) {
                            downloadVideo2Gallery();
                        } else if (option == 2) {
                            deleteMessage();
                        }
                    });

                }
                cloudShortVideoMoreDialog.showShareAndDownload(showShareAndDownload);
                cloudShortVideoMoreDialog.show();
                break;
            default:
                break;
        }
    }

    private CloudShortVideoMoreDialog cloudShortVideoMoreDialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves landscape and then leaves in-place full screen for portrait devices;
        // only after both does the page close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!DisplayUtil.isScreenPortrait(CloudShortVideoActivity.this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//转竖屏
                return false;
            }
            if (isPortraitVideo && isCurPortraitScreenFull) {
                changePortraitFullScreen();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        FenrofenDeviceController deviceController = presenter.getDeviceController();
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            // When bit 0x10 of the controller status is set, the volume keys go to the audio SDK
            // and are consumed. With no controller the key is consumed without action; otherwise
            // the system handles it.
            if (deviceController != null
                    && (deviceController.getStatus() & 0x10) == 16) {
                MwAudioSdk.addAudioVolume(new MwAudioListener() {
                    @Override
                    public void PPSuccessHandler(String msg) {

                    }

                    @Override
                    public void PPFailureError(int errorCode, String msg) {

                    }
                });
            } else if (deviceController != null) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {
            if (deviceController != null
                    && (deviceController.getStatus() & 0x10) == 16) {
                MwAudioSdk.downAudioVolume(new MwAudioListener() {
                    @Override
                    public void PPSuccessHandler(String msg) {

                    }

                    @Override
                    public void PPFailureError(int errorCode, String msg) {

                    }
                });
            } else if (deviceController != null) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent restarts the page with the new extras, without transition animations on
        // either side.
        super.onNewIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);//告诉系统 跳转页面没有动画
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // && binds tighter than ||, so this skips only the first resume of a push entry whose
        // message has not arrived, plus every image page. Because isShowImage is also true while
        // no message exists, later resumes before arrival skip as well.
        if (presenter.isFromPush() && isFirstEnterFromPush && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            if (isFirstEnterFromPush) {
                isFirstEnterFromPush = false;
            }
            return;
        }
        startPlay();
        autoHideToolView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same guard as onResume, without the first-entry flag: nothing is playing on image pages
        // or before a push message arrives, so there is nothing to pause.
        if (presenter.isFromPush() && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            return;
        }
        PlayVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentPosition());
        if (curPlayMode == null) {
            return;
        }
        curPlayMode.onPausePlayback(false);
    }

    @Override
    public void finish() {
        // The loading dialog is dismissed before finishing. The presenter is released only if
        // playback was set up, and the speaker and audio mode are restored on a background thread.
        showLoadingView(false);
        super.finish();
        if (presenter.isFromPush() && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            return;
        }

        presenter.finish();

        new Thread(() -> {
            setSpeakerOn(false);
        }).start();
    }

    @Override
    protected void onDestroy() {
        // The orientation listener is stopped before super.onDestroy. The remaining cleanup is
        // skipped under the same guard as finish, which matches the pages where the receiver and
        // player were never set up.
        stopListenOri();
        super.onDestroy();
        if (presenter.isFromPush() && !isGetAlarmMsgByEvenTimeSuccess || isShowImage()) {
            return;
        }

        presenter.onDestroy();
        if (getImgDisposable != null) {
            getImgDisposable.dispose();
        }
        if (downloadVideoDisposable != null) {
            downloadVideoDisposable.dispose();
        }
        if (shareVideoDisposable != null) {
            shareVideoDisposable.dispose();
        }
        if (headSetBroadcastReceiver != null) {
            unregisterReceiver(headSetBroadcastReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

    private Disposable getImgDisposable;

    private class HeadSetBroadcastReceiver extends BroadcastReceiver {

        /**
         * A wired plug with state 1 turns the speaker off; any other state turns it on.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (intent.hasExtra("state")) {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) {
                        setSpeakerOn(false);
                    } else {
                        setSpeakerOn(true);
                    }
                }
            }
            // The Bluetooth headset state is read from the default adapter: disconnected turns the
            // speaker on and starts Bluetooth SCO, and connected turns the speaker off and stops
            // SCO.
            if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction())) {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_DISCONNECTED) {
                    setSpeakerOn(true);
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (mAudioManager != null) {
                        mAudioManager.setBluetoothScoOn(true);
                        mAudioManager.startBluetoothSco();
                    }
                } else if (BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                    setSpeakerOn(false);
                    AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (mAudioManager != null) {
                        mAudioManager.setBluetoothScoOn(false);
                        mAudioManager.stopBluetoothSco();
                    }
                }
            }
        }
    }

    public void showRecordListDialog() {
        // The dialog is built on first use with the low-power tip for low-power devices. Later
        // opens only move the adapter's selection to the presenter's current value.
        if (listDialogView == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_list, null, false);
            contentView.findViewById(R.id.tv_tip_title).setVisibility(View.VISIBLE);
            if (presenter.getCameraInfo() != null && presenter.getCameraInfo().isLowPowerDevice()) {
                contentView.findViewById(R.id.tv_tip_tip).setVisibility(View.VISIBLE);
            }
            listDialogView = new BottomDialogView(this, contentView, true);
            RecyclerView rvList = contentView.findViewById(R.id.rv_list);
            itemSelectRecordTimeAdapter = new ItemSelectSecondAdapter(this, presenter.getSettingItemRecordTimeInfo());
            rvList.setLayoutManager(new LinearLayoutManager(this));
            rvList.setAdapter(itemSelectRecordTimeAdapter);
            itemSelectRecordTimeAdapter.setNewData(presenter.getSettingItemRecordTimeInfoList());
            itemSelectRecordTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
                DeviceParams params = presenter.getCacheDeviceParams();
                // If cached params exist and the work mode is not 2, choosing a duration first
                // asks for confirmation. Confirming sets the time and switches the work mode to 2.
                // With no cached params the time is set directly.
                if (params != null
                        && params.getWorkMode() != 2
                ) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    String tipTitle = getString(R.string.device_setting_record_time_custom_mode_tip);
                    spannableStringBuilder.append(tipTitle);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(
                                    getResources().getColor(R.color.text_title)),
                            0, tipTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CloudShortVideoActivity.this, 14)),
                            0, tipTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.append("\n");
                    String tipContent = getString(R.string.device_setting_record_time_tip);
                    spannableStringBuilder.append(tipContent);
                    // The second span starts after the title and the "\n": with a 10-character
                    // title and a 20-character body it covers 11 to 31, in the orange tip colour
                    // and 12 sp, while the title is 14 sp.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(
                                    getResources().getColor(R.color.color_alert_orange_tip_bg)),
                            tipTitle.length() + 1, tipTitle.length() + tipContent.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(CloudShortVideoActivity.this, 12)),
                            tipTitle.length() + 1, tipTitle.length() + tipContent.length() + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    CommonUtils.showDlg(this, getString(R.string.alert_tips),
                            spannableStringBuilder, getString(R.string.com_ok),
                            (dialog, which) -> {
                                showLoading();
                                presenter.setEventRecordingTime(adapter.getItem(position));
                                listDialogView.dismiss();

                                setWorkMode(2);
                                dialog.dismiss();
                            }, getString(R.string.com_cancel), negativeClick, true);
                } else {
                    showLoading();
                    presenter.setEventRecordingTime(adapter.getItem(position));
                    listDialogView.dismiss();
                }
            });
        } else {
            if (itemSelectRecordTimeAdapter != null) {
                itemSelectRecordTimeAdapter.setItem(presenter.getSettingItemRecordTimeInfo());
                itemSelectRecordTimeAdapter.notifyDataSetChanged();
            }
        }

        listDialogView.show();
    }

    private void setWorkMode(int mode) {
        // The mode change runs without reporting back; both callbacks are empty, so only
        // setEventRecordingTime's result reaches the user.
        FenrofenUser.getInstance().setWorkMode(mode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void showSetEventRecordingTime(boolean isSuccess) {
        dismissLoading();
        if (isSuccess) {
            showToast(getString(R.string.com_select_recording_duration_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public boolean isMultiCamera() {
        // A camera with a non-empty getMsc() value is treated as two-lens everywhere on this page.
        return presenter.getCameraInfo() != null && !TextUtils.isEmpty(presenter.getCameraInfo().getMsc());
    }

    private void initPortraitUi() {

    }

}
