/*
 * Receives a list of day numbers, or on failure only a message, with no code.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;
import java.util.List;

public interface IPlaybackDaysCallback {
    void onSuccess(ArrayList<Integer> days);
    void onFailed(String errorMsg);
}
