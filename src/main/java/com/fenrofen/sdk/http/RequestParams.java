/*
 * Collects form fields in insertion order. put returns this so calls can be chained, and a
 * repeated key replaces the earlier value.
 */
package com.fenrofen.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** The form fields of a request. */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
