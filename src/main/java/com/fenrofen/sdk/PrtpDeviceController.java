package com.fenrofen.sdk;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PrtpCameraPlayer;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;

import org.json.JSONObject;

import java.util.Collections;

/** A hunting camera's session over the LAN player; the player is read by the test screen through reflection. */
public class PrtpDeviceController {
    private static final int CMD_LIST_FILES = 200106;
    private final PrtpCameraPlayer cameraPlayer = new PrtpCameraPlayer();

    /** The camera's files from seq on, at most count: {"seq","nfiles","year","files":[{"record_name","time"}]}. */
    public void getFileList(int seq, int count, CameraPlayerListener listener) {
        cameraPlayer.commonFunction("{\"seq\":" + seq + ",\"nMaxNum\":" + count + ",\"needThumbnail\":0}", CMD_LIST_FILES, listener);
    }

    /** Plays the camera's video file on view. */
    public void startPlayback(PPSGLSurfaceView view, String fileName, CameraPlayerListener listener) {
        cameraPlayer.startPlayback(view, 1, fileName, "0", "999999", listener);
    }

    /** Stops the file that startPlayback plays. */
    public void stopPlayback(CameraPlayerListener listener) {
        cameraPlayer.stopPlayback(listener);
    }

    /** Reads data point dpId ("0": all of them) of the connected camera as DeviceParams. */
    public void getDpImpl(String dpId, IGetDeviceParamsCallback callback) {
        cameraPlayer.getDeviceParam(Collections.singletonList(Integer.parseInt(dpId)), new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String successMsg) {
                try {
                    callback.onSuccess(GsonUtil.fromJson(new JSONObject(successMsg).optString("params", "{}"), DeviceParams.class));
                } catch (Exception e) {
                    callback.onFailed(-1, String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void PPFailureError(String errorMsg) {
                callback.onFailed(-1, errorMsg);
            }
        });
    }
}
