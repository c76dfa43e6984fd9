package com.fenrofen.sdk.http;

import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

/**
 * Receives the cloud's reply, {"resultCode": 1001, ...} on success, on the main thread. A request
 * that did not reach the cloud gets result code -1; a cancelled one gets nothing.
 */
public class StringCallback {
    public static final int SUCCESS = 1001;

    public interface OnResponse {
        void onResponse(Response data, int httpCode);
    }

    private final OnResponse onResponse;

    public StringCallback(OnResponse onResponse) {
        this.onResponse = onResponse;
    }

    public void onSuccess(String body, int httpCode) {
        Response data = new Response();
        data.result = body;
        try {
            data.jsonResult = new BaseJSONObject(body);
            data.resultCode = data.jsonResult.optInt("resultCode", -1);
            data.errorMessage = data.jsonResult.optString("errorMessage");
        } catch (JSONException e) {
            data.resultCode = -1;
            data.errorMessage = "HTTP " + httpCode + ": " + body;
        }
        onResponse.onResponse(data, httpCode);
    }

    public void onError(String errorMessage) {
        Response data = new Response();
        data.resultCode = -1;
        data.errorMessage = errorMessage;
        onResponse.onResponse(data, 0);
    }

    /** One reply: its result code, its raw text and its JSON. */
    public static class Response {
        private int resultCode;
        private String result;
        private BaseJSONObject jsonResult;
        private String errorMessage;

        public int getResultCode() { return resultCode; }
        public String getResult() { return result; }
        public BaseJSONObject getJsonResult() { return jsonResult; }
        public String getErrorMessage() { return errorMessage; }
    }
}
