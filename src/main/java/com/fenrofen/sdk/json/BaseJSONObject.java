package com.fenrofen.sdk.json;

import org.json.JSONException;
import org.json.JSONObject;

/** org.json object whose getString answers "" for a missing name, and whose nested objects are BaseJSONObjects. */
public class BaseJSONObject extends JSONObject {

    public BaseJSONObject() {
    }

    public BaseJSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public String getString(String name) {
        return optString(name);
    }

    public BaseJSONObject optBaseJSONObject(String name) {
        JSONObject object = optJSONObject(name);
        if (object == null) return null;
        try {
            return new BaseJSONObject(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
