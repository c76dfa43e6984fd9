/*
 * Runs the live view of one camera through a device controller that it shares with the rest of the
 * app through FenrofenUser. connectDevice reuses or creates that controller, then calls
 * onConnected directly or after startConnect succeeds. A password refusal opens the password
 * dialog and reconnects with what the user enters. The view answers status 2 with startPreview3,
 * whose listener hides loading, applies the sound switch and calls the onPlaying hook.
 * PlaybackSdControlMode overrides onConnected, onPlaying and the timeline methods, which are empty
 * or return empty values here.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Live view of a single camera over its device link: connect (asking for the video password when
 * the camera refuses it, code -18), then the view calls startPreview3 on status 2. Snapshots and
 * recordings of the shown video, sound and talk.
 */
public class PreviewControlMode extends PlayVideoMode {
    /**
     * The status passed to videoViewStatus once the link stands.
     */
    public static final int STATUS_CONNECTED = 2;
    /**
     * May be the same controller object other screens use, through FenrofenUser.
     */
    protected FenrofenDeviceController deviceController;
    /**
     * Views and stream of the last preview. changePreviewVideo, refresh and the password retry
     * reuse them.
     */
    protected PPSGLSurfaceView[] videoViews;
    protected int streamId;
    /**
     * Output file of the running recording. It is non-null from the start request until a stop or
     * a failure, which is what isRecording reports.
     */
    private String recordPath;

