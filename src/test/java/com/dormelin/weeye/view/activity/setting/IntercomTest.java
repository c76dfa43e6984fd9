/*
 * Tests the intercom settings and the list that leads to them. The list shows only the devices
 * with two-way talk and opens the chosen device's settings. Microphone volume is applied to the
 * audio SDK, remembered per device, and restored to the default by reset. For the camera, a
 * preview link that fails while the server is down offers a refresh, and that refresh works once a
 * new server is set. The gain is read straight from MwAudioSdk's static fields by reflection, so
 * those assertions see what the screen actually applied to the audio SDK.
 */
package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.vc.audio.MwAudioSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.cloud.CloudServer;

/** The intercom ICOM-0004 (two-way talk, no video) and the battery camera BATT-0002. */
@RunWith(RobolectricTestRunner.class)
public class IntercomTest extends CloudTestSupport {

    private IntercomSettingActivity openSetting(String deviceID) throws Exception {
        Intent intent = new Intent().putExtra("cameraInfo", selectDevice(deviceID));
        return open(IntercomSettingActivity.class, intent);
    }

    /**
     * Reads a private static float field by reflection, so the gain can be checked without any
     * getter on the SDK.
     */
    private static float gain(String name) throws ReflectiveOperationException {
        Field field = MwAudioSdk.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getFloat(null);
    }

    /** A drag of the microphone bar to volume, released. */
    private static void slideMicrophone(IntercomSettingActivity screen, int volume) {
        SeekBar bar = screen.findViewById(R.id.sb_microphone);
        // The bar's progress is counted from the number shown in start_microphone, so a volume of
        // 80 with a start of 10 would set progress 70. The helper returns only once the volume
        // label shows the requested value.
        bar.setProgress(volume - Integer.parseInt(text(screen, R.id.start_microphone)));
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idleUntil(() -> text(screen, R.id.volume_microphone).equals(String.valueOf(volume)));
    }

    @Test
    public void theListHoldsTheTwoWayTalkDevicesAndOpensTheChosenOnesSettings() throws Exception {
        selectDevice("1004");
        IntercomDevicesActivity list = open(IntercomDevicesActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Only one device in the list supports two-way talk. The Go button stays disabled until
        // its row is checked.
        idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("Hall intercom", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        View go = list.findViewById(R.id.go_setting);
        assertFalse(go.isEnabled());

        tap(rows.getChildAt(0));
        assertTrue(((CheckBox) rows.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        tap(go);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(IntercomSettingActivity.class.getName(), opened.getComponent().getClassName());

        IntercomSettingActivity setting = open(IntercomSettingActivity.class, opened);
        // The intercom has no video, so its preview area is hidden, and the network line appears
        // with 70% once it has been fetched.
        assertEquals(View.GONE, setting.findViewById(R.id.ll_preview).getVisibility());
        idleUntil(() -> setting.findViewById(R.id.tv_network_strength).getVisibility() == View.VISIBLE);
        assertEquals(setting.getString(R.string.detect_network_strength, "70%"), text(setting, R.id.tv_network_strength));
    }

    @Test
    public void aVolumeIsAppliedAndKeptPerDeviceAndResetAppliesTheDefault() throws Exception {
        IntercomSettingActivity intercom = openSetting("1004");
        assertEquals("50", text(intercom, R.id.volume_microphone));
        slideMicrophone(intercom, 80);
        // A volume of 80 gives micGain 0.8 and the default 50 gives 0.5, so the gain is the volume
        // divided by 100.
        assertEquals(0.8f, gain("micGain"), 0.001f);

        // Volume is kept per device. Camera 1002 still shows the default 50 and sets the gain back
        // to 0.5, while 1004 reopens at its saved 80.
        IntercomSettingActivity camera = openSetting("1002");
        assertEquals("50", text(camera, R.id.volume_microphone));
        assertEquals(0.5f, gain("micGain"), 0.001f);

        IntercomSettingActivity again = openSetting("1004");
        assertEquals("80", text(again, R.id.volume_microphone));
        assertEquals(0.8f, gain("micGain"), 0.001f);

        // The right-hand title text acts as reset, restoring 50 and a gain of 0.5.
        tap(again.rightText);
        assertEquals("50", text(again, R.id.volume_microphone));
        assertEquals(0.5f, gain("micGain"), 0.001f);
    }

    @Test
    public void theCameraPlaysInThePreviewAndAFailedLinkOffersARefreshThatWorks() throws Exception {
        IntercomSettingActivity screen = openSetting("1002");
        View black = screen.findViewById(R.id.img_black);
        idleUntil(() -> black.getVisibility() == View.GONE);

        // Stopping the server makes the refresh fail, which shows btn_refresh. A new server is
        // then started and its URL becomes the SDK's API server before refresh is tapped. The
        // refresh must hide the button and bring the preview back.
        server.stop();
        screen.onRefreshClick();
        View refresh = screen.findViewById(R.id.btn_refresh);
        idleUntil(() -> refresh.getVisibility() == View.VISIBLE);

        server = new CloudServer().start(0);
        FenrofenSmartSdk.apiServer = server.url();
        tap(refresh);
        idleUntil(() -> refresh.getVisibility() == View.GONE && previewing());
    }
}
