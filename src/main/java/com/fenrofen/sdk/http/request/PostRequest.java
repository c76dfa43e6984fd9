/*
 * Builds a form POST from the collected headers and fields, sends it asynchronously on OkGo's
 * shared client, and posts the reply text or the failure to the main thread through a
 * StringCallback.
 */
package com.fenrofen.sdk.http.request;

import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** A form post to one address; its reply reaches the callback on the main thread. */
public class PostRequest {
    private final String url;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public PostRequest params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * OkGo.cancelTag compares its argument with this tag using equals.
     */
    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(StringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Fields with null values are left out of the body, because the form builder does not
            // accept null values.
            if (param.getValue() != null) body.add(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build()).tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getValue() != null) request.header(header.getKey(), header.getValue());
        }
        // enqueue returns at once; the callbacks below run on OkHttp's worker threads, not on the
        // main thread.
        OkGo.getInstance().getOkHttpClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, () -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    // The body is read to text here, on the worker thread, before it is delivered.
                    String text = reply.body().string();
                    int code = reply.code();
                    deliver(call, () -> callback.onSuccess(text, code));
                } catch (IOException e) {
                    // A read failure is handled like a network failure, so the callback gets
                    // onError.
                    onFailure(call, e);
                }
            }
        });
    }

    /** Hands the reply to the main thread, unless the call was cancelled by then. */
    private static void deliver(Call call, Runnable reply) {
        // Cancellation is checked when the posted task runs, so a call cancelled after its reply
        // arrived but before delivery reaches no callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!call.isCanceled()) reply.run();
        });
    }
}
