/*
 * Each public method names one event and passes its arguments to record as alternating keys and
 * values. record turns them into an ordered string map and hands it, with the event name, to
 * StatInterface's shared instance.
 */
package com.fenrofen.base.statistic;

import com.fenrofen.base.util.statistic.StatInterface;

import java.util.LinkedHashMap;
import java.util.Map;

/** Device connection and playback events, recorded through StatInterface. */
public class EventRecorder {
    private static void record(String event, Object... keysAndValues) {
        // LinkedHashMap keeps insertion order, for example sn, factory, p2p_mode, time, result.
        Map<String, String> data = new LinkedHashMap<>();
        // Stops at the last full pair: with five arguments, i takes 0 and 2 and the fifth is
        // dropped. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            // String.valueOf turns a null key or value into the text "null" instead of failing.
            data.put(String.valueOf(keysAndValues[i]), String.valueOf(keysAndValues[i + 1]));
        }
        StatInterface.getInstance().addData(data, event);
    }

    public static void recordActionConnectDevice(String sn, Object factory, Object p2pMode, Object time, String result) {
        record("connect_device", "sn", sn, "factory", factory, "p2p_mode", p2pMode, "time", time, "result", result);
    }

    public static void recordActionBeforeConnectDevice(String sn, Object iotStatus) {
        record("before_connect_device", "sn", sn, "iot_status", iotStatus);
    }

    public static void recordActionPreviewDevice(String sn, int videoId, Object time, String result) {
        // videoId is boxed and stored as decimal text, so 2 becomes "2".
        record("preview_device", "sn", sn, "video_id", videoId, "time", time, "result", result);
    }

    public static void recordActionSearchLocalVideoByDay(String sn, Object day, Object result) {
        record("search_sd_video_by_day", "sn", sn, "day", day, "result", result);
    }

    public static void recordActionStartPlaybackSD(String sn, Object start) {
        record("start_playback_sd", "sn", sn, "start", start);
    }

    public static void recordReplayDeviceLocalVideo(String name, Object start, Object time, String result) {
        record("replay_sd_video", "name", name, "start", start, "time", time, "result", result);
    }

    public static void recordActionGetSDInfo(String sn, String result) {
        record("get_sd_info", "sn", sn, "result", result);
    }
}
