/*
 * Receives one day string with its list of recorded time spans, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import java.util.ArrayList;
import java.util.List;

public interface ICloudVideoTimeRecordCallback {
    void onSuccess(String yearMonthDay, ArrayList<VideoTimeRecord> recordList);
    void onError(int errorCode, String errorMsg);
}
