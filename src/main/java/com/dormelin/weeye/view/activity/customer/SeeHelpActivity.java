/*
 * Shows the device name and serial number from the "device_name" and "device_sn" extras that
 * deviceHelp sets. Below them goes a help text that subclasses replace by overriding helpText.
 */
package com.dormelin.weeye.view.activity.customer;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;

/** What to check when a device is offline, with the device's name and serial number. */
public class SeeHelpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_help);
        setTitle(R.string.com_help);
        ((TextView) findViewById(R.id.tv_device)).setText(getString(R.string.screens_help_device,
                getIntent().getStringExtra("device_name"), getIntent().getStringExtra("device_sn")));
        ((TextView) findViewById(R.id.tv_help)).setText(helpText());
    }

    /**
     * The string resource for the help text; PlayVideoFailedHelpActivity returns the play-failure
     * text instead.
     */
    protected int helpText() {
        return R.string.screens_help_offline;
    }
}
