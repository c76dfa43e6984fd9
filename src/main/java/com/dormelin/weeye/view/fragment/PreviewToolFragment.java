/*
 * Drives the live-view tool buttons of one camera through the play presenter and the host view
 * contract from BasePlayToolFragment. The stream id in curVideoId is read from shared preferences
 * when the view is created and changed by the stream dialog. It is passed to snapshots, recording
 * and mute, and dealToolsView redraws the labels and sound state from it. The recording flag only
 * follows what the host reports through showRecordView, and the record button uses it to choose
 * between start and stop. Talk works by holding a button down, not by clicking.
 */
package com.dormelin.weeye.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.VideoStreamDialog;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.view.PetCircularProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Live toolbar of a single camera: stream choice, sound, snapshot, recording, the cloud page and
 * full screen. The portrait bar (ll_tool) and the landscape bars (ll_tool_l, ll_tool_l_new) share
 * OnClickView.
 */
public class PreviewToolFragment extends BasePlayToolFragment implements VideoStreamDialog.VideoStreamCallback {
    TextView tv_mode;
    TextView tv_mode_l;
    TextView tv_aov;
    TextView tv_aov_l;
    ImageView iv_record_l;
    ImageView iv_record_l_new;
    ImageView iv_snap_l;
    ImageView iv_snap_l_new;
    ImageView iv_pronunciation_l;
    ImageView iv_pronunciation_l_new;
    ImageView iv_cloud_l;
    ImageView iv_unlock_l;
    ImageView iv_voice_l;
    ImageView iv_voice_l_new;
    ImageView iv_full_screen;
    View ll_tool_l;
    View ll_tool_l_new;
    View ll_tool;
    ImageView iv_voice;
    RelativeLayout rl_feed;
    ImageView iv_food;
    ImageView iv_ptz_left;
    ImageView iv_ptz_right;
    ImageView iv_feed_call_new;
    ImageView img_bone;
    ImageView img_burger;
    PetCircularProgressBar progress_pet_food;
    private Unbinder unbinder;
    private boolean recording;
    private int curVideoId;

