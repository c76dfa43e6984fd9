/*
 * Receives a year-month string and its list of day numbers, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;
import java.util.List;

public interface ICloudHaveVideoDaysCallback {
    void onSuccess(String yearMonth, ArrayList<Integer> days);
    void onError(int errorCode, String errorMsg);
}
