/*
 * Receives a device's alarm message time records as a list, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import java.util.ArrayList;
import java.util.List;

public interface IDeviceAlarmMessageTimeCallback {
    void onSuccess(ArrayList<VideoTimeRecord> list);
    void onError(int errorCode, String errorMsg);
}
