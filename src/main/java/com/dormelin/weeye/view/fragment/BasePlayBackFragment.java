/*
 * Runs the day-long playback screen for a paired camera, either from the device's SD card
 * (TYPE_SD) or from cloud storage (TYPE_CLOUD). onCreateView binds the views, injects the
 * presenter and builds the tool and control child fragments. The presenter then drives the screen
 * through the PairPlayBackContract.View callbacks: videoViewStatus for loading, reconnect, refresh
 * and playing states, setVideoTime and addAlarmTime for the time ruler, and freshCurPlayTime for
 * the play position. Dragging the RulerView seeks the current PairVideoMode through mHandler's
 * delayed messages. The SD download flow reuses the ruler's area selection and the device
 * controller's multi-file download. isEnableProgress and eanbleVideoOp are shared gates that
 * decide whether playback ticks may move the ruler and whether a ruler drag may seek.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.common.BaseConstant;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.base.view.ScaleLayout;
import com.fenrofen.base.view.ruler.RulerView;
import com.fenrofen.base.view.ruler.RulerViewSelectedAreaChangedListener;
import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;
import com.fenrofen.base.view.ruler.bean.TimeSlot;
import com.fenrofen.base.view.widget.MultipleIjkMotionLayout;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.base.view.widget.PorterDuffXFerModeView;
import com.fenrofen.base.view.widget.VideoSpeedDialog;
import com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol.OnSpeedChangeListener;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceSdRecordDownloadListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PairPPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerPairPlayBackComponent;
import com.dormelin.weeye.di.modules.device.PairPlayBackModule;
import com.dormelin.weeye.play.PairPlayBackCloudControlMode;
import com.dormelin.weeye.play.PairPlayBackControlMode;
import com.dormelin.weeye.play.PairVideoMode;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;
import com.dormelin.weeye.view.activity.cloud.CloudSelectDeviceActivity;
import com.dormelin.weeye.view.activity.device.PairVideoPlayBackActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.adapter.PairAlarmRecyclerAdapter;
import com.dormelin.weeye.view.pop.DownloadVideoDialog;
import com.dormelin.weeye.view.pop.ScaleRulePop;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Subclasses supply the playback type, the speed options, how the selected record follows the play
 * time, and the alarm count; everything else, including the loading progress and the download
 * flow, lives here. The fragment relies on being hosted by PairVideoPlayBackActivity, which
 * onCreateView and onConfigurationChanged cast to without checking.
 */
