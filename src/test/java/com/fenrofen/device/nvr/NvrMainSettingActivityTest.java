/*
 * Opens the NVR settings screen for device 1006 against the local cloud server that
 * CloudTestSupport starts. It checks that the switches show the stored values, that toggles are
 * written back, and that rows start the information and disk screens. open() loads the device list
 * first so camera("1006") can find the device, then waits until the screen's parent layout is
 * visible before tests read it.
 */
package com.fenrofen.device.nvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.R;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.UserRequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NvrMainSettingActivityTest extends CloudTestSupport {
    private NvrMainSettingActivity open() {
        // camera() searches the SDK's device list, which this request fills.
        first(UserRequestManager.getInstance().getDeviceList(this));
        Intent intent = new Intent().putExtra("cameraInfo", camera("1006"));
        NvrMainSettingActivity screen = open(NvrMainSettingActivity.class, intent);
        // Tests read the switches only after layout_parent has become visible.
        idleUntil(() -> screen.findViewById(R.id.layout_parent).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void showsTheStoredSwitchesAndSendsAChange() {
        NvrMainSettingActivity screen = open();
        // the title the screen sets itself stays once it has started
        assertEquals(screen.getString(R.string.com_setting), screen.title.getText().toString());
        assertTrue(((SwitchButton) screen.findViewById(R.id.switch_alarm_push)).isChecked());
        assertTrue(((SwitchButton) screen.findViewById(R.id.switch_led)).isChecked());
        assertFalse(((SwitchButton) screen.findViewById(R.id.switch_anti_jamming)).isChecked());
        assertTrue(((SwitchButton) screen.findViewById(R.id.switch_all_alarm)).isChecked());
        // The update dot appears later than the switches, so it gets its own wait.
        idleUntil(() -> screen.findViewById(R.id.iv_update_red_dot).getVisibility() == View.VISIBLE);

        tap(screen.findViewById(R.id.switch_anti_jamming));
        // The change is sent in the background; polling the server's stored params until
        // antiJamming is 1 confirms that it arrived.
        idleUntil(() -> stored("1006", "params", "antiJamming") == 1);

        // Turning push off asks first: cancelled, the switch goes back on; confirmed, the cloud stops pushing.
        SwitchButton push = screen.findViewById(R.id.switch_alarm_push);
        tap(push);
        // The latest dialog is the confirmation that the push tap opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton));
        assertTrue(push.isChecked());
        tap(push);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        idleUntil(() -> stored("1006", "info", "closePush") == 1);
    }

    @Test
    public void itsRowsOpenTheNvrScreens() {
        NvrMainSettingActivity screen = open();
        tap(screen.findViewById(R.id.layout_device_info));
        // Robolectric records the intent instead of launching it, so the info screen is opened by
        // hand from that intent.
        Intent info = shadowOf(screen).getNextStartedActivity();
        TextView text = open(NvrInformationActivity.class, info).findViewById(R.id.tv_content);
        assertTrue(text.getText().toString().contains("NVR-0006"));
        tap(screen.findViewById(R.id.layout_storage_management));
        NvrDiskManagerActivity disks = open(NvrDiskManagerActivity.class, shadowOf(screen).getNextStartedActivity());
        idleUntil(() -> ((TextView) disks.findViewById(R.id.tv_capacity)).getText().toString().contains("1.8T"));
    }
}
