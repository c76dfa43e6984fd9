package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ICloudShortVideoTimeRecordCallback;

import java.util.ArrayList;

/**
 * Pure pass-through: success and error go to the wrapped callback unchanged. Both record lists
 * keep their order and are not merged or filtered.
 */
class UserRequestManager$170 implements ICloudShortVideoTimeRecordCallback {
    final UserRequestManager this$0;
    final ICloudShortVideoTimeRecordCallback val$callback;

    UserRequestManager$170(UserRequestManager loginManager, ICloudShortVideoTimeRecordCallback iCloudShortVideoTimeRecordCallback) {
        this.this$0 = loginManager;
        this.val$callback = iCloudShortVideoTimeRecordCallback;
    }

    public void onSuccess(long beginTime, long endTime, String cDate, String cName, ArrayList<VideoTimeRecord> videoTimeRecordArrayList, ArrayList<VideoTimeRecord> fullvideoTimeRecordArrayList) {
        this.val$callback.onSuccess(beginTime, endTime, cDate, cName, videoTimeRecordArrayList, fullvideoTimeRecordArrayList);
    }

    public void onError(int code, String Msg) {
        this.val$callback.onError(code, Msg);
    }
}
