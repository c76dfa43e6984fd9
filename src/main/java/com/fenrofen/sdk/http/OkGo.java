/*
 * Wraps one shared OkHttpClient. post creates a PostRequest, which enqueues its call through this
 * client, and cancelTag or cancelAll stop calls by the tag set on each request.
 */
package com.fenrofen.sdk.http;

import com.fenrofen.sdk.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** The SDK's HTTP client: form posts to the cloud, cancelled by tag. */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /**
     * Connecting may take up to 10 seconds and reading up to 30 seconds before the call fails.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Checks both queued and running calls, so a tagged request is stopped whether or not it has
     * started. A null tag throws NullPointerException.
     */
    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
