package com.fenrofen.sdk;

import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultiSurfaceView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceRecordMp4Listener;
import com.fenrofen.sdk.listener.FenrofenDeviceSdRecordDownloadListener;
import com.fenrofen.sdk.listener.FenrofenDeviceTalkVolumeListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoSeekListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.MMKVUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One camera's session through the native player: connect (with the stored video password), live
 * preview of one or more lenses, snapshots and MP4 recordings per lens, talk, and the SD card
 * (days, day records, playback with seek, speed and pause, download and delete). Answers come on
 * the main thread; failures carry the camera's JSON, whose "code" -18 means a wrong video password.
 */
public class FenrofenDeviceController {
    /** Default audio (talk) server: the SDK's server. */
    public static String mserverip;

    public static final int STATUS_CONNECTED = 0x01;
    public static final int STATUS_PREVIEW = 0x02;
    public static final int STATUS_PLAYBACK = 0x04;
    public static final int STATUS_TALK = 0x10;

    private final CameraInfo cameraInfo;
    private final CameraPlayer player = new CameraPlayer();
    private boolean connecting;
    private int playMode;
    private String voiceServer;

    public FenrofenDeviceController(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        mserverip = FenrofenSmartSdk.apiServer;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    // ---- connection ----

    public void startConnect(FenrofenDeviceListener listener) {
        connecting = true;
        String sn = cameraInfo.getSnNum();
        player.connect(sn, MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + sn), then(listener, () -> connecting = false));
    }

    public void stopConnect(FenrofenDeviceListener listener) {
        connecting = false;
        player.disconnect();
        if (listener != null) listener.onSuccess("disconnected");
    }

