/*
 * Drives the tool bar laid over a paired-camera live preview, with a portrait row and a landscape
 * row of buttons whose taps go to the play presenter and the hosting view contract. onAttach takes
 * the host from the context and caches its presenter, which onCreateView then needs to read camera
 * info and sound state while it builds the buttons. Most button state lives in view tags, not
 * fields: record, voice, intercom, PTZ and picture-in-picture each hold a Boolean tag, and the
 * mode button holds the current VideoTypeInfo. The handlers read those tags to decide what to
 * toggle. onResume disables the buttons, and they work again only once the host calls
 * activationView.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.VideoStreamDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the stream dialog callback so that a quality picked in VideoStreamDialog comes back
 * through changeVideoStream.
 */
public class PairPreviewToolFragment extends BasePairToolFragment<PairVideoPlayPresenter, PairVideoPlayContract.View> implements VideoStreamDialog.VideoStreamCallback{
    @BindView(R.id.ll_tool_portrait)
    LinearLayout mToolPortrait;
    @BindView(R.id.ll_tool_land)
    ConstraintLayout mToolLand;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.iv_intercom_l)
    ImageView iv_intercom_l;
    @BindView(R.id.iv_mode)
    ImageView modeView;
    @BindView(R.id.iv_mode_l)
    ImageView modeViewL;
    @BindView(R.id.iv_split_l)
    ImageView iv_split_l;
    @BindView(R.id.iv_ptz_l)
    ImageView iv_ptz_l;
    @BindView(R.id.iv_full_screen)
    ImageView mFullScreenBtn;
    @BindView(R.id.iv_snap)
    ImageView iv_snap;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;

    @BindView(R.id.tv_pip_switch)
    TextView tv_pip_switch;

    /**
     * Replaced on every mode-button tap, so only the newest dialog is referenced.
     */
    private VideoStreamDialog videoStreamDialog;
    /**
     * Stream options for the current camera, filled by initVideoList; lookups by an unknown stream
     * id fall back to its first entry.
     */
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    /**
     * Stream id kept as a string; getDefaultStreamId overwrites it from shared preferences, and
     * initPlayVideoType replaces it with the matched entry's id.
     */
    private String mVideoType = "1";
    private boolean isShowMode = false;

    private HashMap<Integer, VideoStreamDialog> map = new HashMap<>();

    /**
     * Attaches an empty argument bundle, so the fragment carries no creation parameters.
     */
    public static PairPreviewToolFragment newInstance(){
        Bundle args = new Bundle();
        PairPreviewToolFragment fragment = new PairPreviewToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_preview_pair, container, false);
        // Binding must come first because both init methods touch bound views, and initData must
        // run before initView because initView looks up entries in the list that initData builds.
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PairVideoPlayContract.View) {
            setViewContract((PairVideoPlayContract.View)context);
        }
        // The presenter is read from whatever contract is set at this point, so the host activity
        // is expected to implement PairVideoPlayContract.View.
        setPlayPresenter(this.getViewContract().getPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume disables and dims the buttons until activationView, then resyncs the voice
        // icons to the presenter's sound flag (false with no presenter) and the split icon to the
        // orientation.
        setToolButtonEnable(false);
        setVoiceView(true, getPlayPresenter() == null ? false : getPlayPresenter().isEnableSound());
        setSplitScreenView(true);
    }

    private void initView() {
        initVideoType(mVideoType);
        // The second lookup also normalizes mVideoType, e.g. a saved id "5" that is not in the
        // list becomes the first entry's id.
        initPlayVideoType(mVideoType);

        showRecordView(true, false);
        initVoiceTalkView(true, false);
        mFullScreenBtn.setEnabled(true);
        // The picture-in-picture tag must be set before ptzControl, because ptzControl unboxes
        // that tag.
        setPipStatus(true);
        ptzControl(false);
        // The PTZ button is only revealed for cameras that support it; otherwise it keeps its
        // layout visibility.
        if (FenrofenDeviceUtil.isSupportPtz(getPlayPresenter().getCameraInfo())){
            iv_ptz_l.setVisibility(View.VISIBLE);
        }

        // A vtk value of 0 or 1 hides both sound toggles.
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 1) {
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }
        // A vst of 1 sets mVideoType to "HD" and hides the portrait mode button, while the mode
        // button's tag keeps the entry matched above.
        if (getPlayPresenter().getCameraInfo() != null && getPlayPresenter().getCameraInfo().getVst() == 1){
            mVideoType = "HD";
            modeView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        initVideoList();
        // Loads the saved stream id for this camera after the option list exists.
        getDefaultStreamId();

        // Sound is treated as off when there is no presenter.
        boolean isEnableSound = (getPlayPresenter() != null && getPlayPresenter().isEnableSound());
        if (isEnableSound) {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_open);
        } else {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_close);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_close);
        }

        // Tags mirror the icons so that onVoiceClick can read the current state back.
        iv_voice_l.setTag(isEnableSound);
        iv_voice.setTag(isEnableSound);
    }

    /**
     * One handler for every tool button; portrait and landscape twins share the same action.
     */
    @OnClick({R.id.iv_mode, R.id.iv_mode_l, R.id.iv_voice_l, R.id.iv_voice, R.id.iv_record, R.id.iv_record_l,  R.id.iv_snap, R.id.iv_snap_l, R.id.iv_split_l, R.id.iv_ptz_l, R.id.iv_full_screen, R.id.tv_pip_switch})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_record:
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
            case R.id.iv_snap:
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            case R.id.iv_split_l:
                // Asks the host for the opposite of the presenter's current vertical split.
                getViewContract().splitScreen(!getPlayPresenter().isVertical());
                break;
            case R.id.iv_mode:
                // Screen type 0 comes from the portrait button and 1 from the landscape button,
                // and is passed on to the dialog.
                onShowVideoTypePopClick(0);
                break;
            case R.id.iv_mode_l:
                onShowVideoTypePopClick(1);
                break;
            case R.id.iv_ptz_l:
                // Flips the PTZ Boolean tag that ptzControl stores.
                ptzControl(!(Boolean) iv_ptz_l.getTag());
                break;
            case R.id.tv_pip_switch:
                pipSwitch();
                break;
            default:
                break;
        }
    }

    /**
     * Only tags the mode button, leaving mVideoType unchanged.
     */
    private void initVideoType(String streamId){
        VideoTypeInfo typeInfo = getVideoTypeByStreamId(streamId);
        if (typeInfo == null){
            return;
        }
        modeView.setTag(typeInfo);
    }
    private void initPlayVideoType(String streamId){
        VideoTypeInfo typeInfo = getVideoTypeByStreamId(streamId);
        if (typeInfo == null){
            return;
        }
        mVideoType = typeInfo.getStreamId();
        modeView.setTag(typeInfo);
    }

    /**
     * Linear search by string equality; an unmatched id returns the first entry, e.g. with ids "0"
     * and "1" a request for "2" yields the "0" entry.
     */
    private VideoTypeInfo getVideoTypeByStreamId(String streamId){
        VideoTypeInfo info;
        for (VideoTypeInfo videoTypeInfo : mVideoTypeLists) {
            if (videoTypeInfo.getStreamId().equals(streamId)){
                info = videoTypeInfo;
                return info;
            }
        }
        info = mVideoTypeLists.get(0);
        return info;
    }

    /**
     * Hands the full-screen switch to the host; the second log line is written even without a
     * host.
     */
    private void onChangeScreenClick() {
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
            Log.e("onChangeScreen", "-----切换全屏 success");
        }
        Log.e("onChangeScreen", "-----切换全屏");
    }

    @Override
    public void dealToolsView(int requestedOrientation) {
        // Toggles the row for the given orientation and always hides the other one; in landscape
        // the host is also told whether to hide its own toolbar.
        if (requestedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mToolLand.getVisibility() == View.VISIBLE) {
                mToolLand.setVisibility(View.GONE);
                getViewContract().hideLandToolBar(true);
            } else {
                mToolLand.setVisibility(View.VISIBLE);
                getViewContract().hideLandToolBar(false);
            }
            mToolPortrait.setVisibility(View.GONE);
        } else {
            if (mToolPortrait.getVisibility() == View.VISIBLE) {
                mToolPortrait.setVisibility(View.GONE);
            } else {
                mToolPortrait.setVisibility(View.VISIBLE);
            }
            mToolLand.setVisibility(View.GONE);
        }
        // Example: landscape with the landscape row showing leaves both rows gone and calls
        // hideLandToolBar(true) without arming auto-hide; any visible row arms the host's
        // auto-hide.
        if (mToolPortrait.getVisibility() == View.VISIBLE || mToolLand.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    private void initVideoList() {
        // Starts as an empty list so that later loops never meet a null list.
        mVideoTypeLists = new ArrayList<>();
        if (getActivity() == null || getPlayPresenter() == null) {
            return;
        }
        mVideoTypeLists = CommonUtils.getVideoTypeList(getActivity(), getPlayPresenter().getCameraInfo());
    }

    private void getDefaultStreamId(){
        if (getActivity() == null) {
            return;
        }

        // Reads the per-camera stream id from private preferences; the int result becomes a
        // string, e.g. 1 gives "1".
        SharedPreferences streamPreferences = getActivity().getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
        if (streamPreferences != null){
            int type = CommonUtils.getCurrentStreamId(streamPreferences, getPlayPresenter().getCameraInfo());
            mVideoType = type + "";
        }
    }



    private void onShowVideoTypePopClick(int sceenType) {
        // Reloads the saved id first so that the dialog preselects the latest choice; this
        // fragment is passed as the callback.
        getDefaultStreamId();
        videoStreamDialog = new VideoStreamDialog(getActivity(), getPlayPresenter().getCameraInfo(),mVideoTypeLists, sceenType, this);
        Log.e("wwk", "mVideoType = " + mVideoType);
        videoStreamDialog.init(mVideoType);
        videoStreamDialog.show();
    }

    /**
     * A tag of true means picture-in-picture is on, and the label offers the opposite action.
     */
    private void setPipStatus(boolean visible) {
        tv_pip_switch.setText(visible ? "关闭画中画" : "开启画中画");
        tv_pip_switch.setTag(visible);
    }

    private void pipSwitch() {
        if (getViewContract() == null) {
            return;
        }
        // Both tags are read before anything changes, so the decision below uses the state from
        // before the switch.
        boolean visible = (boolean) tv_pip_switch.getTag();
        boolean isPtz = (boolean) iv_ptz_l.getTag();

        getViewContract().pipSwitch(visible);
        setPipStatus(!visible);
        // Only when picture-in-picture was on, PTZ is on and the host reports pip mode 1 is PTZ
        // turned off.
        if (visible && isPtz && getViewContract().getCurrentPipMode() == 1){
            // ptz 控制开启 关闭画中画 单画面的时候，关闭ptz 控制
            ptzControl(false);
        }
    }

    /**
     * Paired with pipSwitch: turning PTZ on while picture-in-picture is off in pip mode 1 calls
     * pipSwitch, which sees visible false and does not call back here, so the recursion stops
     * after one step.
     */
    public void ptzControl(boolean visible) {
        // The tag is written first so that a nested pipSwitch reads the new PTZ state.
        iv_ptz_l.setTag(visible);
        boolean isPipOpened = (boolean) tv_pip_switch.getTag();
        iv_ptz_l.setImageResource(visible ? R.drawable.ic_pair_ptz_control_p: R.drawable.ic_pair_ptz_control_d);

        if (getViewContract() != null) {
            getViewContract().showPTZCloudLandView(visible);
            // ptz 控制开启 开启画中画 单画面的时候，画中画切换为双镜头。
            if (!isPipOpened && visible && getViewContract().getCurrentPipMode() == 1){
               pipSwitch();
            }
        }
    }

    /**
     * Dims or restores the whole activity window; alpha runs from 0.0 to 1.0.
     */
    private void backgroundAlpha(float bgAlpha) {
        if (getActivity() == null){
            return;
        }
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    private void onSnapClick() {
        if (getPlayPresenter() != null) {
            // playMode comes from the base class and picks which stream is captured.
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    /**
     * If the camera reports men above 0 but the cached params show the microphone at 0, a dialog
     * offers the sound settings instead of toggling; otherwise, or when params or camera info are
     * missing, the voice tag is flipped and pushed to the icons, presenter and host.
     */
    @Override
    public void onVoiceClick() {
        DeviceParams deviceParams = getPlayPresenter().getCachedDeviceParams();
        CameraInfo cameraInfo = getPlayPresenter().getCameraInfo();
        if (deviceParams != null && cameraInfo != null) {
            if (cameraInfo.getMen() > 0 && deviceParams.getMicrophone() == 0) {
                CommonUtils.showDlg(getContext(), getContext().getString(R.string.alert_tips), getContext().getString(R.string.alert_device_cant_mic), getContext().getString(R.string.com_ok), (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(getContext(), SoundSettingActivity.class);
                            // The settings screen gets camera info from the user singleton, not
                            // from the presenter.
                            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }, getString(R.string.com_cancel),
                        (dialog, which) -> dialog.dismiss(), false);
            } else {
                Logger.d("sound----", "3");
                boolean isEnableSound = (boolean) iv_voice.getTag();
                setVoiceView(true, !isEnableSound);
                getPlayPresenter().setEnableSound(!isEnableSound);
                getViewContract().setVoiceView(0, !isEnableSound);
            }
        } else {
            Logger.d("sound----", "4");
            boolean isEnableSound = (boolean) iv_voice.getTag();
            setVoiceView(true, !isEnableSound);
            getPlayPresenter().setEnableSound(!isEnableSound);
            getViewContract().setVoiceView(0, !isEnableSound);
        }
    }

    private void onRecordVideoClick() {
        // When stopping, recording stops before the host views update; when starting, the host
        // views update before recording begins.
        boolean isRecording = (boolean) iv_record.getTag();
        if (isRecording) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            getViewContract().showPlayRecordView(playMode, true, false);
        } else {
            getViewContract().showRecordView(true);
            getViewContract().showPlayRecordView(playMode, true, true);
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    /**
     * Sets both icons and both tags together so that the two rows never disagree.
     */
    public void setVoiceView(boolean isShow, boolean isVoice) {

        if (!isVoice) {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_close);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_close);
        } else {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_open);
        }

        iv_voice.setTag(isVoice);
        iv_voice_l.setTag(isVoice);
    }

    public void setSplitScreenView(boolean isShow) {
        // Shows the split icon while vertical and the combine icon otherwise.
        if (getPlayPresenter().isVertical()) {
            iv_split_l.setImageResource(R.drawable.ic_btn_split_white);
        } else {
            iv_split_l.setImageResource(R.drawable.ic_btn_combine_white);
        }
    }

    @Override
    public void hideToolView() {
        mToolLand.setVisibility(View.GONE);
        mToolPortrait.setVisibility(View.GONE);
    }

    @Override
    public boolean isRecording() {
        // Reads the tag that showRecordView sets.
        return (boolean) iv_record.getTag();
    }

    @Override
    public int getCurVideoId() {
        VideoTypeInfo tag = (VideoTypeInfo) modeView.getTag();
        if (tag == null) {
            return 0;
        } else {
            return Integer.parseInt(tag.getStreamId());
        }
    }

    @Override
    public void activationView() {
        setToolButtonEnable(true);
    }

    private void initVoiceTalkView(boolean showVocice, boolean enableVoice) {
        setVoiceTalkView(showVocice, enableVoice);

        // A vtk of 4 makes the intercom a tap toggle; any other value makes it press-to-talk, with
        // a long press starting and a touch release stopping.
        if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
            iv_intercom_l.setOnClickListener(view -> onVoiceTalkClick());
        } else {
            iv_intercom_l.setOnLongClickListener(view1 -> onVoiceTalkLongClick());
            iv_intercom_l.setOnTouchListener((view, event) -> onVoiceTouchClick(view, event));
        }
    }

    private void onVoiceTalkClick() {
        // The device dialog gate runs first, and the icon flips before the intercom starts or
        // stops.
        if (setVoiceDialog()) {
            boolean isVoice = (boolean) iv_intercom_l.getTag();
            setVoiceTalkView(true, !isVoice);

            if (isVoice) {
                if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                    getPlayPresenter().stopTwoWayIntercom();
                } else {
                    getPlayPresenter().stopOneWayIntercom();
                }
            } else {
                // Without audio permission the icon is reverted to idle and permission is
                // requested instead of starting.
                if (!getViewContract().onCheckAudioPermissionClick()) {
                    setVoiceTalkView(true, false);
                    getViewContract().requestAudioPermissionClick();
                    return;
                }
                if (getPlayPresenter().getCameraInfo().getVtk() == 4) {
                    getPlayPresenter().startTwoWayIntercom();
                } else {
                    getPlayPresenter().startOneWayIntercom();
                }
            }
        }
    }

    /**
     * Returns false on every path, so the long click is not reported as consumed.
     */
    public boolean onVoiceTalkLongClick() {
        if (setVoiceDialog()) {
            if (!getViewContract().onCheckAudioPermissionClick()) {
                getViewContract().requestAudioPermissionClick();
                return false;
            }

            getPlayPresenter().startOneWayIntercom();
        }
        return false;
    }

    /**
     * Any release or cancel ends one-way talk; returning false lets the view's own handling, such
     * as long-press detection, still see the events.
     */
    private boolean onVoiceTouchClick(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {  //当手指离开按钮时
            setVoiceTalkView(true, false);
            getViewContract().showSpeedDialog(false);

            getPlayPresenter().stopOneWayIntercom();
        }
        return false;
    }

    /**
     * Returns true when talking may go ahead, and false after showing a dialog when men is above 0
     * with the microphone at 0, or sen is above 0 with the speaker at 0.
     */
    public boolean setVoiceDialog() {
        DeviceParams deviceParams = getPlayPresenter().getCachedDeviceParams();
        CameraInfo cameraInfo = getPlayPresenter().getCameraInfo();
        if (deviceParams != null && cameraInfo != null
                && ((cameraInfo.getMen() > 0 && deviceParams.getMicrophone() == 0)
                || (cameraInfo.getSen() > 0 && deviceParams.getSpeaker() == 0))) {
            CommonUtils.showDlg(getPlayPresenter().getContext(), getPlayPresenter().getContext().getString(R.string.alert_tips), getPlayPresenter().getContext().getString(R.string.alert_device_cant_speak), getPlayPresenter().getContext().getString(R.string.com_ok), (dialog, i) -> {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.setClass(getPlayPresenter().getContext(), SoundSettingActivity.class);
                        bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                        intent.putExtras(bundle);
                        getPlayPresenter().getContext().startActivity(intent);
                    }, getPlayPresenter().getContext().getString(R.string.com_cancel),
                    (dialog, i) -> dialog.dismiss(), false);
            return false;
        }
        return true;
    }

    /**
     * Only iv_record gets the enabled state and tag, while the landscape twin just mirrors the
     * image; a false isRecordStatus forces the white icon whatever recording says.
     */
    @Override
    public void showRecordView(boolean isRecordStatus, boolean recording) {
        iv_record.setEnabled(isRecordStatus);
        iv_record.setTag(recording);

        if (isRecordStatus) {
            if (recording) {
                iv_record_l.setImageResource(R.drawable.ic_btn_record_red);
                iv_record.setImageResource(R.drawable.ic_btn_record_red);
            } else {
                iv_record_l.setImageResource(R.drawable.ic_btn_record_white);
                iv_record.setImageResource(R.drawable.ic_btn_record_white);
            }
        } else {
            iv_record_l.setImageResource(R.drawable.ic_btn_record_white);
            iv_record.setImageResource(R.drawable.ic_btn_record_white);
        }
    }

    /**
     * A hidden intercom is disabled and its tag reset to false, so the next tap starts from idle.
     */
    @Override
    public void setVoiceTalkView(boolean isShowVocice, boolean enableVoice) {
        if (!isShowVocice) {
            iv_intercom_l.setEnabled(false);
            iv_intercom_l.setImageResource(R.drawable.ic_pronunciation_l_d);
            iv_intercom_l.setTag(false);
        } else {
            iv_intercom_l.setEnabled(true);
            if (enableVoice) {
                iv_intercom_l.setImageResource(R.drawable.ic_pair_pronunciation_p);
                iv_intercom_l.setTag(true);
            } else {
                iv_intercom_l.setImageResource(R.drawable.ic_btn_intercom_white);
                iv_intercom_l.setTag(false);
            }
        }
    }

    @Override
    public void changeVideoStream(VideoTypeInfo videoTypeInfo) {
        if (getPlayPresenter() == null) {
            return ;
        }

        isShowMode = false;

        // An active recording is stopped before the stream changes.
        if ((boolean) iv_record.getTag()) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            getViewContract().showPlayRecordView(playMode, true, false);
        }

        getViewContract().videoViewStatus(0);
        getViewContract().autoHideToolView();
        // The host resets the video view, arms auto-hide, then switches to the new integer stream
        // id; the mode tag is updated last so that getCurVideoId reports the new stream.
        getViewContract().changePreviewVideo(Integer.parseInt(videoTypeInfo.getStreamId()));
        modeView.setTag(videoTypeInfo);
    }

    /**
     * Disabled buttons are drawn at half alpha; the full-screen and picture-in-picture controls
     * are not touched, so they stay usable before activation.
     */
    private void setToolButtonEnable(boolean enable) {
        iv_voice.setEnabled(enable);
        iv_voice_l.setEnabled(enable);
        iv_record.setEnabled(enable);
        iv_record_l.setEnabled(enable);
        iv_intercom_l.setEnabled(enable);
        modeView.setEnabled(enable);
        modeViewL.setEnabled(enable);
        iv_split_l.setEnabled(enable);
        iv_ptz_l.setEnabled(enable);
        iv_snap.setEnabled(enable);
        iv_snap_l.setEnabled(enable);
        iv_voice.setAlpha(enable ? 1.0f : 0.5f);
        iv_voice_l.setAlpha(enable ? 1.0f : 0.5f);
        iv_record.setAlpha(enable ? 1.0f : 0.5f);
        iv_record_l.setAlpha(enable ? 1.0f : 0.5f);
        iv_intercom_l.setAlpha(enable ? 1.0f : 0.5f);
        modeView.setAlpha(enable ? 1.0f : 0.5f);
        modeViewL.setAlpha(enable ? 1.0f : 0.5f);
        iv_split_l.setAlpha(enable ? 1.0f : 0.5f);
        iv_ptz_l.setAlpha(enable ? 1.0f : 0.5f);
        iv_snap.setAlpha(enable ? 1.0f : 0.5f);
        iv_snap_l.setAlpha(enable ? 1.0f : 0.5f);
    }

}
