package com.dormelin.weeye.test;

/** The built-in live-view test runs. */
public enum TestCaseType {
    PREVIEW_STABILITY,
    PREVIEW_AND_EXIT,
    PREVIEW_AND_PLAYBACK
}
