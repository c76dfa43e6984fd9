package com.dormelin.ppsplayer;

import android.util.Base64;

import com.dormelin.listener.FirmwareUpgradeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the native hunting-camera player (LAN link to the camera). Every request goes to
 * the camera stand-in ("/camera/prtp/<op>"), which keeps the camera's files, parameters and
 * binding; the player keeps the upgrade listener. The native layer holds one LAN session, which
 * every player shares.
 */
public class PrtpCameraPlayer {
    private static volatile String device;
    private static volatile boolean connected;
    private FirmwareUpgradeListener upgradeListener;
    private volatile boolean upgrading;

    public boolean isConnected() {
        return connected;
    }

    /** deviceJson is {"ip","port","model"} as discovery reports it. */
    public void connect(String deviceJson, CameraPlayerListener listener) {
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("prtp/connect", "device", deviceJson);
            if (reply.optInt("code", -1) == 0) {
                device = deviceJson;
                connected = true;
            }
            CameraLink.answer(listener, reply);
        });
    }

    public void disconnect(CameraPlayerListener listener) {
        boolean was = connected;
        connected = false;
        CameraLink.answer(listener, CameraLink.status(was ? 0 : -1, "disconnected"));
    }

    public void login(String userId, String appId, CameraPlayerListener listener) {
        request(listener, "login", "user", userId, "app", appId);
    }

    public void logout(CameraPlayerListener listener) {
        request(listener, "logout");
    }

    /** Reports each hunting camera on the LAN as {"ip","port","model"}; a failure when none answers. */
    public void startDiscovery(int timeoutMs, CameraPlayerListener listener) {
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("prtp/discover");
            JSONArray found = reply.optJSONArray("devices");
            if (found == null || found.length() == 0) {
                CameraLink.answer(listener, CameraLink.status(-1, "no device found"));
                return;
            }
            for (int i = 0; i < found.length(); i++) {
                String deviceJson = found.optJSONObject(i).toString();
                CameraLink.MAIN.post(() -> listener.PPSuccessHandler(deviceJson));
            }
        });
    }

    /** Discovery ends by itself on the stand-in, so there is always one to stop. */
    public void stopDiscovery(int timeoutMs, CameraPlayerListener listener) {
        CameraLink.answer(listener, CameraLink.status(0, "stopped"));
    }

    public void startPreview(PPSGLSurfaceView view, int streamId, CameraPlayerListener listener) {
        request(listener, "preview", "stream", streamId);
    }

    public void stopPreview(CameraPlayerListener listener) {
        CameraLink.answer(listener, CameraLink.status(0, "stopped"));
    }

    public void startPlayback(PPSGLSurfaceView view, int type, String fileName, String start, String end, CameraPlayerListener listener) {
        request(listener, "file", "name", fileName);
    }

    public void stopPlayback(CameraPlayerListener listener) {
        CameraLink.answer(listener, CameraLink.status(0, "stopped"));
    }

    /** Hands the camera's file to the callback in chunks with the percentage done. */
    public void downloadSource(int type, String fileName, PrtpDownloadCallback callback) {
        if (!connected) {
            CameraLink.MAIN.post(() -> callback.onFail(-1, "not connected"));
            return;
        }
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("prtp/download", "device", device, "name", fileName);
            if (reply.optInt("code", -1) != 0) {
                CameraLink.MAIN.post(() -> callback.onFail(reply.optInt("code", -1), reply.optString("msg")));
                return;
            }
            byte[] data = Base64.decode(reply.optString("data"), Base64.DEFAULT);
            CameraLink.MAIN.post(callback::onStart);
            int chunk = 16 * 1024;
            for (int at = 0; at < data.length; at += chunk) {
                byte[] part = Arrays.copyOfRange(data, at, Math.min(data.length, at + chunk));
                int percent = (int) ((at + part.length) * 100L / data.length);
                CameraLink.MAIN.post(() -> callback.onDataCallback(percent, part));
            }
            CameraLink.MAIN.post(callback::onSuccess);
        });
    }

    /** A camera command by number with a JSON body (200106 lists the recorded files). */
    public void commonFunction(String json, int cmd, CameraPlayerListener listener) {
        request(listener, "cmd", "cmd", cmd, "body", json);
    }

    public void bindDevice(String userId, String token, CameraPlayerListener listener) {
        request(listener, "bind", "user", userId, "token", token);
    }

    public void unbindDevice(String userId, String token, CameraPlayerListener listener) {
        request(listener, "unbind", "user", userId, "token", token);
    }

    public void getDeviceParam(List<Integer> ids, CameraPlayerListener listener) {
        request(listener, "params", "ids", new JSONArray(ids).toString());
    }

    public void setDeviceParam(String id, int value, CameraPlayerListener listener) {
        request(listener, "setparam", "id", id, "value", value);
    }

    public void getDeviceCapability(CameraPlayerListener listener) {
        request(listener, "capability");
    }

    public void registerUpgradeListener(FirmwareUpgradeListener listener) {
        upgradeListener = listener;
    }

    public void unregisterUpgradeListener() {
        upgradeListener = null;
    }

    /** Sends the firmware file to the camera, reporting the transfer to the upgrade listener. */
    public void startUpgrade(String name, String path) {
        upgrading = true;
        CameraLink.IO.execute(() -> {
            JSONObject reply;
            try {
                byte[] firmware = Files.readAllBytes(new File(path).toPath());
                notifyUpgrade(l -> l.onStateChanged(0, 1));
                notifyUpgrade(l -> l.onTransferProgress(0));
                reply = CameraLink.reply("prtp/upgrade", "device", device, "name", name, "size", firmware.length);
            } catch (Exception e) {
                reply = CameraLink.status(-1, String.valueOf(e.getMessage()));
            }
            boolean ok = upgrading && reply.optInt("code", -1) == 0;
            upgrading = false;
            if (ok) notifyUpgrade(l -> l.onTransferProgress(100));
            notifyUpgrade(ok ? FirmwareUpgradeListener::onSuccess : FirmwareUpgradeListener::onFail);
        });
    }

    public void stopUpgrade(CameraPlayerListener listener) {
        boolean was = upgrading;
        upgrading = false;
        CameraLink.answer(listener, CameraLink.status(was ? 0 : -1, was ? "stopped" : "no upgrade running"));
    }

    private void notifyUpgrade(java.util.function.Consumer<FirmwareUpgradeListener> event) {
        CameraLink.MAIN.post(() -> {
            if (upgradeListener != null) event.accept(upgradeListener);
        });
    }

    private void request(CameraPlayerListener listener, String op, Object... params) {
        if (!connected) {
            CameraLink.answer(listener, CameraLink.status(-1, "not connected"));
            return;
        }
        Object[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "device";
        all[params.length + 1] = device;
        CameraLink.ask(listener, "prtp/" + op, all);
    }
}
