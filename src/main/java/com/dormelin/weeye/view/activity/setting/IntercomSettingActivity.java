/*
 * Runs a camera's intercom settings screen: an optional live preview, two seek bars for microphone
 * and speaker volume, and a button that starts or stops two-way talk. Volume ranges come from
 * MwAudioSdk, and per-device defaults and current values are kept in MMKV under keys ending in
 * getSnNum(). The presenter starts and stops playback and talk, and contract callbacks such as
 * videoViewStatus, playSuccess and showSetVolumeResult update the views. A simulated percentage
 * countdown fills the wait for the first frame. mIsBackground is set in onPause and cleared in
 * onResume, and while it is set, status updates leave the views alone.
 */
package com.dormelin.weeye.view.activity.setting;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.ChrysanthemumView;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.presenter.setting.IntercomSettingContract;
import com.dormelin.weeye.presenter.setting.IntercomSettingPresenter;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;
import com.vc.audio.MwAudioSdk;

import java.util.ArrayList;
import java.util.List;

public class IntercomSettingActivity extends BaseActivity implements IntercomSettingContract.View {

    /**
     * Holds the second, smaller preview for multi-camera devices. It is sized and shown only when
     * isMultiCamera() is true.
     */
    @BindView(R.id.small_video_view)
    LinearLayout small_video_view;
    /**
     * Holds the main preview surface, which initOpenGL2 creates in code.
     */
    @BindView(R.id.ll_video_view)
    LinearLayout ll_video_view;
    @BindView(R.id.btn_refresh)
    ImageView btn_refresh;
    @BindView(R.id.sb_microphone)
    SeekBar sbMic;
    @BindView(R.id.sb_speaker)
    SeekBar sbSpk;
    @BindView(R.id.start_microphone)
    TextView startMic;
    @BindView(R.id.end_microphone)
    TextView endMic;
    @BindView(R.id.start_speaker)
    TextView startSpk;
    @BindView(R.id.end_speaker)
    TextView endSpk;
    @BindView(R.id.iv_microphone)
    ImageView ivMic;
    @BindView(R.id.iv_speaker)
    ImageView ivSpk;
    @BindView(R.id.volume_microphone)
    TextView volMic;
    @BindView(R.id.volume_speaker)
    TextView volSpk;

    @BindView(R.id.iv_intercom)
    ImageView ivIntercom;
    @BindView(R.id.tv_intercom)
    TextView tvIntercom;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Covers the preview until STATUS_PLAYING hides it.
     */
    @BindView(R.id.img_black)
    ImageView img_black;
    @BindView(R.id.tv_loading_progress)
    TextView tvProgress;
    @BindView(R.id.loading_view)
    ChrysanthemumView loading_view;
    @BindView(R.id.tv_reconnection_des)
    TextView tvReconnectionDes;
    @BindView(R.id.text_sleep)
    TextView tvSleep;

    /**
     * Bar shown when the device asks for a video password; tapping it opens the entry dialog.
     */
    @BindView(R.id.ll_input_pwd)
    LinearLayout ll_input_pwd;

    /**
     * Frame around the whole preview; it is hidden when the presenter says there is no video.
     */
    @BindView(R.id.ll_preview)
    View ll_preview;
    /**
     * Only one tip dialog exists at a time, because showTip dismisses the previous one before
     * replacing it.
     */
    Dialog tipDialog;

    private IntercomSettingPresenter presenter;
    /**
     * True between onPause and onResume. While it is set, videoViewStatus and dealPlayVideoView
     * return early, and isBackground reports it.
     */
    public boolean mIsBackground;
    private Dialog pwdDialog;

    public static final int STATUS_LOGIN_FAILED = -1; //表示校验密码失败 或者其它原因登录失败
    public static final int STATUS_LOADING = 0; //设备连接中的动画
    public static final int STATUS_REFRESH = 1; //显示刷新按钮
    public static final int STATUS_PLAY = 2; //视频开始播放
    public static final int STATUS_PLAYING = 3;  //视频播放中的状态
    public static final int STATUS_NONE = 4;  //无状态

    /**
     * Drives the simulated loading percentage and is null when no countdown runs.
     * startLoadingProgress overwrites it, so any running timer must be cancelled first, as
     * STATUS_LOADING does.
     */
    private CountDownTimer countDownTimer;
    /**
     * Fake percentage shown while connecting; it restarts at 1 for each countdown.
     */
    private int loadingProgress = 1;
    private boolean isToast = false;//第一次进入不弹吐司

    /**
     * Either the restored state or the launch extras, whichever initData found.
     */
    private Bundle bundle;

