/*
 * Exercises the detection screens, namely the double PIR, SD card, motion and single PIR screens,
 * against the server state and the user's cached device params. Each test selects a device and
 * opens a screen with its CameraInfo or with no intent. It checks that the shown values come from
 * storage, taps or drags a control, and waits for the server value, the cache, or both to change.
 * Several tests then open the screen again to prove the new value is read back. Refusal and
 * missing-params cases check that a failed or premature change leaves the stored value untouched.
 */
package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class DetectionSettingsTest extends CloudTestSupport {

    @Test
    public void doublePirShowsTheSensorsAndStoresTheirChanges() throws Exception {
        // The sensor images carry their on/off state in their view tags, where 1 is on and 0 is
        // off.
        Intent intent = new Intent().putExtra("cameraInfo", selectDevice("1002"));
        PirDoubleActivity pir = open(PirDoubleActivity.class, intent);
        assertEquals(1, pir.imgPirLeft.getTag());
        assertEquals(0, pir.imgPirRight.getTag());
        assertTrue(pir.switchLinkLight.isChecked());
        assertFalse(pir.switchLinkSiren.isChecked());
        assertEquals(View.GONE, pir.layoutLightDuration.getVisibility());

        // Turning the right sensor on while the left is already on stores doublePirStatus 3. The
        // sensors are stored as bits, left 1 plus right 2, which agrees with the starting value 1
        // (left only) and with 0 once both are off in the single-PIR test.
        tap(pir.imgPirRight);
        idleUntil(() -> Integer.valueOf(1).equals(pir.imgPirRight.getTag()));
        assertEquals(3, stored("1002", "params", "doublePirStatus"));

        RecyclerView levels = pir.recyclerView;
        // The sensitivity list renders three rows. Tapping the third, at index 2, makes the cached
        // pirDetSensitivity 2, so the row index is the stored level.
        idleUntil(() -> levels.getChildCount() == 3);
        tap(levels.getChildAt(2));
        idleUntil(() -> user.getCachedDeviceParams().getPirDetSensitivity() == 2);

        tap(pir.switchLinkSiren);
        idleUntil(() -> user.getCachedDeviceParams().flightParams.getLinkSirenEnable() == 1);
        // A new screen opened with the same intent must show the siren switch and the right sensor
        // from the stored values.
        PirDoubleActivity again = open(PirDoubleActivity.class, intent);
        assertTrue(again.switchLinkSiren.isChecked());
        assertEquals(1, again.imgPirRight.getTag());
    }

    @Test
    public void sdCardShowsTheCardAndRecordingAndStoresChanges() throws Exception {
        Intent intent = new Intent().putExtra("cameraInfo", selectDevice("1001")).putExtra("fromPreview", true);
        SdCardActivity sd = open(SdCardActivity.class, intent);
        idleUntil(() -> sd.tv_remaining_capacity.getText().length() > 0);
        assertEquals("29.7G", sd.tv_capacity.getText().toString());
        assertEquals("12.4G", sd.tv_remaining_capacity.getText().toString());
        assertTrue(sd.switchDayRecord.isChecked());
        assertFalse(sd.switchEventRecord.isChecked());
        assertTrue(sd.switchRecordToggle.isChecked());

        // Turning recording off and on again stores sdRecordEnable 0 and then 1, and day recording
        // is still the chosen type afterwards.
        tap(sd.switchRecordToggle);
        idleUntil(() -> user.getCachedDeviceParams().getSdRecordEnable() == 0);
        tap(sd.switchRecordToggle);
        idleUntil(() -> user.getCachedDeviceParams().getSdRecordEnable() == 1);
        assertTrue(sd.switchDayRecord.isChecked());

        // Choosing event recording stores sdRecordType 0. The first of the three length rows
        // stores an sdRecordDuration of 60.
        tap(sd.switchEventRecord);
        idleUntil(() -> user.getCachedDeviceParams().getSdRecordType() == 0);
        RecyclerView lengths = sd.recyclerView;
        idleUntil(() -> lengths.getChildCount() == 3);
        tap(lengths.getChildAt(0));
        idleUntil(() -> stored("1001", "params", "sdRecordDuration") == 60);

        tap(sd.tv_alarm_manager);
        assertEquals("1001", ((CameraInfo) shadowOf(sd).getNextStartedActivity().getSerializableExtra("cameraInfo")).getDeviceID());

        // Format asks for confirmation first, and the button text changing to the done string
        // marks the end of the format.
        tap(sd.btn_format);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        String done = sd.getString(R.string.com_done);
        idleUntil(Duration.ofMillis(200), () -> sd.btn_format.getText().toString().equals(done));
        // After the format the server reports the whole card as free, so the remaining capacity
        // equals the total capacity.
        synchronized (server.state()) {
            JsonObject card = server.state().device("1001").getAsJsonObject("sdCard");
            assertEquals(card.get("sdCapacity"), card.get("sdRemainingCapacity"));
        }

        // The reopened screen shows event recording chosen, so that choice outlived the format and
        // is read from the server.
        SdCardActivity again = open(SdCardActivity.class, intent);
        assertTrue(again.switchEventRecord.isChecked());
        assertFalse(again.switchDayRecord.isChecked());
    }

    @Test
    public void motionShowsTheStoredValuesAndStoresTheSensitivity() throws Exception {
        selectDevice("1001");
        MotionActivity motion = open(MotionActivity.class, null);
        assertTrue(motion.switchMotion.isChecked());
        assertEquals(View.VISIBLE, motion.layoutSensitivity.getVisibility());
        // Stored sensitivity 0 shows as progress 0, and the record time shows as 30 s.
        assertEquals(0, motion.seek_bar_pir_sensitivity.getProgress());
        assertEquals("30 s", motion.tv_record_time.getText().toString());

        // Releasing the bar at 60 snaps it to 50 and stores sensitivity 1. Together with 30 also
        // snapping to 50 below, this shows the bar moving in steps of 50 and rounding to the
        // nearest step, so 60 gives 1.2 steps and rounds to step 1.
        motion.seek_bar_pir_sensitivity.setProgress(60);
        shadowOf(motion.seek_bar_pir_sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(motion.seek_bar_pir_sensitivity);
        assertEquals(50, motion.seek_bar_pir_sensitivity.getProgress());
        idleUntil(() -> stored("1001", "params", "motionDetSensitivity") == 1);
        idleUntil(() -> user.getCachedDeviceParams().getMotionDetSensitivity() == 1);
        assertEquals(50, open(MotionActivity.class, null).seek_bar_pir_sensitivity.getProgress());
    }

    @Test
    public void motionSnapsToTheNearestSensitivity() throws Exception {
        selectDevice("1001");
        MotionActivity motion = open(MotionActivity.class, null);
        motion.seek_bar_pir_sensitivity.setProgress(30);
        shadowOf(motion.seek_bar_pir_sensitivity).getOnSeekBarChangeListener().onStopTrackingTouch(motion.seek_bar_pir_sensitivity);
        assertEquals(50, motion.seek_bar_pir_sensitivity.getProgress());
        idleUntil(() -> stored("1001", "params", "motionDetSensitivity") == 1);
    }

    @Test
    public void aSensorTapBeforeTheParamsAreReadSendsNothing() throws Exception {
        Intent intent = new Intent().putExtra("cameraInfo", selectDevice("1002"));
        // With the cached params cleared, a sensor tap on either screen must send nothing, so the
        // stored status stays at its starting value 1.
        user.setCachedDeviceParamsNull();
        tap(open(PirDoubleActivity.class, intent).imgPirRight);
        tap(open(PirActivity.class, intent).imgPirLeft);
        assertEquals(1, stored("1002", "params", "doublePirStatus"));
    }

    @Test
    public void aRefusedMotionSwitchTurnsBack() throws Exception {
        selectDevice("1001");
        // Every parameter write fails from here, so the human-detection switch must turn back to
        // off while the server keeps humanDetEnable 0.
        server.register("/ppstrongs/setDeviceParams.action", r -> {
            throw new CloudServer.CloudException(1005, "device offline");
        });
        MotionActivity motion = open(MotionActivity.class, null);
        tap(motion.switchHumanDetection);
        assertTrue(motion.switchHumanDetection.isChecked());
        idleUntil(() -> !motion.switchHumanDetection.isChecked());
        assertEquals(0, stored("1001", "params", "humanDetEnable"));
    }

    @Test
    public void pirShowsTheStoredValuesAndStoresLevelAndDoublePir() throws Exception {
        selectDevice("1002");
        PirActivity pir = open(PirActivity.class, null);
        assertTrue(pir.switchPir.isChecked());
        assertTrue(pir.switchLinkLight.isChecked());
        assertEquals(View.VISIBLE, pir.layoutMultiLevelPir.getVisibility());
        // The stored level shows as progress 50. Releasing the bar at 90 is expected to store
        // pirDetLevel 3.
        assertEquals(50, pir.seekBarPirLevel.getProgress());
        assertEquals(View.VISIBLE, pir.layoutDoublePir.getVisibility());

        pir.seekBarPirLevel.setProgress(90);
        shadowOf(pir.seekBarPirLevel).getOnSeekBarChangeListener().onStopTrackingTouch(pir.seekBarPirLevel);
        idleUntil(() -> stored("1002", "params", "pirDetLevel") == 3);

        // Turning the left sensor off while the right is already off stores doublePirStatus 0, and
        // the tag changes to 0 once the write is done.
        tap(pir.imgPirLeft);
        idleUntil(() -> stored("1002", "params", "doublePirStatus") == 0);
        idleUntil(() -> Integer.valueOf(0).equals(pir.imgPirLeft.getTag()));
    }

    @Test
    public void theDoorbellsPirScreenOpensAndStoresAChange() throws Exception {
        // Device 1003 opens the same PirActivity, and turning its PIR off stores pirDetEnable 0.
        PirActivity pir = open(PirActivity.class, new Intent().putExtra("cameraInfo", selectDevice("1003")));
        assertTrue(pir.switchPir.isChecked());
        tap(pir.switchPir);
        idleUntil(() -> stored("1003", "params", "pirDetEnable") == 0);
    }
}
