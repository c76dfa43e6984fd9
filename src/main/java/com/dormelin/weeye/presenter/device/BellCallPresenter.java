/*
 * Drives an incoming doorbell call from ringing to hang-up. initData shows the ringing view and
 * fetches the ring's picture and the device parameters. accept builds a new controller, connects,
 * previews every lens and lets the view start talk, while refresh tears all of this down and
 * begins again. The talk, mute, voice-changer, door and voice-mail controller calls are skipped
 * while the controller is null. The finished flag, set on hang-up or destroy, makes most late
 * callbacks leave the view alone.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PreviewControlMode;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * A doorbell's call: ringing until answered; accepting connects, plays the doorbell's lenses and
 * starts two-way talk with its clock; the door relay and the playing of a voice-mail reply work
 * over the same connection.
 */
public class BellCallPresenter implements BellCallContract.Presenter {
    /**
     * The same refusal code that PreviewControlMode treats as a wrong video password.
     */
    private static final int WRONG_PASSWORD = -18;

    private final BellCallContract.View view;
    private Context context;
    private CameraInfo cameraInfo;
    private FenrofenDeviceController controller;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Voice-mail names in the order the cloud returned them. playVoiceMail indexes into this list.
     */
    private final List<String> voiceMails = new ArrayList<>();
    /**
     * Seconds since talk started, shown by talkTick.
     */
    private int talkSeconds;
    /**
     * The last voice-changer mode, reapplied once talk opens.
     */
    private int soundTouch;
    /**
     * True after hangUp or onDestroy. Asynchronous answers check it before touching the view.
     */
    private boolean finished;

