package com.dormelin.weeye.view.activity;

import android.os.Bundle;

import com.elvifen.module_add_device.view.BleSearchDeviceActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;

/** Developer console: every Bluetooth device nearby, as the device search lists them when no serial number is known. */
public class TestBleActivity extends BleSearchDeviceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("SCAN_DEVICE_STATUS", new GetScanCodeDeviceStatus("", "", "", "", "", "", -1, 0, ""));
        super.onCreate(savedInstanceState);
    }
}
