package com.dormelin.utils;

import android.os.Handler;
import android.os.Looper;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.fenrofen.sdk.FenrofenSmartSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the native Wi-Fi configurator that talks to a camera in set-up mode. The camera is
 * the camera stand-in: a request is posted to "/camera/netconfig" with the camera's address, the
 * command and the body, and its reply text comes back on the main thread.
 */
public class DeviceNetConfigNet {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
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
        IO.execute(() -> {
            try {
                URL url = new URL(FenrofenSmartSdk.apiServer + "/camera/netconfig?address="
                        + URLEncoder.encode(address, "UTF-8") + "&cmd=" + cmd);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data, 0, length);
                }
                boolean ok = connection.getResponseCode() < 400;
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                try (InputStream in = ok ? connection.getInputStream() : connection.getErrorStream()) {
                    if (in != null) in.transferTo(reply);
                }
                String text = reply.toString(StandardCharsets.UTF_8.name());
                MAIN.post(() -> {
                    if (ok) listener.PPSuccessHandler(text);
                    else listener.PPFailureError(text);
                });
            } catch (Exception e) {
                MAIN.post(() -> listener.PPFailureError(String.valueOf(e.getMessage())));
            }
        });
    }
}
