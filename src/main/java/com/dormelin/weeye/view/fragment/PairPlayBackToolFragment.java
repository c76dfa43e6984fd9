/*
 * Shows the playback tool buttons in a portrait bar and a landscape bar: sound, snapshot, record,
 * pause/play, calendar, split screen and full screen. Taps are forwarded to the playback presenter
 * or the view contract, along with playMode so they know which recording type is meant. onAttach
 * fetches the presenter from the view contract. onCreateView reads playMode from the "type"
 * argument, binds the views and seeds the toggle states. Sound, recording and pause states are
 * stored in image view tags, which the click handlers read to decide which way to toggle; onResume
 * disables the buttons until activationView enables them again.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;
import com.dormelin.weeye.view.activity.setting.SoundSettingActivity;

public class PairPlayBackToolFragment extends BasePairToolFragment<PairPlayBackPresenter, PairPlayBackContract.View> {


    /**
     * The landscape and portrait toolbars; after dealToolsView runs, at most one of them is
     * visible.
     */
    @BindView(R.id.ll_tool_land)
    ConstraintLayout mToolLand;
    @BindView(R.id.ll_tool_portrait)
    LinearLayout mToolPortrait;

    /**
     * Each action has a portrait view and a landscape view ending in _l, and both are updated
     * together. Only iv_voice's and iv_record's tags are read back, though.
     */
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_snap)
    ImageView iv_snap;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.iv_calendar_l)
    ImageView iv_calendar_l;

    /**
     * Play/pause toggle; its tag holds the pause flag written by setVideoPauseView.
     */
    @BindView(R.id.iv_play_turn)
    ImageView mVideoRefresh;

    /**
     * The type is stored as a boxed Integer and read back with getInt into playMode.
     */
    public static PairPlayBackToolFragment newInstance(int type) {
        Bundle argument = new Bundle();
        argument.putSerializable("type", type);
        PairPlayBackToolFragment pairPlayBackToolFragment = new PairPlayBackToolFragment();
        pairPlayBackToolFragment.setArguments(argument);
        return pairPlayBackToolFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getArguments() != null) {
            // Without arguments, playMode keeps its current value.
            playMode = getArguments().getInt("type");
        }
        View view = inflater.inflate(R.layout.fragment_tools_play_back_pair, container, false);
        ButterKnife.bind(this, view);
        // initData and initView set the voice and record tags that the click handlers cast to
        // boolean. They must therefore run after binding and before any click.
        initData();
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter comes from the view contract, so the host must already provide it when
        // this fragment attaches; it is then in place when initData runs in onCreateView.
        setPlayPresenter(getViewContract().getPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Buttons start disabled on every resume and stay disabled until activationView. The voice
        // icon and the pause state are refreshed from the presenter.
        setToolButtonEnable(false);
        setVoiceView(true, (getPlayPresenter() != null) && (getPlayPresenter().isEnableSound()));
        getViewContract().setPauseView(playMode, getPlayPresenter().isVideoPause());

    }

    private void initData() {
        // Sound counts as off when there is no presenter.
        boolean isEnableSound = (getPlayPresenter() != null) && (getPlayPresenter().isEnableSound());
        if (isEnableSound) {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_open);
        } else {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_close);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_close);
        }
        iv_voice_l.setTag(isEnableSound);
        iv_voice.setTag(isEnableSound);
    }

    private void initView() {
        showRecordView(true, false);
    }

    @OnClick({R.id.iv_voice, R.id.iv_voice_l, R.id.iv_snap, R.id.iv_snap_l, R.id.iv_record, R.id.iv_record_l, R.id.iv_play_turn
            , R.id.iv_calendar_l , R.id.iv_split_l, R.id.iv_full_screen})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_play_turn:
                onPausePlaybackClick();
                break;
            case R.id.iv_calendar_l:
                showCalendar();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
            case R.id.iv_snap:
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            case R.id.iv_record:
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_split_l:
                // Passes the inverse of the presenter's orientation flag to splitScreen.
                getViewContract().splitScreen(!getPlayPresenter().isVertical());
                break;
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            default:
                break;
        }
    }

    private void showCalendar() {
        if (getPlayPresenter() != null) {
            getPlayPresenter().showCalendar(playMode);
        }
    }

    private void onSnapClick() {
        if (getPlayPresenter() != null) {
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    private void onRecordVideoClick() {
        // initView sets this tag to false, and showRecordView updates it.
        boolean isRecording = (boolean) iv_record.getTag();
        Log.e("wwk", "onRecordVideoClick isRecording = " + isRecording);
        // When stopping, the presenter stops recording before the contract's record views are
        // reset. When starting, the contract's views switch to recording before the presenter
        // starts.
        if (isRecording) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            getViewContract().showPlayRecordView(playMode, true ,false);
        } else {
            getViewContract().showRecordView(true);
            getViewContract().showPlayRecordView(playMode, true, true);
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    private void onChangeScreenClick() {
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
            Log.e("onChangeScreen", "-----切换全屏 success");
        }
        Log.e("onChangeScreen", "-----切换全屏");
    }

    @Override
    public void dealToolsView(int screenType) {
        // screenType: 2是横屏，其他竖屏
        if (screenType == 2) {   // 横屏
            // In landscape each call flips the landscape toolbar and tells the contract whether
            // its landscape bar is now hidden; the portrait toolbar is always hidden in this
            // branch.
            if (mToolLand.getVisibility() == View.VISIBLE) {
                mToolLand.setVisibility(View.GONE);
                getViewContract().hideLandToolBar(true);
            } else {
                mToolLand.setVisibility(View.VISIBLE);
                getViewContract().hideLandToolBar(false);
            }
            mToolPortrait.setVisibility(View.GONE);
        } else {
            // In any other orientation only the portrait toolbar flips, and the landscape one is
            // hidden.
            if (mToolPortrait.getVisibility() == View.VISIBLE) {
                mToolPortrait.setVisibility(View.GONE);
            } else {
                mToolPortrait.setVisibility(View.VISIBLE);
            }
            mToolLand.setVisibility(View.GONE);
        }
        // Whenever a toolbar ends up visible, the contract is asked to hide it automatically.
        if (mToolPortrait.getVisibility() == View.VISIBLE || mToolLand.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    @Override
    public void onVoiceClick() {
        DeviceParams deviceParams = getPlayPresenter().getCachedDeviceParams();
        CameraInfo cameraInfo = getPlayPresenter().getCameraInfo();
        if (deviceParams != null && cameraInfo != null) {
            // The microphone dialog appears only when the cached device params and camera info
            // both exist, getMen() is positive and getMicrophone() is 0; confirming opens
            // SoundSettingActivity. In every other case the sound simply toggles.
            if (
                    cameraInfo.getMen() > 0 &&
                    deviceParams.getMicrophone() == 0) {
                //没开通
                CommonUtils.showDlg(getContext(), getContext().getString(R.string.alert_tips),
                        getContext().getString(R.string.alert_device_cant_mic),
                        getContext().getString(R.string.com_ok), (v, c) -> {
                            v.dismiss();
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            intent.setClass(getContext(), SoundSettingActivity.class);
                            // Passes FenrofenUser's current camera info, not the presenter's.
                            bundle.putSerializable("cameraInfo", FenrofenUser.getInstance().getCameraInfo());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }, getString(R.string.com_cancel), (v, c) -> v.dismiss(), false);
            } else {
                //开通
                Logger.d("sound----", "3");
                // Toggles from the stored state. A tag of true means sound is on, so the icon, the
                // presenter and the contract all switch to off, and the reverse when it is false.
                boolean isEnableSound = (boolean) iv_voice.getTag();
                setVoiceView(true, !isEnableSound);
                getPlayPresenter().setEnableSound(!isEnableSound);
                getViewContract().setVoiceView(playMode, !isEnableSound);
            }
        } else {
            // With no cached params or camera info, the microphone check is skipped and the same
            // toggle runs.
            Logger.d("sound----", "4");
            boolean isEnableSound = (boolean) iv_voice.getTag();
            setVoiceView(true, !isEnableSound);
            getPlayPresenter().setEnableSound(!isEnableSound);
            getViewContract().setVoiceView(playMode, !isEnableSound);
        }
    }

    public void onPausePlaybackClick() {
        // setVideoPauseView must have run first to set the tag; the stored pause flag is handed to
        // the contract's onPausePlayback.
        boolean isPlaying = (boolean) mVideoRefresh.getTag();
        getViewContract().onPausePlayback(isPlaying);
    }

    public void setVoiceView(boolean isVisibile, boolean isOpen) {
        // The tag stores isOpen, and isOpen true shows the open icon, as initData does.
        if (!isOpen) {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_close);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_close);
        } else {
            iv_voice_l.setImageResource(R.drawable.ic_btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_btn_voice_open);
        }
        iv_voice.setTag(isOpen);
        iv_voice_l.setTag(isOpen);
    }

    public void setVideoPauseView(boolean visible, boolean pause) {
        // pause true shows the start icon and false the stop icon; the tag keeps the flag for
        // onPausePlaybackClick.
        mVideoRefresh.setImageResource(pause ? R.drawable.ic_pair_video_paly_start : R.drawable.ic_pair_video_paly_stop);
        mVideoRefresh.setTag(pause);
    }

    @Override
    public void hideToolView() {
        mToolLand.setVisibility(View.GONE);
        mToolPortrait.setVisibility(View.GONE);
    }

    @Override
    public boolean isRecording() {
        // Returns false until showRecordView has set the tag.
        if (iv_record.getTag() != null) {
            return (boolean) iv_record.getTag();
        }
        return false;
    }

    /*
     *激活布局
     * */
    @Override
    public void activationView() {
        // Re-enables the buttons that onResume disabled.
        setToolButtonEnable(true);
    }

    @Override
    public void showRecordView(boolean isVisibile, boolean oprate) {  // 录像键图标
        // The tag follows oprate even when isVisibile is false. The red icon shows only when both
        // are true; otherwise the icon is white.
        iv_record.setTag(oprate);
        if (isVisibile) {
            if (oprate) {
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
     * Disabled buttons also drop to half opacity. iv_split_l and iv_full_screen are not touched
     * here, so they stay usable.
     */
    private void setToolButtonEnable(boolean state) {
        iv_voice.setEnabled(state);
        iv_voice_l.setEnabled(state);
        iv_snap.setEnabled(state);
        iv_snap_l.setEnabled(state);
        iv_record.setEnabled(state);
        iv_record_l.setEnabled(state);
        mVideoRefresh.setEnabled(state);
        iv_calendar_l.setEnabled(state);
        iv_voice.setAlpha(state ? 1.0f : 0.5f);
        iv_voice_l.setAlpha(state ? 1.0f : 0.5f);
        iv_snap.setAlpha(state ? 1.0f : 0.5f);
        iv_snap_l.setAlpha(state ? 1.0f : 0.5f);
        iv_record.setAlpha(state ? 1.0f : 0.5f);
        iv_record_l.setAlpha(state ? 1.0f : 0.5f);
        mVideoRefresh.setAlpha(state ? 1.0f : 0.5f);
        iv_calendar_l.setAlpha(!state ? 0.5f : 1.0f);

    }

    @Override
    public int getCurVideoId() {
        return 0;
    }

    @Override
    public void setVoiceTalkView(boolean isVisibile, boolean isOpen) {
        return;
    }
}
