/*
 * Searches over Bluetooth LE for the device being added, whose status arrives in the
 * SCAN_DEVICE_STATUS extra. onCreate reads the serial number, shows what is being searched for,
 * and asks for the scan permission that fits the platform version. startScan runs only once that
 * permission is granted, and its results feed the found list. Each advertised name that contains
 * the serial number is added once, and the adapter shares that list, so a notify redraws it.
 * onDestroy stops the scan if one was started.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;

import java.util.ArrayList;

/**
 * Adding a device: searches over Bluetooth for the device being added (extra SCAN_DEVICE_STATUS)
 * and lists the devices found whose name holds its serial number (every one when none is known).
 */
public class BleSearchDeviceActivity extends BaseActivity {
    private final ArrayList<String> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private BluetoothLeScanner scanner;
    private String sn;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String name = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
            // An empty serial number is contained in every name, so with no serial every named
            // device is listed; a null name means the advertisement carried none, and names
            // already in found are skipped because a device keeps advertising.
            if (name != null && name.contains(sn) && !found.contains(name)) {
                found.add(name);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_search);
        setTitle(R.string.screens_ble_search);
        GetScanCodeDeviceStatus device = (GetScanCodeDeviceStatus) getIntent().getSerializableExtra("SCAN_DEVICE_STATUS");
        // sn must not be null: the searching text and the scan callback both call methods on it,
        // and a missing extra already fails on the line above.
        sn = device.getSn();
        ((TextView) findViewById(R.id.tv_searching)).setText(getString(R.string.screens_ble_searching, sn.isEmpty() ? device.getName() : sn));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, found);
        ((ListView) findViewById(R.id.lv_found)).setAdapter(adapter);
        // BLUETOOTH_SCAN from Android 12 (API S) on, fine location before it, since older versions
        // tie LE scanning to location permission.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                startScan();
            }

            @Override
            public void permissionDenied() {
                showToast(R.string.screens_ble_permission);
            }
        }, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void startScan() {
        BluetoothAdapter bluetooth = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter();
        // A null adapter means the phone has no Bluetooth; a disabled one gets the same toast, and
        // no scan is started.
        if (bluetooth == null || !bluetooth.isEnabled()) {
            showToast(R.string.screens_ble_off);
            return;
        }
        scanner = bluetooth.getBluetoothLeScanner();
        // The scan has no filter or settings, so name matching happens in scanCallback; it runs
        // until onDestroy stops it.
        scanner.startScan(scanCallback);
    }

    @Override
    protected void onDestroy() {
        // scanner is set only after a scan starts, so a refused permission or Bluetooth being off
        // skips the stop.
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }
        super.onDestroy();
    }
}
