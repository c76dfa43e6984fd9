/*
 * Receives cloud short video clips with start and end time strings, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.VideoInfo;
import java.util.ArrayList;
import java.util.List;

public interface ICloudGetShortVideoCallback {
    void onSuccess(ArrayList<VideoInfo> videoInfos, String startTime, String endTime);
    void onError(int errorCode, String errorMsg);
}
