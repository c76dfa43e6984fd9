package com.dormelin.ppsplayer;

import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.utils.SdkUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Part of the native player stand-in: its line to the camera. The camera stand-in answers at
 * FenrofenSmartSdk.apiServer + "/camera/<op>", signed like the SDK's requests, with the server's
 * {"resultCode":1001,"result":{"code":0 when done, ...; media as base64 "data"}}. Requests run
 * off the main thread and answers come back on it.
 */
public final class CameraLink {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static final ExecutorService IO = Executors.newCachedThreadPool();
    /** Talk commands (start, voice, stop) reach the camera one after another, in the order given. */
    static final ExecutorService TALK = Executors.newSingleThreadExecutor(task -> {
        Thread line = new Thread(task, "camera-talk");
        line.setDaemon(true);
        return line;
    });

    private CameraLink() {
    }

    private static byte[] call(String op, Object... params) throws IOException {
        StringBuilder url = new StringBuilder(FenrofenSmartSdk.apiServer).append("/camera/").append(op);
        for (int i = 0; i < params.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        for (Map.Entry<String, String> header : SdkUtils.getOKHttpHeader("/camera/" + op).entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            return in == null ? new byte[0] : in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    /** The camera's answer: the "result" of the server's reply, or a failure with its message. */
    static JSONObject json(String op, Object... params) throws Exception {
        JSONObject reply = new JSONObject(new String(call(op, params), "UTF-8"));
        JSONObject result = reply.optJSONObject("result");
        return reply.optInt("resultCode") == 1001 && result != null ? result
                : status(-1, reply.optString("errorMessage", "no answer"));
    }

    /** Asks op in the background; code 0 reaches PPSuccessHandler, anything else PPFailureError, both with the reply. */
    static void ask(CameraPlayerListener listener, String op, Object... params) {
        IO.execute(() -> {
            JSONObject reply = reply(op, params);
            answer(listener, reply);
        });
    }

    public static JSONObject reply(String op, Object... params) {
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
