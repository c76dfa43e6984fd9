/*
 * Records, names, uploads, plays and deletes a voice message for doorbell 1003 through the
 * leave-message screen, which is reached from the settings hub's host-message row. The record
 * helper simulates a press: a long click, then main-looper time moved forward, then a touch
 * release. The helper also shows that a hold that is too short only produces a toast. After
 * naming, the stored record, its audio and the camera's name list are checked in the server state.
 * They are read through doorbell, which copies the device record under the state lock. Deleting
 * must empty the device's voiceMails list again.
 */
package com.dormelin.weeye.view.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.concurrent.TimeUnit;

/** Voice messages of the doorbell BELL-0003, recorded from the microphone Robolectric stands in for. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageTest extends CloudTestSupport {

    private JsonObject doorbell() throws Exception {
        synchronized (server.state()) {
            // Returns a deep copy taken while holding the state's monitor, so later assertions
            // read a snapshot that the server cannot change underneath them.
            return server.state().device("1003").deepCopy();
        }
    }

    /** Holds the record button for that long, then lets go. */
    private static void record(View button, long millis) {
        // The long click starts recording. Idling the main looper for millis moves its clock
        // forward so that timed work sees the hold last that long, and the ACTION_UP at the
        // current uptime ends the hold.
        button.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void aRecordingIsUploadedNamedAndListedAndDeletingRemovesIt() throws Exception {
        // RECORD_AUDIO is granted before the screen opens, and the record button is waited on
        // until it becomes enabled.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent toHub = new Intent().putExtra("cameraInfo", selectDevice("1003"));
        CameraSettingActivity hub = open(CameraSettingActivity.class, toHub);
        assertEquals(View.VISIBLE, hub.layoutHostMessage.getVisibility());
        tap(hub.layoutHostMessage);
        Intent intent = shadowOf(hub).getNextStartedActivity();
        LeaveMessageActivity screen = open(LeaveMessageActivity.class, intent);
        View button = screen.findViewById(R.id.iv_center);
        idleUntil(button::isEnabled);

        // A half-second hold is too short and only brings a toast. A two-second hold opens the
        // naming dialog.
        record(button, 500);
        assertEquals(screen.getString(R.string.alert_record_time_short), ShadowToast.getTextOfLatestToast());

        record(button, 2000);
        Dialog naming = ShadowDialog.getLatestDialog();
        // Playback is expected to be running once the USER_PRESENT broadcast has been handled.
        screen.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.presenter.isPlaying());
        ((EditText) naming.findViewById(R.id.message)).setText("Back in five");
        confirm(naming);
        View row = screen.findViewById(R.id.layout_custom_voice1);
        idleUntil(() -> row.getVisibility() == View.VISIBLE);
        assertEquals("Back in five", ((TextView) screen.findViewById(R.id.tv_name_custom_voice1)).getText().toString());

        JsonObject stored = doorbell().getAsJsonArray("voiceMails").get(0).getAsJsonObject();
        assertEquals("Back in five", stored.get("voiceName").getAsString());
        // Two seconds are stored as duration 2. The audio is 16,044 bytes long: the standard
        // 44-byte WAV header plus 8000 bytes for each of the two seconds.
        assertEquals(2, stored.get("duration").getAsInt());
        byte[] wav = Base64.getDecoder().decode(doorbell().getAsJsonObject("voiceAudio").get(stored.get("voiceId").getAsString()).getAsString());
        assertEquals(44 + 2 * 8000, wav.length);
        assertEquals(7, wav[20]);
        // The new name is also added to the camera section's voiceMails list.
        assertTrue(doorbell().getAsJsonObject("camera").getAsJsonArray("voiceMails").contains(stored.get("voiceName")));

        tap(screen.findViewById(R.id.sdv_play_custom_voice1));
        idleUntil(screen.presenter::isPlaying);

        tap(screen.findViewById(R.id.iv_delete_custom_voice1));
        confirm(ShadowDialog.getLatestDialog());
        idleUntil(() -> row.getVisibility() == View.GONE);
        // Deleting empties the device's voiceMails list, while camera.voiceMails is expected to
        // hold two entries afterwards.
        assertEquals(new JsonArray(), doorbell().getAsJsonArray("voiceMails"));
        assertEquals(2, doorbell().getAsJsonObject("camera").getAsJsonArray("voiceMails").size());
    }
}
