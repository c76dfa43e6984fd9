/*
 * A JSONArray subclass that adds no behaviour; the String constructor throws JSONException on
 * malformed text.
 */
package com.fenrofen.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;

/** org.json array of the SDK. */
public class BaseJSONArray extends JSONArray {

    public BaseJSONArray() {
    }

    public BaseJSONArray(String json) throws JSONException {
        super(json);
    }
}