    public void release() {
        connecting = false;
        player.disconnect();
        player.releaseFileVideoPlayer();
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isConnected() {
        return player.isConnected();
    }

    public boolean isUnConnected() {
        return !connecting && !player.isConnected();
    }

    /** 0: the stand-in links straight to the camera, without relay or hole punching. */
    public int getP2pMode() {
        return 0;
    }

    /** STATUS_* bits of what runs now. */
    public int getStatus() {
        return (player.isConnected() ? STATUS_CONNECTED : 0) | (player.isPreviewing() ? STATUS_PREVIEW : 0)
                | (player.isPlaybacking() ? STATUS_PLAYBACK : 0) | (player.isTalking() ? STATUS_TALK : 0);
    }

    /** Stream used when none is given (0 = main stream). */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setVoiceParams(String server, String userId, String tp, String version) {
        voiceServer = server;
    }

    // The stand-in player draws and plays nothing, so decoding, audio and picture settings have no effect.

    public void enableHardDecode(boolean enable) {
    }

    public void setMute(boolean mute) {
    }

    public void setNoiseSuppression(int level) {
    }

    public void moveVideo(float dx, float dy) {
    }

    public void zoomVideo(float scale) {
    }

    // ---- live view ----

    public void startPreview(PPSGLSurfaceView[] views, int streamId, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        player.startPreview(views, streamId, forward(listener, stopListener), forward(null, stopListener));
    }

    public void startPreview(PPSGLSurfaceView view, int streamId, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        startPreview(new PPSGLSurfaceView[]{view}, streamId, listener, stopListener);
    }

    public void startPreview(PPSMultiSurfaceView view, int streamId, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        startPreview(surfaces(view), streamId, listener, stopListener);
    }

    public void changeVideoResolution(PPSGLSurfaceView view, int streamId, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        changeVideoResolution(new PPSGLSurfaceView[]{view}, streamId, listener, stopListener);
    }

    /** Restarts the live view of all lenses in another stream. */
    public void changeVideoResolution(PPSGLSurfaceView[] views, int streamId, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        player.stopPreview();
        startPreview(views, streamId, listener, stopListener);
    }

    public void stopPreview(FenrofenDeviceListener listener) {
        player.stopPreview();
        if (listener != null) listener.onSuccess("stopped");
    }

    public int getBitRate() {
        return player.getBitRate();
    }

    // ---- captures ----

    /** Saves lens index's current frame as a JPEG at path; success answers the path. */
    public void snapshotForMulti(int index, String path, FenrofenDeviceListener listener) {
        player.snapshot(index, path, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                if (listener != null) listener.onSuccess(path);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                if (listener != null) listener.onFailed(errorMsg);
            }
        });
    }

    /** Records each lens to its path (paths[i] for lens i) until stopPlayRecordMp4ForMulti. */
    public void startPlayRecordMp4ForMulti(String[] paths, FenrofenDeviceListener listener, FenrofenDeviceRecordMp4Listener interruptListener) {
        player.startRecord(paths, forward(listener));
    }

    public void stopPlayRecordMp4ForMulti(FenrofenDeviceListener listener) {
        player.stopRecord(forward(listener));
    }

    // ---- talk ----

    /** type 1: hold to talk, 2: two-way. */
    public void startVoiceTalk(int type, FenrofenDeviceListener listener, FenrofenDeviceTalkVolumeListener volumeListener) {
        player.startTalk(type, voiceServer, forward(listener));
    }

    /** type: the voice changer's voice for the talk under way, whose talk type stays. */
    public void setVoiceTalk(FenrofenDeviceListener listener, int type) {
        if (!player.isTalking()) {
            if (listener != null) listener.onFailed("{\"code\":-1,\"msg\":\"not talking\"}");
            return;
        }
        player.setVoice(type, forward(listener));
    }

    public void stopVoiceTalk(FenrofenDeviceListener listener) {
        player.stopTalk();
        if (listener != null) listener.onSuccess("stopped");
    }

    /** The stand-in ends talk at once, so no stop is ever pending. */
    public boolean isStopVoicing() {
        return false;
    }

    // ---- doorbell ----

    /** Opens the door through the doorbell's relay. */
    public void openDoor(FenrofenDeviceListener listener) {
        player.openDoor(forward(listener));
    }

    /** The doorbell plays the voice mail of that name to the visitor. */
    public void playVoiceMail(String name, FenrofenDeviceListener listener) {
        player.playVoiceMail(name, forward(listener));
    }

    // ---- SD card ----

    public void getPlaybackVideoDaysInMonth(int year, int month, int channel, IPlaybackDaysCallback callback) {
        player.getSdDays(year, month, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                ArrayList<Integer> days = new ArrayList<>();
                JSONArray array = reply(successMsg).optJSONArray("days");
                for (int i = 0; array != null && i < array.length(); i++) days.add(array.optInt(i));
                callback.onSuccess(days);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                callback.onFailed(errorMsg);
            }
        });
    }

    /** Success carries the day's records as a JSON array of "HHMMSS-HHMMSS". */
    public void getPlaybackVideoTimesInDay(int year, int month, int day, int channel, FenrofenDeviceListener listener) {
        player.getSdRecords(year, month, day, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                JSONArray records = reply(successMsg).optJSONArray("records");
                listener.onSuccess(records == null ? "[]" : records.toString());
            }

            @Override
            public void PPFailureError(String errorMsg) {
                listener.onFailed(errorMsg);
            }
        });
    }

    /** Plays the SD recordings of every lens from time (yyyyMMddHHmmss). */
    public void startMultiPlaybackSd(PPSGLSurfaceView[] views, int videoId, String time, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        player.startPlayback(views, time, forward(listener, stopListener));
    }

    public void startPlaybackSDCard(PPSMultiSurfaceView view, int videoId, String time, FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        startMultiPlaybackSd(surfaces(view), videoId, time, listener, stopListener);
    }

    public void seekPlaybackSDCard(String time, FenrofenDeviceListener listener, FenrofenDeviceVideoSeekListener seekListener) {
        player.seekPlayback(time, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                if (listener != null) listener.onSuccess(successMsg);
                if (seekListener != null) seekListener.onVideoSeek();
            }

            @Override
            public void PPFailureError(String errorMsg) {
                if (listener != null) listener.onFailed(errorMsg);
            }
        });
    }

    public void pausePlaybackSDCard(FenrofenDeviceListener listener) {
        player.pausePlayback();
        if (listener != null) listener.onSuccess("paused");
    }

    public void resumePlaybackSDCard(FenrofenDeviceListener listener) {
        player.resumePlayback();
        if (listener != null) listener.onSuccess("playing");
    }

    public void stopPlaybackSDCard(FenrofenDeviceListener listener) {
        player.stopPlayback();
        if (listener != null) listener.onSuccess("stopped");
    }

    public void setPlaybackSdSpeed(double speed) {
        player.setPlaybackSpeed(speed);
    }

    public boolean isPlaybacking() {
        return player.isPlaybacking();
    }

    /** The play position: the camera's wall-clock time read as GMT seconds. */
    public int getPlaybackTime() {
        return player.getPlaybackTime();
    }

    public void setCurrentPlayTime(int seconds) {
        player.setPlaybackTime(seconds);
    }

    public void startDownloadSdRecord(int channel, String start, String end, String path, FenrofenDeviceSdRecordDownloadListener listener) {
        startDownloadSdRecordForMulti(channel, start, end, new int[]{playMode}, new String[]{path}, listener);
    }

    /**
     * Downloads lens videoIds[i] between two device times to paths[i]. onSuccess(0) tells the task
     * (index 0) started, the camera then reports the progress (FenrofenUser.getSdRecordDownloadProgress);
     * onFailed(channel, reply) on error.
     */
    public void startDownloadSdRecordForMulti(int channel, String start, String end, int[] videoIds, String[] paths, FenrofenDeviceSdRecordDownloadListener listener) {
        player.download(start, end, videoIds, paths, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                listener.onSuccess(0);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                listener.onFailed(channel, errorMsg);
            }
        });
    }

    public void stopDownloadSdRecord(int channel, int index, FenrofenDeviceListener listener) {
        stopDownloadSdRecordForMulti(channel, index, listener);
    }

    public void stopDownloadSdRecordForMulti(int channel, int index, FenrofenDeviceListener listener) {
        player.stopDownload();
        if (listener != null) listener.onSuccess("{\"channel\":" + channel + ",\"index\":" + index + "}");
    }

    /** Deletes the recordings between two device times (yyyyMMddHHmmss). */
    public void deleteSdRecord(int channel, String start, String end, FenrofenDeviceListener listener) {
        player.deleteSdRecords(start, end, forward(listener));
    }

    /** Deletes a day's recordings (day: yyyyMMdd). */
    public void deleteSdRecordOfDay(int channel, String day, FenrofenDeviceListener listener) {
        deleteSdRecord(channel, day + "000000", day + "235959", listener);
    }

    // ---- helpers ----

    private static PPSGLSurfaceView[] surfaces(PPSMultiSurfaceView view) {
        PPSGLSurfaceView[] views = new PPSGLSurfaceView[view.getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = (PPSGLSurfaceView) view.getChildAt(i);
        }
        return views;
    }

    private static JSONObject reply(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static CameraPlayerListener forward(FenrofenDeviceListener listener) {
        return forward(listener, (FenrofenDeviceVideoStopListener) null);
    }

    /** Passes the player's answer on; a reply with "closed" also reports the stream closed with that code. */
    private static CameraPlayerListener forward(FenrofenDeviceListener listener, FenrofenDeviceVideoStopListener stopListener) {
        return new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                if (listener != null) listener.onSuccess(successMsg);
                int closed = reply(successMsg).optInt("closed");
                if (closed != 0 && stopListener != null) stopListener.onVideoClosed(closed);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                if (listener != null) listener.onFailed(errorMsg);
            }
        };
    }

    /** Passes the player's answer on after running done. */
    private static CameraPlayerListener then(FenrofenDeviceListener listener, Runnable done) {
        return new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                done.run();
                if (listener != null) listener.onSuccess(successMsg);
            }

            @Override
            public void PPFailureError(String errorMsg) {
                done.run();
                if (listener != null) listener.onFailed(errorMsg);
            }
        };
    }
}
