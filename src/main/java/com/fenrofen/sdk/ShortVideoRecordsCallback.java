/*
 * Wraps an ICloudShortVideoTimeRecordCallback and forwards success and error to it unchanged,
 * holding a UserRequestManager reference alongside.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;

import java.util.ArrayList;

class ShortVideoRecordsCallback implements ICloudShortVideoTimeRecordCallback {
    final UserRequestManager manager;
    /**
     * Receives every forwarded call; if it is null, either method throws NullPointerException.
     */
    final ICloudShortVideoTimeRecordCallback callback;

    ShortVideoRecordsCallback(UserRequestManager manager, ICloudShortVideoTimeRecordCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * The time range, date, name and both record lists pass through as the same references, with
     * no filtering or copying.
     */
    public void onSuccess(long beginTime, long endTime, String cDate, String cName, ArrayList<VideoTimeRecord> videoTimeRecordArrayList, ArrayList<VideoTimeRecord> fullvideoTimeRecordArrayList) {
        this.callback.onSuccess(beginTime, endTime, cDate, cName, videoTimeRecordArrayList, fullvideoTimeRecordArrayList);
    }

    public void onError(int code, String Msg) {
        this.callback.onError(code, Msg);
    }
}
