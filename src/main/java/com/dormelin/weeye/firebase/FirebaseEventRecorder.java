package com.dormelin.weeye.firebase;

import com.fenrofen.base.util.statistic.StatInterface;

import java.util.Collections;

/** Named app events, recorded locally with the usage statistics. */
public class FirebaseEventRecorder {
    public static void record(String event) {
        StatInterface.getInstance().addData(Collections.emptyMap(), event);
    }
}
