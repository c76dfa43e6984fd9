/*
 * Tests the camera settings hub, CameraSettingActivity, against the cloud server held by the test
 * base. The tests cover which rows each kind of device shows, switches that are written to the
 * server and read back, a refused write that turns its switch back, rows that open their screens
 * with the camera, and restart and delete, which go through a confirm dialog. The device list is
 * fetched before each test. Every hub is opened through the local open helper, which waits for the
 * Wi-Fi text to fill in so that later assertions run on a loaded screen.
 */
package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest extends CloudTestSupport {
    @Before
    public void fetchDevices() {
        // Loads the device list first so that the cameras looked up by id in each test are
        // available.
        first(UserRequestManager.getInstance().getDeviceList(this));
    }

    /**
     * Passes the CameraInfo under the cameraInfo extra, as other screens do. It returns only once
     * tv_wifi has text, which serves as the sign that the device's data has been applied.
     */
    private CameraSettingActivity open(String deviceID) {
        Intent intent = new Intent().putExtra("cameraInfo", camera(deviceID));
        CameraSettingActivity hub = open(CameraSettingActivity.class, intent);
        idleUntil(() -> hub.tv_wifi.getText().length() > 0);
        return hub;
    }

    @Test
    public void theHubShowsTheCameraWithTheRowsItHas() {
        // Device 1001 shows the LED, linkage, SD card, AI and share rows, but no battery, tamper
        // or work-mode rows.
        CameraSettingActivity pair = open("1001");
        assertEquals("Garden pair", pair.tv_device_name_info.getText().toString());
        assertEquals("80%", pair.tv_wifi.getText().toString());
        assertTrue(pair.tv_time_zone.getText().toString().endsWith("UTC+01:00"));
        assertEquals(View.VISIBLE, pair.layoutLinkageSetting.getVisibility());
        assertEquals(View.VISIBLE, pair.layoutLed.getVisibility());
        assertEquals(View.GONE, pair.layoutTamperAlarm.getVisibility());
        assertEquals(View.GONE, pair.layout_work_mode.getVisibility());
        assertEquals(View.GONE, pair.ll_battery.getVisibility());
        assertEquals(View.VISIBLE, pair.layoutSdCard.getVisibility());
        assertEquals(View.VISIBLE, pair.rl_ai.getVisibility());
        assertEquals(View.VISIBLE, pair.layoutShare.getVisibility());

        // Device 1002 shows the opposite set, with tamper, work mode and battery rows and no LED,
        // linkage, host-message or AI rows. A third device, 1004, shows no SD card row.
        CameraSettingActivity battery = open("1002");
        assertEquals(View.VISIBLE, battery.layoutTamperAlarm.getVisibility());
        assertEquals(View.VISIBLE, battery.layout_work_mode.getVisibility());
        assertEquals(View.VISIBLE, battery.ll_battery.getVisibility());
        assertEquals(View.GONE, battery.layoutLed.getVisibility());
        assertEquals(View.GONE, battery.layoutLinkageSetting.getVisibility());
        assertEquals(View.GONE, battery.layoutHostMessage.getVisibility());
        assertEquals(View.GONE, battery.rl_ai.getVisibility());
        assertEquals(View.GONE, open("1004").layoutSdCard.getVisibility());
    }

    @Test
    public void switchesAreStoredInTheCloudAndReadBack() {
        CameraSettingActivity hub = open("1001");
        // The LED starts off. After the tap the server must hold ledEnable 1, and a freshly opened
        // hub must show the switch on, so the state shown comes from the stored value and not from
        // the old widget.
        assertFalse(hub.switchLed.isChecked());
        tap(hub.switchLed);
        idleUntil(() -> stored("1001", "params", "ledEnable") == 1);
        tap(hub.switchAlarmPush);
        // The alarm-push switch writes closePush under the device's info section, not under params
        // like the LED.
        idleUntil(() -> stored("1001", "info", "closePush") == 1);
        assertTrue(open("1001").switchLed.isChecked());
    }

    @Test
    public void aRefusedSwitchTurnsBack() {
        // From here on, every setDeviceParams call fails with code 1005.
        server.register("/ppstrongs/setDeviceParams.action", r -> {
            throw new CloudServer.CloudException(1005, "device offline");
        });
        CameraSettingActivity hub = open("1001");
        tap(hub.switchLed);
        // The switch first shows the tapped state. It goes back to off only after the failure
        // reply, which also brings the setting-failed toast and leaves the hub's result at
        // RESULT_CANCELED.
        assertTrue(hub.switchLed.isChecked());
        idleUntil(() -> !hub.switchLed.isChecked());
        assertEquals(hub.getString(R.string.toast_setting_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(hub).getResultCode());
    }

    @Test
    public void aRowOpensItsScreenWithTheCamera() {
        CameraSettingActivity hub = open("1001");
        tap(hub.layoutLinkageSetting);
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(CameraLinkageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", ((CameraInfo) started.getSerializableExtra("cameraInfo")).getDeviceID());
    }

    @Test
    public void restartAndDeleteAskThenActAndTheCameraIsReturned() {
        CameraSettingActivity hub = open("1001");
        tap(hub.btn_reset);
        // Confirming the restart dialog sends the reboot, and the server then marks the first
        // device with rebootAt. The state is read while holding its monitor, as every other access
        // to it in these tests does.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        idleUntil(() -> {
            synchronized (server.state()) {
                return server.state().array("devices").get(0).getAsJsonObject().has("rebootAt");
            }
        });
        tap(hub.btnDelete);
        // Tapping delete only opens the dialog, so all seven devices remain until it is confirmed.
        // After that there are six, and the hub finishes with RESULT_OK and the deleted camera in
        // its result intent.
        assertEquals(7, server.state().array("devices").size());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        idleUntil(hub::isFinishing);
        assertEquals(6, server.state().array("devices").size());
        assertEquals(Activity.RESULT_OK, shadowOf(hub).getResultCode());
        assertEquals("1001", ((CameraInfo) shadowOf(hub).getResultIntent().getSerializableExtra("cameraInfo")).getDeviceID());
    }

    @Test
    public void basicFeaturesOpenFromTheHubAndStoreTheirSwitches() {
        CameraSettingActivity hub = open("1001");
        // The custom row opens BasicFeatureActivity, and the day-night text filling in marks that
        // screen's data as loaded.
        tap(hub.layout_custom);
        BasicFeatureActivity basic = open(BasicFeatureActivity.class, shadowOf(hub).getNextStartedActivity());
        idleUntil(() -> basic.dayNightValue.getText().length() > 0);
        assertEquals(View.VISIBLE, basic.layoutHumanTrack.getVisibility());
        assertEquals(View.GONE, basic.layoutPowerManager.getVisibility());
        assertFalse(basic.switchTimeFormat.isChecked());
        tap(basic.switchTimeFormat);
        // The time-format switch starts off, and one tap must store timeFormat 1 for device 1001.
        idleUntil(() -> stored("1001", "params", "timeFormat") == 1);
    }
}