    /**
     * Whether two-way talk is on. Only the button handler flips it, and onPause forces it back to
     * false.
     */
    private boolean isOpenIntercom = false;
    /**
     * Lowest microphone volume on the whole-number scale. Seek bar progress 0 maps to it, so
     * progress = volume - minMic.
     */
    private int minMic;
    /**
     * Same offset for the speaker bar.
     */
    private int minSpk;
    /**
     * Most recently created activity, published in onCreate and cleared in onDestroy only if it is
     * still this object.
     */
    private static IntercomSettingActivity instance;
    /**
     * Main preview surface; it stays null when the presenter reports no video.
     */
    private PPSGLSurfaceView videoSurfaceView;
    // 多摄像头第二个窗口
    PPSGLSurfaceView smallSurfaceView;
    /**
     * Built lazily by getMultiVideoView as {main, small} and reused afterwards.
     */
    private PPSGLSurfaceView[] multiVideoView;

    /**
     * The presenter must exist before initData passes it the bundle, and initView then reads
     * camera info from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom_setting);
        presenter = new IntercomSettingPresenter(this);
        instance = this;
        // A restored state takes priority over the launch extras.
        initData(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        initView();
    }

    /**
     * Gives a view a rounded-rectangle outline with the given radius in pixels. Together with
     * setClipToOutline(true), it rounds the corners of the preview surfaces.
     */
    static class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

        private final float mRadius;

