/*
 * Handles the second storage's records of a day for getCloudVideoTimeRecordInDay. For
 * awsCloudCompat 3 it hands them on as recordListOther to a first-storage request, so the caller
 * gets first-storage records followed by these; otherwise it forwards them, with recordListOther
 * appended when set.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;

import java.util.ArrayList;

class SecondStorageRecordsCallback implements ICloudVideoTimeRecordCallback {
    final UserRequestManager manager;
    final int awsCloudCompat;
    final String deviceID;
    final int year;
    final int month;
    final int day;
    final String sid;
    final Object tag;
    final ICloudVideoTimeRecordCallback callback;
    final ArrayList recordListOther;

    SecondStorageRecordsCallback(UserRequestManager manager, int awsCloudCompat, String deviceID, int year, int month, int day, String sid, Object tag, ICloudVideoTimeRecordCallback callback, ArrayList recordListOther) {
        this.manager = manager;
        this.awsCloudCompat = awsCloudCompat;
        this.deviceID = deviceID;
        this.year = year;
        this.month = month;
        this.day = day;
        this.sid = sid;
        this.tag = tag;
        this.callback = callback;
        this.recordListOther = recordListOther;
    }

    public void onSuccess(String cDate, ArrayList<VideoTimeRecord> recordList) {
        // Returning here matters: FirstStorageRecordsCallback answers the callback later, and
        // answering now as well would report the day twice.
        if (this.awsCloudCompat == 3) {
            this.manager.getCloudVideoTimeRecordInDayAli(3, recordList, this.deviceID, this.year, this.month, this.day, this.sid, this.tag, this.callback);
            return;
        }
        if (this.recordListOther != null) {
            recordList.addAll(this.recordListOther);
        }
        this.callback.onSuccess(cDate, recordList);
    }

    /**
     * An error of the second storage ends the request; the first storage is not asked.
     */
    public void onError(int code, String Msg) {
        this.callback.onError(code, Msg);
    }
}
