/*
 * Shows a device's cloud storage status, first from the "cameraInfo" extra and then from a device
 * list fetched in onCreate. show() writes the device name and either an active-until date or an
 * inactive line. Each call to show() also makes that device the activity's result, so the caller
 * receives the latest copy. The list subscription is held in request and disposed in onDestroy.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;

import io.reactivex.disposables.Disposable;

/** The cloud storage of a device as the cloud has it now; the caller gets the device back. */
public class CloudStatus2Activity extends BaseActivity {
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_status);
        setTitle(R.string.cloud_storage_service);
        CameraInfo camera = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
        show(camera);
        request = UserRequestManager.getInstance().getDeviceList(this).subscribe(result -> {
            // On failure only a toast appears, and the extra's data stay on screen and as the
            // result.
            if (!result.isSuccess()) {
                showToast(R.string.device_get_data_failed);
                return;
            }
            // Matches by device ID; a matching entry replaces both the shown data and the result.
            for (CameraInfo device : result.getFenrofenDevice().getAllList()) {
                if (device.getDeviceID().equals(camera.getDeviceID())) {
                    show(device);
                }
            }
        });
    }

    private void show(CameraInfo camera) {
        ((TextView) findViewById(R.id.tv_device_name)).setText(camera.getDeviceName());
        TextView status = findViewById(R.id.tv_cloud_status);
        // The end time is compared with the current epoch milliseconds, so an end time equal to or
        // before now reads as inactive.
        if (camera.getCloudEndTime() > System.currentTimeMillis()) {
            // The date uses the device's user-selected short date format.
            status.setText(getString(R.string.screens_cloud_active, DateFormat.getDateFormat(this).format(camera.getCloudEndTime())));
        } else {
            status.setText(R.string.screens_cloud_inactive);
        }
        // Set on every call, so the last device shown is the one returned.
        setResult(RESULT_OK, new Intent().putExtra("cameraInfo", camera));
    }

    @Override
    protected void onDestroy() {
        request.dispose();
        super.onDestroy();
    }
}