        public TextureVideoViewOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            // The size comes from the view's visible on-screen rect, moved to the origin. A view
            // that is partly off screen therefore gets an outline only as large as its visible
            // part.
            view.getGlobalVisibleRect(rect);
            Rect selfRect = new Rect(0, 0,
                    rect.right - rect.left - 0,
                    rect.bottom - rect.top - 0);
            outline.setRoundRect(selfRect, mRadius);
        }
    }

    /**
     * With no bundle there is nothing to show, so the activity finishes before the presenter gets
     * any data or the password bar gets its handler.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData();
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
        // A tap outside the double-click window opens the entry dialog. It also arms isToast, so
        // that a later password rejection shows the wrong-password toast once.
        ll_input_pwd.setOnClickListener(view -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                isToast = true;
                setVideoPwdDialog(null);
            }
        });
    }

    /**
     * Redraws both bars and labels from the stored current volumes. Each volume goes back to bar
     * progress by subtracting the range minimum, e.g. stored 120 with minMic 50 gives progress 70.
     * It needs minMic and minSpk from initView.
     */
    private void initStatus() {
        int currentVoice = MMKVUtil.getIntData("DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum());
        sbMic.setProgress(currentVoice - minMic);
        volMic.setText(String.valueOf(currentVoice));
        int currentVolume = MMKVUtil.getIntData("DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum());
        sbSpk.setProgress(currentVolume - minSpk);
        volSpk.setText(String.valueOf(currentVolume));
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.user_intercom_setting));
        // Without camera info none of the per-device keys below can be built, so the screen
        // closes.
        if (presenter.getCameraInfo() == null) {
            finish();
            return;
        }
        if (presenter.isNoVideo()) {//表示需要隐藏播放画面
            ll_preview.setVisibility(View.GONE);
        } else {
            initOpenGL2();
            initVideoViewSize(getResources().getConfiguration().orientation);
        }

        // 获取音量映射后的范围
        float[][] mappingVolumeRv = MwAudioSdk.getCurrentAudioParams();
        // Row 0 drives the microphone and row 1 the speaker. Columns 0, 1 and 2 are used as
        // minimum, maximum and default, and are scaled by 100 and truncated: 0.5, 3.0 and 1.0
        // become 50, 300 and 100, while 0.999 would become 99.
        int defMicVolume = (int) (mappingVolumeRv[0][2] * 100);
        int defSpkVolume = (int) (mappingVolumeRv[1][2] * 100);
        // The default keys are written only while they read -1, so later openings keep the first
        // defaults saved for this device, and reset() restores those.
        if (MMKVUtil.getIntData("DEF_DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum()) == -1) {
            MMKVUtil.setData("DEF_DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum(), defMicVolume);
        }
        if (MMKVUtil.getIntData("DEF_DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum()) == -1) {
            MMKVUtil.setData("DEF_DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum(), defSpkVolume);
        }
        minMic = (int) (mappingVolumeRv[0][0] * 100);
        int maxMic = (int) (mappingVolumeRv[0][1] * 100);
        startMic.setText(String.valueOf(minMic));
        endMic.setText(String.valueOf(maxMic));
        // The bar runs from 0 to max - min. With a range of 50..300 its max is 250.
        sbMic.setMax(maxMic - minMic);

        minSpk = (int) (mappingVolumeRv[1][0] * 100);
        int maxSpk = (int) (mappingVolumeRv[1][1] * 100);
        startSpk.setText(String.valueOf(minSpk));
        endSpk.setText(String.valueOf(maxSpk));
        sbSpk.setMax(maxSpk - minSpk);

        // A stored current volume wins over the default. If none is stored yet, the default is
        // saved as the current value, so initStatus and reset later find a real number.
        int currentVolume = MMKVUtil.getIntData("DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum());
        if (currentVolume == -1) {
            MMKVUtil.setData("DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum(), defMicVolume);
        } else {
            defMicVolume = currentVolume;
        }
        sbMic.setProgress(defMicVolume - minMic);
        volMic.setText(String.valueOf(defMicVolume));
        int currentSpkVolume = MMKVUtil.getIntData("DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum());
        if (currentSpkVolume == -1) {
            MMKVUtil.setData("DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum(), defSpkVolume);
        } else {
            defSpkVolume = currentSpkVolume;
        }
        sbSpk.setProgress(defSpkVolume - minSpk);
        volSpk.setText(String.valueOf(defSpkVolume));
        // The SDK gets the whole number back on its fraction scale, so 120 is applied as 1.2f.
        MwAudioSdk.setMicGain(defMicVolume / 100f);
        MwAudioSdk.setSpeakerGain(defSpkVolume / 100f);

        sbMic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While dragging, the label shows the absolute volume (progress + min); nothing is
                // sent until the finger lifts.
                volMic.setText(String.valueOf(progress + minMic));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // The loading indicator stays until showSetVolumeResult dismisses it and redraws
                // the bar from storage.
                showLoading();
                presenter.setVolumeMicrophone(seekBar.getProgress() + minMic);
            }
        });

        sbSpk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                volSpk.setText(String.valueOf(progress + minSpk));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                showLoading();
                presenter.setVolumeSpeaker(seekBar.getProgress() + minSpk);
            }
        });

        // rightText and rxPermissions are inherited; here the toolbar's right text acts as the
        // reset button.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.com_reset));
        rightText.setTextColor(getResources().getColor(R.color.color_main));
        rightText.setOnClickListener(v -> reset());
        btn_refresh.setOnClickListener(v -> onRefreshClick());
        // The microphone and speaker icons open the tip dialog with type 0 and type 1.
        ivMic.setOnClickListener(v -> showTip(0));
        ivSpk.setOnClickListener(v -> showTip(1));

        // The talk button starts disabled; playSuccess enables it once playback succeeds on a
        // device whose getVtk() is 4.
        initIntercom();
    }

    /**
     * Sets up the talk toggle. When talk is on, it stops talk and flips the state. When talk is
     * off, it first checks the record-audio permission: if that is missing, it requests it and
     * returns without changing state, so talk starts only on a later tap.
     */
    private void initIntercom() {
        ivIntercom.setEnabled(false);
        ivIntercom.setOnClickListener(view -> {
            if (NoDoubleClickUtil.isDoubleClick()) {
                return;
            }

            if (isOpenIntercom) {
                presenter.stopTwoWayIntercom();
                isOpenIntercom = !isOpenIntercom;
                setIntercomView();
                return;
            }

            if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                requestPermission(new IntercomPermissionCallback(this), Manifest.permission.RECORD_AUDIO);
                return;
            }

            isOpenIntercom = !isOpenIntercom;
            presenter.startTwoWayIntercom();
            setIntercomView();
        });
    }

    /**
     * The icon and label follow isOpenIntercom. The talk-time text is hidden on every toggle until
     * showDoubleTalkView or freshDoubleTalkView sets it again, and both volume bars are
     * re-enabled.
     */
    private void setIntercomView() {
        tvTime.setVisibility(View.GONE);
        ivIntercom.setImageResource(isOpenIntercom ? R.drawable.ic_intercom_unenabled_2 : R.drawable.ic_intercom_2);
        tvIntercom.setText(isOpenIntercom ? R.string.user_intercom_setting_cancel : R.string.com_Intercom);
        sbMic.setEnabled(true);
        sbSpk.setEnabled(true);
    }

    /**
     * Copies the per-device defaults saved on first open into the current-volume keys and applies
     * them. It then reuses the success path so the bars and labels are redrawn from storage.
     */
    private void reset() {
        showLoading();
        int currentVoice = MMKVUtil.getIntData("DEF_DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum());
        int currentVolume = MMKVUtil.getIntData("DEF_DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum());
        MMKVUtil.setData("DEVICE_VOLUME_MICROPHONE" + presenter.getCameraInfo().getSnNum(), currentVoice);
        MMKVUtil.setData("DEVICE_VOLUME_SPEAKER" + presenter.getCameraInfo().getSnNum(), currentVolume);
        MwAudioSdk.setMicGain(currentVoice / 100f);
        MwAudioSdk.setSpeakerGain(currentVolume / 100f);
        showSetVolumeResult(true);
    }

    /**
     * Type 0 fills the dialog with microphone text and type 1 with speaker text; any other value
     * leaves the layout's own text.
     */
    private void showTip(int type) {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new Dialog(this, R.style.PPSDialog);
        View view = getLayoutInflater().inflate(R.layout.dialog_intercom_tip, null);
        TextView tvTitle = view.findViewById(R.id.tv_tittle);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tvIsee = view.findViewById(R.id.tv_isee);

        if (type == 0) {
            tvTitle.setText(R.string.com_device_microPhone);
            tvTip.setText(R.string.user_intercom_setting_alert_mic);
        } else if (type == 1) {
            tvTitle.setText(R.string.device_setting_sound_speaker);
            tvTip.setText(R.string.user_intercom_setting_alert_speaker);
        }

        // The dialog is not cancelable, so only this button closes it.
        tvIsee.setOnClickListener(v -> tipDialog.dismiss());

        tipDialog.setContentView(view);
        tipDialog.setCancelable(false);
        tipDialog.show();
    }

    /**
     * Sizes the preview frame and the surface inside it from the orientation and the stream's
     * pixel dimensions, then scales the small multi-camera window from the surface size. Returns
     * early when no surface was built.
     */
    private void initVideoViewSize(int orientation) {
        if (videoSurfaceView == null) {
            return;
        }
        RelativeLayout.LayoutParams textureParams = (RelativeLayout.LayoutParams) ll_preview.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        SharedPreferences qualitySharedPerferences = getSharedPreferences("videoType_Preference",
                Activity.MODE_PRIVATE);
        // The stream choice comes from the "videoType_Preference" store; pixelArray is then read
        // as [width, height] for that stream.
        int streamId = CommonUtils.getCurrentStreamId(qualitySharedPerferences, presenter.getCameraInfo());
        ArrayList<Integer> pixelArray = CommonUtils.getPixel(presenter.getCameraInfo(), streamId, 0);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏直播时手机端视频显示效果
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), streamId, 0)) {
                textureParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                textureParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                // In landscape, Constant.height serves as the width. For example, with 2340 and a
                // 1920x1080 stream, the height is 2340 * 1080 / 1920 = 1316.
                int pixelWidth = Constant.height;  // 根据屏幕宽度算出的视频盒子宽度
                int pixelHeight = Constant.height * pixelArray.get(1) / pixelArray.get(0);  // 根据视频比例计算的视频高度
                params.width = pixelWidth;
                params.height = pixelHeight;
            } else {
                // Streams without new pixel data fill a box with the two Constant values swapped.
                textureParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                textureParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.width = Constant.height;
                params.height = Constant.width;
            }
            // The toolbar is hidden in landscape so the preview can take the full screen.
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        } else {  //竖屏时手机端视频显示效果
            // The width leaves a 15 dp margin on each side. For example, 1080 px with 15 dp = 45
            // px gives 990.
            int width = Constant.width - DisplayUtil.dpToPx(this, 15) * 2;
            if (CommonUtils.isNewPixel(presenter.getCameraInfo(), streamId, 0)) {
                // The height keeps the stream ratio in integer math. With width 990 and a 1280x960
                // stream, 990 * 960 / 1280 = 742.
                int height = width * pixelArray.get(1) / pixelArray.get(0);
                textureParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                textureParams.height = height;

                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = height;
                params.gravity = Gravity.CENTER_HORIZONTAL;
            } else {
                // Other streams get a fixed 16:9 box. For example, 990 wide gives 990 * 9 / 16 =
                // 556 tall.
                textureParams.width = width;
                textureParams.height = width * 9 / 16;

                params.width = width;
                params.height = width * 9 / 16;
            }

        }
        ll_preview.setLayoutParams(textureParams);
        videoSurfaceView.setLayoutParams(params);
        // The small window is 120/345 of the main surface. A 990x556 surface gives 990 * 120 / 345
        // = 344 by 556 * 120 / 345 = 193.
        if (isMultiCamera()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) small_video_view.getLayoutParams();
            layoutParams.width = params.width * 120 / 345;
            layoutParams.height = params.height * 120 / 345;
            small_video_view.setLayoutParams(layoutParams);
            small_video_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the main surface, and a second one for multi-camera devices. Both get 6 dp rounded
     * corners through the outline provider plus clipToOutline.
     */
    private void initOpenGL2() {
        videoSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
        videoSurfaceView.setKeepScreenOn(true);
        // The surface is added before its params are read, so getLayoutParams returns the
        // LinearLayout params the parent assigned, and the cast below holds.
        ll_video_view.addView(videoSurfaceView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoSurfaceView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoSurfaceView.setLayoutParams(params);
        videoSurfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(DisplayUtil.dpToPx
                (this, 6)));
        videoSurfaceView.setClipToOutline(true);
        // Only the main surface is handed over here. The small one reaches the presenter later,
        // through getMultiVideoView in dealPlayVideoView and onResume.
        presenter.setVideoView(videoSurfaceView);

        if (isMultiCamera()) {
            smallSurfaceView = new PPSGLSurfaceView(this, Constant.width, Constant.height);
            smallSurfaceView.setKeepScreenOn(true);
            small_video_view.addView(smallSurfaceView);
            LinearLayout.LayoutParams smallParams = (LinearLayout.LayoutParams) smallSurfaceView.getLayoutParams();
            smallParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            smallParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            smallSurfaceView.setLayoutParams(smallParams);
            smallSurfaceView.setOutlineProvider(new TextureVideoViewOutlineProvider(DisplayUtil.dpToPx
                    (this, 6)));
            smallSurfaceView.setClipToOutline(true);
        }
    }

    /**
     * May return null before the first onCreate or after the last instance is destroyed.
     */
    public static IntercomSettingActivity getInstance() {
        return instance;
    }

    /**
     * Reports background when no instance is alive, so the caller treats a closed screen the same
     * as a hidden one.
     */
    @Override
    public boolean isBackground() {
        if (getInstance() == null) {
            return true;
        }
        return mIsBackground;
    }

    /**
     * A null listener means the user opened the password bar, so an entry dialog is shown. A
     * non-null listener means the device rejected or asked for a password: the bar is shown, the
     * wrong-password toast fires once if isToast was armed, and the listener is told the attempt
     * failed.
     */
    @Override
    public void setVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener) {
        if (fenrofenSetPwdDeviceListener == null) {
            pwdDialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_video_pwd, null);
            TextView negativeButton = view.findViewById(R.id.negativeButton);
            TextView positiveButton = view.findViewById(R.id.positiveButton);
            final EditText et_password = view.findViewById(R.id.et_password);
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            // The keyboard's action key goes through the same steps as the confirm button below.
            et_password.setOnEditorActionListener((v, actionId, event) -> {
                String _pwd = et_password.getText().toString().trim();
                // Input is trimmed first, so a password made only of spaces counts as empty and
                // gets the empty-password toast.
                if (!AppUtil.isNull2(_pwd)) {
                    //存储视频密码到本地
                    MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                    // The password is stored locally under a per-device key, after that key is
                    // registered with addDeleteList. It is also saved through CloudPwdHelper, and
                    // CloudDecKeyChanged is broadcast so other subscribers can pick up the new
                    // key.
                    MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), _pwd);
                    CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), _pwd);
                    RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                    // getCurrentPosition always returns 0, so this uses position 0's controller,
                    // and getPlayMode(0) is 0. With no controller, the password is saved but no
                    // reconnect happens.
                    PlayVideoMode curController = presenter.getCurPlayMode(getCurrentPosition());
                    if (curController != null) {
                        ll_input_pwd.setVisibility(View.GONE);
                        if (fenrofenSetPwdDeviceListener != null) {
                            fenrofenSetPwdDeviceListener.onSuccess(_pwd);
                        } else {
                            curController.connectDevice(presenter.getCameraInfo(), getPlayMode(getCurrentPosition()), true);
                        }
                    }
                    CommonUtils.hideKeyBoard(this, et_password);
                    pwdDialog.dismiss();
                } else {
                    showToast(getString(R.string.toast_null_password));
                }
                // Returning false leaves the editor's default action handling in place.
                return false;
            });

            // Cancel disarms isToast, so a later rejection does not toast until the user opens the
            // dialog again.
            negativeButton.setOnClickListener(view1 -> {
                if (fenrofenSetPwdDeviceListener != null) {
                    fenrofenSetPwdDeviceListener.onFailed();
                }
                CommonUtils.hideKeyBoard(this, et_password);
                isToast = false;
                pwdDialog.dismiss();
            });

            positiveButton.setOnClickListener(v -> {
                String _pwd = et_password.getText().toString().trim();
                if (!AppUtil.isNull2(_pwd)) {
                    //存储视频密码到本地
                    MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum());
                    MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum(), _pwd);
                    CloudPwdHelper.savePwd(presenter.getCameraInfo().getSnNum(), _pwd);
                    RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
                    PlayVideoMode curController = presenter.getCurPlayMode(getCurrentPosition());
                    if (curController != null) {
                        ll_input_pwd.setVisibility(View.GONE);
                        if (fenrofenSetPwdDeviceListener != null) {
                            fenrofenSetPwdDeviceListener.onSuccess(_pwd);
                        } else {
                            curController.connectDevice(presenter.getCameraInfo(), getPlayMode(getCurrentPosition()), true);
                        }
                    }
                    CommonUtils.hideKeyBoard(this, et_password);
                    pwdDialog.dismiss();
                } else {
                    showToast(getString(R.string.toast_null_password));
                }
            });

            // Runs 200 ms after being posted, when the dialog below has already been shown, then
            // focuses the field and asks for the soft keyboard.
            et_password.postDelayed(() -> {
                et_password.setFocusable(true);
                et_password.setFocusableInTouchMode(true);
                et_password.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_password, 2);
            }, 200);

            // The dialog is not cancelable, so only cancel or a non-empty confirm closes it.
            pwdDialog.setCancelable(false);
            Window pwdWindow = pwdDialog.getWindow();
            WindowManager.LayoutParams pwdLayoutParams = pwdWindow.getAttributes();
            // The window wraps its content instead of taking the default dialog width.
            pwdLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            pwdLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            pwdWindow.setAttributes(pwdLayoutParams);

            pwdDialog.setContentView(view);
            pwdDialog.show();
        } else {
            // The bar stays visible, so the user can tap it to retry.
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

    /**
     * Ignored once the activity is finishing or in the background. The delayed branches check
     * again when they run, because the state can change during the wait.
     */
    @Override
    public void videoViewStatus(int state) {
        if (isFinishing() || mIsBackground) {
            return;
        }
        switch (state) {
            // The failure toast shows at once. Loading views give way to the refresh button after
            // 150 ms, unless the screen has gone to the background by then.
            case STATUS_LOGIN_FAILED:
                new Handler().postDelayed(() -> {
                    if (isFinishing() || mIsBackground) {
                        return;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loading_view.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                CommonUtils.showToast(R.string.toast_video_fail);
                break;
            case STATUS_LOADING:
                // The old countdown is cancelled before a new one replaces the field, so two
                // timers never tick on the same views.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                loading_view.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                tvSleep.setVisibility(View.INVISIBLE);
                loading_view.setVisibility(View.VISIBLE);
                loading_view.startAnimation();
                startLoadingProgress();
                // While reconnecting, the reconnection text replaces the percentage; the countdown
                // still runs underneath.
                if (presenter.getPlayVideoMode().isReconnecting()) {
                    tvReconnectionDes.setVisibility(View.VISIBLE);
                    tvProgress.setVisibility(View.GONE);
                }
                break;
            case STATUS_REFRESH:
                // Same as the login-failure path, but without a toast, and the delayed step checks
                // only isFinishing, not the background flag.
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    loading_view.stopAnimation();
                    btn_refresh.setVisibility(View.VISIBLE);
                }, 150);
                break;
            case STATUS_PLAY:
                dealPlayVideoView();
                break;
            case STATUS_PLAYING:
                btn_refresh.setVisibility(View.GONE);
                loading_view.stopAnimation();
                // The percentage jumps to 100 before the loading views are hidden 150 ms later.
                tvProgress.setText(getString(R.string.video_play_state_2_desc) + " " + 100 + "%");
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                new Handler().postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                }, 150);
                // The black cover is removed at once, so the first frames show under the fading
                // loading views.
                img_black.setVisibility(View.GONE);
                break;
            case STATUS_NONE:
                // Clears every loading and refresh view at once, with no delay.
                loading_view.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                loading_view.stopAnimation();
                btn_refresh.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts a 100 s countdown that ticks every second and adds 1 to 5 to the fake percentage each
     * tick. Whether the count reaches 100 or time runs out first, the loading views are replaced
     * by the refresh button.
     */
    void startLoadingProgress() {
        loadingProgress = 1;
        tvProgress.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(100000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isViewClose()) {
                    return;
                }
                // Math.random() * 5 truncates to 0..4, so each step is 1..5. From 1, the count
                // reaches 100 after at most 99 ticks, or about 33 ticks on average.
                loadingProgress += ((int) (Math.random() * 5) + 1);
                if (loadingProgress >= 100) {
                    // The timer cancels itself and clears the field, so a later STATUS_PLAYING
                    // finds nothing to cancel.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    loading_view.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    tvReconnectionDes.setVisibility(View.GONE);
                    btn_refresh.setVisibility(View.VISIBLE);
                } else {
                    tvProgress.setText(getString(R.string.video_play_state_2_desc) + " " + loadingProgress + "%");
                }
            }

            @Override
            public void onFinish() {
                if (isViewClose()) {
                    return;
                }
                countDownTimer = null;
                loading_view.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                tvReconnectionDes.setVisibility(View.GONE);
                btn_refresh.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }


    /**
     * Starts the live preview on the main surface, or on both surfaces for multi-camera devices.
     * Nothing happens in the background.
     */
    private void dealPlayVideoView() {
        if (mIsBackground) {
            return;
        }
        videoSurfaceView.bringToFront();
        int cropNum = 0;
        String defaultStreamId = CommonUtils.getDefaultStreamId(presenter.getCameraInfo());
        try {
            // The default stream id doubles as the crop number. A value that does not parse as an
            // integer leaves it at 0.
            cropNum = Integer.parseInt(defaultStreamId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (isMultiCamera()) {
            presenter.startPreview3(getMultiVideoView(), cropNum);
        } else {
            presenter.startPreview3(videoSurfaceView, cropNum);
        }
    }

    /**
     * The array is built on the first call and captures smallSurfaceView as it was then; later
     * calls return the same array.
     */
    private PPSGLSurfaceView[] getMultiVideoView() {
        if (multiVideoView == null) {
            multiVideoView = new PPSGLSurfaceView[2];
            multiVideoView[0] = videoSurfaceView;
            multiVideoView[1] = smallSurfaceView;
        }
        return multiVideoView;
    }

    /**
     * A device counts as multi-camera when its getMsc() value is non-empty.
     */
    private boolean isMultiCamera() {
        return !TextUtils.isEmpty(presenter.getCameraInfo().getMsc());
    }

    @Override
    public void showPlayToast(String toString) {
        showToast(toString);
    }

    @Override
    public void showPlayToast(int what, String des) {
        showToast(des);
    }

    /**
     * The show flag is ignored: the message is always made visible, and it stays up until
     * setIntercomView hides it again.
     */
    @Override
    public void showDoubleTalkView(boolean show, String message) {
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(message);
    }

    /**
     * Without a network connection it only toasts. Otherwise the current play mode handles the
     * retry, and nothing happens if there is none.
     */
    @Override
    public void onRefreshClick() {
        if (!NetUtil.isConnected(this)) {
            CommonUtils.showToast(R.string.toast_network_error);
            return;
        }

        PlayVideoMode playVideoMode = presenter.getPlayVideoMode();
        if (playVideoMode != null) {
            playVideoMode.onRefreshClick();
        }
    }

    @Override
    public void playSuccess(int result) {
        if (isFinishing()) {
            return;
        }

        // Only devices whose getVtk() is 4 get an enabled talk button. For all others it stays
        // disabled after initIntercom.
        if (presenter.getCameraInfo().getVtk() == 4) {
            //双向对讲
            ivIntercom.setEnabled(true);
            setIntercomView();
        }
    }

    @Override
    public void freshDoubleTalkView(String message) {
        tvTime.setVisibility(View.VISIBLE);
        tvTime.setText(message);
    }

    @Override
    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Dismisses the loading indicator, toasts the outcome, and then redraws both bars from
     * storage. The bars therefore show the stored volumes, not where the user let go.
     */
    @Override
    public void showSetVolumeResult(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
        initStatus();
    }

    /**
     * The presenter is told after the activity starts finishing; initData and initView also come
     * through here when they bail out.
     */
    @Override
    public void finish() {
        super.finish();
        presenter.finish();
    }

    /**
     * The background flag is cleared before the preview resumes, so status callbacks during resume
     * are not dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsBackground = false;
        if (isMultiCamera()) {
            presenter.onResumePreview(getMultiVideoView());
        } else {
            presenter.onResumePreview();
        }
    }

    /**
     * Leaving the screen always stops playback and talk, and resets the button to its off state.
     * Returning requires a new tap to talk again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsBackground = true;
        presenter.stopPlay(0);
        presenter.stopTwoWayIntercom();
        isOpenIntercom = false;
        setIntercomView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a matching reference is cleared, so a newer instance published in its own onCreate
        // is not erased.
        if (instance == this) {
            instance = null;
        }
        getPresenter().onDestroy();
        // Cancelling stops ticks from touching views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Position 1 maps to mode 1; every other position, negative ones included, maps to 0.
     */
    public int getPlayMode(int position) {
        switch (position) {
            case 1:
                return 1;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Returns null, and getPreviewFragment below does too; this screen holds no cloud video view
     * or tool fragment.
     */
    @Override
    public IjkVideoView getCloudVideoView() {
        return null;
    }

    @Override
    public BasePlayToolFragment getPreviewFragment() {
        return null;
    }

    /**
     * Always false, and the request method below is empty. The talk button checks the microphone
     * permission itself through rxPermissions.
     */
    @Override
    public boolean onCheckAudioPermissionClick() {
        return false;
    }

    @Override
    public void requestAudioPermissionClick() {

    }

    /**
     * From here on, most contract callbacks are empty: siren, alarm list, screenshot, sleep,
     * sensor, recording and timeline updates have no effect on this screen.
     */
    @Override
    public void startShowSirenTimeView(int siren_time) {

    }

    @Override
    public void autoHideToolView() {

    }

    @Override
    public void refreshAlarmList(int version, ArrayList<VideoTimeRecord> videoList) {

    }

    @Override
    public void addAlarmTime(int version, ArrayList<VideoTimeRecord> videoList) {

    }

    @Override
    public void hiddenScreenShotImage() {

    }

    @Override
    public void showScreenShotImage(Uri uri, int type) {

    }

    @Override
    public void showBackView(boolean isShow) {

    }

    @Override
    public void stopSleepView() {

    }

    /**
     * Always 0, which fixes the controller and play mode chosen in setVideoPwdDialog.
     */
    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public boolean isPlaybackPause() {
        return false;
    }

    @Override
    public void initData(Context context, Bundle savedInstanceState) {

    }

    @Override
    public void initSetView() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setVoiceView(int isOpenVoice, boolean isClear) {

    }

    @Override
    public void setMotionView(boolean enable, boolean isMotion) {

    }

    @Override
    public void setCharmView(boolean enable, boolean charm) {

    }

    @Override
    public void setPirAlarmView(boolean enable, boolean pirAlarm) {

    }

    @Override
    public void setTamperAlarmView(boolean enable, boolean tamperAlarm) {

    }

    @Override
    public void setNightColorSwitchView(boolean enable, boolean isSupport) {

    }

    @Override
    public void setLightSwitchView(boolean enable, boolean isMotion) {

    }

    @Override
    public void setRgbLightSwitchView(boolean enable, boolean isMotion) {

    }

    @Override
    public void setSoundLightSwitchView(boolean enable, boolean isMotion) {

    }

    /**
     * The only status callback that draws something. netMode is ignored, and the view is looked up
     * on every call.
     */
    @Override
    public void setNetworkStrengthView(int netMode, String strength) {
        TextView network = findViewById(R.id.tv_network_strength);
        network.setText(getString(R.string.detect_network_strength, strength));
        network.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNetworkStrengthViewIot(int networkStrength) {

    }

    @Override
    public void setBitRateView(String bitRate) {

    }

    @Override
    public void setTemperature(int value) {

    }

    @Override
    public void setHumidity(int value) {

    }

    @Override
    public void setHumitureView(boolean enable, boolean isSupport) {

    }

    @Override
    public void setDelayedChangeProgressRule() {

    }

    @Override
    public void setEnableProgress(boolean enable) {

    }

    @Override
    public void setBatteryPercent(boolean isShow, boolean isCharge, int batteryPercent) {

    }

    @Override
    public void setPauseView(int index, boolean isOpen) {

    }

    @Override
    public void showPauseView(boolean show) {

    }

    @Override
    public void setVideoTime(List<VideoTimeRecord> videoTimeRecord, boolean cloudIsOk) {

    }

    @Override
    public void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isMoveSeekBar) {

    }

    @Override
    public void freshCurPlayTime(int curPlayTime, int beginTime, int lastPlayTime, int endTime) {

    }

    @Override
    public void showSpeedDialog(boolean show) {

    }

    @Override
    public void setSleepView(int state) {

    }

    @Override
    public void resetScreen() {

    }

    @Override
    public void showLoadingView(boolean isLoading) {

    }

    /**
     * Empty, so a play or connect failure changes nothing here by itself. The refresh button
     * appears through videoViewStatus or when the loading countdown ends.
     */
    @Override
    public void playFailed(final int why) {

    }

    @Override
    public void connectFailed(final int why) {

    }

    @Override
    public void showCustomToast(String info) {

    }

    @Override
    public void showBottomCall(boolean show) {

    }

    @Override
    public void setTalkVoiceVolume(int num) {

    }

    @Override
    public void setVoiceTalkView(boolean talkVoiceOpen, boolean hasTalkPermission) {

    }

    @Override
    public void showBottomRecord(boolean show) {

    }

    @Override
    public void showRecordView(boolean show) {

    }

    @Override
    public void showPlayRecordView(int progress, boolean show, boolean isAlarm) {

    }

    /**
     * Always false; this screen never records.
     */
    @Override
    public boolean isRecording(int length) {
        return false;
    }

    @Override
    public void startMusicPlay() {

    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void onChangeScreen() {

    }

    @Override
    public void poorTransmission() {

    }

    @Override
    public void setCloseCamera(boolean enable, boolean isClose) {

    }

    @Override
    public void showAlarmList(int version, boolean isVisible) {

    }

    @Override
    public void changePreviewVideo(int len) {

    }

    @Override
    public void resetRulerViewRecord() {

    }
}