    public PreviewControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context) {
        super(presenter, view, context);
    }

    protected CameraInfo getCameraInfo() {
        return getControlCallback().getCameraInfo();
    }

    public void setVideoViews(PPSGLSurfaceView[] videoViews) {
        this.videoViews = videoViews;
    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int source) {
        connectDevice(cameraInfo, source, false);
    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int source, boolean isInvite) {
        FenrofenDeviceController shared = FenrofenUser.getInstance().getController();
        // The app-wide controller is adopted only when it serves the same device ID, so an
        // existing link for this camera is not rebuilt.
        if (deviceController == null && shared != null && cameraInfo.getDeviceID().equals(shared.getCameraInfo().getDeviceID())) {
            deviceController = shared;
        }
        if (deviceController == null) {
            // A new controller gets voice settings for talk: the user's audio server, or mserverip
            // when that server is blank.
            deviceController = new FenrofenDeviceController(cameraInfo);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            if (userInfo != null) {
                String server = TextUtils.isEmpty(userInfo.getAudioServer()) ? FenrofenDeviceController.mserverip : userInfo.getAudioServer();
                deviceController.setVoiceParams(server, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(), cameraInfo.getDeviceVersionID());
            }
        }
        // The controller is registered app-wide in every case, so later screens for this device
        // find it.
        FenrofenUser.getInstance().setController(deviceController);
        deviceController.setPlayMode(source);
        getViewCallback().showLoadingView(true);
        // When already linked, startConnect is skipped and onConnected runs at once.
        if (deviceController.isConnected()) {
            onConnected();
            return;
        }
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                onConnected();
            }

            @Override
            public void onFailed(String msg) {
                int code = errorCode(msg);
                if (code == -18) {
                    getViewCallback().showLoadingView(false);
                    // The password is stored per camera serial, under the DEVICE_VIDEO_PASSWORD
                    // prefix.
                    String key = MMKVUtil.DEVICE_VIDEO_PASSWORD + getCameraInfo().getSnNum();
                    if (!MMKVUtil.getData(key).isEmpty()) {
                        // the stored password was refused: it is dropped, as the two-lens live view does
                        MMKVUtil.setData(key, "");
                        getViewCallback().showToast(R.string.device_setting_video_encryption_wrong_pwd);
                    }
                    getViewCallback().setVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                        @Override
                        public void onSuccess(String pwd) {
                            String sn = getCameraInfo().getSnNum();
                            MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn, pwd);
                            CloudPwdHelper.savePwd(sn, pwd);
                            // The retry uses streamId, the last preview stream, not the source
                            // passed to this call.
                            connectDevice(getCameraInfo(), streamId);
                        }

                        // Cancelling leaves the loading hidden and does not retry.
                        @Override
                        public void onFailed() {
                        }
                    });
                } else {
                    getViewCallback().showLoadingView(false);
                    onConnectFailed(code);
                }
            }
        });
    }

    /** The link failed for another reason than the video password. */
    protected void onConnectFailed(int code) {
        getViewCallback().connectFailed(code);
    }

    /** The "code" of the camera's JSON answer, -1 without one. */
    public static int errorCode(String msg) {
        try {
            // Non-JSON text, null, or an object without "code" all give -1. {"code":-18} gives
            // -18.
            return new JSONObject(msg).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /** The link stands: the view starts the video (status 2). */
    protected void onConnected() {
        getViewCallback().videoViewStatus(STATUS_CONNECTED);
    }

    @Override
    public void startPreview3(PPSGLSurfaceView videoView, int source) {
        startPreview3(new PPSGLSurfaceView[]{videoView}, source);
    }

    public void startPreview3(PPSGLSurfaceView[] views, int source) {
        videoViews = views;
        streamId = source;
        // The preview listener uses page 0.
        deviceController.startPreview(views, source, playListener(0), null);
    }

    /**
     * page is passed through to playSuccess and playFailed. PlaybackSdControlMode passes MODE_SD.
     */
    protected FenrofenDeviceListener playListener(int page) {
        return new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                getViewCallback().showLoadingView(false);
                // The presenter's sound switch is applied on every successful start.
                enableMute(getControlCallback().isEnableSound(), page);
                onPlaying();
                getViewCallback().playSuccess(page);
            }

            @Override
            public void onFailed(String msg) {
                getViewCallback().showLoadingView(false);
                getViewCallback().playFailed(page);
            }
        };
    }

    /** The video started. */
    protected void onPlaying() {
    }

    @Override
    public void onResumePreview(int source) {
        // Remembered so that refresh and the password retry use the same stream.
        streamId = source;
        connectDevice(getCameraInfo(), source);
    }

    @Override
    public void changePreviewVideo(int source) {
        // This does nothing before the first preview. Otherwise it stops and restarts on the same
        // views with the new stream.
        if (deviceController != null && videoViews != null) {
            deviceController.stopPreview(null);
            startPreview3(videoViews, source);
        }
    }

    @Override
    public void onRefreshClick() {
        if (deviceController != null) {
            // The current link is dropped first, then the camera is reconnected with the last
            // stream.
            deviceController.stopConnect(null);
        }
        onResumePreview(streamId);
    }

    @Override
    public void stopPlay(int source) {
        stopPlay(source, null);
    }

    @Override
    public void stopPlay(int source, FenrofenDeviceListener completionHandler) {
        if (deviceController != null) {
            deviceController.stopPreview(completionHandler);
        }
    }

    /** enable is "sound on". */
    @Override
    public void enableMute(boolean enable, int source) {
        if (deviceController != null) {
            // enable true means sound on, so it becomes setMute(false).
            deviceController.setMute(!enable);
        }
    }

    public void startVoiceTalk(int type) {
        if (deviceController != null) {
            deviceController.startVoiceTalk(type, null, null);
        }
    }

    public void stopVoiceTalk() {
        if (deviceController != null) {
            deviceController.stopVoiceTalk(null);
        }
    }

    /** Saves the shown frame under the screenshots folder; the view shows its thumbnail. */
    @Override
    public void onScreenshot(int source) {
        if (deviceController == null) {
            return;
        }
        // The snapshot is taken from view index 0. The thumbnail kind passed is 0 here and 1 for
        // recordings.
        String path = getPicturePath(getCameraInfo().getDeviceID());
        deviceController.snapshotForMulti(0, path, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                getViewCallback().showScreenShotImage(Uri.fromFile(new File(path)), 0);
            }

            @Override
            public void onFailed(String msg) {
                // The file of a failed snapshot is deleted, so no broken picture remains.
                new File(path).delete();
            }
        });
    }

    @Override
    public void startRecordVideo(int source) {
        if (deviceController == null) {
            return;
        }
        // Set before the answer, so isRecording is true while the request is pending. A failure
        // clears it.
        recordPath = getVideoPath(getCameraInfo().getDeviceID());
        deviceController.startPlayRecordMp4ForMulti(new String[]{recordPath}, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                getViewCallback().showRecordView(true);
            }

            @Override
            public void onFailed(String msg) {
                recordPath = null;
                getViewCallback().showRecordView(false);
            }
        }, null);
    }

    @Override
    public void stopRecordVideo() {
        if (deviceController == null || recordPath == null) {
            return;
        }
        // Cleared before the stop call so that a second stop returns early. The local copy serves
        // the thumbnail.
        String path = recordPath;
        recordPath = null;
        deviceController.stopPlayRecordMp4ForMulti(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String msg) {
                getViewCallback().showRecordView(false);
                getViewCallback().showScreenShotImage(Uri.fromFile(new File(path)), 1);
            }

            @Override
            public void onFailed(String msg) {
                getViewCallback().showRecordView(false);
            }
        });
    }

    public boolean isRecording() {
        return recordPath != null;
    }

    // Live view has no timeline, calendar or seeking.

    @Override
    public void seekVideo(boolean seek2, int hour, int homeRecord, int screenpower) {
    }

    @Override
    public void onPausePlayback(boolean isChecked) {
    }

    @Override
    public void onForward(int source) {
    }

    @Override
    public void onBackward(int source) {
    }

    @Override
    public void showCalendar() {
    }

    @Override
    public void changePreviewAOVVideo(boolean lowQuality) {
    }

    @Override
    public void stopFreshPlayTime(boolean isStop) {
    }

    @Override
    public void startPTZControl(String operationDirection) {
        // Pan-tilt goes through FenrofenUser rather than deviceController.
        FenrofenUser.getInstance().startPTZControl(operationDirection);
    }

    @Override
    public void stopPTZControl() {
        FenrofenUser.getInstance().stopPTZControl();
    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        // A new empty list is returned on each call, because live view has no records.
        return new ArrayList<>();
    }

    @Override
    public void resetAlarmAndVideoData(String date) {
    }

    @Override
    void searchVideoByMonth(int month, int year) {
    }

    @Override
    public boolean isExistFormVideoRecordList(int month, int year, int day) {
        return false;
    }

    @Override
    public VideoTimeRecord getNearVideoTime(int month, int year, int day) {
        // null means there is no nearest recording.
        return null;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return new ArrayList<>();
    }

    @Override
    public void resetRulerViewRecord() {
    }

    @Override
    public void setSeeking(boolean isSeeking) {
    }

    @Override
    public void onResumePlaybackVideo(boolean isFirst, boolean isPlaying) {
    }
}
