/*
 * Receives an enable value, a time, a storage type, a day string, an alarm list and an event list,
 * or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import java.util.ArrayList;
import java.util.List;

public interface ICloudShortVideoTimeRecordCallback {
    void onSuccess(long enable, long time, String storageType, String yearMonthDay, ArrayList<VideoTimeRecord> alarmList, ArrayList<VideoTimeRecord> event);
    void onError(int errorCode, String errorMsg);
}
