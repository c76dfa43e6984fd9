/*
 * Receives a list of event time records together with a message time value, or an error code and
 * message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VideoTimeRecord;
import java.util.ArrayList;
import java.util.List;

public interface IDeviceAlarmMessageTimeCallbackNew {
    void onSuccess(ArrayList<VideoTimeRecord> eventList, long messageTime);
    void onError(int errorCode, String errorMsg);
}
