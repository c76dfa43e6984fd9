package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudVideoTimeRecordCallback;

import java.util.ArrayList;

/**
 * Appends recordListOther after the fetched records, then forwards. A null recordListOther leaves
 * the results as fetched.
 */
class UserRequestManager$19 implements ICloudVideoTimeRecordCallback {
    final UserRequestManager this$0;
    final ArrayList val$recordListOther;
    final ICloudVideoTimeRecordCallback val$callback;

    UserRequestManager$19(UserRequestManager loginManager, ArrayList arrayList, ICloudVideoTimeRecordCallback iCloudVideoTimeRecordCallback) {
        this.this$0 = loginManager;
        this.val$recordListOther = arrayList;
        this.val$callback = iCloudVideoTimeRecordCallback;
    }

    public void onSuccess(String cDate, ArrayList<VideoTimeRecord> recordList) {
        if (this.val$recordListOther != null) {
            // This changes the list passed into onSuccess itself; no new list is made.
            recordList.addAll(this.val$recordListOther);
        }
        this.val$callback.onSuccess(cDate, recordList);
    }

    public void onError(int code, String Msg) {
        this.val$callback.onError(code, Msg);
    }
}
