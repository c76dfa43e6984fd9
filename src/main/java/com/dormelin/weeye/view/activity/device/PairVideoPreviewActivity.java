/*
 * Runs the live preview screen for a paired camera. onCreate injects a presenter through Dagger,
 * and initData reads the camera and optional test-case parameters from the saved state or the
 * intent extras. initView then places a tool fragment and a control fragment, while the presenter
 * drives connection and playback and reports back through the View interface methods.
 * videoViewStatus is the central switch: it swaps the loading, refresh, reconnect, sleep and
 * playing overlays and runs a CountDownTimer percentage. The portrait and landscape pan/tilt
 * arrows share the isWait/needStop flags and mHandler message 1002, which turn one press into
 * start commands spaced 200 ms apart. Preset points are fetched, edited and saved through the user
 * singleton, and rotation resizes the video area and toggles fullscreen.
 */
package com.dormelin.weeye.view.activity.device;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.util.StatusBarUtils;
import com.fenrofen.base.view.PTZRoundView;
import com.fenrofen.base.view.ScaleLayout;
import com.fenrofen.base.view.widget.MultipleSurfaceMotionLayout;
import com.fenrofen.base.view.widget.PorterDuffXFerModeView;
import com.fenrofen.base.view.widget.SpeechDialog;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FileInfo;
import com.fenrofen.sdk.bean.LinkageBean;
import com.fenrofen.sdk.bean.PrefabricationPointBean;
import com.fenrofen.sdk.bean.PtzIndexBean;
import com.fenrofen.sdk.callback.IGetPresetListListCallback;
import com.fenrofen.sdk.callback.IPtzPropertyCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PairPPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.device.DaggerPairVideoPlayComponent;
import com.dormelin.weeye.di.modules.device.PairVideoPlayModule;
import com.dormelin.weeye.play.PairPreviewControlMode;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.test.TestCaseManager;
import com.dormelin.weeye.test.TestCaseType;
import com.dormelin.weeye.test.db.CaseEntity;
import com.dormelin.weeye.utils.TipRecord;
import com.dormelin.weeye.view.activity.customer.SeeHelpActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.user.ScreenPreviewActivity;
import com.dormelin.weeye.view.adapter.PairPrefabricateAdapter;
import com.dormelin.weeye.view.fragment.PairLiveControlFragment;
import com.dormelin.weeye.view.fragment.PairPreviewToolFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PairVideoPreviewActivity extends BaseActivity implements PairVideoPlayContract.View{

    /**
     * Filled by the Dagger component in onCreate. initData and initView call it right after
     * injection, so the inject step must stay ahead of both of them.
     */
    @Inject
    PairVideoPlayPresenter presenter;
    /**
     * Opened in initVideoViewSize and passed to CommonUtils.getCurrentStreamId to look up the
     * stream chosen for this camera.
     */
    private SharedPreferences mVideoTypePreferences;

    /**
     * At most one pending hide is kept: autoHideToolView cancels the current task and timer
     * through cancelTask before scheduling new ones.
     */
    private AutoHideTask autoHideTask;
    private Timer autoHideTimer;

    public static final int CODE_WINDOW = 5;
    /**
     * Upper bound for loadingCount in getLoadingStr; the counter runs 1, 2, 3 and wraps to 0 on
     * the step that would make it 4.
     */
    private static final int MAX_DOT_COUNT = 3;
    /**
     * Milliseconds between a pan/tilt start command and the 1002 message that decides whether to
     * stop or send the next start.
     */
    public static final int PTZ_START_STOP_INTERVAL = 200;
    /**
     * Holds the dialog built by the most recent setVideoPwdDialog(null) call; its button and
     * editor listeners dismiss the dialog stored here.
     */
    private Dialog pwdDialog;

    /**
     * Permission string checked by onCheckAudioPermissionClick and requested by
     * requestAudioPermissionClick.
     */
    public final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    /**
     * Cycles through 1, 2, 3, 0 on each getLoadingStr call and is reset to 0 whenever the loading
     * stage changes.
     */
    private int loadingCount = 0;
    private final StringBuilder loadingStringBuilder = new StringBuilder();
    /**
     * Stage texts are read from resources on first use and then kept, so later getLoadingStr calls
     * skip the lookup.
     */
    private String loadingDesc0 = null, loadingDesc1 = null;
    /**
     * Percentage appended to the loading text. It is set to 0 when stage 0 begins, raised by the
     * countdown ticks, capped at 100 on the normal path and forced to 100 when playing starts.
     */
    private int curLoadingProgress = 0;
    /**
     * Loading stage shown in the text: 0 selects the first description, 1 the second.
     * getLoadingStr resets the dot counter when this changes.
     */
    private int curLoadingState = 0;
    /**
     * Source of the random 1 to 3 point step used by increaseLoadingProgress.
     */
    private final Random loadingProgressRandom = new Random();
    /**
     * Stream id handed to presenter.startPreview3. dealPlayVideoView refreshes it from the tool
     * fragment, and changePreviewVideo replaces it.
     */
    private int videoStreamId = 0;

    /**
     * dealPlayVideoView fills slot 0 with the left small view, slot 1 with the right small view,
     * and slots 2 and 3 with the two main surfaces. splitScreen touches slots 0 and 1, so it
     * expects dealPlayVideoView to have run first.
     */
    private PairPPSGLSurfaceView[] smallSurfaceViews = new PairPPSGLSurfaceView[4];

    private OrientationEventListener orientationEventListener;

    private boolean isAppEnableRotateScreen = true;

    /**
     * Mode passed to PairLiveControlFragment.newInstance when the control fragment is created.
     */
    public static final int TYPE_PAIR_LIVE = 0;

    /**
     * Set when the user opens the password dialog from the banner. A later wrong-password callback
     * shows its toast only while this is true, then clears it; Cancel clears it too.
     */
    private boolean isToast = false;

    //测试案例
    private TestCaseType testCaseType = null;
    /**
     * times is the number of playback rounds still to run and interval is the delay in seconds.
     * jumpToPlayBack decrements times on every round.
     */
    private int times, interval;
    /**
     * Test record that onActivityResult marks as passed and stores once no rounds remain.
     */
    private CaseEntity caseEntity;

    /**
     * 当前UI状态
     */
    public static final int STATUS_LOADING = 0;//加载中
    public static final int STATUS_REFRESH = 1;//刷新按钮
    public static final int STATUS_PLAY = 2;//播放按钮
    public static final int STATUS_PLAYING = 3;//播放中
    public static final int STATUS_NONE = 4;//无

    public static final int STATUS_CAMERA_CLOSED = 6;//相机休眠
    public static final int STATUS_OFFLINE = 7;//离线
    public static final int STATUS_RECONNECT = 8;//重新连接

    /**
     * checkWifi compares the reported signal against this value. For example, 65 is below 70, so
     * the weak-signal toast is shown, but only the first time for that device.
     */
    public static final int WIFI_WEAK_VALUE = 70; //APP端设置wifi信号弱阈值

    //记录设备当前方向
    private int curOri = Configuration.ORIENTATION_PORTRAIT;
    //记录锁屏方向
    private int lockedOri = -1;

    /**
     * videoViewStatus handles this code by hiding the loading overlay and then calling itself with
     * STATUS_RECONNECT, so a failed login always ends in the reconnect overlay.
     */
    public static final int STATUS_LOGIN_FAILED = -1;


    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;
    /**
     * Spinner overlay shown for STATUS_LOADING and STATUS_RECONNECT and hidden by every other
     * handled status.
     */
    @BindView(R.id.preview_loading_view)
    View loadingView;
    @BindView(R.id.tv_loading_progress)
    TextView loadingStateDescTv;
    @BindView(R.id.tv_low_battery_warning)
    TextView lowBatteryWarningTv;

    @BindView(R.id.toolbar_land)
    ConstraintLayout mToolbarLayoutLand;

    @BindView(R.id.toolbar)
    RelativeLayout mToolbarLayout;

    @BindView(R.id.tv_net_speed)
    AppCompatTextView mNetSpeed;

    @BindView(R.id.iv_wifi_small)
    AppCompatImageView mWifiSmall;

    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.iv_screen_shot)
    SimpleDraweeView ivScreenShot;
    @BindView(R.id.iv_screen_shot_video)
    ImageView ivScreenShotVideo;
    @BindView(R.id.ll_rec)
    TextView ll_rec;
    /**
     * Black cover over the video that STATUS_CAMERA_CLOSED shows and stopSleepView removes.
     */
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.text_sleep)
    TextView tvSleep;
    @BindView(R.id.ll_preview)
    RelativeLayout mLlPreview;
    /**
     * Pinch and drag changes on this layout are mirrored into mSmallSurfaceFrame by the listener
     * set in initOpenGL2.
     */
    @BindView(R.id.sl_scale_layout_preview)
    ScaleLayout mScaleLayout;
    @BindView(R.id.surface_small_left)
    PairPPSGLSurfaceView smallSurfaceLeft;
    @BindView(R.id.surface_small_right)
    PairPPSGLSurfaceView smallSurfaceRight;

    /**
     * Frame drawn over the small preview. It receives the inverse of the main scale and the same
     * offsets, so it outlines the visible part of the picture.
     */
    @BindView(R.id.small_surface_frame)
    PorterDuffXFerModeView mSmallSurfaceFrame;
    /**
     * Hosts the main video surfaces. initOpenGL2 routes its plain taps to onVideoClick and its
     * linkage taps to presenter.setCameraLinkage.
     */
    @BindView(R.id.preview_content_layout)
    MultipleSurfaceMotionLayout surfaceMotionLayout;


    @BindView(R.id.iv_electricity)
    ImageView iv_electricity;
    @BindView(R.id.cd_preview_small)
    CardView mPreviewSmallLayout;
    @BindView(R.id.ll_surface_small_layout)
    LinearLayout smallSurfaceLayout;
    @BindView(R.id.tv_device_name_land)
    AppCompatTextView mDeviceName;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_time_progress)
    RelativeLayout rl_time_progress;

    /**
     * Portrait pan/tilt ring; initPtzControlView adds its four direction menus. rv_cloud_land is
     * the landscape twin and is set up by initPtzControlViewLand.
     */
    @BindView(R.id.rv_cloud)
    public PTZRoundView rv_cloud;

    @BindView(R.id.rv_cloud_land)
    public PTZRoundView rv_cloud_land;
    @BindView(R.id.rv_prefabrication)
    RecyclerView rv_prefabrication;
    /**
     * Panel that resetPTZCloudView slides in and out. Its empty click listener keeps taps from
     * reaching the video underneath.
     */
    @BindView(R.id.rl_cloud_control)
    public View rl_cloud_control;
    @BindView(R.id.fl_preview_control)
    FrameLayout mPreViewControlLayout;

    @BindView(R.id.cl_preview_info_layout)
    ConstraintLayout mPreviewInfoLayout;

    @BindView(R.id.iv_submit)
    ImageView ivSubmit;
    @BindView(R.id.tv_add_prefabrication)
    TextView tv_add_prefabrication;
    @BindView(R.id.tv_prefabrication_opt)
    TextView tv_prefabrication_opt;
    @BindView(R.id.tv_tour)
    TextView tv_tour;
    /**
     * Both fragments are created once and then reused: initToolsView and initControlView only
     * build a new instance while the field is still null.
     */
    private PairLiveControlFragment mPairPreviewControlFragment;
    private PairPreviewToolFragment mPreviewToolFragment;

    /**
     * Blinking alpha animation for the REC label, built on first use by showRecordView.
     */
    private AlphaAnimation mAnimation;
    private SpeechDialog mSpeechDialog;

    /**
     * Static handle set in onCreate and cleared in onDestroy. isBackground reports true whenever
     * it is null.
     */
    private static PairVideoPreviewActivity instance = null;

    @BindView(R.id.tv_next_prefabrication)
    TextView tv_next_prefabrication;

    /**
     * Only one loading countdown runs at a time, because startLoadingProgress stops any existing
     * one before creating a new one.
     */
    private CountDownTimer countDownTimer;

    public static final int SNAP_PREVIEW = 0;
    /**
     * Snapshot kind passed to presenter.presetSnap when a new preset point needs a thumbnail.
     */
    public static final int SNAP_PRESET = 1;
    /**
     * True while the PTZ panel is open in preset mode. With it set, refreshPresetList filters the
     * list even when the list is empty.
     */
    private boolean isPrefabricate;

    /**
     * The saved state when the activity is recreated, otherwise the intent extras.
     */
    private Bundle bundle;

    /**
     * Preset being added. onAddPresetPosition creates it when refreshPtzInfo succeeds, and
     * showPresetSnapShot later fills in its image and appends it to the adapter.
     */
    private PrefabricationPointBean realtimePresetPoint;


    /**
     * Fixes which bundle the screen works from, initializes the presenter with it, arms the
     * optional playback test loop and wires the password banner.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Preferring the restored state keeps the same camera and test-case values when the
        // activity is recreated.
        if (savedInstanceState != null) {
            bundle = savedInstanceState;
        } else {
            bundle = getIntent().getExtras();
        }
        // Without a bundle, the presenter is not initialized here and the password banner gets no
        // click listener.
        if (bundle == null) {
            return;
        }

        presenter.initData(this, bundle);

        // Test-case fields are read only when a case type is present; otherwise times and interval
        // stay 0.
        if (bundle.getSerializable("test_case_type") != null){
            testCaseType = (TestCaseType) bundle.getSerializable("test_case_type");
            times = bundle.getInt("test_case_times");
            interval = bundle.getInt("test_case_interval");
            caseEntity = (CaseEntity) bundle.getSerializable("test_case_entity");

            // For the preview-and-playback case, the first playback round starts after interval
            // seconds. For example, an interval of 5 posts jumpToPlayBack 5000 ms later.
            if (testCaseType != null && testCaseType == TestCaseType.PREVIEW_AND_PLAYBACK){
                handler.postDelayed(() -> jumpToPlayBack(), interval * 1000L);
            }
        }

        //首次密码输入
        ll_input_pwd.setOnClickListener(v -> {
            // The double-click guard keeps rapid taps from stacking dialogs. Setting isToast means
            // a rejected password will show the wrong-password toast.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                isToast = true;
                setVideoPwdDialog(null);
            }
        });
    }

    /**
     * Keeps the screen on, inflates the layout, injects the presenter, then runs initData and
     * initView in that order, because both depend on the injected presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before anything else so getInstance and isBackground can see a live screen
        // during setup.
        instance = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_pair_video_play);
        StatusBarUtils.initStatusBar(this, toolbarLayout, R.color.white, false);

        // Injection must follow setContentView and precede initData and initView; both of them
        // dereference presenter at once.
        DaggerPairVideoPlayComponent.builder()
                .pairVideoPlayModule(new PairVideoPlayModule(this))
                .build()
                .inject(this);



        // Called explicitly here with the incoming state, so the chosen bundle and the presenter
        // setup are ready before initView reads the camera info.
        initData(savedInstanceState);
        initView();
    }

    /**
     * Interface overload that passes straight to the presenter. initData(Bundle) above calls
     * presenter.initData directly instead of this method.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        presenter.initData(context, bundle);
    }

    /**
     * Cleared in onResume and set in onPause; isBackground returns it while the static instance
     * exists.
     */
    public boolean mIsBackground;


    /**
     * Clears the background flag, asks the presenter to resume the preview that onPause stopped,
     * and restarts the 6 second tool-hiding timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsBackground = false;
        presenter.onResumePreview();
        autoHideToolView();

    }

    /**
     * Lets the presenter close the screen; this goes through the overridden finish below, so the
     * result extras are still set.
     */
    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Builds the UI from the camera info. initVideoViewSize relies on currentOrientation, and
     * initPtzControlView also creates the preset adapter used later by getPrefabricateData and the
     * preset panel.
     */
    @Override
    public void initView() {
        super.initView();
        isChangeToolbar = false;
        // The small network icon stays visible only when getNst() returns 1.
        if (presenter.getCameraInfo().getNst() != 1){
            mWifiSmall.setVisibility(View.GONE);
        }
        setTitle(presenter.getCameraInfo().getDeviceName());
        mDeviceName.setText(presenter.getCameraInfo().getDeviceName());

        initSetView(true);
        initOpenGL2();
        initVideoViewSize(currentOrientation);

        initToolsView();
        initControlView();
        initPtzControlView();
        initPtzControlViewLand();
    }

    /**
     * One handler for the bound clicks: landscape back arrow, closing the PTZ panel, refresh,
     * opening the screenshot viewer, and tapping the preview.
     */
    @OnClick({R.id.btn_refresh, R.id.iv_screen_shot, R.id.rl_cloud_control_back, R.id.iv_back_land, R.id.ll_preview})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back_land:
                // The back arrow acts only in landscape: it forces portrait and tells the tool
                // fragment to leave PTZ control.
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //直接切换竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    if (mPreviewToolFragment != null) {
                        mPreviewToolFragment.ptzControl(false);
                    }
                }
                break;
            case R.id.rl_cloud_control_back:
                resetPTZCloudView(false);
                break;
            case R.id.btn_refresh:
                onRefreshClick();
                break;
            case R.id.iv_screen_shot:
                // Builds one FileInfo per current capture path, carrying the file's last-modified
                // time both raw and formatted, then opens the viewer at index 0. An empty path
                // array opens the viewer with an empty list.
                String[] currentPaths = presenter.getPairVideoControlMode().getCurrentPaths();
                ArrayList<FileInfo> fileInfos = new ArrayList<>();
                for (String currentPath : currentPaths) {
                    File file = new File(currentPath);
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setPath(file.getPath());
                    fileInfo.setChangeTime(file.lastModified());
                    String time = CommonDateUtils.paserTimeToYMD(this, file.lastModified());
                    fileInfo.setTime(time);
                    fileInfos.add(fileInfo);
                }
                ScreenPreviewActivity.newInstance(this, fileInfos, 0);
                break;
            case R.id.ll_preview:
                onVideoClick();
                break;
            default:
                break;
        }
    }

    /**
     * Turns the toolbar submit icon into a settings button that opens CameraSettingActivity with
     * request code 8.
     */
    @Override
    public void initSetView(boolean isInit){
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.btn_camera_setting_2);
        ivSubmit.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
            // When the presenter has no controller yet, a new one is built from the camera info,
            // so the settings screen always finds a controller in the user singleton.
            FenrofenDeviceController controller = presenter.getDeviceController();
            if (controller == null){
                controller = new FenrofenDeviceController(presenter.getCameraInfo());
            }
            FenrofenUser.getInstance().setController(controller);
            start2ActivityForResult(CameraSettingActivity.class, bundle, 8);
        });
    }

    /**
     * Links the scale layout to the small-preview frame and handles taps on the motion layout.
     */
    private void initOpenGL2() {

        // Scale is applied inversely to the frame: a zoom of 2 sets the frame scale to 0.5, and
        // moves are passed through as offsets.
        mScaleLayout.setScaleLayoutListener(new ScaleLayout.ScaleLayoutListener() {
            @Override
            public void scaleCallback(float scale) {
                mSmallSurfaceFrame.setScale(1 / scale);
            }

            @Override
            public void moveCallback(float absolutePx, float ordinatePx) {
                mSmallSurfaceFrame.offset(absolutePx, ordinatePx);
            }
        });

        // Plain taps toggle the tool views. A linkage tap sends the tapped point to the camera.
        surfaceMotionLayout.setOnLinkageClickListener(new MultipleSurfaceMotionLayout.OnLinkageClickListener() {
            @Override
            public void onClick() {
                onVideoClick();
            }

            @Override
            public void onLinkageClick(int absoluteX, int ordinateY) {
                // Builds the linkage JSON from the fixed vId set here, the tap point and the
                // screen size in pixels. For example, a tap at (540, 300) on a 1080 by 2340 screen
                // gives points [540, 300] and limit [1080, 2340]. The phone then vibrates once for
                // 1 second before the JSON is sent.
                LinkageBean linkageBean = new LinkageBean();
                linkageBean.setVId(3);
                ArrayList<Integer> points = new ArrayList<>();
                points.add(absoluteX);
                points.add(ordinateY);
                linkageBean.setPoints(points);

                ArrayList<Integer> limit = new ArrayList<>();
                limit.add(DisplayUtil.getDisplayPxWidth(PairVideoPreviewActivity.this));
                limit.add(DisplayUtil.getDisplayPxHeight(PairVideoPreviewActivity.this));
                linkageBean.setLimit(limit);

                String linkageJson = GsonUtil.toJson(linkageBean);
                Log.e("wwk", "linkageJson： " + linkageJson);
                CommonUtils.vibrateStart(PairVideoPreviewActivity.this, new long[]{0, 1000}, -1);
                presenter.setCameraLinkage(linkageJson);
            }
        });

        // For doorbell cameras, the layout switches to doorbell mode with center divider setting
        // 1.
        if (presenter.getCameraInfo().getDevTypeID() == FenrofenDeviceUtil.TYPE_DOORBELL) {
            surfaceMotionLayout.setDoorBell(true);
            surfaceMotionLayout.setCenterDivideLine(1);
        }

    }
    /**
     * Created together with mScaleGestureDetector in initGestureDetector.
     */
    private GestureDetector mGestureDetector;


    /**
     * 懒加载
     * 不对加载工具栏占内存
     */
    private void initToolsView() {
        // Puts the tool fragment into fl_tools_l, reusing the existing instance if there is one.
        // commit is asynchronous, so the fragment's views are not ready when this method returns.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (mPreviewToolFragment == null) {
            mPreviewToolFragment = PairPreviewToolFragment.newInstance();
        }
        beginTransaction.replace(R.id.fl_tools_l, mPreviewToolFragment);
        beginTransaction.commit();
    }

    /**
     * 分离出控制栏
     */
    private void initControlView() {
        // The control fragment receives the presenter directly, so it can issue commands without
        // going through this activity.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (mPairPreviewControlFragment == null) {
            mPairPreviewControlFragment = PairLiveControlFragment.newInstance(presenter, TYPE_PAIR_LIVE);
        }
        beginTransaction.replace(R.id.fl_preview_control, mPairPreviewControlFragment);
        beginTransaction.commit();
    }

    /**
     * Tolerance used to treat mScale as exactly 1, meaning no zoom, despite float rounding.
     */
    private final double EPSINON = 0.000001;

    /**
     * Scroll handling for the first main surface: panning is sent to the camera only while the
     * picture is zoomed.
     */
    GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        /**
         * 滚动
         * 有一个按下的down时间，和一个移动的move时间
         * @param e1
         * @param e2
         * @param distanceX
         * @param distanceY
         * @return
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Some gestures can deliver a null start event; those go straight to the default
            // handling.
            if (e1 == null || e2 == null){//e1，e2有一个为空，直接走父类方法
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            // At zoom 1, a one-finger drag is logged and passed on to the default handler, so it
            // does not move the video.
            if (Math.abs(mScale - 1) < EPSINON &&
                    e2.getPointerCount() == 1 && e1.getPointerCount() == 1){//未缩放的单指操作
                float x2 = e2.getX(); // e2点的X坐标。
                float x1 = e1.getX();
                float y2 = e2.getY();
                float y1 = e1.getY();
                Logger.i("tag", "onScroll: " + distanceX + ", " + distanceY);
                return super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                // Multi-finger movement at zoom 1 is consumed with no effect, so a pinch that does
                // not change the zoom cannot pan.
                if (Math.abs(mScale - 1) < EPSINON) {//未经缩放，不进行响应
                    return true;
                } else {
                    // When zoomed, the scroll distances pan the decoded picture through the
                    // controller. Nothing happens while the presenter has no controller.
                    if (presenter.getDeviceController() != null)
                        presenter.getDeviceController().moveVideo(distanceX, distanceY);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            float x2 = e.getRawX(); // e2点的X坐标。
            float y2 = e.getRawY();
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                return super.onSingleTapConfirmed(e);
            } else {
                return super.onSingleTapConfirmed(e);
            }
        }
    };
    /**
     * Hooks both detectors to the first main surface. Each event reaches the scale detector first,
     * and returning true keeps the rest of the gesture on this view.
     */
    private void initGestureDetector(){
        mGestureDetector = new GestureDetector(this, simpleOnGestureListener);
        mScaleGestureDetector = new ScaleGestureDetector(this, scaleGestureListener);
        PairPPSGLSurfaceView[] surfaceViews = surfaceMotionLayout.getSurfaceViews();
        surfaceViews[0].setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mScaleGestureDetector.onTouchEvent(event);
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Reports the picture-in-picture mode currently held by the motion layout.
     */
    @Override
    public int getCurrentPipMode() {
        return surfaceMotionLayout.getCurrentPipMode();
    }

    /**
     * Used for devices where isPtz2 holds. It arms message 1002 carrying op, so the handler can
     * send the same direction again after 200 ms, then sends the start command. A null op ends the
     * repeat chain.
     */
    private void continueStartPtz(String op) {
        if (op == null)
            return;
        isWait = true;
        needStop = false;
        Message msg = Message.obtain();
        msg.what = 1002;
        msg.obj = op;
        mHandler.sendMessageDelayed(msg, PTZ_START_STOP_INTERVAL);
        presenter.startPTZControl(op);
    }

    /**
     * Single-shot start. The 1002 message carries no op, so when it fires the handler calls
     * continueStartPtz(null), which returns at once and only clears isWait.
     */
    private void startPtz(String op){
        isWait = true;
        needStop = false;
        mHandler.sendEmptyMessageDelayed(1002, PTZ_START_STOP_INTERVAL);
        presenter.startPTZControl(op);
    }


    /**
     * Builds the four portrait arrows. getPtz decides which ones are enabled: up and down for
     * states 1 and 2, left and right for states 1 and 3. For example, state 2 leaves only up and
     * down active.
     */
    private void initPtzControlView() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        // The state is read once here, so a capability change after initView does not re-enable or
        // disable the arrows.
        int state = FenrofenDeviceUtil.getPtz(presenter.getCameraInfo());
        PTZRoundView.RoundMenu bottomMenu = new PTZRoundView.RoundMenu();
        bottomMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        bottomMenu.strokeColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        bottomMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);

        // A press is ignored while a 200 ms window is still open. isPtz2 devices get a repeating
        // start; others get a single start.
        bottomMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("down");
                } else {
                    startPtz("down");
                }
            }
        };
        // If no window is pending, the release cancels any queued 1002 message and stops right
        // away. Otherwise it only sets needStop, and the handler sends the stop when the window
        // ends.
        bottomMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        // Up/down enabled rule; the same rule is repeated for topMenu below.
        if (state == 1 || state == 2){
            bottomMenu.isEnable = true;
        }else {
            bottomMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(bottomMenu);

        PTZRoundView.RoundMenu leftMenu = new PTZRoundView.RoundMenu();
        leftMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        leftMenu.strokeColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        leftMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);

        leftMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("left");
                } else {
                    startPtz("left");
                }
            }
        };
        leftMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        // Left/right enabled rule, repeated for rightMenu below.
        if (state == 1 || state == 3){
            leftMenu.isEnable = true;
        }else {
            leftMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(leftMenu);

        PTZRoundView.RoundMenu topMenu = new PTZRoundView.RoundMenu();
        topMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        topMenu.strokeColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        topMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);
        topMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("up");
                } else {
                    startPtz("up");
                }
            }
        };
        topMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (state == 1 || state == 2){
            topMenu.isEnable = true;
        }else {
            topMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(topMenu);

        PTZRoundView.RoundMenu rightMenu = new PTZRoundView.RoundMenu();
        rightMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        rightMenu.strokeColor = ContextCompat.getColor(this, R.color.color_main_alpha_20);
        rightMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);
        rightMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("right");
                } else {
                    startPtz("right");
                }
            }
        };
        rightMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (state == 1 || state == 3){
            rightMenu.isEnable = true;
        }else {
            rightMenu.isEnable = false;
        }
        rv_cloud.addRoundMenu(rightMenu);


        // Draws the center disc of the ring from a bitmap resource, using the same 1 and 0.4
        // parameters as the landscape ring.
        rv_cloud.setCoreMenu(ContextCompat.getColor(this, R.color.bg_color_home), ContextCompat.getColor(this, R.color.transparent),
                ContextCompat.getColor(this, R.color.transparent), 1, 0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.shape_circle_fill_color_home),
                null, null);
        rl_cloud_control.setOnClickListener(v -> {
            //阻挡事件穿透
        });
        // The preset adapter is created only here. If the camera info is null, the method returns
        // before this point and the adapter stays null.
        adapter = new PairPrefabricateAdapter(this);
        rv_prefabrication.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rv_prefabrication.setAdapter(adapter);
    }

    /**
     * Landscape copy of the portrait arrows, with white translucent colors and a 45 dp stroke. It
     * shares isWait, needStop and mHandler with the portrait ring, so a press on either ring
     * blocks the other during the window.
     */
    private void initPtzControlViewLand() {
        if (presenter.getCameraInfo() == null) {
            return;
        }
        int state = FenrofenDeviceUtil.getPtz(presenter.getCameraInfo());
        PTZRoundView.RoundMenu bottomMenu = new PTZRoundView.RoundMenu();
        // Menus are added in the same bottom, left, top, right order as in portrait, and the same
        // enable rules from getPtz apply.
        bottomMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        bottomMenu.strokeColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        bottomMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);

        bottomMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("down");
                } else {
                    startPtz("down");
                }
            }
        };
        bottomMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (state == 1 || state == 2){
            bottomMenu.isEnable = true;
        }else {
            bottomMenu.isEnable = false;
        }
        rv_cloud_land.addRoundMenu(bottomMenu);

        PTZRoundView.RoundMenu leftMenu = new PTZRoundView.RoundMenu();
        leftMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        leftMenu.strokeColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        leftMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);

        leftMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("left");
                } else {
                    startPtz("left");
                }
            }
        };
        leftMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (state == 1 || state == 3){
            leftMenu.isEnable = true;
        }else {
            leftMenu.isEnable = false;
        }
        rv_cloud_land.addRoundMenu(leftMenu);

        PTZRoundView.RoundMenu topMenu = new PTZRoundView.RoundMenu();
        topMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        topMenu.strokeColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        topMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);
        topMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("up");
                } else {
                    startPtz("up");
                }
            }
        };
        topMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (state == 1 || state == 2){
            topMenu.isEnable = true;
        }else {
            topMenu.isEnable = false;
        }
        rv_cloud_land.addRoundMenu(topMenu);

        PTZRoundView.RoundMenu rightMenu = new PTZRoundView.RoundMenu();
        rightMenu.selectSolidColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        rightMenu.strokeColor = ContextCompat.getColor(this, R.color.color_white_alpha_20);
        rightMenu.solidColor = ContextCompat.getColor(this, R.color.transparent);
        rightMenu.downListener = () -> {
            if (!isWait) {
                if (FenrofenDeviceUtil.isPtz2(presenter.getCameraInfo())) {
                    continueStartPtz("right");
                } else {
                    startPtz("right");
                }
            }
        };
        rightMenu.upListener = () -> {
            if (!isWait) {
                mHandler.removeMessages(1002);
                presenter.stopPTZControl();
            } else {
                needStop = true;
            }
        };
        if (state == 1 || state == 3){
            rightMenu.isEnable = true;
        }else {
            rightMenu.isEnable = false;
        }
        rv_cloud_land.addRoundMenu(rightMenu);


        // Stroke width is converted from dp so the ring has the same physical thickness on every
        // screen density.
        rv_cloud_land.setStrokeWidth(DisplayUtil.dpToPx(this, 45));
        rv_cloud_land.setCoreMenu(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent),
                ContextCompat.getColor(this, R.color.transparent), 1, 0.4,
                BitmapFactory.decodeResource(getResources(), R.drawable.shape_circle_fill_white_alpha_20),
                null, null);
        rl_cloud_control.setOnClickListener(v -> {
            //阻挡事件穿透
        });
    }

    /**
     * With a null listener, shows the password input dialog. With a listener, the password was
     * rejected: the banner is shown again, the toast appears if the user had just typed the
     * password, and the listener's onFailed is called.
     */
    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
        // Inside this branch the listener is null, so its success path always reconnects through
        // connectDevice(camera, 0, true), and Cancel only hides the keyboard and the dialog.
        if (fenrofenSetPwdDeviceListener == null) {
            pwdDialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_video_pwd, null);
            TextView negativeButton = view.findViewById(R.id.negativeButton);
            TextView positiveButton = view.findViewById(R.id.positiveButton);
            EditText etPassword = view.findViewById(R.id.et_password);

            // The typed characters are masked.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard action and the OK button do the same work. They store the
                    // trimmed password under DEVICE_VIDEO_PASSWORD plus the serial number (also
                    // adding that key to MMKVUtil's delete list), save it with CloudPwdHelper,
                    // post CloudDecKeyChanged, hide the banner and reconnect. A blank entry only
                    // shows a toast and leaves the dialog open.
                    String pwd = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(pwd)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), pwd);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), pwd);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PairPreviewControlMode pairVideoControlMode = presenter.getPairVideoControlMode();
                        // The banner is hidden and the reconnect sent only when the presenter has
                        // a control mode. The dialog closes either way.
                        if (pairVideoControlMode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (fenrofenSetPwdDeviceListener != null) {
                                fenrofenSetPwdDeviceListener.onSuccess(pwd);
                            } else {
                                pairVideoControlMode.connectDevice(presenter.getCameraInfo(), 0, true);
                            }
                        }
                        CommonUtils.hideKeyBoard(PairVideoPreviewActivity.this, etPassword);
                        pwdDialog.dismiss();

                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }
                    // Returning false means the editor action is not consumed here, so the view's
                    // default handling for that action still runs.
                    return false;
                }
            });
            // Cancel closes the dialog without storing anything and clears isToast, so a later
            // failure report stays silent.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取消
                    if (fenrofenSetPwdDeviceListener != null) {
                        fenrofenSetPwdDeviceListener.onFailed();
                    }
                    CommonUtils.hideKeyBoard(PairVideoPreviewActivity.this, etPassword);
                    isToast = false;
                    pwdDialog.dismiss();
                }
            });

            // Same steps as the keyboard action above, run when the user taps OK instead.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确定
                    String pwd = etPassword.getText().toString().trim();
                    if (!AppUtil.isNull2(pwd)) {
                        MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), pwd);
                        CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), pwd);
                        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                        PairPreviewControlMode pairVideoControlMode = presenter.getPairVideoControlMode();
                        if (pairVideoControlMode != null) {
                            ll_input_pwd.setVisibility(View.GONE);
                            if (fenrofenSetPwdDeviceListener != null) {
                                fenrofenSetPwdDeviceListener.onSuccess(pwd);
                            } else {
                                pairVideoControlMode.connectDevice(presenter.getCameraInfo(), 0, true);
                            }
                        }
                        CommonUtils.hideKeyBoard(PairVideoPreviewActivity.this, etPassword);
                        pwdDialog.dismiss();
                    } else {
                        showToast(getString(R.string.toast_null_password));
                    }
                }
            });

            // Focus and the soft keyboard are requested 200 ms later, after the dialog window has
            // been shown, so the keyboard opens over the new dialog.
            etPassword.postDelayed(() -> {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etPassword, 2);
            }, 200);
            // The dialog cannot be cancelled, so it only closes through OK, Cancel or the keyboard
            // action.
            pwdDialog.setCancelable(false);
            Window window = pwdDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            pwdDialog.setContentView(view);
            pwdDialog.show();
        } else {
            // Shows the banner again so the user can retry the password from the preview.
            ll_input_pwd.setVisibility(View.VISIBLE);
            if (isToast){
                showToast(getString(R.string.device_setting_video_encryption_wrong_pwd));
                isToast = false;
            }
            if (fenrofenSetPwdDeviceListener != null) {
                fenrofenSetPwdDeviceListener.onFailed();
            }
        }
    }

    /**
     * Sizes the video area and the small preview card for the given orientation. Portrait height
     * is width times 9/8 plus the doorbell padding: 1080 px gives 1215 px. The small card is
     * width/2 by width×9/64, so 1080 gives 540 by 151 px.
     */
    private void initVideoViewSize(int orientation) {
        Logger.i(TAG, "orientation: " + orientation);
        int mPlayTopBarDp = 0;
        // Doorbells add 5 dp, converted to pixels, of extra height in portrait.
        if (presenter.getCameraInfo().getDevTypeID() == FenrofenDeviceUtil.TYPE_DOORBELL){
            mPlayTopBarDp = DisplayUtil.dip2px(this, 5);
        }
        surfaceMotionLayout.getSurfaceViews();
        //视频区域
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLlPreview.getLayoutParams();
        // The stored stream choice is read for CommonUtils.getPixel; that call's return value is
        // not used by the sizing below.
        mVideoTypePreferences = getSharedPreferences("videoType_Preference", MODE_PRIVATE);
        int definition = CommonUtils.getCurrentStreamId(mVideoTypePreferences, presenter.getCameraInfo());
        //当前画质对应分辨率
        CommonUtils.getPixel(presenter.getCameraInfo(), definition, 0);
        // Landscape lets the video fill its parent; portrait uses the fixed width from Constant.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        } else {
            params.width = Constant.width;
            params.height = Constant.width * 9 / 8 + mPlayTopBarDp;
        }
        mLlPreview.setLayoutParams(params);

        // The small preview keeps the same size in both orientations; only its bottom margin
        // changes, 15 dp in landscape and 75 dp in portrait.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPreviewSmallLayout.getLayoutParams();
        layoutParams.width = Constant.width / 2;
        layoutParams.height = Constant.width * 9 / 64;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 15);
        } else {
            layoutParams.bottomMargin = DisplayUtil.dip2px(this, 75);
        }
        mPreviewSmallLayout.setLayoutParams(layoutParams);
    }

    /**
     * Refresh with no network shows a toast and goes through STATUS_LOGIN_FAILED, which ends in
     * the reconnect overlay. Otherwise the presenter's control mode handles the refresh.
     */
    @Override
    public void onRefreshClick() {
        // Checked before touching the control mode, so an offline refresh never reaches the device
        // layer.
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            videoViewStatus(STATUS_LOGIN_FAILED);
            return;
        }
        PairPreviewControlMode pairVideoControlMode = presenter.getPairVideoControlMode();
        if (pairVideoControlMode != null) {
            pairVideoControlMode.onRefreshClick();
        }
    }

    /**
     * Re-enables the controls in both fragments once playback succeeds; this is skipped while the
     * activity is finishing.
     */
    private void activationView(int overLapFlag) {
        if (isFinishing()) {
            return;
        }
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.activationCommonView();
        }
        if (mPreviewToolFragment != null) {
            mPreviewToolFragment.activationView();
        }
    }

    @Override
    public void playSuccess(int overLapFlag) {
        activationView(overLapFlag);
    }

    /**
     * Flag 0 shows the first loading stage text; any other value shows the second.
     */
    @Override
    public void connectDeviceCallback(int overLapFlag) {
        if (overLapFlag == 0) {
            Logger.i(TAG, "PairVideoPlayActivity UI -----打洞开始");
            loadingStateDescTv.setText(getLoadingStr(0));
        } else {
            Logger.i(TAG, "PairVideoPlayActivity UI -----打洞结束");
            loadingStateDescTv.setText(getLoadingStr(1));
        }
    }

    @Override
    public PairVideoPlayPresenter getPresenter() {
        return presenter;
    }

    /**
     * Builds the loading line as the stage text, a space and the percentage, for example the stage
     * 0 text followed by "12%". Switching stage resets the dot counter. Switching to stage 1 keeps
     * the percentage, so the number continues rising across stages.
     */
    private String getLoadingStr(int state) {
        int length = loadingStringBuilder.length();
        // The builder is shared between calls and must be emptied before it is reused.
        if (length != 0) {//清空字符串
            loadingStringBuilder.delete(0, length);
        }
        String curDesc;
        if (state == 0) {
            if (loadingDesc0 == null) {
                loadingDesc0 = getString(R.string.video_play_state_1_desc);
            }
            // resetLoadingProgress(0) zeroes the percentage only on the switch into stage 0, not
            // on every stage 0 call.
            if (curLoadingState != 0) {//切换为开始打洞
                loadingCount = 0;
                curLoadingState = 0;
                resetLoadingProgress(0);
            }
            curDesc = loadingDesc0;
        } else {
            if (loadingDesc1 == null) {
                loadingDesc1 = getString(R.string.video_play_state_2_desc);
            }
            // resetLoadingProgress(1) leaves the percentage unchanged. For example, 37% at the end
            // of stage 0 carries over into stage 1.
            if (curLoadingState != 1) {//切换为结束打洞
                loadingCount = 0;
                curLoadingState = 1;
                resetLoadingProgress(1);
            }
            curDesc = loadingDesc1;
        }

        loadingStringBuilder.append(curDesc);
        loadingStringBuilder.append(" ");

        // Pre-increment and wrap: a counter at 3 becomes 4 here and is reset to 0.
        if (++loadingCount > MAX_DOT_COUNT) {
            loadingCount = 0;
        }
        // The number comes from curLoadingProgress; the dot counter does not change the text.
        loadingStringBuilder.append(curLoadingProgress).append("%");

        return loadingStringBuilder.toString();
    }

    /**
     * State 0 zeroes the percentage, state -1 fills it to 100, and state 1 leaves it unchanged.
     */
    private void resetLoadingProgress(int state) {
        if (state == 0) {
            curLoadingProgress = 0;
        } else if (state == 1) {

        } else if (state == -1) {
            curLoadingProgress = 100;
        }
    }

    /**
     * 进度随机增加1-3%，最大100
     */
    private int increaseLoadingProgress() {
        // Both stages step the same way, so the stage only affects the text, not the speed.
        if (curLoadingState == 0) {
            // nextInt(3) returns 0 to 2, so the step is 1 to 3. For example, 98 plus 3 is capped
            // to 100, which lets the exact 100 check in startLoadingProgress fire.
            int increaseProgress = curLoadingProgress + (loadingProgressRandom.nextInt(3) + 1);
            if (increaseProgress > 100) {
                increaseProgress = 100;
            }
            curLoadingProgress = increaseProgress;
        } else {
            int increaseProgress = curLoadingProgress + (loadingProgressRandom.nextInt(3) + 1);
            if (increaseProgress > 100) {
                increaseProgress = 100;
            }
            curLoadingProgress = increaseProgress;
        }
        return curLoadingProgress;
    }

    /**
     * Switches the stream only while the controller reports a connection. The new id is kept for
     * later previews and the video area is re-sized.
     */
    @Override
    public void changePreviewVideo(int videoStreamId) {
        if (presenter.getDeviceController().isConnected()) {
            this.videoStreamId = videoStreamId;
            initVideoViewSize(currentOrientation);
            presenter.changePreviewVideo(videoStreamId);
        }
    }

    /**
     * Counts once per second. A normal load runs 100 seconds with random steps until 100%. A
     * reconnect runs 30 seconds at 1% per tick and gives up at 30 with an error toast. Both cases
     * then drop to the refresh button.
     */
    private void startLoadingProgress(boolean isReconnect) {
        stopLoadingProgress();
        // 非重连-总共100s  重连-总共30s
        long totalTime = isReconnect ? 30 * 1000 : 100 * 1000;
        // Ticks are every 1000 ms, so on the reconnect path each tick is one percentage point.
        // Progress starts at 0 because every caller resets it first.
        countDownTimer = new CountDownTimer(totalTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the view has closed are ignored, so they do not touch
                // released views.
                if (isViewClose()) {
                    return;
                }
                int currentLoadingProgress;
                // The reconnect path adds exactly 1, so starting from 0 it reaches 30 without
                // skipping that value.
                if (isReconnect) {
                    currentLoadingProgress = ++curLoadingProgress;
                } else {
                    currentLoadingProgress = increaseLoadingProgress();
                }

                // Only the normal path rewrites the text; the reconnect path keeps the fixed
                // trying-to-connect message.
                if (isReconnect) {
                    if (currentLoadingProgress == 30) {
                        stopLoadingProgress();
                        videoViewStatus(STATUS_REFRESH);
                        CommonUtils.showToast(R.string.device_connect_err_fail);
                    }
                } else {
                    if (currentLoadingProgress == 100) {
                        stopLoadingProgress();
                        videoViewStatus(STATUS_REFRESH);
                    }
                    // This refresh uses the current stage, so the percentage shown keeps pace with
                    // the ticks.
                    loadingStateDescTv.setText(getLoadingStr(curLoadingState));
                }
            }

            // Clears the field so a later stopLoadingProgress has nothing to cancel.
            @Override
            public void onFinish() {
                if (isViewClose()) {
                    return;
                }

                countDownTimer = null;
            }
        }.start();
    }

    /**
     * Cancels and drops the countdown. Calling it when no countdown exists is allowed.
     */
    private void stopLoadingProgress() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Takes the stream id from the tool fragment when it exists, records the four surfaces,
     * re-sizes the layout, and starts the preview on the main surfaces.
     */
    private void dealPlayVideoView() {
        PairPreviewToolFragment previewFragment = getPreviewFragment();
        if (previewFragment != null) {
            videoStreamId = previewFragment.getCurVideoId();
        }
        PairPPSGLSurfaceView[] surfaceViews = surfaceMotionLayout.getSurfaceViews();
        // This fills smallSurfaceViews, which splitScreen later depends on.
        smallSurfaceViews[0] = smallSurfaceLeft;
        smallSurfaceViews[1] = smallSurfaceRight;
        smallSurfaceViews[2] = surfaceViews[0];
        smallSurfaceViews[3] = surfaceViews[1];
        initVideoViewSize(currentOrientation);
        presenter.startPreview3(surfaceViews, videoStreamId);
    }

    /**
     * Vertical split hides the small card and its two surfaces, resets the zoom, and disables
     * touch scaling. The motion layout is then re-laid for the current orientation, and
     * split-screen stays enabled in both fragments.
     */
    @Override
    public void splitScreen(boolean isVertical) {
        presenter.setVertical(isVertical);
        // Slots 0 and 1 are null until dealPlayVideoView runs, so this call expects playback to
        // have started.
        mPreviewSmallLayout.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        smallSurfaceViews[0].setVisibility(isVertical ? View.GONE : View.VISIBLE);
        smallSurfaceViews[1].setVisibility(isVertical ? View.GONE : View.VISIBLE);
        mScaleLayout.setInitScale();
        mScaleLayout.setIsCanTouch(!isVertical);
        // Offset 0 is passed as-is; the orientation comes from the live configuration, not from
        // currentOrientation.
        surfaceMotionLayout.orientationReset(getResources().getConfiguration().orientation, isVertical, 0);
        setSplitScreenView(true);
    }

    /**
     * Opens playback for the same camera without test-case extras and without waiting for a
     * result.
     */
    @Override
    public void playBack() {
        Intent intent = new Intent(PairVideoPreviewActivity.this, PairVideoPlayBackActivity.class);
        intent.putExtra("cameraInfo", presenter.getCameraInfo());
        startActivity(intent);
    }

    /**
     * Restarts the 6 second countdown after which the landscape toolbar and the tool views are
     * hidden. A new Timer is made on every call because a cancelled Timer cannot be scheduled
     * again.
     */
    @Override
    public void autoHideToolView() {
        cancelTask();
        autoHideTimer = new Timer();
        autoHideTask = new AutoHideTask();
        autoHideTimer.schedule(autoHideTask, 1000 * 6);
    }

    /**
     * Parses the number before '%' in flow. For net type 0, type-7 devices get 4G bars; other
     * devices get Wi-Fi bars plus the weak-signal check. For other net types, type 7 or net type 2
     * gets 4G bars, net type 1 gets the wired icon, and anything else hides the icon.
     */
    @Override
    public void setNetworkStrengthView(int deviceNetType, String flow) {
        if (deviceNetType == 0) {
            final CameraInfo cameraInfo = presenter.getCameraInfo();
            // For example, flow "65%" gives 65. On a type-0 non-7 device that picks ic_pair_wifi_2
            // and, being below 70, triggers the one-time weak toast.
            final int wifiSignal = AppUtil.toInt(flow.split("%")[0]);
            if (cameraInfo.getDevTypeID() == 7) {
                set4Gsignal(wifiSignal);
            } else {
                setsignal(wifiSignal);
                checkWifi(Integer.parseInt(flow.split("%")[0]));
            }
        } else {
            // The device type check comes first, so a type-7 device shows 4G bars even on net type
            // 1.
            if (presenter.getCameraInfo().getDevTypeID() == 7 || deviceNetType == 2) {
                set4Gsignal(AppUtil.toInt(flow.split("%")[0]));
            } else if (deviceNetType == 1) {
                setSignalWire();
            } else {
                mWifiSmall.setVisibility(View.GONE);
            }
        }
        // Any value above 100 hides the icon after the choices above, whatever image was just set.
        if (AppUtil.toInt(flow.split("%")[0]) > 100) {
            mWifiSmall.setVisibility(View.GONE);
        }


    }

    /**
     * Same bar choice as the type-0 path above, without the weak-signal toast.
     */
    @Override
    public void setNetworkStrengthViewIot(int flow) {
        Logger.d("wifi---2", flow + "");
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            set4Gsignal(flow);
        } else {
            setsignal(flow);
        }
    }

    /**
     * Shows the bitrate text exactly as the presenter formats it.
     */
    @Override
    public void setBitRateView(String rate) {
        mNetSpeed.setText(rate);
    }

    /**
     * Passes the mute state to the control mode for channel 0; overLapFlag does not choose the
     * channel.
     */
    @Override
    public void setVoiceView(int overLapFlag, boolean enable) {
        PairPreviewControlMode pairVideoControlMode = presenter.getPairVideoControlMode();
        if (pairVideoControlMode != null) {
            pairVideoControlMode.enableMute(enable, 0);
        }
    }

    /**
     * Chooses the battery icon by band: below 10, 20, 45, 70, 90, or 90 and up. For example, 35%
     * while charging shows the charging 40 icon. A low-battery dialog and a warning label appear
     * only for a battery device that is not charging.
     */
    @Override
    public void setBatteryPercent(boolean hasBattery, boolean isCharging, int percent) {
        boolean showLowBatteryWarning = false;
        // The charging and discharging icon sets use the same thresholds.
        if (isCharging) {
            if (percent < 10) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_10);
            } else if (percent < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_20);
            } else if (percent < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_40);
            } else if (percent < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_60);
            } else if (percent < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_charging_100);
            }
        } else {
            if (percent < 10) {
                iv_electricity.setImageResource(R.drawable.battery_ico_10);
            } else if (percent < 20) {
                iv_electricity.setImageResource(R.drawable.battery_ico_20);
            } else if (percent < 45) {
                iv_electricity.setImageResource(R.drawable.battery_ico_40);
            } else if (percent < 70) {
                iv_electricity.setImageResource(R.drawable.battery_ico_60);
            } else if (percent < 90) {
                iv_electricity.setImageResource(R.drawable.battery_ico_80);
            } else {
                iv_electricity.setImageResource(R.drawable.battery_ico_100);
            }
        }
        // The dialog is shown at most once per device per band. Hitting below 10 also marks the 20
        // band, so a later 15% reading does not show another dialog.
        if (!isCharging && hasBattery) {
            if (percent < 10) {
                String deviceID = presenter.getCameraInfo().getDeviceID();
                // TipRecord stores the shown flags per device, so the tip is not repeated on later
                // visits to this screen.
                if (!TipRecord.isLowBatteryTipShowed10(deviceID)) {
                    showLowBattery(10);
                    TipRecord.saveLowBatteryTipShowed10(deviceID);
                    TipRecord.saveLowBatteryTipShowed20(deviceID);
                }
            } else if (percent < 20) {
                String deviceID = presenter.getCameraInfo().getDeviceID();
                if (!TipRecord.isLowBatteryTipShowed20(deviceID)) {
                    showLowBattery(20);
                    TipRecord.saveLowBatteryTipShowed20(deviceID);
                }
            }
            // The label, unlike the dialog, appears on every update below 20%.
            if (percent < 20) {
                showLowBatteryWarning = true;
            }
        }
        if (showLowBatteryWarning) {
            lowBatteryWarningTv.setVisibility(View.VISIBLE);
        } else {
            lowBatteryWarningTv.setVisibility(View.GONE);
        }
        if (hasBattery) {
            iv_electricity.setVisibility(View.VISIBLE);
        } else {
            iv_electricity.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the reminder text with the percentage. When the text splits on "%s" into exactly two
     * parts, the value is inserted between them in color. Otherwise the raw resource text is shown
     * without the value.
     */
    private void showLowBattery(int percent) {
        String message = getString(R.string.device_low_power_reminder_1);
        CharSequence content = message;
        // String.split takes a regex, and "%s" has no special regex characters, so it matches the
        // literal placeholder.
        String[] messageSplit = message.split("%s");
        // A placeholder at the very end would leave one part after split drops trailing empty
        // strings, so that layout falls back to the plain text.
        if (messageSplit.length == 2) {
            SpannableStringBuilder statement = new SpannableStringBuilder();
            //Span改变字体颜色等
            setSpan(statement, messageSplit[0]);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF945E"));
            setSpan(statement, percent + "%", foregroundColorSpan);
            setSpan(statement, messageSplit[1]);

            content = statement;
        }
        CommonUtils.showDialog(this, content,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    /**
     * Appends text and applies each given span to exactly the appended range. With no spans, it
     * only appends.
     */
    private void setSpan(SpannableStringBuilder statement, String text, Object... spans) {
        // The start offset is taken before appending, so each span covers only this call's text.
        int start = statement.toString().length();
        int end = start + text.length();

        statement.append(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps later appends from inheriting the color.
        for (Object span : spans) {
            statement.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Maps the presenter's request onto the base activity's loading dialog.
     */
    @Override
    public void showLoadingView(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void showPlayToast(String error) {
        showToast(error);
    }

    /**
     * These capability setters only pass through to the control fragment; calls made before
     * initControlView created it are dropped.
     */
    @Override
    public void setMotionView(boolean hasCapability, boolean isChoose) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setMotionView(hasCapability, isChoose);
        }
    }

    @Override
    public void setPirAlarmView(boolean hasCapability, boolean isChoose) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setPirAlarmView(hasCapability, isChoose);
        }
    }

    @Override
    public void setPlayBackView(boolean hasCapability) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setPlayBackView(hasCapability);
        }
    }

    @Override
    public void setPtzControlView(boolean hasCapability) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setPtzControlView(hasCapability);
        }
    }

    /**
     * Besides updating the fragment, this fetches the preset list from the server.
     */
    @Override
    public void setPresetPointView(boolean hasCapability) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setPresetPointView(hasCapability);
            // The list is fetched only when the control fragment exists.
            getPrefabricateData();
        }
    }

    @Override
    public void setSplitScreenView(boolean hasCapability) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setSplitScreenView(hasCapability);
        }
        if(mPreviewToolFragment != null) {
            mPreviewToolFragment.setSplitScreenView(hasCapability);
        }
    }

    @Override
    public void setLightSwitchView(boolean hasCapability, boolean isOpen) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setLightSwitchView(hasCapability, isOpen);
        }
    }

    @Override
    public void startShowSirenTimeView(int secs) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.startCloseSirenTimeView(secs);
        }
    }

    /**
     * Lets the motion layout swap the main and inset pictures; the mute argument is passed through
     * unchanged.
     */
    @Override
    public void pipSwitch(boolean mute) {
        surfaceMotionLayout.pipSwitch(mute);
    }


    /**
     * Shows the sleep text for gears 6, 7 and 8. Any other gear keeps whatever text was set before
     * but still shows the label. The black sleep overlay is applied through STATUS_CAMERA_CLOSED.
     */
    @Override
    public void setSleepView(int slaGear) {
        if (isFinishing()) {
            return;
        }

        if (tvSleep != null) {
            // There is no default branch, so unknown gears do not change the text.
            switch (slaGear) {
                case 6:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_time);
                    break;
                case 7:
                    tvSleep.setText(R.string.device_setting_sleepmode_lens_Off_geog);
                    break;
                case 8:
                    tvSleep.setText(R.string.device_preview_sleep);
                    break;
            }
            // The label is shown even when the gear matched no case.
            tvSleep.setVisibility(View.VISIBLE);
        }
        videoViewStatus(STATUS_CAMERA_CLOSED);

    }

    /**
     * Removes only the sleep label and the black cover; the loading and refresh overlays stay as
     * they were.
     */
    @Override
    public void stopSleepView() {
        if (isFinishing()) {
            return;
        }

        if (tvSleep != null) {
            tvSleep.setVisibility(View.GONE);
        }
        img_black.setVisibility(View.GONE);
    }

    /**
     * Shows the capture thumbnail. Media type 2 adds the video marker over it.
     */
    @Override
    public void showScreenShotImage(Uri uri, int mediaType) {
        ivScreenShot.setVisibility(View.VISIBLE);
        // Every other media type hides the marker, so a photo never shows a leftover video marker.
        if (mediaType == 2) {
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

    /**
     * Recording state comes only from the tool fragment; without the fragment, this reports false.
     */
    @Override
    public boolean isRecording(int isOverlap) {
        if (mPreviewToolFragment != null) {
            return mPreviewToolFragment.isRecording();
        }
        return false;
    }

    @Override
    public void showPlayRecordView(int isOverlap, boolean IsSuccess, boolean IsError) {
        if (mPreviewToolFragment != null){
            mPreviewToolFragment.showRecordView(IsSuccess, IsError);
        }
    }

    /**
     * The blink animation is built once and restarted each time the REC label is shown; hiding the
     * label also stops the animation.
     */
    @Override
    public void showRecordView(boolean isShow) {
        if (isShow) {
            ll_rec.setVisibility(View.VISIBLE);
            // initAnimation runs only on first use; later calls reuse the same animation.
            if (mAnimation == null){
                initAnimation();
            }
            ll_rec.startAnimation(mAnimation);
        } else {
            ll_rec.setVisibility(View.GONE);
            ll_rec.clearAnimation();
        }
    }


    /**
     * Only checks whether the permission is already granted; it never asks for it.
     */
    @Override
    public boolean onCheckAudioPermissionClick() {
        return PermissionUtil.with(this).has(RECORD_AUDIO);
    }
    /**
     * Both callbacks are empty, so the result of the request is not acted on here.
     */
    @Override
    public void requestAudioPermissionClick() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {}

            @Override
            public void permissionDenied() {}
        }, RECORD_AUDIO);
    }

    /**
     * The dialog is created once. show is skipped while it is already visible, so repeated
     * requests do not stack windows.
     */
    @Override
    public void showSpeedDialog(boolean isShow) {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(PairVideoPreviewActivity.this);
        }
        if (isShow) {
            if (!mSpeechDialog.isShowing()) {
                mSpeechDialog.show();
            }
        } else {
            mSpeechDialog.dismiss();
        }
    }

    /**
     * Opens the PTZ panel in preset mode.
     */
    @Override
    public void showPrefabricationPoint() {
        isPrefabricate = true;
        showPTZCloudView(true);
    }

    /**
     * Opens the PTZ panel with only the direction ring.
     */
    @Override
    public void showPtzControlView() {
        isPrefabricate = false;
        showPTZCloudView(false);
    }

    /**
     * Preset mode builds the preset controls. Direction mode hides them and shows the ring. Both
     * then slide the panel in.
     */
    public void showPTZCloudView(boolean status) {
        if (status) {
            setPresetPointView();
        } else {
            tv_tour.setVisibility(View.GONE);
            tv_next_prefabrication.setVisibility(View.GONE);
            rv_prefabrication.setVisibility(View.GONE);
            tv_prefabrication_opt.setVisibility(View.GONE);
            tv_add_prefabrication.setVisibility(View.GONE);
            rv_cloud.setVisibility(View.VISIBLE);
        }
        // Always called with true here, so this path only ever opens the panel.
        resetPTZCloudView(true);

    }

    /**
     * Shows or hides the landscape ring alone; the portrait panel is not affected.
     */
    @Override
    public void showPTZCloudLandView(boolean status) {
        rv_cloud_land.setVisibility(status?View.VISIBLE:View.GONE);
    }

    /**
     * Drops presets that were added but never saved, so closing the panel discards unsaved points.
     */
    private void refreshPresetList(){

        // When not in preset mode and the list is empty, there is nothing to filter and the
        // adapter is left alone.
        if (isPrefabricate || list.size() != 0) {
            // Removal through the iterator avoids a concurrent modification error while walking
            // the list.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                PrefabricationPointBean bean = (PrefabricationPointBean) it.next();
                if (bean.isTemp()) {//去除临时点
                    it.remove();
                }
            }
            adapter.setData(list);

        }


    }


    /**
     * Message 1002 closes the 200 ms window. If the arrow was released meanwhile, it stops;
     * otherwise it repeats the direction. For example, on an isPtz2 device, a press at 0 sends
     * starts at 0, 200 and 400 ms, and a release at 450 ms sets needStop so the stop goes out at
     * 600 ms.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1002) {
                isWait = false;
                // needStop is reset on each new press, so a stop request only affects the press it
                // was made for.
                if (needStop) {
                    presenter.stopPTZControl();
                } else {
                    String op = (String) msg.obj;
                    continueStartPtz(op);
                }
            }

            // Returning false lets the Handler also run its own handleMessage, which this class
            // does not override.
            return false;
        }
    });

    /**
     * Created in initPtzControlView; every preset method assumes it exists.
     */
    private PairPrefabricateAdapter adapter;
    /**
     * Cached preset list that is shared with the adapter. A server fetch or a successful save
     * replaces its contents, and refreshPresetList removes temporary points from it.
     */
    private List<PrefabricationPointBean> list = new ArrayList<>();

    /**
     * isWait is true while a 200 ms PTZ window is open; needStop records a release made inside
     * that window.
     */
    private boolean isWait = false;
    private boolean needStop = false;
    /**
     * Requests the device's preset points, with 97 passed as the service's list argument, and
     * replaces the cached list on success.
     */
    private void getPrefabricateData() {
        FenrofenUser.getInstance().getPresetPointList(presenter.getCameraInfo().getDeviceID(), 97, new IGetPresetListListCallback() {
            @Override
            public void onSuccess(ArrayList<PrefabricationPointBean> pairPrefabricationPointBeans) {
                // The list is emptied before refilling, so entries removed on the server disappear
                // here too.
                list.clear();
                list.addAll(pairPrefabricationPointBeans);
                adapter.setData(list);
            }

            // On error, the cached list and adapter stay as they were.
            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * With saved presets, shows the list, tour and next buttons, and an Edit button tagged 0 with
     * the adapter out of edit mode. With none, shows the Add button and greys out Next at half
     * opacity.
     */
    private void setPresetPointView() {
        // list is never null; the size check alone chooses the layout.
        if (list != null && list.size() > 0) {
            tv_tour.setVisibility(View.VISIBLE);
            tv_next_prefabrication.setVisibility(View.VISIBLE);
            rv_prefabrication.setVisibility(View.VISIBLE);
            tv_prefabrication_opt.setVisibility(View.VISIBLE);
            tv_add_prefabrication.setVisibility(View.GONE);
            rv_cloud.setVisibility(View.GONE);

            // The tag tracks the button's role, 0 for Edit and 1 for Save; the click listener
            // below reads it.
            tv_prefabrication_opt.setTag(0);
            tv_prefabrication_opt.setText(getResources().getString(R.string.com_edit));
            adapter.setEditMode(false);
            adapter.saveAction();
            tv_next_prefabrication.setEnabled(true);
            tv_next_prefabrication.setAlpha(1f);
        } else {
            tv_prefabrication_opt.setVisibility(View.GONE);
            rv_cloud.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the row's space, so the panel height does not jump
            // when points are added.
            rv_prefabrication.setVisibility(View.INVISIBLE);
            tv_add_prefabrication.setVisibility(View.VISIBLE);
            tv_tour.setVisibility(View.VISIBLE);
            tv_next_prefabrication.setVisibility(View.VISIBLE);
            tv_next_prefabrication.setEnabled(false);
            tv_next_prefabrication.setAlpha(.5f);
        }
        // Listeners are set again on every rebuild, and each call replaces the previous ones.
        addClickListener();

    }

    /**
     * Wires the preset controls. The option button's tag must be set before its first click
     * because the listener casts it to int; setPresetPointView and the Add button both set it.
     */
    private void addClickListener() {
        // Add switches straight into edit mode: the Save label (tag 1), the list plus the ring for
        // aiming, and the adapter's footer for adding a point.
        tv_add_prefabrication.setOnClickListener(view -> {

            tv_prefabrication_opt.setVisibility(View.VISIBLE);
            tv_prefabrication_opt.setText(getResources().getString(R.string.com_save));
            tv_prefabrication_opt.setTag(1);
            rv_prefabrication.setVisibility(View.VISIBLE);
            rv_cloud.setVisibility(View.VISIBLE);
            tv_tour.setVisibility(View.GONE);
            tv_next_prefabrication.setVisibility(View.GONE);
            tv_add_prefabrication.setVisibility(View.GONE);
            adapter.addFooter();
            adapter.setEditMode(true);
        });
        // Tag 0 enters edit mode and scrolls to the last item, the footer just added. Tag 1 saves
        // the edited list.
        tv_prefabrication_opt.setOnClickListener(view -> {
            // The cast assumes an Integer tag; setTag(0) and setTag(1) are the only values set
            // here.
            if ((int) view.getTag() == 0) {
                adapter.addFooter();
                adapter.setEditMode(true);
                tv_prefabrication_opt.setText(getResources().getString(R.string.com_save));
                tv_prefabrication_opt.setTag(1);
                rv_prefabrication.setVisibility(View.VISIBLE);
                rv_cloud.setVisibility(View.VISIBLE);
                tv_tour.setVisibility(View.GONE);
                tv_next_prefabrication.setVisibility(View.GONE);
                tv_add_prefabrication.setVisibility(View.GONE);
                rv_prefabrication.smoothScrollToPosition(adapter.getItemCount() - 1);
            } else {
                savePresetPointList();
            }

        });
        // Adding a point first reads the camera's current PTZ position, wraps it in a temporary
        // type-0 point, and requests a snapshot. showPresetSnapShot completes the point when the
        // image arrives.
        adapter.setOnClickListener(new PairPrefabricateAdapter.OnItemClickListener() {
            @Override
            public void onAddPresetPosition() {
                showLoading();
                // The "1034" argument is passed to refreshPtzInfo as given. The loading dialog
                // stays up until success, null data or error.
                FenrofenUser.getInstance().refreshPtzInfo("1034", new IPtzPropertyCallback() {
                    @Override
                    public void onSuccess(PrefabricationPointBean.PtzDTO ptzDTO) {
                        // Null data is treated like an error: the loading dialog is closed and no
                        // point is created.
                        if (ptzDTO != null) {
                            realtimePresetPoint = new PrefabricationPointBean();
                            realtimePresetPoint.setType(0);
                            realtimePresetPoint.setTemp(true);
                            realtimePresetPoint.setPtz(ptzDTO);
                            presetSnap(ptzDTO.getVId());
                        } else {
                            dismissLoading();
                        }


                    }

                    // Failures end the loading dialog only; no message is shown.
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissLoading();
                    }
                });

            }

            // Selecting a preset sends its index as JSON through presenter.setPtzPreset; the url
            // argument is not used.
            @Override
            public void onItemSelect(int idx, String url) {
                PtzIndexBean bean = new PtzIndexBean();
                bean.setIdx(idx);
                String json = GsonUtil.toJson(bean);
                Log.e("onItemSelect", json);
                presenter.setPtzPreset(json);
            }
        });
        // Starts a patrol. The button is disabled with the pressed icon for 3 seconds, and any
        // earlier re-enable timer is disposed first so two timers never race.
        tv_tour.setOnClickListener(view -> {
            // Disposing the old timer keeps an earlier tap from re-enabling the button ahead of
            // the new 3 seconds.
            if (disposable != null) {
                disposable.dispose();
            }
            tv_tour.setEnabled(false);
            tv_tour.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_360_tour_p, null), null, null);
            tv_tour.setTextColor(getResources().getColor(R.color.color_main));
            // The timer emits on the main thread, so the view updates inside the subscriber run on
            // the UI thread.
            disposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        tv_tour.setEnabled(true);
                        tv_tour.setTextColor(getResources().getColor(R.color.color_dialog_cloud_free_text));
                        tv_tour.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(getResources(), R.drawable.ic_360_tour_d, null), null, null);
                    });
            // The patrol request is sent right away; the button delay does not wait for its
            // result.
            setPatrol();
        });
        // The adapter moves the selection on and returns its index, which the list then scrolls
        // to.
        tv_next_prefabrication.setOnClickListener(view -> {
            int select = adapter.setNextSelect();
            rv_prefabrication.smoothScrollToPosition(select);

        });
    }

    /**
     * A successful patrol start shows a toast; a failure is only logged.
     */
    private void setPatrol() {
        FenrofenUser.getInstance().startPatrol(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                showToast(R.string.toast_set_success);
                Log.i("modely", "onSuccess: ");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Log.i("modely", "onError: ");
            }
        });


    }

    /**
     * Holds the points being saved until the server replies; on success the cached list is copied
     * from it.
     */
    private List<PrefabricationPointBean> savePresetList = new ArrayList<>();

    /**
     * Sends every type-0 entry with idx set to its position in the adapter list, and leaves other
     * types out. For example, [A, B] gives A idx 0 and B idx 1, while [X, A] with X of another
     * type gives A idx 1.
     */
    private void savePresetPointList() {
        savePresetList.clear();
        List<PrefabricationPointBean> list = adapter.getList();
        // The index is the full-list position, so entries of other types earlier in the list leave
        // gaps in the numbering.
        for (int i = 0; i < list.size(); i++) {
            // Only type-0 entries are persisted; the temporary points created by
            // onAddPresetPosition are type 0, so they are included.
            if (list.get(i).getType() == 0) {
                list.get(i).setIdx(i);
                savePresetList.add(list.get(i));
            }
        }
        String json = GsonUtil.toJson(savePresetList);
        Log.e("wwk", "savePresetPointList = " + json);
        // The JSON is the whole filtered list, so the server receives the full set of points, not
        // only the changes.
        FenrofenUser.getInstance().savePresetPointList(presenter.getCameraInfo().getDeviceID(), json, new IResultCallback() {
            @Override
            public void onSuccess() {
                // On success the cache becomes the saved set with temp cleared, so
                // refreshPresetList no longer drops the newly added points.
                PairVideoPreviewActivity.this.list.clear();
                PairVideoPreviewActivity.this.list.addAll(savePresetList);
                for (PrefabricationPointBean bean : PairVideoPreviewActivity.this.list) {
                    // Clearing temp marks these points as saved, so later filtering keeps them.
                    bean.setTemp(false);
                }
                adapter.setData(PairVideoPreviewActivity.this.list);
                adapter.saveAction();
                setPresetPointView();

            }

            // On failure only the panel layout is rebuilt; the adapter keeps its current data.
            @Override
            public void onError(int errorCode, String errorMessage) {
                setPresetPointView();

            }
        });


    }



    /**
     * Re-enable timer for the tour button; it is disposed on the next tap and in onDestroy.
     */
    private Disposable disposable;

    /**
     * Requests a preset-kind snapshot for the PTZ position with the given id.
     */
    private void presetSnap(int pointId) {
        presenter.presetSnap(SNAP_PRESET, pointId);
    }


    /**
     * Completes the point built in onAddPresetPosition, so it expects realtimePresetPoint to be
     * set; it then appends the point and scrolls to it.
     */
    @Override
    public void showPresetSnapShot(String imageUrl, String path) {
        dismissLoading();
        // path is stored as the url and imageUrl as the image URL, exactly as the presenter passes
        // them.
        realtimePresetPoint.setUrl(path);
        realtimePresetPoint.setImageUrl(imageUrl);
        adapter.addElement(realtimePresetPoint);
        rv_prefabrication.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private Animation mPushInAnimation;
    private Animation mPushOutAnimation;

    /**
     * Opening slides the panel in, anchors the video below the toolbar and clears the info bar
     * background. Closing drops unsaved presets, re-anchors the video below the info bar and
     * slides the panel out.
     */
    private void resetPTZCloudView(boolean isShow) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLlPreview.getLayoutParams();
        if (isShow) {
            // Animations are loaded once and reused on every open and close.
            if(mPushInAnimation == null){
                mPushInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
            }
            rl_cloud_control.setVisibility(View.VISIBLE);
            rl_cloud_control.startAnimation(mPushInAnimation);
            mNetSpeed.setTextColor(getResources().getColor(R.color.color_white_alpha_60));

            // Moves the top constraint of the video; the new value takes effect through
            // setLayoutParams at the end of this method.
            params.topToBottom = mToolbarLayout.getId();
            mPreviewInfoLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Temporary points are removed before the panel leaves, so reopening it shows only
            // saved presets.
            refreshPresetList();
            rl_cloud_control.setVisibility(View.VISIBLE);
            mNetSpeed.setTextColor(getResources().getColor(R.color.color_dialog_cloud_free_text));
            // Anchoring to the info bar returns the video to its normal portrait position.
            params.topToBottom = mPreviewInfoLayout.getId();
            mPreviewInfoLayout.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_color_main, null));

            if(mPushOutAnimation == null){
                mPushOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
            }
            // The panel stays VISIBLE during the exit animation and is only set GONE when the
            // animation ends, so the slide-out can be seen.
            mPushOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                // Runs once the slide-out finishes; this is what finally removes the panel from
                // the layout.
                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_cloud_control.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_cloud_control.startAnimation(mPushOutAnimation);
        }
        mLlPreview.setLayoutParams(params);
    }

    /**
     * Updates the talk timer. The mic icon is set only as the bar first appears while capturing,
     * and visibility changes only when it actually differs.
     */
    @Override
    public void showDoubleTalkView(boolean isCaptured, String time) {
        tv_time.setText(time);
        // The icon is set before the bar turns visible, so it is only applied on the first
        // captured update.
        if (rl_time_progress.getVisibility() == View.GONE && isCaptured) {
            tv_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_mic), null, null, null);
        }
        // Capturing shows the bar and not capturing hides it; repeated calls with the same state
        // change nothing.
        if (isCaptured) {
            if (rl_time_progress.getVisibility() == View.GONE) {
                rl_time_progress.setVisibility(View.VISIBLE);
            }
        } else {
            if (rl_time_progress.getVisibility() == View.VISIBLE) {
                rl_time_progress.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Passes the talk capability to both fragments; either one may be missing.
     */
    @Override
    public void setVoiceTalkView(boolean hasCapability, boolean isChoose) {
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setVoiceTalkView(hasCapability, isChoose);
        }
        if (mPreviewToolFragment != null){
            mPreviewToolFragment.setVoiceTalkView(hasCapability, isChoose);
        }
    }

    /**
     * Changes only the timer text; the bar's visibility is left alone.
     */
    @Override
    public void freshDoubleTalkView(String time) {
            tv_time.setText(time);
    }

    /**
     * Volume updates are dropped until the speech dialog has been created by showSpeedDialog.
     */
    @Override
    public void setTalkVoiceVolume(int volume) {
        if (mSpeechDialog != null) {
            mSpeechDialog.setVolume(volume);
        }
    }

    /**
     * A 300 ms fade from 1 to 0, reversed and repeated forever, so one blink cycle lasts 600 ms.
     */
    private void initAnimation() {
        mAnimation = new AlphaAnimation(1f,0f);
        mAnimation.setDuration(300);
        // INFINITE with REVERSE keeps the fade going back and forth until clearAnimation is
        // called.
        mAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        mAnimation.setRepeatMode(AlphaAnimation.REVERSE);
    }


    /**
     * Shows the weak Wi-Fi toast at most once per device. Type-7 devices are skipped.
     */
    private void checkWifi(int wifiSignal) {
        if (presenter.getCameraInfo().getDevTypeID() == 7) {
            return;
        }

        String deviceID = presenter.getCameraInfo().getDeviceID();
        // TipRecord keeps the shown flag per device, so the toast does not return on later visits.
        if (WIFI_WEAK_VALUE > wifiSignal && !TipRecord.isBadWifiSignalTipShowed(deviceID)) {
            showToast(R.string.live_weak_wifi);
            TipRecord.saveBadWifiSignalTipShowed(deviceID);
        }
    }

    /**
     * Lower values pick higher-numbered icons: below 8 picks _4, below 16 _3, below 24 _2, up to
     * 32 _1. For example, 20 picks _2. Values above 32 leave the current icon unchanged.
     */
    private void set4Gsignal(int signal) {
        if (signal < 8) {
            mWifiSmall.setImageResource(R.drawable.ic_single_4g_4);
        } else if (signal < 16) {
            mWifiSmall.setImageResource(R.drawable.ic_single_4g_3);
        } else if (signal < 24) {
            mWifiSmall.setImageResource(R.drawable.ic_single_4g_2);
        } else if (signal <= 32) {
            mWifiSmall.setImageResource(R.drawable.ic_single_4g_1);
        }
    }

    /**
     * A cached net mode of 2 shows the wired icon whatever the signal value. Otherwise, below 40
     * picks _4, below 60 _3, below 80 _2, and 80 or more _1; for example, 45 picks _3.
     */
    private void setsignal(int signal) {
        //有线网络
        if (presenter.getCachedDeviceParams().getNetMode() == 2) {
            setSignalWire();
            return;
        }
        // The bands run upward, so higher percentages pick lower-numbered icons.
        if (signal < 40) {
            mWifiSmall.setImageResource(R.drawable.ic_pair_wifi_4);
        } else if (signal < 60) {
            mWifiSmall.setImageResource(R.drawable.ic_pair_wifi_3);
        } else if (signal < 80) {
            mWifiSmall.setImageResource(R.drawable.ic_pair_wifi_2);
        } else {
            mWifiSmall.setImageResource(R.drawable.ic_pair_wifi_1);
        }
    }

    private void setSignalWire() {
        mWifiSmall.setImageResource(R.drawable.ic_single_wire);
    }

    /**
     * Only key 0 is used. It holds the delayed playing-state runnable so that the next status
     * change can cancel it.
     */
    private SparseArray<Runnable> playingUiRunnableMap = new SparseArray<>();

    /**
     * Switches the overlay for a status code. Every call first cancels a pending playing update.
     * Every status other than STATUS_PLAY stops the loading countdown, so the percentage keeps
     * running while dealPlayVideoView starts the stream.
     */
    @Override
    public void videoViewStatus(int overLapFlag) {
        // Cancelling first stops a late playing update from wiping an overlay that a newer status
        // just showed.
        Runnable playingUiRunnable = playingUiRunnableMap.get(0);
        if (playingUiRunnable != null) {
            handler.removeCallbacks(playingUiRunnable);
        }
        // STATUS_PLAY leaves the countdown running because playback has not been confirmed yet.
        if (overLapFlag != STATUS_PLAY) {
            stopLoadingProgress();
        }
        switch (overLapFlag) {
            // Marks the presenter as not playing, clears the loading overlay and percentage, then
            // re-enters with STATUS_RECONNECT.
            case STATUS_LOGIN_FAILED:
                presenter.isPlaySuccess = false;
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                // The nested call cancels the playing runnable and the countdown again before
                // showing the reconnect overlay.
                videoViewStatus(STATUS_RECONNECT);
                break;
            // Hides the password banner and refresh button, shows the spinner, picks stage 1 when
            // already connected and stage 0 otherwise, and starts the 100 second countdown.
            case STATUS_LOADING:
                ll_input_pwd.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                int state = 0;
                // A connected controller means the first stage is already past, so the text starts
                // at the second stage.
                if (presenter.getDeviceController() != null && presenter.getDeviceController().isConnected()) {
                    loadingStateDescTv.setText(getLoadingStr(1));
                    state = 1;
                }
                loadingStateDescTv.setText(getLoadingStr(state));
                loadingStateDescTv.setVisibility(View.VISIBLE);
                // The normal, non-reconnect countdown is used here.
                startLoadingProgress(false);
                break;
            // Shows only the refresh button and zeroes the percentage for the next attempt.
            case STATUS_REFRESH:
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
                break;
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            // Overlays are removed 200 ms later, not at once. The runnable is created once and
            // reused, so removeCallbacks at the top of this method can find it. The percentage is
            // set to 100 at once.
            case STATUS_PLAYING:
                Runnable runnable = playingUiRunnableMap.get(0);
                // Reusing one instance keeps the lookup in playingUiRunnableMap valid for
                // cancelling.
                if (runnable == null) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }

                            btn_refresh.setVisibility(View.GONE);
                            loadingView.setVisibility(View.GONE);
                            loadingStateDescTv.setVisibility(View.GONE);
                            resetLoadingProgress(0);

                            tvReconnectionDes.setVisibility(View.GONE);
                        }
                    };
                    playingUiRunnableMap.put(0, runnable);
                }
                // The 200 ms delay gives any status that follows right after a chance to cancel
                // this update.
                handler.postDelayed(runnable,200);

                // The percentage is filled at once even though the overlays are hidden only after
                // the delay.
                resetLoadingProgress(-1);
                break;
            // Leaves the overlays exactly as they are; only the cancelling and stopping above take
            // effect.
            case STATUS_NONE:

                break;
            // Hides loading and refresh and covers the video with the black view; stopSleepView
            // later removes the cover.
            case STATUS_CAMERA_CLOSED://相机休眠
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                loadingStateDescTv.setVisibility(View.GONE);
                resetLoadingProgress(0);
                tvReconnectionDes.setVisibility(View.GONE);
                img_black.setVisibility(View.VISIBLE);
                break;
            // Shows the spinner with the fixed trying-to-connect text and starts the 30 second
            // reconnect countdown from 0.
            case STATUS_RECONNECT://重连
                ll_input_pwd.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingStateDescTv.setText(getString(R.string.device_trying_connect));
                loadingStateDescTv.setVisibility(View.VISIBLE);

                resetLoadingProgress(0);
                // The true flag selects the 30 second path, with one point per tick and an error
                // at 30.
                startLoadingProgress(true);
                break;
        }
    }

    /**
     * 切换横竖屏，并记录锁定的方向
     */
    @Override
    public void onChangeScreen() {
        // Requests the other orientation and records it in lockedOri; the actual layout changes
        // arrive through onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            lockedOri = Configuration.ORIENTATION_PORTRAIT;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            lockedOri = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /**
     * Re-sizes the video for the new orientation, records it in currentOrientation, switches
     * fullscreen on in landscape and off in portrait, then resets the status bar.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Sizing receives the new orientation directly because currentOrientation is updated only
        // on the next line.
        initVideoViewSize(newConfig.orientation);

        // Later code such as changePreviewVideo and dealPlayVideoView sizes the video from this
        // field.
        currentOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏
            fullscreen(true);
        } else {

            fullscreen(false);
        }

        // Run after the fullscreen switch so the status bar setup matches the new window flags.
        CustomUiManager.initStatusBar(this, toolbarLayout);
    }

    /**
     * Landscape hides the system bars in sticky immersive mode, lets the window extend past the
     * screen limits, and swaps the portrait bars for the landscape toolbar. Portrait clears these
     * flags and restores the portrait bars.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            View decorView = getWindow().getDecorView();
            // Sticky immersive mode lets the bars reappear briefly on a swipe and then hide again.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
            // FLAG_FULLSCREEN is set through setFlags and also written into the attributes below;
            // the portrait branch clears it through the attributes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            // Extending past the screen limits lets the video reach under the areas of the hidden
            // bars.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            setPreviewToolStatus(Configuration.ORIENTATION_LANDSCAPE);
            surfaceMotionLayout.orientationReset(Configuration.ORIENTATION_LANDSCAPE, presenter.isVertical(), 0);
            mPreViewControlLayout.setVisibility(View.GONE);
            mToolbarLayout.setVisibility(View.GONE);
            mPreviewInfoLayout.setVisibility(View.GONE);
            mToolbarLayoutLand.setVisibility(View.VISIBLE);
        } else {
            // Removing the fullscreen flag and the layout limit brings back the normal window area
            // for portrait.
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setPreviewToolStatus(Configuration.ORIENTATION_PORTRAIT);
            surfaceMotionLayout.orientationReset(Configuration.ORIENTATION_PORTRAIT, presenter.isVertical(), 0);
            mPreViewControlLayout.setVisibility(View.VISIBLE);
            mToolbarLayout.setVisibility(View.VISIBLE);
            mPreviewInfoLayout.setVisibility(View.VISIBLE);
            mToolbarLayoutLand.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the tool fragment which orientation layout to use; nothing happens if the fragment is
     * missing.
     */
    private void setPreviewToolStatus(int line) {
        if (mPreviewToolFragment != null) {
            mPreviewToolFragment.dealToolsView(line);
        }
    }

    /**
     * Timer task that runs on the Timer's own thread, so it moves the hide onto the UI thread
     * before touching views.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            // Views may only be changed on the UI thread, hence runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A hide that fires while the activity is finishing is skipped.
                    if (isFinishing()) {
                        return;
                    }
                    realHideToolView();
                }
            });
        }
    }

    /**
     * Cancels the task and the timer and drops both references. Calling it with nothing scheduled
     * is allowed.
     */
    private void cancelTask() {
        if (autoHideTask != null) {
            autoHideTask.cancel();
            autoHideTask = null;
        }

        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            // purge removes the cancelled task from the timer's queue before the timer is
            // discarded.
            autoHideTimer.purge();
            autoHideTimer = null;
        }
    }

    /**
     * Hides the landscape toolbar and asks the tool fragment to hide its views.
     */
    private void realHideToolView() {
        mToolbarLayoutLand.setVisibility(View.GONE);
        if (mPreviewToolFragment != null) {
            mPreviewToolFragment.hideToolView();
        }
    }
    /**
     * Shows or hides only the landscape toolbar.
     */
    @Override
    public void hideLandToolBar(boolean isHide) {
        mToolbarLayoutLand.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the tool fragment, or null before initToolsView has run.
     */
    @Override
    public PairPreviewToolFragment getPreviewFragment() {
        return mPreviewToolFragment;
    }

    /**
     * While the presenter reports playback, a false close state is raised to true for both flags.
     * For example, (false, false) during playback becomes (true, true). Talk and record controls
     * then follow the resulting close state.
     */
    @Override
    public void setCloseCamera(boolean isClose, boolean previewCloseState) {
        // The override applies only when the close state is false; an incoming true is passed
        // through unchanged.
        if (!previewCloseState) {
            if (presenter.isPlaySuccess) {
                isClose = true;
                previewCloseState = true;
            }
        }
        if (mPairPreviewControlFragment != null) {
            mPairPreviewControlFragment.setCloseCameraView(isClose, previewCloseState);
        }

        // The talk view gets the close state as its capability and is never marked as chosen here.
        setVoiceTalkView(previewCloseState, false);
        showPlayRecordView(0, previewCloseState, false);
    }


    /**
     * Failures are surfaced through connectFailed and videoViewStatus; this callback leaves the
     * screen unchanged.
     */
    @Override
    public void playFailed(int errorCode) {
    }

    /**
     * Reports background when the static instance is gone, for example after onDestroy, and
     * otherwise returns the onPause/onResume flag.
     */
    @Override
    public boolean isBackground() {
        // A null instance counts as background, so callers stop UI work for a destroyed screen.
        if(getInstance() == null){
            return true;
        }
        return mIsBackground;
    }

    /**
     * Every failure first switches to the reconnect overlay through STATUS_LOGIN_FAILED. Code -15
     * then opens the offline dialog, code -2 shows a device-error toast, -5 adds nothing, and any
     * other code only updates the failure timestamp.
     */
    @Override
    public void connectFailed(int errorCode) {
        // The overlay changes before the per-code handling, so every code leaves the reconnect
        // overlay showing.
        videoViewStatus(STATUS_LOGIN_FAILED);
        if (errorCode == -15) {
            showOfflineDialog();
        } else if (errorCode == -5) {
        } else if (errorCode == -2) {
            CommonUtils.showToast(R.string.toast_device_abnormal);
        } else {
            // The timestamp moves only when more than 1000 ms have passed since the last recorded
            // failure.
            long toastTime = System.currentTimeMillis();
            if (lastConnectErrToastTime == -1) {
                lastConnectErrToastTime = toastTime;
            } else {
                if (toastTime - lastConnectErrToastTime > 1000) {
                    lastConnectErrToastTime = toastTime;
                }
            }
        }
    }

    /**
     * -1 means no failure has been recorded yet.
     */
    private long lastConnectErrToastTime = -1;

    /**
     * Offline dialog with Help and Cancel buttons, cancelable by the last argument. Help opens
     * SeeHelpActivity with the camera details.
     */
    private void showOfflineDialog() {
        CommonUtils.showDlg(PairVideoPreviewActivity.this,
                getString(R.string.alert_tips),
                getString(R.string.toast_offline_warning),
                getString(R.string.com_help),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(PairVideoPreviewActivity.this, SeeHelpActivity.class);

                    Bundle bundle = new Bundle();
                    CameraInfo cameraInfo = presenter.getCameraInfo();
                    if (cameraInfo != null) {
                        // Camera fields are added only when camera info exists; buildDefault "N"
                        // is sent in either case.
                        bundle.putString("device_sn", cameraInfo.getSnNum());
                        bundle.putString("device_tp", cameraInfo.getTp());
                        bundle.putString("device_name", cameraInfo.getDeviceName());
                        bundle.putInt("device_type_id", cameraInfo.getDevTypeID());
                    }
                    // Passed on every Help tap, including when no camera info exists.
                    bundle.putString("buildDefault", "N");
                    intent.putExtras(bundle);
                    startActivity(intent);
                },
                getString(R.string.com_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                }, true);
    }


    /**
     * Sound effect type chosen for two-way talk; 0 until setTwoWayIntercomParameter sets another
     * value.
     */
    private int currentSoundTouchType = 0;

    @Override
    public int getSoundTouchType() {
        return currentSoundTouchType;
    }

    /**
     * Stores the type that getSoundTouchType later returns.
     */
    @Override
    public void setTwoWayIntercomParameter(int soundTouchType) {
        currentSoundTouchType = soundTouchType;
    }

    /**
     * Returns the live screen, or null outside onCreate..onDestroy.
     */
    public static PairVideoPreviewActivity getInstance() {
        return instance;
    }

    /**
     * Lets the tool fragment toggle its views for the current orientation; nothing happens without
     * the fragment.
     */
    public void onVideoClick() {
        if (mPreviewToolFragment != null) {
            mPreviewToolFragment.dealToolsView(getResources().getConfiguration().orientation);
        }
    }

    /**
     * -1 is RESULT_OK. After a playback round (request 200) the next round is scheduled while
     * rounds remain; after the last one the case is marked passed and the screen finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the settings screen, request code 8, and any non-OK result only reach the
        // log.
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from request 200 moves the test loop forward.
        if (resultCode == -1 && data != null && requestCode == 200){
            Logger.e(TAG, "resultCode =" + resultCode + " times = " + times + "data != null");
            // times has already been decremented by jumpToPlayBack. For example, starting with 2:
            // the first jump sends 1; the result sees 1 and jumps again, sending 0; the next
            // result sees 0, so the case passes and the screen closes.
            handler.postDelayed(() -> {
                if (times < 1){
                    CommonUtils.showToast("测试结束");
                    caseEntity.setTestResult("通过");
                    TestCaseManager.getInstance().updateCase(caseEntity);
                    finish();
                }else {
                    jumpToPlayBack();
                }
            }, interval * 1000L);
        }else {
            // Any other result only writes the log; the test loop does not advance.
            Logger.e(TAG, "resultCode =" + resultCode + " times = " + times + "data == null");
        }
    }

    /**
     * Starts one playback round for request code 200, passing the case type, record and interval.
     * The decremented times count travels with it and also stays in this activity.
     */
    private void jumpToPlayBack(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(PairVideoPreviewActivity.this, PairVideoPlayBackActivity.class);
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("test_case_type", testCaseType);
        bundle.putSerializable("test_case_entity", caseEntity);
        // The pre-decrement changes the field itself, so onActivityResult reads the lowered count.
        bundle.putInt("test_case_times", --times);
        bundle.putInt("test_case_interval", interval);
        intent.putExtras(bundle);
        // Request code 200 is what onActivityResult checks to continue the loop.
        startActivityForResult(intent, 200);
    }

    /**
     * Marks the screen as background, ends two-way talk, stops an active recording with its UI
     * reset, and stops playback. onResume resumes the preview.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        // Talk is ended first so the microphone is released before playback stops.
        presenter.stopTwoWayIntercom();
        // Recording is stopped before stopPlay so the record view and the stop request use the
        // stream that is still open.
        if (isRecording(0)) {
            showRecordView(false);
            showPlayRecordView(0, true, false);
            presenter.stopRecordVideo(0);
        }
        // Playback for channel 0 is always stopped, whether or not a recording was running.
        presenter.stopPlay(0);
    }

    /**
     * Sets RESULT_OK with the camera info, the remaining test rounds and closePreview false before
     * closing, then lets the presenter release its resources.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putInt("test_case_times", times);
        // closePreview is always false in this result.
        bundle.putBoolean("closePreview", false);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // super.finish runs first; presenter.finish follows while the activity is already marked
        // finishing.
        super.finish();
        presenter.finish();
    }

    /**
     * Stops everything that could call back later: vibration, the static handle, the hide timer,
     * the loading countdown, the presenter, the tour timer, and the pending messages on both
     * handlers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.virateCancel(this);
        // After this, getInstance returns null and isBackground reports true.
        instance = null;
        cancelTask();
        stopLoadingProgress();
        presenter.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Dropping pending 1002 messages keeps a PTZ window from sending commands after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Damped factor from the last onScale call, read by scaleRunnable.
     */
    private float mSpan;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Worker thread for the most recent zoom step; the next pinch event interrupts it and starts
     * another.
     */
    private Thread scaleThread;
    /**
     * Pinch handling: each scale event is damped and applied on a new thread, which updates mScale
     * and sends the zoom to the controller.
     */
    ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        // Damps the raw factor: zooming in moves 1/15 of the way and zooming out 1/7. For example,
        // 1.3 becomes 1.02 and 0.8 becomes about 0.971.
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mSpan = detector.getScaleFactor(); // 获取缩放因子
            // Zooming out uses the smaller divisor, so it responds faster than zooming in.
            if (mSpan > 1) {
                mSpan = 1 + (mSpan - 1) / 15f;
            } else {
                mSpan = 1 + (mSpan - 1) / 7f;
            }
            // interrupt only flags the previous thread; this runnable does not check the flag, so
            // the old step may still finish.
            if (scaleThread != null) {
                scaleThread.interrupt();
            }
            scaleThread = new Thread(scaleRunnable);
            scaleThread.start();
            // Returning false tells the detector the event was not handled, so the raw factor
            // keeps building from the last handled event.
            return false;
        }
    };


    /**
     * Zoom level kept between 1 and 8. onScroll treats a value within EPSINON of 1 as unzoomed.
     */
    private float mScale = 1.0f;
    /**
     * Runs off the UI thread: multiplies the zoom by the damped factor, clamps it, and sends it to
     * the controller. For example, 7.9 × 1.02 = 8.058 is clamped to 8.
     */
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            // mScale is also read on the UI thread by onScroll, so it is shared between threads.
            mScale *= mSpan;
            if (mScale > 8f)
                mScale = 8f;
            else if (mScale < 1f)
                mScale = 1f;
            // The zoom is sent only while the presenter has a controller; otherwise the new value
            // is stored but not applied to the video.
            if (presenter.getDeviceController() != null)
                presenter.getDeviceController().zoomVideo(mScale);

        }
    };
}