    public static PreviewToolFragment newInstance() {
        return new PreviewToolFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_tool, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read before dealToolsView, which picks the stream label from this id.
        curVideoId = CommonUtils.getCurrentStreamId(requireContext().getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE), cameraInfo());
        dealToolsView();
        // Only the two landscape talk buttons get press-and-hold handling.
        holdToTalk(iv_pronunciation_l);
        holdToTalk(iv_pronunciation_l_new);
        return view;
    }

    /** Talk while a talk button is held: a press starts one-way talk once the microphone may be used, a release stops it. */
    @SuppressLint("ClickableViewAccessibility")
    private void holdToTalk(View button) {
        button.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Without microphone permission, a press only asks for it and talk does not start;
                // the release that follows still sends a stop.
                if (!getViewContract().onCheckAudioPermissionClick()) {
                    getViewContract().requestAudioPermissionClick();
                    return true;
                }
                getPlayPresenter().startOneWayIntercom();
                setVoiceTalkView(true, false);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // ACTION_CANCEL also stops talk, so it ends when the gesture is taken away as well
                // as when the finger lifts.
                getPlayPresenter().stopOneWayIntercom();
                setVoiceTalkView(false, false);
            }
            // Returning true consumes every event, so the button goes on receiving the release of
            // its own press.
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    private CameraInfo cameraInfo() {
        return getPlayPresenter().getCameraInfo();
    }

    public void OnClickView(View view) {
        int id = view.getId();
        // One handler serves both portrait and landscape ids; the stream dialog gets 0 when opened
        // from the portrait label and 1 when opened from the landscape one.
        if (id == R.id.tv_mode || id == R.id.tv_mode_l) {
            VideoStreamDialog dialog = new VideoStreamDialog(requireActivity(), cameraInfo(),
                    CommonUtils.getVideoTypeList(requireActivity(), cameraInfo()), id == R.id.tv_mode ? 0 : 1, this);
            // Preselects the current stream, passing its id as text.
            dialog.init(String.valueOf(curVideoId));
            dialog.show();
        } else if (id == R.id.iv_snap_l || id == R.id.iv_snap_l_new) {
            getPlayPresenter().startScreenshot(curVideoId);
        } else if (id == R.id.iv_record_l || id == R.id.iv_record_l_new) {
            // recording is updated only by showRecordView, so the icon acts as start until the
            // host reports a running recording.
            if (recording) {
                getPlayPresenter().stopRecordVideo(curVideoId);
            } else {
                getPlayPresenter().startRecordVideo(curVideoId);
            }
        } else if (id == R.id.iv_voice || id == R.id.iv_voice_l || id == R.id.iv_voice_l_new) {
            onVoiceClick();
        } else if (id == R.id.iv_cloud_l) {
            getViewContract().onCloudClick();
        } else if (id == R.id.iv_full_screen) {
            getViewContract().onChangeScreen();
        }
    }

    @Override
    public void changeVideoStream(VideoTypeInfo info) {
        // The dialog's id string becomes the current stream; for example, "0" gives 0 and the HD
        // label, and the host then switches the preview to that stream.
        curVideoId = Integer.parseInt(info.getStreamId());
        dealToolsView();
        getViewContract().changePreviewVideo(curVideoId);
    }

    /** Shows the chosen stream and the sound state; AOV, unlock and pet feeding are not offered. */
    @Override
    public void dealToolsView() {
        // Stream 0 is labelled HD, and any other id is labelled SD.
        String name = getString(curVideoId == 0 ? R.string.base_stream_hd : R.string.base_stream_sd);
        tv_mode.setText(name);
        tv_mode_l.setText(name);
        // These views are hidden again on every redraw.
        for (View v : new View[]{tv_aov, tv_aov_l, iv_unlock_l, rl_feed, iv_feed_call_new, iv_ptz_left, iv_ptz_right}) {
            v.setVisibility(View.GONE);
        }
        boolean sound = getPlayPresenter().isEnableSound();
        for (ImageView v : new ImageView[]{iv_voice, iv_voice_l, iv_voice_l_new}) {
            v.setSelected(sound);
        }
    }

    @Override
    public void onVoiceClick() {
        // The presenter's sound flag is flipped first, and the new value then goes to the mode
        // playing at the host's current position; when there is no mode there, only the flag and
        // the icons change.
        boolean sound = !getPlayPresenter().isEnableSound();
        getPlayPresenter().setEnableSound(sound);
        PlayVideoMode mode = getPlayPresenter().getCurPlayMode(getViewContract().getCurrentPosition());
        if (mode != null) {
            mode.enableMute(sound, curVideoId);
        }
        dealToolsView();
    }

    @Override
    public void setVoiceTalkView(boolean isTalking, boolean supportTwoWay) {
        iv_pronunciation_l.setSelected(isTalking);
        iv_pronunciation_l_new.setSelected(isTalking);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public int getCurVideoId() {
        return curVideoId;
    }

    @Override
    public void activationView() {
        // Enables the snapshot and record buttons of both landscape bars.
        for (View v : new View[]{iv_snap_l, iv_snap_l_new, iv_record_l, iv_record_l_new}) {
            v.setEnabled(true);
        }
    }

    @Override
    public void hideToolView() {
        // Only ll_tool_l is hidden; ll_tool and ll_tool_l_new keep their current visibility.
        ll_tool_l.setVisibility(View.GONE);
    }

    @Override
    public void showRecordView(boolean show, boolean isRecording) {
        // Stores the recording state the host reports, which OnClickView reads to choose between
        // start and stop.
        recording = isRecording;
        for (ImageView v : new ImageView[]{iv_record_l, iv_record_l_new}) {
            v.setVisibility(show ? View.VISIBLE : View.GONE);
            v.setSelected(recording);
        }
    }
}
