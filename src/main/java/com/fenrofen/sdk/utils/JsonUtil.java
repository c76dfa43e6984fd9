package com.fenrofen.sdk.utils;

import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.json.BaseJSONObject;

/** Parsers of the cloud's replies. */
public class JsonUtil {

    /** The device list reply: its "ipcList", "nvrList" and "chimes" arrays. */
    public static FenrofenDevice getFenrofenDevice(BaseJSONObject json) {
        return GsonUtil.fromJson(json.toString(), FenrofenDevice.class);
    }
}
