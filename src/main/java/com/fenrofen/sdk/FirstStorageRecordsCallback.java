/*
 * Passes a day's first-storage records to the caller's callback, with recordListOther appended
 * after them when it is set, and forwards errors unchanged. It ends each chain that
 * getCloudVideoTimeRecordInDayAli starts.
 */
package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;

import java.util.ArrayList;

class FirstStorageRecordsCallback implements ICloudVideoTimeRecordCallback {
    final UserRequestManager manager;
    final ArrayList recordListOther;
    final ICloudVideoTimeRecordCallback callback;

    FirstStorageRecordsCallback(UserRequestManager manager, ArrayList recordListOther, ICloudVideoTimeRecordCallback callback) {
        this.manager = manager;
        this.recordListOther = recordListOther;
        this.callback = callback;
    }

    public void onSuccess(String cDate, ArrayList<VideoTimeRecord> recordList) {
        if (this.recordListOther != null) {
            // recordList is changed in place and handed on, so the caller sees first-storage
            // records first, then the others.
            recordList.addAll(this.recordListOther);
        }
        this.callback.onSuccess(cDate, recordList);
    }

    public void onError(int code, String Msg) {
        this.callback.onError(code, Msg);
    }
}
