package com.dormelin.utils;

import com.dormelin.ppsplayer.CameraLink;
import com.dormelin.ppsplayer.CameraPlayerListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the native Wi-Fi configurator that talks to a camera in set-up mode. The camera is
 * the camera stand-in: a request goes to "/camera/netconfig" with the camera's address, the
 * command and the body, and the camera's reply text comes back on the main thread.
 */
public class DeviceNetConfigNet {
    private final String address;
    private boolean started;

    private DeviceNetConfigNet(String address) {
        this.address = address;
    }

    public static DeviceNetConfigNet newConfigurator(int mode, String ip, int port) {
        return new DeviceNetConfigNet(ip + ":" + port);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void commonRequest(int cmd, byte[] data, int length, CameraPlayerListener listener) {
        if (!started) {
            listener.PPFailureError("configurator not started");
            return;
        }
        String body = new String(data, 0, length, StandardCharsets.UTF_8);
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("netconfig", "address", address, "cmd", cmd, "body", body);
            CameraLink.MAIN.post(() -> {
                if (reply.optInt("code", -1) == 0) listener.PPSuccessHandler(reply.optString("reply"));
                else listener.PPFailureError(reply.toString());
            });
        });
    }
}