public abstract class BasePlayBackFragment extends BaseFragment implements PairPlayBackContract.View, ScaleRulePop.ScaleCallback, PairAlarmRecyclerAdapter.VideoEventImplement {
    /**
     * Playback source values; they are passed to presenter.getCurPlayMode and used as keys in
     * playingUiRunnableMap.
     */
    public static final int TYPE_SD = 0;
    public static final int TYPE_CLOUD = 1;
    public static final int CODE_WINDOW = 5;
    public String TAG = getClass().getSimpleName();
    public boolean mIsPlayBackSuccess = false;
    public boolean mIsBackground = false;
    /**
     * Message id that restores isEnableProgress from msg.obj, so ruler updates from playback
     * resume after a drag or a seek has settled.
     */
    protected final int MSG_CHANGE_PROGRESS_RULE = 0x1000;
    /**
     * Milliseconds that setDelayedChangeProgressRule keeps the ruler frozen before
     * MSG_CHANGE_PROGRESS_RULE turns updates back on.
     */
    protected final int UPDATE_RULE_PROGRESS_DELAY = 2000;
    protected final int MSG_SHOW_NO_VIDEO_TOAST = 4097;
    protected final int MSG_SHOW_SEEK_VIDEO = 4098;
    protected final int MSG_SET_TITLE_ENABLE = 4099;
    protected final int MSG_DISMISS_TOAST = 5000;
    protected int mType;
    @BindView(R.id.rl_alarm_cloud)
    RelativeLayout rl_alarm_cloud;
    @BindView(R.id.rl_alarm)
    public RelativeLayout rl_alarm;
    @BindView(R.id.rv_alarm_list)
    public RecyclerView rv_alarm_list;
    @BindView(R.id.alarm_msg_recyclerview)
    RecyclerView alarmMsgRecyclerView;
    @BindView(R.id.sd_play_back_content_layout)
    MultipleSurfaceMotionLayout surfaceMotionLayout;
    @BindView(R.id.cloud_play_back_content_layout)
    MultipleIjkMotionLayout ikjMotionLayout;
    @BindView(R.id.preview_loading_view)
    View loadingView;
    @BindView(R.id.tv_loading_progress)
    TextView loadingStateDescTv;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @Inject
    PairPlayBackPresenter presenter;
    @BindView(R.id.rl_promotion_card)
    ScrollView rl_promotion_card;
    @BindView(R.id.cv_promotion_card)
    CardView cv_promotion_card;
    @BindView(R.id.iv_card_delete)
    ImageView iv_card_delete;
    /**
     * 主线成处理UI消息
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_CHANGE_PROGRESS_RULE:
                    isEnableProgress = (boolean) msg.obj;
                    break;
                case MSG_SHOW_NO_VIDEO_TOAST:
                    String tip = getString(R.string.toast_no_video);
                    showToast(tip);
                    break;
                case MSG_SHOW_SEEK_VIDEO:
                    // MSG_SHOW_SEEK_VIDEO carries the nearest VideoTimeRecord found after a drag
                    // into a gap. Playback jumps to that record's start, and the time refresh and
                    // ruler updates stop until the seek reports back.
                    PairVideoMode curPlayMode = presenter.getCurPlayMode(mType);
                    if (curPlayMode != null) {
                        VideoTimeRecord record = (VideoTimeRecord) msg.obj;
                        curPlayMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        videoViewStatus(STATUS_LOADING);
                        curPlayMode.seekVideo(false, record.StartHour, record.StartMinute, record.StartSecond);
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Control fragment placed in fl_sd_play_back_control. It is created once and reused if
     * initControlView runs again.
     */
    protected PairPlayBackControlFragmentNew mPairPlayBackControlFragment;
    @BindView(R.id.ll_sd_play_back)
    RelativeLayout mLlPreview;
    @BindView(R.id.cd_sd_play_back_small)
    CardView mPreviewSmallLayout;
    @BindView(R.id.surface_small_left)
    PairPPSGLSurfaceView smallSurfaceLeft;
    @BindView(R.id.surface_small_right)
    PairPPSGLSurfaceView smallSurfaceRight;
    @BindView(R.id.small_surface_frame)
    PorterDuffXFerModeView mSmallSurfaceFrame;
    @BindView(R.id.sl_scale_layout_sd_play_back)
    ScaleLayout mScaleLayout;
    @BindView(R.id.ll_rec)
    TextView ll_rec;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_ruler_scale)
    ImageView mRulerScale;
    @BindView(R.id.rl_ruler_view)
    RulerView mRulerView;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_tip)
    View ll_tip;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.ll_cloud_encrypted)
    View cloudEncryptedLl;
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.v_no_sd)
    View noSdView;
    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;
    /**
     * 播放控制顶部视图
     */
    @BindView(R.id.toolbar_land)
    ConstraintLayout mToolbarLayoutLand;
    @BindView(R.id.tv_device_name_land)
    AppCompatTextView mDeviceName;
    @BindView(R.id.iv_screen_shot)
    SimpleDraweeView ivScreenShot;
    @BindView(R.id.iv_screen_shot_video)
    ImageView ivScreenShotVideo;
    /**
     * 播放按钮控制
     */
    @BindView(R.id.chk_playback_playing)
    ImageView mVideoPause;
    @BindView(R.id.fl_time_axis)
    FrameLayout mTimeAxisLayout;
    /**
     * 工具类Fragment
     */
    private PairPlayBackToolFragment mPlayBackToolFragment;
    /**
     * 播放控制toolbar
     */
    protected RelativeLayout mToolbarLayout;
    /**
     * 回放控制Fragment的容器
     */
    @BindView(R.id.fl_sd_play_back_control)
    FrameLayout mPreViewControlLayout;
    /**
     * Timer and task behind autoHideToolView; cancelTask clears both before a new schedule, so at
     * most one hide is pending.
     */
    private AutoHideTask autoHideTask;
    private Timer autoHideTimer;
    /**
     * 当前视频窗口的小surfaceViews
     */
    private PairPPSGLSurfaceView[] smallSurfaceViews = new PairPPSGLSurfaceView[4];
    /**
     * 当前屏幕方向
     */
    protected int currentOrientation;

    //是否初始化过
    protected boolean initialized;
    //是否初始化过时间尺
    private boolean isInitTimeRule;

    @BindView(R.id.iv_cloud_alarm_back)
    ImageView iv_cloud_alarm_back;

    private AlphaAnimation mAnimation;
    private ScaleRulePop scalePop;
    private VideoSpeedDialog speedDialog;
    protected VideoTimeRecord lastRecord;
    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When false, freshCurPlayTime still updates the time text but leaves the ruler position
     * alone. enableVideoOp clears it while a download range is being chosen.
     */
    protected boolean isEnableUpdateRulerView = true;
    /**
     * Decides whether cloud records are drawn on the ruler in initChangeTabFragment; SD records
     * are always drawn.
     */
    boolean isShowVideoTime;
    /**
     * Start and end of the selected download range, in seconds of the day. areaChangedListener
     * fills them, and the download button may replace the start with the value
     * checkDownloadSdRecordTime returns.
     */
    private int downloadSdRecordStartTimeSec;
    private int downloadSdRecordEndTimeSec;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private TextView downloadSdRecordStartTimeTv;
    private TextView downloadSdRecordEndTimeTv;
    private View downloadSdRecordV;
    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;
    private RulerViewSelectedAreaChangedListener areaChangedListener;
    /**
     * Gate for ruler-driven seeks: while false, the drag end and edge handlers only update the
     * time text and never seek.
     */
    private boolean eanbleVideoOp = true;
    /**
     * Orientation last requested by onChangeScreen, recorded as a Configuration orientation
     * constant; -1 until the user toggles.
     */
    private int lockedOri = -1;
    /**
     * Gate for playback ticks: freshCurPlayTime returns early while false. Drags clear it, and
     * delayed MSG_CHANGE_PROGRESS_RULE messages or setEnableProgress set it again.
     */
    protected boolean isEnableProgress;
    private SimpleDateFormat downloadRequestDateFormat;
    private boolean isDownloadVideoInit = false;
    private Dialog pwdDialog;
    /**
     * Local file paths of the download in progress. They are set just before the request and read
     * afterwards to verify, announce or delete the result, so they must stay unchanged until the
     * stop callback has run.
     */
    private String[] curDownloadVideoPath;
    private DownloadVideoDialog downloadVideoDialog;
    protected final int MSG_PROGRESS = 0x1234;
    /**
     * Shortest and longest download range in seconds that the ruler's selection allows.
     */
    public static final int MIN_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC = 10;
    public static final int MAX_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC = 300;
    /**
     * Cleared by code outside this file and set back here when MSG_PROGRESS arrives on
     * mScrollHandle.
     */
    protected boolean isCanRefreshItem = true;

    // 收到 MSG_PROGRESS 后允许再次刷新列表项
    protected Handler mScrollHandle = new Handler(msg -> {
        if (msg.what == MSG_PROGRESS) {
            isCanRefreshItem = true;
        }
        return false;
    });

    //是否提示密码错误
    private boolean isToast = false;
    /**
     * isPause makes the loading countdown skip ticks; isDestroy stops queued UI work and the
     * countdown's finish handler after onDestroy.
     */
    protected boolean isPause;
    protected boolean isDestroy;


    /**
     * Returns TYPE_SD or TYPE_CLOUD. It is used for child fragment creation, password handling and
     * the encrypted-cloud view, while mType tracks the tab currently shown.
     */
    protected abstract int getCurrentType();

    /**
     * Speed options shown by the two-argument onSpeedClick; the one-argument version uses a fixed
     * 0.5, 1.0, 2.0 list instead.
     */
    protected abstract double[] getSpeedList();

    /**
     * 根据当前播放时间刷新选中的录像
     *
     * @param record
     */
    protected abstract void refreshSelectVideoRec(VideoTimeRecord record);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = true;
        View view = inflater.inflate(R.layout.fragment_pair_sd_play_back, container, false);
        ButterKnife.bind(this, view);
        DaggerPairPlayBackComponent.builder()
                .pairPlayBackModule(new PairPlayBackModule(this))
                .build().inject(this);
        initData(requireContext(), requireActivity().getIntent().getExtras());
        initView();
        // The portrait toolbar belongs to the activity, so it is fetched after initView;
        // fullscreen shows and hides it on rotation.
        mToolbarLayout = ((PairVideoPlayBackActivity) requireActivity()).mToolbarLayout;


        return view;
    }

    @Override
    public void initData(Context context, Bundle extras) {
        presenter.initData(context, extras);
    }

    /**
     * The type comes from the presenter first, because both child fragments, the surface setup and
     * the ruler depend on it. The auto-hide timer starts last, so the tools disappear six seconds
     * after the screen is built.
     */
    protected void initView() {
        mType = presenter.getType();
        initToolsView();
        initControlView();
        initOpenGL2();
        initVideoViewSize(currentOrientation);

        initChangeTabFragment(mType);
        autoHideToolView();
    }

    /**
     * 初始化工具栏
     */
    private void initToolsView() {
        if (getActivity() == null) {
            return;
        }
        // Uses add rather than replace, and the fragment instance is kept, so this must run only
        // once per view, as onCreateView ensures.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mPlayBackToolFragment == null) {
            mPlayBackToolFragment = PairPlayBackToolFragment.newInstance(getCurrentType());
        }
        mPlayBackToolFragment.setViewContract(this);
        transaction.add(R.id.fl_tools_sd, mPlayBackToolFragment);
        transaction.commit();
        mDeviceName.setText(presenter.getCameraInfo().getDeviceName());
    }

    //初始化回放控制Fragment
    private void initControlView() {
        if (getActivity() == null) {
            return;
        }
        // Unlike the tool fragment this uses replace, so a second call swaps in the same instance
        // instead of stacking another one.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Log.e("wwk", "initControlView mType = " + mType);
        if (mPairPlayBackControlFragment == null) {
            mPairPlayBackControlFragment = PairPlayBackControlFragmentNew.newInstance(presenter, getCurrentType());
        }
        transaction.replace(R.id.fl_sd_play_back_control, mPairPlayBackControlFragment);
        transaction.commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Hides the landscape pause button on resume; showPauseView(false) hides it in every
        // orientation.
        showPauseView(false);
    }

    @Override
    public IjkVideoView[] getCloudVideoViews() {
        return ikjMotionLayout.getSurfaceViews();
    }

    @Override
    public PairPlayBackPresenter getPresenter() {
        return presenter;
    }

    @Override
    public PairVideoPlayBackActivity getViewCallBack() {
        // Returns null when the fragment is detached or hosted by any other activity, so callers
        // must check the result.
        if (getActivity() != null && getActivity() instanceof PairVideoPlayBackActivity) {
            return ((PairVideoPlayBackActivity) getActivity());
        }
        return null;
    }

    /**
     * 初始化openGL工具
     */
    protected void initOpenGL2() {
        smallSurfaceViews[0] = smallSurfaceLeft;
        smallSurfaceViews[1] = smallSurfaceRight;
        // The small overview frame is an inverse of the main zoom: a 2x pinch sets the frame scale
        // to 1/2 = 0.5, and drags move it by the same dx and dy, so it outlines the visible part
        // of the full image.
        mScaleLayout.setScaleLayoutListener(new ScaleLayout.ScaleLayoutListener() {
            @Override
            public void scaleCallback(float scale) {
                mSmallSurfaceFrame.setScale(1 / scale);
            }

            @Override
            public void moveCallback(float dx, float dy) {
                mSmallSurfaceFrame.offset(dx, dy);
            }
        });
        // A tap on the SD surface or on the preview container toggles the tool overlay for the
        // current orientation.
        surfaceMotionLayout.setOnLinkageClickListener(new MultipleSurfaceMotionLayout.OnLinkageClickListener() {
            @Override
            public void onClick() {
                if (mPlayBackToolFragment != null) {
                    mPlayBackToolFragment.dealToolsView(getResources().getConfiguration().orientation);
                }
            }
        });
        mLlPreview.setOnClickListener(v -> {
            if (mPlayBackToolFragment != null) {
                mPlayBackToolFragment.dealToolsView(getResources().getConfiguration().orientation);
            }
        });
    }

    /**
     * Handles every overlay and toolbar button bound by ButterKnife. Each case acts on presenter
     * state or on the child fragments.
     */
    @OnClick({R.id.btn_refresh, R.id.tv_close, R.id.iv_back_land, R.id.cv_promotion_card, R.id.iv_card_delete, R.id.chk_playback_playing,
            R.id.iv_cloud_alarm_back, R.id.iv_screen_shot, R.id.ll_cloud_encrypted, R.id.ll_input_pwd})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_screen_shot:
                //播放截图
                String[] currentPaths = presenter.getCurPlayMode(mType).getCurrentPaths();
                ArrayList<FileInfo> list = new ArrayList<>();
                for (String path : currentPaths) {
                    File file = new File(path);
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setPath(file.getPath());
                    fileInfo.setChangeTime(file.lastModified());
                    fileInfo.setTime(CommonDateUtils.paserTimeToYMD(requireActivity(), file.lastModified()));
                    list.add(fileInfo);
                }
                ScreenPreviewActivity.newInstance(requireActivity(), list, 0);
                break;
            case R.id.iv_cloud_alarm_back:
            case R.id.tv_close:
                closeAlarmList();
                break;
            case R.id.iv_back_land:
                // The landscape back button only returns to portrait; in portrait it does nothing.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.iv_card_delete:
                // Remembers this device ID in a shared set before hiding the promotion card.
                BaseConstant.showBannerDeviceList.add(presenter.getCameraInfo().getDeviceID());
                rl_promotion_card.setVisibility(View.GONE);
                break;
            case R.id.cv_promotion_card:
                startActivity(CloudSelectDeviceActivity.class);
                break;
            case R.id.btn_refresh:
                onRefreshClick(getCurrentType());
                break;
            case R.id.chk_playback_playing:
                if (mPlayBackToolFragment != null) {
                    mPlayBackToolFragment.onPausePlaybackClick();
                }
                break;
            case R.id.ll_cloud_encrypted:
                // Only the cloud mode has a password dialog, which is why the cast is needed.
                if (getCurrentType() == TYPE_CLOUD) {
                    PairVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentType());
                    if (curPlayMode != null) {
                        ((PairPlayBackCloudControlMode) curPlayMode).showCloudVideoPwdDialog();
                    }
                }
                break;
            case R.id.ll_input_pwd:
                // Ignores rapid repeat taps. isToast is set before the dialog opens so that a
                // failed password on this attempt produces the wrong-password toast.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    isToast = true;
                    setVideoPwdDialog(null);
                }
                break;
        }
    }

    public void closeAlarmList() {
        showAlarmList(rl_alarm, false);
    }

    /**
     * Sizes the preview and the no-SD overlay to match. In landscape both fill the parent. In
     * portrait they are Constant.width wide and width*9/8 tall, plus 5dp when the device type id
     * is 4; for example, a width of 1080 gives 1215px plus that 5dp.
     */
    private void initVideoViewSize(int orientation) {
        Logger.i(TAG, "orientation: " + orientation);
        int extra = 0;
        if (presenter.getCameraInfo().getDevTypeID() == 4) {
            extra = DisplayUtil.dip2px(requireActivity(), 5);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLlPreview.getLayoutParams();
        RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) noSdView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            timeLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            timeLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = Constant.width;
            layoutParams.height = Constant.width * 9 / 8 + extra;
            timeLayoutParams.width = Constant.width;
            timeLayoutParams.height = Constant.width * 9 / 8 + extra;
        }
        mLlPreview.setLayoutParams(layoutParams);
        noSdView.setLayoutParams(timeLayoutParams);

        // The small picture-in-picture card is half the width and width*9/64 tall: 1080 gives 540
        // by 151 after integer division. It sits 15dp above the bottom in landscape and 75dp in
        // portrait.
        RelativeLayout.LayoutParams smallViewLayoutParams = (RelativeLayout.LayoutParams) mPreviewSmallLayout.getLayoutParams();
        smallViewLayoutParams.width = Constant.width / 2;
        smallViewLayoutParams.height = Constant.width * 9 / 64;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            smallViewLayoutParams.bottomMargin = DisplayUtil.dip2px(requireActivity(), 15);
        } else {
            smallViewLayoutParams.bottomMargin = DisplayUtil.dip2px(requireActivity(), 75);
        }
        mPreviewSmallLayout.setLayoutParams(smallViewLayoutParams);
    }


    /**
     * Switches the screen to the given source. The presenter type and the ruler are set up first,
     * then the matching surface layout is shown and the ruler is refilled from that mode's cached
     * records.
     */
    public void initChangeTabFragment(int type) {
        Log.e("wwk", "initChangeTabFragment type  = " + type);
        //切换回放类型
        mType = type;
        presenter.setType(type);
        initTimeRuler();
        if (mType == TYPE_CLOUD) {
            surfaceMotionLayout.setVisibility(View.GONE);
            ikjMotionLayout.setVisibility(View.VISIBLE);
        } else {
            surfaceMotionLayout.setVisibility(View.VISIBLE);
            ikjMotionLayout.setVisibility(View.GONE);
        }
        PairVideoMode<?, ?> curPlayMode = presenter.getCurPlayMode(mType);
        // Resets the mode's alarm and video data for the presenter's date, formatted as a
        // four-digit year followed by two-digit month and day.
        curPlayMode.resetAlarmAndVideoData(String.format("%04d%02d%02d", presenter.getYear(), presenter.getMonth(), presenter.getDay()));
        // Cloud records are drawn only when isShowVideoTime is set. An empty record or alarm list
        // explicitly clears the ruler, so slots from the previous tab never remain visible.
        if (curPlayMode.getVideoTimeRecordList() != null && curPlayMode.getVideoTimeRecordList().size() > 0) {
            if (mType == TYPE_SD) {
                setVideoTime(curPlayMode.getVideoTimeRecordList(), true);
            } else {
                setVideoTime(curPlayMode.getVideoTimeRecordList(), isShowVideoTime);
            }
        } else {
            mRulerView.setVideoTimeSlot(new ArrayList<>());
        }
        if (curPlayMode.getAlarmTimeList() != null && curPlayMode.getAlarmTimeList().size() > 0) {
            addAlarmTime(mType, curPlayMode.getAlarmTimeList());
        } else {
            mRulerView.setAlarmTimeSlot(new ArrayList<>());
        }
        // The no-SD overlay is always cleared on a tab switch; later SD callbacks can show it
        // again.
        if (noSdView.getVisibility() == View.VISIBLE) {
            noSdView.setVisibility(View.GONE);
        }
    }


    @Override
    public void autoHideToolView() {
        // Cancels any earlier timer first, so repeated calls push the hide back to six seconds
        // from the latest call instead of stacking hides.
        cancelTask();
        autoHideTimer = new Timer();
        autoHideTask = new AutoHideTask();
        autoHideTimer.schedule(autoHideTask, 6 * 1000);
    }

    private void cancelTask() {
        if (autoHideTask != null) {
            autoHideTask.cancel();
            autoHideTask = null;
        }
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer.purge();
            autoHideTimer = null;
        }
    }

    /**
     * Runs on the Timer's background thread, so the hide is posted to the UI thread. The activity
     * is checked again there, because it may finish between the two steps.
     */
    class AutoHideTask extends TimerTask {


        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        realHideToolView();
                    }
                });
            }

        }
    }

    /**
     * Hides the landscape toolbar, the pause button and the tool fragment's controls together.
     */
    private void realHideToolView() {
        mToolbarLayoutLand.setVisibility(View.GONE);
        showPauseView(false);
        if (mPlayBackToolFragment != null) {
            mPlayBackToolFragment.hideToolView();
        }
    }

    /**
     * 设置回放时，是否显示暂停键
     */
    private void showPauseView(boolean isShow) {
        // The pause button is shown only in landscape, and only when no loading, refresh or no-SD
        // view covers the video. In any other case it is forced hidden, even when isShow is true.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE &&
                loadingView.getVisibility() == View.GONE &&
                btn_refresh.getVisibility() == View.GONE &&
                noSdView.getVisibility() == View.GONE) {
            mVideoPause.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            mVideoPause.setVisibility(View.GONE);
        }
    }

    @Override
    public void freshCurPlayTime(int type, int currentHour, int currentMin, int currentSec) {
        Logger.i("tag", "ruler-更新刻度尺：type：" + type + "--时间：" + currentHour + "." + currentMin + "." + currentSec);
        presenter.setHour(currentHour);
        presenter.setMinute(currentMin);
        presenter.setSecond(currentSec);

        if (!isEnableProgress) {
            return;
        }

        if (isEnableUpdateRulerView) {
            // The ruler measures time from an offset of one day, so 01:02:03 becomes 86400000 +
            // 3723000 = 90123000 ms. The same offset is used by getMillisStartTime and
            // getMillisEndTime.
            long lTime = 24 * 3600 * 1000L + (currentHour * 3600 + currentMin * 60 + currentSec) * 1000L;
            mRulerView.setCurrentTimeMillis(lTime);
        }
        tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", currentHour, currentMin, currentSec));

        VideoTimeRecord videoTimeRecord = new VideoTimeRecord();
        videoTimeRecord.StartSecond = currentSec;
        videoTimeRecord.StartHour = currentHour;
        videoTimeRecord.StartMinute = currentMin;


        refreshSelectVideoRec(videoTimeRecord);
        // Stops playback and shows the refresh button once the play time plus one second reaches
        // the end of the last record. For example, a last record ending at 10:00:00 (36000 s)
        // triggers at 09:59:59, since 35999 + 1 = 36000. Records whose end hour is before their
        // start hour are never matched.
        if (lastRecord != null && lastRecord.EndHour >= lastRecord.StartHour &&
                lastRecord.EndHour * 60 * 60 + lastRecord.EndMinute * 60 + lastRecord.EndSecond <= currentHour * 60 * 60 + currentMin * 60 + currentSec + 1) {
            presenter.stopPlay(mType);
            videoViewStatus(STATUS_REFRESH);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // currentOrientation must be updated before fullscreen runs, because showPauseView inside
        // fullscreen checks it to decide whether the landscape pause button may appear.
        initVideoViewSize(newConfig.orientation);
        currentOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullscreen(true);
        } else {
            fullscreen(false);
        }
        CustomUiManager.initStatusBar(requireActivity(), ((PairVideoPlayBackActivity) requireActivity()).toolbarLayout);
    }


    /**
     * Landscape hides the system bars with sticky immersive flags, lets the window draw under
     * them, hides the portrait toolbar, the control panel and the time axis, and shows the
     * landscape toolbar. Portrait clears these flags and restores the views.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            //设置全屏
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams attr = requireActivity().getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            requireActivity().getWindow().setAttributes(attr);


            requireActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            setPreviewToolStatus(Configuration.ORIENTATION_LANDSCAPE);

            //横屏
            if (mType == TYPE_SD) {
                surfaceMotionLayout.orientationReset(Configuration.ORIENTATION_LANDSCAPE, presenter.isVertical(), 0);
            } else {
                ikjMotionLayout.orientationReset(Configuration.ORIENTATION_LANDSCAPE, presenter.isVertical(), 0);
            }
            mPreViewControlLayout.setVisibility(View.GONE);
            mToolbarLayout.setVisibility(View.GONE);
            mToolbarLayoutLand.setVisibility(View.VISIBLE);
            showPauseView(true);
            mTimeAxisLayout.setVisibility(View.GONE);
        } else {
            WindowManager.LayoutParams attr = requireActivity().getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            requireActivity().getWindow().setAttributes(attr);

            //显示状态栏
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            setPreviewToolStatus(Configuration.ORIENTATION_PORTRAIT);
            //竖屏
            if (mType == TYPE_SD) {
                surfaceMotionLayout.orientationReset(Configuration.ORIENTATION_PORTRAIT, presenter.isVertical(), 0);
            } else {
                ikjMotionLayout.orientationReset(Configuration.ORIENTATION_PORTRAIT, presenter.isVertical(), 0);
            }

            mPreViewControlLayout.setVisibility(View.VISIBLE);
            mToolbarLayout.setVisibility(View.VISIBLE);
            mToolbarLayoutLand.setVisibility(View.GONE);
            showPauseView(false);
            mTimeAxisLayout.setVisibility(View.VISIBLE);

        }
    }

    private void setPreviewToolStatus(int type) {
        if (mPlayBackToolFragment != null) {
            mPlayBackToolFragment.dealToolsView(type);
        }
    }


    @Override
    public void onChangeScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = Configuration.ORIENTATION_PORTRAIT;
        } else {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void splitScreen(boolean isSplit) {
        presenter.setVertical(isSplit);
        mPreviewSmallLayout.setVisibility(isSplit ? View.GONE : View.VISIBLE);
        smallSurfaceViews[0].setVisibility(isSplit ? View.GONE : View.VISIBLE);
        smallSurfaceViews[1].setVisibility(isSplit ? View.GONE : View.VISIBLE);
        mScaleLayout.setInitScale();
        mScaleLayout.setIsCanTouch(!isSplit);
        if (mType == TYPE_SD) {
            surfaceMotionLayout.orientationReset(getResources().getConfiguration().orientation, isSplit, 0);
        } else {
            ikjMotionLayout.orientationReset(getResources().getConfiguration().orientation, isSplit, 0);
        }
    }

    //关闭/打开声音

    @Override
    public void setVoiceView(int type, boolean isOpen) {

        // Acts on the current tab's mode, not on the type argument, and always passes 1 as the
        // second argument.
        PairVideoMode curPlayMode = presenter.getCurPlayMode(mType);
        if (curPlayMode != null) {
            curPlayMode.enableMute(isOpen, 1);
        }
    }


    /**
     * 暂停/继续 播放回放
     */
    @Override
    public void onPausePlayback(boolean type) {
        PairVideoMode curPlayMode = presenter.getCurPlayMode(mType);
        if (curPlayMode != null) {
            curPlayMode.onPausePlayback(type);
        }
    }

    //回放暂停或播放的接口
    @Override
    public void setPauseView(int type, boolean isPlay) {
        mVideoPause.setImageResource(isPlay ? R.drawable.ic_pair_video_paly_start_land : R.drawable.ic_pair_video_paly_stop_land);
        if (mPlayBackToolFragment != null) {
            mPlayBackToolFragment.setVideoPauseView(true, isPlay);
        }
    }


    @Override
    public void showScreenShotImage(Uri uri, int type) {
        ivScreenShot.setVisibility(View.VISIBLE);
        if (type == 2) {
            ivScreenShotVideo.setVisibility(View.VISIBLE);
        } else {
            ivScreenShotVideo.setVisibility(View.GONE);
        }
        ivScreenShot.setImageURI(uri);
    }

    @Override
    public void hiddenScreenShotImage() {
        ivScreenShot.setVisibility(View.GONE);
        ivScreenShotVideo.setVisibility(View.GONE);
    }

    //视频回放

    @Override
    public void onSpeedClick(int type) {
        // The dialog is created once and shared with the other onSpeedClick overload, so later
        // calls reuse the first creator's item list, starting speed and listener. A failed
        // setVideoSpeed is only logged.
        double[] items =
                new double[]{0.5, 1.0, 2.0};
        PairVideoMode controlMode = presenter.getCurPlayMode(mType);
        if (speedDialog == null) {
            speedDialog = new VideoSpeedDialog(requireActivity(), items, controlMode.getVideoSpeed(), new VideoSpeedDialog.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(double speed) {
                    if (!controlMode.setVideoSpeed(speed)) {
                        Logger.e("videoPlay", "TYPE_PLAYBACK set speed err!");
                    }
                }
            });
        }
        speedDialog.show();
    }

    //视频回放

    @Override
    public void onSpeedClick(int type, OnSpeedChangeListener onSpeedChangeListener) {
        // The listener is told the new speed before the mode applies it, so it is notified even
        // when setVideoSpeed fails.
        PairPlayBackContract.View.super.onSpeedClick(type, onSpeedChangeListener);
        PairVideoMode controlMode = presenter.getCurPlayMode(mType);
        if (speedDialog == null) {
            speedDialog = new VideoSpeedDialog(requireActivity(), getSpeedList(), controlMode.getVideoSpeed(), new VideoSpeedDialog.OnSpeedClickListener() {
                @Override
                public void onSpeedClick(double speedScale) {
                    onSpeedChangeListener.onSpeedChange(speedScale);
                    if (!controlMode.setVideoSpeed(speedScale)) {
                        Logger.e("videoPlay", "TYPE_PLAYBACK set speed err!");
                    }
                }
            });
        }
        speedDialog.show();
    }


    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
        if (getActivity() == null) {
            return;
        }
        if (fenrofenSetPwdDeviceListener == null) {
            pwdDialog = new Dialog(getActivity());
            View view = getLayoutInflater().inflate(R.layout.dialog_video_pwd, null);
            TextView leftBtn = view.findViewById(R.id.negativeButton);
            TextView rightBtn = view.findViewById(R.id.positiveButton);
            EditText etPassword = view.findViewById(R.id.et_password);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // The keyboard's action key and the confirm button run the same steps. A non-empty
            // trimmed password is saved in MMKV under the video-password key plus the serial
            // number and in CloudPwdHelper, and a CloudDecKeyChanged event is posted. Because the
            // listener is null in this branch, the mode then reconnects with connectDevice. An
            // empty password only shows a toast.
            etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    String pwd = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(pwd)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), pwd);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), pwd);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PairVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentType());
                        if (curPlayMode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (fenrofenSetPwdDeviceListener != null) {
                                fenrofenSetPwdDeviceListener.onSuccess(pwd);
                            } else {
                                curPlayMode.connectDevice(presenter.getCameraInfo(), getCurrentType(), true);
                            }
                        }
                        CommonUtils.hideKeyBoard(getActivity(), etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }
                    return false;
                }
            });
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fenrofenSetPwdDeviceListener != null) {
                        fenrofenSetPwdDeviceListener.onFailed();
                    }
                    CommonUtils.hideKeyBoard(getActivity(), etPassword);
                    isToast = false;
                    pwdDialog.dismiss();
                }
            });
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String pwd = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(pwd)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), pwd);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), pwd);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PairVideoMode curPlayMode = presenter.getCurPlayMode(getCurrentType());
                        if (curPlayMode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (fenrofenSetPwdDeviceListener != null) {
                                fenrofenSetPwdDeviceListener.onSuccess(pwd);
                            } else {
                                curPlayMode.connectDevice(presenter.getCameraInfo(), getCurrentType(), true);
                            }
                        }
                        CommonUtils.hideKeyBoard(getActivity(), etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }
                }
            });
            // The keyboard is requested 200ms after creation, so the dialog window exists before
            // focus and the input method are requested.
            etPassword.postDelayed(() -> {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(etPassword, InputMethodManager.SHOW_FORCED);
            }, 200);
            // The dialog cannot be cancelled by back or outside taps; only the two buttons or a
            // successful submit close it.
            pwdDialog.setCancelable(false);
            Window window = pwdDialog.getWindow();
            WindowManager.LayoutParams dialogParams = window.getAttributes();
            dialogParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(dialogParams);
            pwdDialog.setContentView(view);
            pwdDialog.show();
        } else {
            ll_input_pwd.setVisibility(View.VISIBLE);
            if (isToast) {
                showToast(getString(R.string.device_setting_video_encryption_wrong_pwd));
                isToast = false;
            }
            if (fenrofenSetPwdDeviceListener != null) {
                fenrofenSetPwdDeviceListener.onFailed();
            }
        }
    }

    @Override
    public void showAlarmEventList() {
        showAlarm(mType);
    }

    /**
     * SD alarms come from the subclass's count, and an empty list gives a toast instead of an
     * empty panel. The cloud panel opens without that check.
     */
    public void showAlarm(int type) {
        if (type == TYPE_SD) {
            if (getAlarmDataCount() == 0) {
                showPlayToast(getString(R.string.toast_null_alert));
                return;
            }
            showAlarmList(rl_alarm, true);
        } else {
            showAlarmList(rl_alarm_cloud, true);
        }
    }


    //手动录像

    @Override
    public void showRecordView(boolean show) {
        // The recording indicator blinks through an endless reversing fade while shown; hiding it
        // also clears the animation.
        if (show) {
            ll_rec.setVisibility(View.VISIBLE);
            if (mAnimation == null) {
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        } else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }

    @Override
    public void showPlayRecordView(int type, boolean show, boolean isPlay) {
        if (mPlayBackToolFragment != null) {
            mPlayBackToolFragment.showRecordView(show, isPlay);
        }

    }

    /**
     * Fades alpha from 1 to 0 over 300ms, then back, repeating forever (a repeat count of -1 is
     * Animation.INFINITE).
     */
    private void initAnimation() {
        mAnimation = new AlphaAnimation(1f, 0f);
        mAnimation.setDuration(300);
        mAnimation.setRepeatCount(-1);
        mAnimation.setRepeatMode(Animation.REVERSE);

    }

    //下载
    @Override
    public void showDownload() {
        // Enters download mode once: the view is set up on first use, playback stops, and the
        // ruler switches to range selection. Repeated calls while the panel is visible do nothing.
        if (isOnDownloadSdRecord()) {
            return;
        }
        initDownloadView();
        showHideVideoAreaSelect(true);
        downloadSdRecordV.setVisibility(View.VISIBLE);
    }

    private boolean isOnDownloadSdRecord() {
        return downloadSdRecordV != null && downloadSdRecordV.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs once per fragment, guarded by isDownloadVideoInit. The download views are looked up in
     * the fragment root instead of through ButterKnife, and getView must be non-null here.
     */
    private void initDownloadView() {
        if (isDownloadVideoInit) {
            return;
        }


        isDownloadVideoInit = true;
        View root = getView();
        downloadSdRecordV = root.findViewById(R.id.rl_download);
        downloadSdRecordStartTimeTv = root.findViewById(R.id.tv_download_start);
        downloadSdRecordEndTimeTv = root.findViewById(R.id.tv_download_end);
        View downloadClose = root.findViewById(R.id.iv_download_close);
        // Widens the close icon's tap area by 10dp on each side.
        setTouchDelegate(downloadClose, DisplayUtil.dip2px(getContext(), 10));
        downloadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDownload();
            }
        });
        root.findViewById(R.id.btn_download_cancel_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDownload();
            }
        });
        root.findViewById(R.id.btn_download_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range comes back from the on-screen HH:mm:ss labels.
                // checkDownloadSdRecordTime returns a negative value when the range has no video;
                // otherwise it returns the start second to use, which may differ from the
                // displayed start.
                String startTimeStr = downloadSdRecordStartTimeTv.getText().toString().trim();
                String endTimeStr = downloadSdRecordEndTimeTv.getText().toString().trim();
                String curPlayDay = presenter.getPairPlayBackControlMode().getCurPlayDay();
                // 检查时间
                int newStartTime = checkDownloadSdRecordTime(curPlayDay, startTimeStr, endTimeStr);
                if (newStartTime >= 0) {
                    if (downloadRequestDateFormat == null) {
                        // GMT formatting turns seconds of the day straight into clock digits with
                        // no local offset: 3723 s gives "010203". The day string from the play
                        // mode is prefixed to both ends to build the request times.
                        downloadRequestDateFormat = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
                        downloadRequestDateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
                    }

                    downloadSdRecordStartTimeSec = newStartTime;
                    startTimeStr = downloadRequestDateFormat.format(new Date(downloadSdRecordStartTimeSec * 1000L));
                    String endTimeStr2 = downloadRequestDateFormat.format(new Date(downloadSdRecordEndTimeSec * 1000L));

                    startTimeStr = curPlayDay + startTimeStr;
                    endTimeStr = curPlayDay + endTimeStr2;
                    showDownloadProgressDialog();
                    downloadSdRecord(startTimeStr, endTimeStr);
                } else {
                    showToast(R.string.toast_download_no_video);
                }
            }
        });
        areaChangedListener = new RulerViewSelectedAreaChangedListener() {
            SimpleDateFormat uiFormat;

            @Override
            public void onChanged(int newStartTime, int newEndTime) {
                if (uiFormat == null) {
                    uiFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    uiFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
                }

                // A range ending exactly at 86400 s would format as 00:00:00, so both ends are
                // moved back one second: 86100–86400 becomes 86099–86399, shown as 23:54:59 to
                // 23:59:59.
                if (newEndTime == 24 * 3600) {
                    newStartTime -= 1;
                    newEndTime -= 1;
                }

                String startTimeStr = uiFormat.format(new Date(newStartTime * 1000L));
                String endTimeStr = uiFormat.format(new Date(newEndTime * 1000L));
                downloadSdRecordStartTimeTv.setText(startTimeStr);
                downloadSdRecordEndTimeTv.setText(endTimeStr);
                downloadSdRecordStartTimeSec = newStartTime;
                downloadSdRecordEndTimeSec = newEndTime;
            }
        };
    }

    /**
     * 检查时间片段
     *
     * @param date     当前回放日期
     * @param beginStr HH:mm:ss
     * @param endStr   HH:mm:ss
     * @return <0 不合法， >=0 合法且为开始时间的秒数
     */
    private int checkDownloadSdRecordTime(String date, String beginStr, String endStr) {
        int beginHour = 0;
        int beginMinute = 0;
        int beginSecond = 0;
        int endHour = 0;
        int endMinute = 0;
        int endSecond = 0;
        PairPlayBackControlMode curPlayControlMode = presenter.getPairPlayBackControlMode();
        beginHour = Integer.parseInt(beginStr.substring(0, 2));
        beginMinute = Integer.parseInt(beginStr.substring(3, 5));
        beginSecond = Integer.parseInt(beginStr.substring(6, 8));
        endHour = Integer.parseInt(endStr.substring(0, 2));
        endMinute = Integer.parseInt(endStr.substring(3, 5));
        endSecond = Integer.parseInt(endStr.substring(6, 8));
        return curPlayControlMode.containVideo(beginHour, beginMinute, beginSecond, endHour, endMinute, endSecond);
    }

    /**
     * 显示下载视频进度弹窗
     */
    private void showDownloadProgressDialog() {
        // The dialog is created once and reset on every show. Its success and failure callbacks
        // carry a string from which DownloadVideoDialog extracts the channel and download index;
        // success asks stopDownloadSdRecord to verify the files, and failure does not.
        if (downloadVideoDialog == null) {
            downloadVideoDialog = new DownloadVideoDialog(getContext(),
                    new FenrofenDeviceListener() {
                        @Override
                        public void onSuccess(String s) {
                            int[] channelAndIndex = DownloadVideoDialog.getChannelAndIndex(s);
                            stopDownloadSdRecord(channelAndIndex[0], channelAndIndex[1], true);
                        }

                        @Override
                        public void onFailed(String s) {
                            int[] channelAndIndex = DownloadVideoDialog.getChannelAndIndex(s);
                            stopDownloadSdRecord(channelAndIndex[0], channelAndIndex[1], false);
                        }
                    });
        }
        downloadVideoDialog.resetUI();
        downloadVideoDialog.show();
    }

    /**
     * Nothing happens when there is no controller or camera info, so the progress dialog shown
     * just before stays open. The target paths are computed first and kept in curDownloadVideoPath
     * for the later check or cleanup.
     */
    private void downloadSdRecord(String startTime, String endTime) {
        FenrofenDeviceController deviceController = presenter.getDeviceController();
        presenter.getPairPlayBackControlMode();
        CameraInfo curCameraInfo = presenter.getCameraInfo();
        if (deviceController != null && curCameraInfo != null) {

            curDownloadVideoPath = getDownloadPath(curCameraInfo.getDeviceID(), startTime, endTime);
            int channelId = curCameraInfo.getNvrChannelId();
            // Resolution ids requested in the multi-file download.
            int[] strateResolutions = new int[]{3, 4};
            Log.e("wwk", "downloadSdRecord = ");
            deviceController.startDownloadSdRecordForMulti(channelId, startTime, endTime, strateResolutions, curDownloadVideoPath, new FenrofenDeviceSdRecordDownloadListener() {
                @Override
                public void onSuccess(int index) {
                    Log.e("wwk", "index = " + index);
                    if (downloadVideoDialog != null) {
                        // The index the SDK returns lets the dialog poll progress for this
                        // download on the same channel.
                        downloadVideoDialog.startUpdateProgress(deviceController, channelId, index);
                    }
                }

                @Override
                public void onFailed(int channel, String msg) {
                    Log.e("wwk", "code = " + channel + " msg = " + msg);
                    dismissDownloadProgressDialog();
                    showToast(R.string.toast_download_failed);
                }
            });
        }
    }

    /**
     * If the controller is still connecting, the connection is dropped and any partial files are
     * deleted whatever the outcome. Otherwise the download is stopped, and it counts as success
     * only when the caller asked for a normal stop and at least one target file exists and is not
     * empty.
     */
    private void stopDownloadSdRecord(int channel, int index, boolean isRequestStop) {
        FenrofenDeviceController deviceController = presenter.getDeviceController();
        if (deviceController.isConnecting()) {
            deviceController.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    dismissDownloadProgressDialog();
                    deleteErrorVideo();
                }

                @Override
                public void onFailed(String s) {
                    dismissDownloadProgressDialog();
                    deleteErrorVideo();
                }
            });
        } else {
            deviceController.stopDownloadSdRecordForMulti(channel, index, new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    dismissDownloadProgressDialog();
                    // On success the first path is announced to the play mode before the success
                    // tip. On failure all target files are deleted before the failure tip.
                    if (checkDownloadRealSuccess() && isRequestStop) { // 下载成功
                        showDownloadVideoSuccess();

                        TipDialog.show(getString(R.string.toast_download_success)).setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_success) {
                            @Override
                            public void onBind(WaitDialog dialog, View v) {

                            }
                        }).setMaskColor(getResources().getColor(R.color.transparent));
                    } else {
                        deleteErrorVideo();
                        TipDialog.show(getString(R.string.toast_download_failed)).setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_fail) {
                            @Override
                            public void onBind(WaitDialog dialog, View v) {

                            }
                        }).setMaskColor(getResources().getColor(R.color.transparent));
                    }
                }

                @Override
                public void onFailed(String s) {
                    dismissDownloadProgressDialog();
                    deleteErrorVideo();
                    showToast(R.string.toast_download_failed);
                }
            });
        }
    }

    private void dismissDownloadProgressDialog() {
        if (downloadVideoDialog != null) {
            downloadVideoDialog.dismiss();
        }
    }

    private void deleteErrorVideo() {
        // Deletes every non-empty target path; the result of delete is ignored.
        for (int i = 0; i < curDownloadVideoPath.length; i++) {
            if (!TextUtils.isEmpty(curDownloadVideoPath[i])) {
                new File(curDownloadVideoPath[i]).delete();
            }
        }
    }

    private String[] getDownloadPath(String devId, String startTime, String endTime) {
        return presenter.getPairPlayBackControlMode().getDownloadVideoPath(devId, startTime, endTime);
    }

    private void showDownloadVideoSuccess() {
        presenter.getPairPlayBackControlMode().showDownloadSuccess(curDownloadVideoPath[0]);
    }

    /**
     * Returns true as soon as one non-empty path names an existing file longer than zero bytes,
     * and false when all paths are empty or missing.
     */
    private boolean checkDownloadRealSuccess() {
        File file;
        for (int i = 0; i < curDownloadVideoPath.length; i++) {
            if (!TextUtils.isEmpty(curDownloadVideoPath[i])) {
                file = new File(curDownloadVideoPath[i]);
                if (file.exists() && file.length() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 扩展View的可触摸区域
     *
     * @param view       访达扩展区的view
     * @param expandSize 向外扩展的宽度
     */
    public static void setTouchDelegate(final View view, final int expandSize) {
        // Posted to the parent, so the child's hit rectangle is read after layout. A parent holds
        // a single TouchDelegate, so a second call on the same parent replaces the first.
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                // The bounds for the delegate view
                Rect delegateArea = new Rect();
                view.getHitRect(delegateArea);
                delegateArea.top -= expandSize;
                delegateArea.bottom += expandSize;
                delegateArea.left -= expandSize;
                delegateArea.right += expandSize;
                // Sets the TouchDelegate on the parent view, such that touches
                // within the touch delegate bounds are routed to the child.
                parentView.setTouchDelegate(new TouchDelegate(delegateArea, view));
            }
        });
    }


    /**
     * Leaves download mode only when the panel is visible, restores normal playback, and shows the
     * activity's magic_indicator4 again if that view exists.
     */
    private void dismissDownload() {
        if (!isOnDownloadSdRecord()) {
            return;
        }
        showHideVideoAreaSelect(false);
        downloadSdRecordV.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View indicator4 = activity.findViewById(R.id.magic_indicator4);
            if (indicator4 != null) {
                indicator4.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showHideVideoAreaSelect(boolean isShow) {
        if (isShow) {
            // Auto-reconnect and autoplay are turned off before playback stops, so nothing
            // restarts the video while a range is chosen. The selection is limited to 10–300 s and
            // opened around the current ruler center with half the maximum, 150.
            PairPlayBackControlMode curPlayControlMode = presenter.getPairPlayBackControlMode();
            curPlayControlMode.enableAutoReconnect(false);
            curPlayControlMode.setAutoPlayOnConnected(false);
            curPlayControlMode.stopPlay(0);
            setPauseView(0, false);
            enableVideoOp(false);
            mRulerView.setSelectedAreaTimeSpaceSecMinAndMax(MIN_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC, MAX_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC);
            mRulerView.setSelectedAreaOpMode(1);
            mRulerView.setSelectedAreaSecAroundCenter(MAX_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC / 2.0f);
            mRulerView.addSelectedAreaChangedListener(areaChangedListener);
        } else {
            // Playback resumes only for cameras without an NVR UUID. NVR channels stay stopped,
            // although auto-reconnect and autoplay are turned back on for them too.
            mRulerView.cancelAreaSelect();
            PairPlayBackControlMode curPlayControlMode = presenter.getPairPlayBackControlMode();
            curPlayControlMode.setAutoPlayOnConnected(true);
            curPlayControlMode.enableAutoReconnect(true);
            if (TextUtils.isEmpty(presenter.getCameraInfo().getNvrUUID())) {
                curPlayControlMode.onResumePlaybackVideo(0, false);
                setPauseView(0, true);

            }
            enableVideoOp(true);
            mRulerView.removeSelectedAreaChangedListener(areaChangedListener);
        }
    }

    /**
     * Sets both gates together: ruler drags may seek only while this is true, and playback ticks
     * move the ruler only while it is true.
     */
    public void enableVideoOp(boolean isEnable) {
        eanbleVideoOp = isEnable;
        isEnableUpdateRulerView = isEnable;
    }

    /**
     * 初始化时间尺
     */
    private void initTimeRuler() {
        // Runs once per fragment and turns progress updates on. Every later tab switch reuses the
        // same listener, which resolves the play mode through mType each time.
        if (isInitTimeRule) {
            return;
        }
        isInitTimeRule = true;
        isEnableProgress = true;
        scalePop = new ScaleRulePop(requireContext(), 4800 * 2, -275, this);
        scalePop.setFocusable(true);
        mRulerView.setAlarmBg(getResources().getColor(R.color.color_main));
        mRulerView.setVisitorBg(ContextCompat.getColor(requireContext(), R.color.alarm_visitor_color));
        mRulerView.setVideoBg(ContextCompat.getColor(requireContext(), R.color.color_main));
        mRulerView.setZoom(-300);
        mRulerView.setOnBarMoveListener(new OnBarMoveListener() {

            @Override
            public void onDragBar(boolean fromUser, long currentTimeMillis) {
                isEnableProgress = false;
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                // Converts ruler time to a clock label by taking it modulo one day: 90123000 %
                // 86400000 = 3723000 ms, which is 3723 s, shown as 01:02:03. Dragging also freezes
                // ruler updates and drops any pending re-enable.
                int spendSec = (int) ((currentTimeMillis % (24 * 3600 * 1000L)) / 1000L);
                int hour = spendSec / 3600;
                int min = spendSec % 3600 / 60;
                int sec = spendSec % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec));
            }

            @Override
            public void onBarMoving(long currentTimeMillis) {
                if (rl_time_progress.getVisibility() == View.GONE) {
                    rl_time_progress.setVisibility(View.VISIBLE);
                    tv_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                int spendSec = (int) ((currentTimeMillis % (24 * 3600 * 1000L)) / 1000L);
                int hour = spendSec / 3600;
                int min = spendSec % 3600 / 60;
                int sec = spendSec % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec));
            }

            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                // Without a network connection the drag is abandoned with a toast, and the time
                // label and progress state stay as the drag left them.
                if (!NetUtil.isConnected(requireContext())) {
                    CommonUtils.showToast(R.string.toast_server_error);
                    return;
                }
                // Clears every pending seek, toast and re-enable message, so only the latest drag
                // acts. Unlike the drag handlers, the day offset is removed here by subtraction
                // instead of modulo.
                mHandler.removeCallbacksAndMessages(null);
                int spendSec = (int) ((currentTimeMillis - 24 * 3600 * 1000L) / 1000L);

                int hour = spendSec / 3600;
                int min = spendSec % 3600 / 60;
                int sec = spendSec % 60;
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec));
                rl_time_progress.setVisibility(View.GONE);
                if (!eanbleVideoOp) {
                    return;
                }
                PairVideoMode curPlayMode = presenter.getCurPlayMode(mType);
                if (curPlayMode != null) {
                    // A time inside a record seeks at once. In a gap, the nearest record is found:
                    // if one exists, the seek to its start is delayed 2s through
                    // MSG_SHOW_SEEK_VIDEO; if none exists, a no-video toast follows after 1s and
                    // ruler updates resume after 2s.
                    if (curPlayMode.isExistFormVideoRecordList(hour, min, sec)) {
                        curPlayMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        videoViewStatus(STATUS_LOADING);
                        mHandler.removeCallbacksAndMessages(null);
                        curPlayMode.seekVideo(false, hour, min, sec);
                        Log.e("wwk", "isExistFormVideoRecordList");
                        return;
                    }
                    VideoTimeRecord videoTimeRecord = curPlayMode.getNearVideoTime(hour, min, sec);
                    if (videoTimeRecord == null) {
                        Log.e("wwk", "该点无视频");
                        mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                        mHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_VIDEO_TOAST, 1000);
                        curPlayMode.stopFreshPlayTime(true);
                        isEnableProgress = false;
                        Message msg = Message.obtain();
                        msg.what = MSG_CHANGE_PROGRESS_RULE;
                        msg.obj = true;
                        mHandler.sendMessageDelayed(msg, 2000);
                    } else {
                        Log.e("wwk", "MSG_SHOW_SEEK_VIDEO");
                        isEnableProgress = false;
                        mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_SHOW_SEEK_VIDEO, videoTimeRecord), 2000);
                    }
                }

            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                // Dragging past the start snaps the ruler back and treats the drag like a drop at
                // 00:00:01, using the same seek, nearest-record or no-video choices as
                // onBarMoveFinish.
                mRulerView.setCurrentTimeMillis(1000);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0));
                rl_time_progress.setVisibility(View.GONE);
                if (!eanbleVideoOp) {
                    return;
                }
                PairVideoMode curPlayMode = presenter.getCurPlayMode(mType);
                if (curPlayMode == null) {
                    return;
                }
                VideoTimeRecord videoTimeRecord = curPlayMode.getNearVideoTime(0, 0, 1);
                if (curPlayMode.isExistFormVideoRecordList(0, 0, 1)) {
                    curPlayMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeCallbacksAndMessages(null);
                    curPlayMode.seekVideo(false, 0, 0, 1);
                } else if (videoTimeRecord == null) {
                    mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_VIDEO_TOAST, 1000);
                    curPlayMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    Message msg = Message.obtain();
                    msg.what = MSG_CHANGE_PROGRESS_RULE;
                    msg.obj = true;
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    mHandler.sendMessageDelayed(msg, 2000);
                } else {
                    isEnableProgress = false;
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_SHOW_SEEK_VIDEO, videoTimeRecord), 2000);
                }
            }

            @Override
            public void onMoveExceedEndTime() {
                // Dragging past the end snaps to two seconds before midnight and handles 23:59:58
                // the same way as a drop.
                mRulerView.setCurrentTimeMillis(86400000 - 2000);
                tv_time.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", 23, 59, 58));
                rl_time_progress.setVisibility(View.GONE);
                if (!eanbleVideoOp) {
                    return;
                }
                PairVideoMode curPlayMode = presenter.getCurPlayMode(mType);
                if (curPlayMode == null) {
                    return;
                }
                VideoTimeRecord videoTimeRecord = curPlayMode.getNearVideoTime(23, 59, 58);
                if (curPlayMode.isExistFormVideoRecordList(23, 59, 58)) {
                    curPlayMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    videoViewStatus(STATUS_LOADING);
                    mHandler.removeCallbacksAndMessages(null);
                    curPlayMode.seekVideo(false, 23, 59, 58);
                } else if (videoTimeRecord == null) {
                    mHandler.removeMessages(MSG_SHOW_NO_VIDEO_TOAST);
                    mHandler.sendEmptyMessageDelayed(MSG_SHOW_NO_VIDEO_TOAST, 1000);
                    curPlayMode.stopFreshPlayTime(true);
                    isEnableProgress = false;
                    Message msg = Message.obtain();
                    msg.what = MSG_CHANGE_PROGRESS_RULE;
                    msg.obj = true;
                    mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
                    mHandler.sendMessageDelayed(msg, 2000);
                } else {
                    isEnableProgress = false;
                    mHandler.sendMessageDelayed(Message.obtain(mHandler, MSG_SHOW_SEEK_VIDEO, videoTimeRecord), 2000);
                }
            }
        });
        scalePop.setBarProgress(50);
        // With a seek time from the presenter, the ruler starts at that hour, minute and second,
        // computed as (h*3600 + m*60) * 1000 + s * 1000 without the one-day offset. Otherwise it
        // starts at 24*3600*1000, the ruler's offset for midnight.
        if (!TextUtils.isEmpty(presenter.getSeekTime())) {
            int hour = presenter.getHour();
            int minute = presenter.getMinute();
            int second = presenter.getSecond();
            mRulerView.setCurrentTimeMillis((hour * 3600 + minute * 60) * 1000 + second * 1000);
        } else {
            mRulerView.setCurrentTimeMillis(24 * 3600 * 1000L);
        }
    }

    /**
     * @param list 设置回放时间段
     */
    @Override
    public void setVideoTime(List<VideoTimeRecord> list, boolean isShow) {
        // An empty or null list changes nothing, not even lastRecord. A non-empty list always
        // updates lastRecord from its last element, even when isShow hides the slots, so the
        // end-of-recordings stop in freshCurPlayTime still works.
        if (list != null && list.size() > 0) {

            if (isShow) {

                List<TimeSlot> timeSlots = new ArrayList<>();
                VideoTimeRecord firstRecord = list.get(0);
                for (VideoTimeRecord videoTimeRecord : list) {
                    long startMillis = getMillisStartTime(videoTimeRecord);
                    long endMillis = getMillisEndTime(videoTimeRecord);
                    // Each slot spans one day of 86400000 ms and uses the same one-day offset as
                    // the ruler position.
                    TimeSlot timeSlot = new TimeSlot(86400000, startMillis, endMillis);
                    timeSlots.add(timeSlot);
                }
                Logger.e("wwk", "view setVideoTime = " + timeSlots.toString());
                mRulerView.setVideoTimeSlot(timeSlots);
            } else {
                mRulerView.setVideoTimeSlot(new ArrayList<>());
            }
            lastRecord = list.get(list.size() - 1);
        }
    }

    @Override
    public void addAlarmTime(int type, ArrayList<VideoTimeRecord> recordList) {
        // Each alarm slot keeps the record's recordType for the ruler. An empty or null list
        // clears the alarm slots.
        if (recordList != null && recordList.size() > 0) {
            List<TimeSlot> list = new ArrayList<>();
            for (VideoTimeRecord videoTimeRecord : recordList) {
                long startMillis = getMillisStartTime(videoTimeRecord);
                long endMillis = getMillisEndTime(videoTimeRecord);
                TimeSlot timeSlot = new TimeSlot(86400000, startMillis, endMillis);
                timeSlot.setType(videoTimeRecord.recordType);
                list.add(timeSlot);
            }
            mRulerView.setAlarmTimeSlot(list);
        } else {
            mRulerView.setAlarmTimeSlot(new ArrayList<>());
        }
    }

    /**
     * Seconds of the day, scaled to milliseconds and shifted by one day: a start of 01:02:03 gives
     * 86400000 + 3723 * 1000 = 90123000.
     */
    public long getMillisStartTime(VideoTimeRecord timeRecord) {
        long startSec = timeRecord.StartHour * 3600L + timeRecord.StartMinute * 60 + timeRecord.StartSecond;
        return 86400000L + startSec * 1000;
    }

    public long getMillisEndTime(VideoTimeRecord timeRecord) {
        long endSec = timeRecord.EndHour * 3600L + timeRecord.EndMinute * 60 + timeRecord.EndSecond;
        return 86400000L + endSec * 1000;
    }

    @OnClick({R.id.iv_ruler_scale})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_ruler_scale:
                onScaleClick();
                break;
        }
    }

    /**
     * Opens the zoom popup on the left edge for right-to-left locales and on the right edge
     * otherwise, 8dp and 70dp from the anchor. Its slider is then synced to the ruler's current
     * zoom, even if it was already open.
     */
    private void onScaleClick() {
        if (!scalePop.isShowing()) {

            if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                scalePop.showAtLocation(mRulerScale, Gravity.LEFT | Gravity.CENTER_VERTICAL, AppUtil.dp2px(requireContext(), 8), AppUtil.dp2px(requireContext(), 70));
            } else {
                scalePop.showAtLocation(mRulerScale, Gravity.RIGHT | Gravity.CENTER_VERTICAL, AppUtil.dp2px(requireContext(), 8), AppUtil.dp2px(requireContext(), 70));
            }
        }
        scalePop.setProgress(mRulerView.getZoom());
    }

    /**
     * While the download panel is visible: returns true when slipping is allowed, and otherwise
     * closes the panel on a non-touch call. Returns false in every case that does not return true.
     */
    protected boolean handleAutoHideDownloadSdView(boolean isTouch, boolean enableSlip) {
        if (isOnDownloadSdRecord()) {
            if (enableSlip) {
                return true;
            }
            if (!isTouch) {
                dismissDownload();
            }
        }
        return false;
    }


    /**
     * Hook run after the alarm list slides in; subclasses may override it.
     */
    protected void setEventTimeView() {

    }

    @Override
    public void scaleCallback(int scale) {
        Logger.i(TAG, "RulerView--scale: " + scale);
        mRulerView.setZoom(scale);
    }

    @Override
    public void onDissmiss() {
        mRulerScale.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDelayedChangeProgressRule() {
        if (mHandler == null) {
            return;
        }
        isEnableProgress = false;
        mHandler.removeMessages(MSG_CHANGE_PROGRESS_RULE);
        Message msg = Message.obtain();
        msg.what = MSG_CHANGE_PROGRESS_RULE;

        msg.obj = true;
        mHandler.sendMessageDelayed(msg, UPDATE_RULE_PROGRESS_DELAY);
    }


    //刷新视频播放

    @Override
    public void onRefreshClick(int type) {
        // Offline refreshes go through STATUS_LOGIN_FAILED, which videoViewStatus turns into the
        // reconnect countdown. The mode is asked to refresh only when a network is present.
        if (!NetUtil.isConnected(requireActivity())) {
            CommonUtils.showToast(R.string.toast_network_error);
            videoViewStatus(STATUS_LOGIN_FAILED);
            return;
        }

        PairVideoMode curPlayMode = presenter.getCurPlayMode(type);
        if (curPlayMode != null) {
            curPlayMode.onRefreshClick();
        }
    }

    @Override
    public void showPlayToast(int error, String errorMsg) {
        // Messages are told apart by comparing their text with resource strings. The two no-record
        // messages become an inline tip, with an image only for the cloud one. A login failure
        // opens a deduplicated dialog, and anything else is a toast.
        if (errorMsg.equals(getString(R.string.toast_no_cloud_record))) {
            ll_tip.setVisibility(View.VISIBLE);
            iv_tip.setVisibility(View.VISIBLE);
            iv_tip.setImageResource(R.drawable.ic_single_video_no_cloud);
            tv_tip.setText(errorMsg);
        } else if (errorMsg.equals(getString(R.string.toast_no_records))) {
            ll_tip.setVisibility(View.VISIBLE);
            iv_tip.setVisibility(View.GONE);
            tv_tip.setText(errorMsg);
        } else {
            if (error == STATUS_LOGIN_FAILED) {
                showTipsDialog(errorMsg);
            } else {
                showToast(errorMsg);
            }
        }
    }

    @Override
    public void showPlayToast(String error) {
        ToastUtils.getInstance().showToast(error, Toast.LENGTH_LONG);
    }


    /**
     * Both paths set the view visible first, so the slide-out is seen before the end listener
     * hides it. The shared out-animation gets a new listener on each call, tied to the latest
     * view.
     */
    public void showAlarmList(View view, boolean isSHow) {
        if (isSHow) {
            if (mPushInAnimation == null) {
                mPushInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_in);
            }
            view.setVisibility(View.VISIBLE);
            view.startAnimation(mPushInAnimation);
            setEventTimeView();
        } else {
            view.setVisibility(View.VISIBLE);

            if (mPushOutAnimation == null) {
                mPushOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_up_out);
            }
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 动画执行完毕后隐藏view
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(mPushOutAnimation);
        }
    }


    /**
     * 是否是低功耗设备
     */
    public boolean isLowPowerDevice() {
        // Returns false before injection has set the presenter.
        if (presenter == null) return false;
        return presenter.isLowPowerDevice();
    }

    @Override
    public void showAlarmList(int type, boolean show) {

    }

    /**
     * Texts of tip dialogs currently on screen; a message already shown is not opened again until
     * its dialog is dismissed.
     */
    private final HashSet<String> showingTipDialogSet = new HashSet<>();

    private void showTipsDialog(String msg) {
        if (showingTipDialogSet.contains(msg)) {
            return;
        }
        showingTipDialogSet.add(msg);
        CommonUtils.showDialog(requireContext(), msg, (dialog, which) -> dialog.dismiss(), true)
                .setOnDismissListener(dialog -> showingTipDialogSet.remove(msg));
    }

    /**
     * Loading label state: the cached descriptions, the current percentage and the stage (0 or 1)
     * that getLoadingStr and the countdown share.
     */
    private static final int MAX_DOT_COUNT = 3;
    private int loadingCount = 0;
    private final StringBuilder loadingStringBuilder = new StringBuilder();
    private String loadingDesc0 = null, loadingDesc1 = null;
    private int curLoadingProgress = 0;
    private int curLoadingState = 0;
    private final Random loadingProgressRandom = new Random();
    /**
     * Builds the label "description percent%" for stage 0 or 1, for example "<stage 1 text> 42%".
     * Moving to a different stage resets the counter, and stage 0 also resets the percentage to 0.
     * loadingCount cycles from 0 to 3.
     */
    private String getLoadingStr(int type) {
        int len = loadingStringBuilder.length();
        if (len != 0) {
            loadingStringBuilder.delete(0, len);
        }
        String desc;
        if (type == 0) {
            if (loadingDesc0 == null) {
                loadingDesc0 = getString(R.string.video_play_state_1_desc);
            }
            if (curLoadingState != 0) {
                curLoadingState = 0;
                loadingCount = 0;
                resetLoadingProgress(curLoadingState);
            }

            desc = loadingDesc0;

        } else {
            if (loadingDesc1 == null) {
                loadingDesc1 = getString(R.string.video_play_state_2_desc);
            }
            if (curLoadingState != 1) {
                curLoadingState = 1;
                loadingCount = 0;
                resetLoadingProgress(curLoadingState);
            }
            desc = loadingDesc1;

        }
        loadingStringBuilder.append(desc).append(" ");
        ++loadingCount;
        if (loadingCount > MAX_DOT_COUNT) {
            loadingCount = 0;
        }
        loadingStringBuilder.append(curLoadingProgress).append("%");
        return loadingStringBuilder.toString();
    }

    /**
     * Stage 0 restarts the percentage at 0, and -1 sets it to 100, which videoViewStatus uses when
     * playback starts.
     */
    private void resetLoadingProgress(int type) {
        int initProgress;
        if (type == 0) {
            initProgress = 0;
            curLoadingProgress = initProgress;
        } else if (type == 1) {

        } else if (type == -1) {
            initProgress = 100;
            curLoadingProgress = initProgress;
        }

    }


    /**
     * Adds a random 1 to 3 and clamps at 100, so the exact check against 100 in the countdown is
     * always reached. Both branches do the same thing.
     */
    private int increaseLoadingProgress() {
        int max = 100;
        if (curLoadingState == 0) {
            curLoadingProgress += loadingProgressRandom.nextInt(3) + 1;
            if (curLoadingProgress > max) {
                curLoadingProgress = max;
            }
        } else {
            curLoadingProgress += loadingProgressRandom.nextInt(3) + 1;
            if (curLoadingProgress > max) {
                curLoadingProgress = max;
            }
        }
        return curLoadingProgress;
    }

    private CountDownTimer countDownTimer;

    /**
     * 开始加载进度
     */
    private void startLoadingProgress(boolean isReconnect) {
        stopLoadingProgress();
        long millisInFuture;
        if (isReconnect) {
            millisInFuture = 30 * 1000;
        } else {
            millisInFuture = 100 * 1000;
        }

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isPause) {
                    return;
                }
                int progress;
                if (isReconnect) {
                    progress = ++curLoadingProgress;
                } else {
                    progress = increaseLoadingProgress();
                }

                // Reconnect adds 1 per second and gives up at 30 or when the countdown ends, switching to the refresh
                // button; its label keeps the trying-to-connect text. The normal path adds 1 to 3
                // per second, is capped at 100, and ends the same way at 100.
                if (isReconnect) {
                    if (progress == 30) {
                        stopLoadingProgress();
                        videoViewStatus(STATUS_REFRESH);
                        if (mType == TYPE_CLOUD) {
                            CommonUtils.showToast(R.string.device_connect_err_fail);
                        }
                    }
                } else {
                    if (progress == 100) {
                        stopLoadingProgress();
                        videoViewStatus(STATUS_REFRESH);
                    }
                    loadingStateDescTv.setText(getLoadingStr(curLoadingState));
                }
            }

            @Override
            public void onFinish() {
                // After onDestroy the finish handler returns without touching views. A normal load
                // that reaches its end without hitting 100 changes no view here.
                if (isDestroy) {
                    return;
                }
                countDownTimer = null;
                if (isReconnect) {
                    videoViewStatus(STATUS_REFRESH);
                    if (mType == TYPE_CLOUD) {
                        CommonUtils.showToast(R.string.device_connect_err_fail);
                    }
                }
            }
        }.start();
    }

    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Asks for the day's playback data unless the app is in the background.
     */
    private void dealPlayVideoView() {
        if (!mIsBackground) {
            presenter.getPlaybackVideoData();
        }
    }

    /**
     * View states passed to videoViewStatus; 5 is not used here.
     */
    public static final int STATUS_LOGIN_FAILED = -1;
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_REFRESH = 1;
    public static final int STATUS_PLAY = 2;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_NONE = 4;
    public static final int STATUS_CAMERA_CLOSED = 6;
    public static final int STATUS_OFFLINE = 7;

    public static final int STATUS_RECONNECT = 8;


    /**
     * One delayed playing-state runnable per type, reused so videoViewStatus can cancel a pending
     * one before showing any other state.
     */
    private SparseArray<Runnable> playingUiRunnableMap = new SparseArray<>();
    /**
     * Set only in the STATUS_LOGIN_FAILED branch.
     */
    int curStatus = STATUS_LOGIN_FAILED;

    @Override
    public void connectDeviceCallback(int type) {
        PairPlayBackContract.View.super.connectDeviceCallback(type);
        if (mType == TYPE_SD) {
            if (type == 0) {
                loadingStateDescTv.setText(getLoadingStr(0));
            } else if (type == 1) {
                loadingStateDescTv.setText(getLoadingStr(1));
            }
        }
    }

    @Override
    public void connectFailed(int type) {
        videoViewStatus(STATUS_LOGIN_FAILED);
    }

    @Override
    public void updateSwitchCloudVersionView(boolean isCloudVersion) {
        PairPlayBackContract.View.super.updateSwitchCloudVersionView(isCloudVersion);
    }

    @Override
    public void callbackVideoInfo(int width, String info) {
        PairPlayBackContract.View.super.callbackVideoInfo(width, info);
    }

    @Override
    public void onDateSelected(Date date) {
        PairPlayBackContract.View.super.onDateSelected(date);
    }

    @Override
    public void setFastForwardView(boolean flag) {
        PairPlayBackContract.View.super.setFastForwardView(flag);
    }

    @Override
    public void videoViewStatus(int status) {
        Runnable playingUiRunnable = playingUiRunnableMap.get(mType);
        if (playingUiRunnable != null) {
            handler.removeCallbacks(playingUiRunnable);
        }

        if (status != STATUS_PLAY) {
            stopLoadingProgress();
        }

        switch (status) {
            //刷新界面
            case STATUS_REFRESH:
                Logger.i("BasePlayBackFragment", "view 层-获取本地回放一天所有的录像失败：重试。。。");
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                showPauseView(false);
                showHideCloudVideoEncrypted(false);
                break;
            //加载播放
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            //播放成功
            case STATUS_PLAYING:
                // The loading and refresh views are hidden after 200ms, while the percentage is
                // set to 100 right away.
                mIsPlayBackSuccess = true;
                playingUiRunnable = playingUiRunnableMap.get(mType);
                if (playingUiRunnable == null) {
                    playingUiRunnable = () -> {

                        if (isDestroy) return;

                        if (getCurrentType() == TYPE_CLOUD) {
                            showHideCloudVideoEncrypted(false);
                        }
                        btn_refresh.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        showPauseView(true);
                        loadingStateDescTv.setVisibility(View.GONE);
                        resetLoadingProgress(0);
                        tvReconnectionDes.setVisibility(View.GONE);
                    };
                    playingUiRunnableMap.put(mType, playingUiRunnable);
                }
                handler.postDelayed(playingUiRunnable, 200);
                resetLoadingProgress(-1);
                break;
            //加载中
            case STATUS_LOADING:
                // Stage 1 is shown for the cloud tab or when the SD controller is already
                // connected; otherwise stage 0 is shown. The password prompt and encrypted overlay
                // are cleared before the 100s countdown starts.
                if (mType == TYPE_SD) {
                    showHideNoSd(false);
                }
                ll_input_pwd.setVisibility(View.GONE);
                showHideCloudVideoEncrypted(false);
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                showPauseView(false);
                FenrofenDeviceController deviceController;
                if (mType == TYPE_SD) {
                    deviceController = presenter.getDeviceController();
                    if (deviceController != null && deviceController.isConnected()) {
                        loadingStateDescTv.setText(getLoadingStr(1));
                    } else {
                        loadingStateDescTv.setText(getLoadingStr(0));
                    }
                } else {
                    loadingStateDescTv.setText(getLoadingStr(1));
                }
                loadingStateDescTv.setVisibility(View.VISIBLE);
                startLoadingProgress(false);
                break;
            case STATUS_RECONNECT:
                if (mType == TYPE_SD) {
                    showHideNoSd(false);
                }
                ll_input_pwd.setVisibility(View.GONE);
                showHideCloudVideoEncrypted(false);
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                showPauseView(false);
                loadingStateDescTv.setText(getString(R.string.device_trying_connect));
                loadingStateDescTv.setVisibility(View.VISIBLE);
                resetLoadingProgress(0);
                startLoadingProgress(true);
                break;
            case STATUS_LOGIN_FAILED:
                // A login failure hides the loading views and then calls this method again with
                // STATUS_RECONNECT, so the user sees the 30s trying-to-connect countdown instead
                // of an error.
                curStatus = STATUS_LOADING;
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                videoViewStatus(STATUS_RECONNECT);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHideNoSd(boolean show) {
        // Shows the overlay only when it is hidden, and then brings it above the video. For NVR
        // channels the text switches to the no-disk message.
        if (show) {
            if (noSdView.getVisibility() == View.GONE) {
                noSdView.setVisibility(View.VISIBLE);
                if (FenrofenDeviceUtil.isNvrChannel(presenter.getCameraInfo())) {
                    tv_desc.setText(getString(R.string.device_no_disk));
                }
                noSdView.bringToFront();
            }
        } else {
            if (noSdView.getVisibility() == View.VISIBLE) {
                noSdView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showHideCloudVideoEncrypted(boolean show) {
        // The encrypted-cloud overlay exists only for cloud playback; SD calls are ignored.
        if (getCurrentType() != TYPE_CLOUD) {
            return;
        }
        cloudEncryptedLl.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isBackground() {
        return mIsBackground;
    }

    @Override
    public boolean isPlaybackPause() {
        return false;
    }

    @Override
    public void playSuccess(int type) {
        if (isDestroy) {
            return;
        }
        showRecordView(false);
        activationView(type);
    }

    private void activationView(int type) {
        if (mPairPlayBackControlFragment != null) {
            mPairPlayBackControlFragment.activationCommonView();
        }
        if (mPlayBackToolFragment != null) {
            mPlayBackToolFragment.activationView();
        }
        showPauseView(true);
    }

    @Override
    public void setEnableProgress(boolean isEnabelProgrss) {
        isEnableProgress = isEnabelProgrss;
    }

    @Override
    public void resetRulerViewRecord() {
        mRulerView.setVideoTimeSlot(new ArrayList<>());
        mRulerView.setAlarmTimeSlot(new ArrayList<>());
    }

    public abstract int getAlarmDataCount();

    @Override
    public boolean isRecording(int index) {
        return false;
    }

    public void resetData(int type) {

    }

    @Override
    public void onDestroy() {
        stopLoadingProgress();
        isDestroy = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        cancelTask();
        super.onDestroy();

    }

    @Override
    public void hideLandToolBar(boolean isHide) {
        mToolbarLayoutLand.setVisibility(isHide ? View.GONE : View.VISIBLE);
        showPauseView(!isHide);

    }
}
