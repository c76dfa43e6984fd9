package com.elvifen.module_add_device.view;

import android.os.Bundle;
import android.view.View;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;

/** Shown when a device's QR code cannot be read: offers adding the device another way. */
public class ScanQRFailedActivity extends BaseActivity {
    View tv_other_mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qr_failed);
        setTitle(R.string.add_scan_qrcode);
    }

    /** Picks the device's series instead of its code. */
    void onOtherModeClick() {
        start2Activity(AddSeriesTypeByServerActivity.class);
    }
}
