package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;

import java.util.ArrayList;

class UserRequestManager$20 implements ICloudVideoTimeRecordCallback {
    final UserRequestManager this$0;
    final int val$awsCloudCompat;
    final String val$deviceID;
    final int val$year;
    final int val$month;
    final int val$day;
    final String val$sid;
    final Object val$tag;
    final ICloudVideoTimeRecordCallback val$callback;
    final ArrayList val$recordListOther;

    UserRequestManager$20(UserRequestManager loginManager, int i, String str, int i2, int i3, int i4, String str2, Object obj, ICloudVideoTimeRecordCallback iCloudVideoTimeRecordCallback, ArrayList arrayList) {
        this.this$0 = loginManager;
        this.val$awsCloudCompat = i;
        this.val$deviceID = str;
        this.val$year = i2;
        this.val$month = i3;
        this.val$day = i4;
        this.val$sid = str2;
        this.val$tag = obj;
        this.val$callback = iCloudVideoTimeRecordCallback;
        this.val$recordListOther = arrayList;
    }

    public void onSuccess(String cDate, ArrayList<VideoTimeRecord> recordList) {
        // With awsCloudCompat 3, records go on to the Ali day lookup with the same date and
        // callback. recordListOther is not added on this path.
        if (this.val$awsCloudCompat == 3) {
            this.this$0.getCloudVideoTimeRecordInDayAli(3, recordList, this.val$deviceID, this.val$year, this.val$month, this.val$day, this.val$sid, this.val$tag, this.val$callback);
            return;
        }
        // Other modes append recordListOther, when not null, and reply directly.
        if (this.val$recordListOther != null) {
            recordList.addAll(this.val$recordListOther);
        }
        this.val$callback.onSuccess(cDate, recordList);
    }

    /**
     * Errors are forwarded at once, with no fallback lookup.
     */
    public void onError(int code, String Msg) {
        this.val$callback.onError(code, Msg);
    }
}