    private final Runnable talkTick = new Runnable() {
        @Override
        public void run() {
            // The counter rises before it is shown, so the first update, one second after talk
            // starts, reads 00:00:01. 3725 shows 01:02:05.
            talkSeconds++;
            view.updateSpeakTime(String.format(Locale.US, "%02d:%02d:%02d", talkSeconds / 3600, talkSeconds / 60 % 60, talkSeconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Inject
    public BellCallPresenter(BellCallContract.View view) {
        this.view = view;
    }

    /** Extras of the ring: "cameraInfo", and the ring's "eventTime" whose picture shows while it rings. */
    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // The camera is expected in the extras and is registered app-wide.
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        view.resetCallView();
        view.showPrepareView(true, context.getString(R.string.bell_ringing));
        String eventTime = bundle.getString("eventTime");
        if (!TextUtils.isEmpty(eventTime)) {
            FenrofenUser.getInstance().getAlertMsgByEventTime(cameraInfo.getDeviceID(), eventTime, new IDeviceAlarmMessagesCallback() {
                @Override
                public void onSuccess(List<DeviceAlarmMessage> messages, CameraInfo camera) {
                    // Only the first message's picture is shown.
                    if (!finished && !messages.isEmpty()) view.showImageContent(messages.get(0).getImageUrl());
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
        getDeviceparams();
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public List<String> getVoiceMails() {
        return voiceMails;
    }

    @Override
    public void getDeviceparams() {
        FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                // The parameters themselves are unused here. Their arrival only sets the voice
                // icon.
                if (!finished) view.setVoiceIcon();
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    public void accept() {
        view.showAcceptView();
        connect();
    }

    /** A new connection and preview, after a failure. */
    public void refresh() {
        // The old controller is fully stopped and released before a new one is built.
        release();
        connect();
    }

    private void connect() {
        // Each connect builds a fresh controller and never reuses one that FenrofenUser already
        // holds.
        controller = new FenrofenDeviceController(cameraInfo);
        FenrofenUser.getInstance().setController(controller);
        controller.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                if (!finished) startPreview();
            }

            @Override
            public void onFailed(String msg) {
                if (finished) return;
                if (PreviewControlMode.errorCode(msg) == WRONG_PASSWORD) {
                    view.setVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                        @Override
                        public void onSuccess(String pwd) {
                            // The entered password is saved under the per-serial key, then refresh
                            // starts over with a fresh controller.
                            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum(), pwd);
                            refresh();
                        }

                        @Override
                        public void onFailed() {
                            view.showRefreshView();
                        }
                    });
                } else {
                    view.showRefreshView();
                }
            }
        });
    }

    private void startPreview() {
        // A multi-lens doorbell plays on all its views, any other on the single view.
        PPSGLSurfaceView[] lenses = view.isMultiCamera() ? view.getMultiVideoView() : new PPSGLSurfaceView[]{view.getVideoView()};
        for (int i = 0; i < lenses.length; i++) {
            // Lens 0 gets tag 3, lens 1 tag 4, and so on. The stream passed below is 0.
            lenses[i].setStreamTag(i + 3);
        }
        // The fourth argument's code is ignored.
        controller.startPreview(lenses, 0, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                if (finished) return;
                // A checked sound box means the controller is not muted.
                controller.setMute(!view.isSoundCheck());
                view.hideVideoLoadingView();
                // The view moves on to talk only once video is up.
                view.goVoiceBellTalk();
            }

            @Override
            public void onFailed(String msg) {
                if (!finished) view.showRefreshView();
            }
        }, code -> {
        });
    }

    /** Two-way talk, timed from its start, in the voice chosen. */
    public void startTalk() {
        if (controller == null) return;
        // Talk type 2 is passed as it stands.
        controller.startVoiceTalk(2, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                if (finished) return;
                talkSeconds = 0;
                // Any earlier tick is removed before posting, so repeated starts do not run two
                // timers.
                handler.removeCallbacks(talkTick);
                handler.postDelayed(talkTick, 1000);
                view.updateSpeakTime("00:00:00");
                view.showTalkingView(true, true);
                // The chosen voice is reapplied now that talk is open.
                setSoundTouch(soundTouch);
            }

            @Override
            public void onFailed(String msg) {
                if (!finished) view.showTalkingView(true, false);
            }
        }, null);
    }

    public void stopTalk() {
        handler.removeCallbacks(talkTick);
        if (controller != null) controller.stopVoiceTalk(null);
        // The view shows talk as stopped whatever the camera answers.
        view.showTalkingView(true, false);
    }

    public void setMute(boolean mute) {
        if (controller != null) controller.setMute(mute);
    }

    @Override
    public void setSoundTouch(int soundtouchMode) {
        soundTouch = soundtouchMode;
        // The mode is stored even without a controller, so startTalk can apply it later.
        if (controller != null) controller.setVoiceTalk(null, soundtouchMode);
    }

    @Override
    public void openTheDoor() {
        if (controller == null) return;
        view.showLoading();
        controller.openDoor(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                view.hideLoadingView();
                // The door callbacks do not check finished.
                CommonUtils.showToast(R.string.bell_door_opened);
            }

            @Override
            public void onFailed(String msg) {
                view.hideLoadingView();
                CommonUtils.showToast(R.string.bell_door_failed);
            }
        });
    }

    /** The replies recorded for the doorbell (its voice mails in the cloud); the view then lists them. */
    @Override
    public void getVoiceMailList() {
        FenrofenUser.getInstance().getVoiceMailList(cameraInfo.getDeviceID(), new IBaseModelCallback<List<VoiceMailInfo>>() {
            @Override
            public void onSuccess(List<VoiceMailInfo> mails) {
                if (finished) return;
                voiceMails.clear();
                // Only the names are kept. The list is replaced and then shown.
                for (VoiceMailInfo mail : mails) voiceMails.add(mail.getVoiceName());
                view.showVoiceView(false);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /** Plays the index-th reply to the visitor and closes the list. */
    public void playVoiceMail(int index) {
        if (controller == null) return;
        view.showVoiceView(true);
        // index must lie within voiceMails, or get throws IndexOutOfBoundsException.
        controller.playVoiceMail(voiceMails.get(index), null);
    }

    public void hangUp() {
        // The flag is set before release, so callbacks arriving during teardown are ignored.
        finished = true;
        release();
        view.closeActivity();
    }

    private void release() {
        // The order is timer, talk, preview, then release. Clearing the app-wide controller keeps
        // other screens from picking up the released one.
        handler.removeCallbacks(talkTick);
        if (controller != null) {
            controller.stopVoiceTalk(null);
            controller.stopPreview(null);
            controller.release();
            controller = null;
            FenrofenUser.getInstance().setController(null);
        }
    }

    public void onDestroy() {
        // Same as hangUp without closing the activity. On a repeated call the controller is
        // already null, so only the timer removal runs.
        finished = true;
        release();
    }
}
