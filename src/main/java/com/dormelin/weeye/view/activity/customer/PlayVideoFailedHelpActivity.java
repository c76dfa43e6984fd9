package com.dormelin.weeye.view.activity.customer;

import com.dormelin.weeye.R;

/** What to check when a device's video does not play. */
public class PlayVideoFailedHelpActivity extends SeeHelpActivity {
    @Override
    protected int helpText() {
        return R.string.screens_help_play_failed;
    }
}
