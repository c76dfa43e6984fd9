package com.dormelin.ppsplayer;

import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenSmartSdk;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the native player stand-in: its line to the camera. The camera stand-in answers at
 * FenrofenSmartSdk.apiServer + "/camera/<op>"; replies are JSON with "code" (0 = done) or, for
 * media, the bytes. Requests run off the main thread and answers come back on it.
 */
final class CameraLink {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static final ExecutorService IO = Executors.newCachedThreadPool();

    private CameraLink() {
    }

    /** The camera's reply to op with the given name/value pairs. */
    static byte[] call(String op, Object... params) throws IOException {
        StringBuilder url = new StringBuilder(FenrofenSmartSdk.apiServer).append("/camera/").append(op);
        for (int i = 0; i < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    static JSONObject json(String op, Object... params) throws Exception {
        return new JSONObject(new String(call(op, params), "UTF-8"));
    }

    /** Asks op in the background; code 0 reaches PPSuccessHandler, anything else PPFailureError, both with the reply. */
    static void ask(CameraPlayerListener listener, String op, Object... params) {
        IO.execute(() -> {
            JSONObject reply = reply(op, params);
            answer(listener, reply);
        });
    }

    static JSONObject reply(String op, Object... params) {
        try {
            return json(op, params);
        } catch (Exception e) {
            return status(-1, String.valueOf(e.getMessage()));
        }
    }

    static JSONObject status(int code, String msg) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", code).put("msg", msg);
        } catch (Exception ignored) {
            // put with a plain key and value does not fail
        }
        return reply;
    }

    static void answer(CameraPlayerListener listener, JSONObject reply) {
        if (listener == null) return;
        MAIN.post(() -> {
            if (reply.optInt("code", -1) == 0) listener.PPSuccessHandler(reply.toString());
            else listener.PPFailureError(reply.toString());
        });
    }
}
