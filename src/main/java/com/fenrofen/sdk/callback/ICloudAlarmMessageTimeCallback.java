/*
 * Receives cloud alarm message times as a VideoTimeRecord list, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import java.util.ArrayList;
import java.util.List;

public interface ICloudAlarmMessageTimeCallback {
    void onSuccess(ArrayList<VideoTimeRecord> event);
    void onError(int errorCode, String errorMsg);
}
