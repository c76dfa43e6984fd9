/*
 * Opens the doorbell call screen with the intent a ring would use, for device BELL-0003, and
 * drives it through accept, talk, voice change, door relay, hang-up and voice-mail replies. Each
 * action is checked against what the server's camera JSON for that serial records, such as
 * talkType, voice, doorOpened or voiceMailPlayed. ring() builds and opens the screen. accepted()
 * taps accept and waits until the talk clock shows, and most tests start from there.
 */
package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.FenrofenUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The doorbell's call screen, opened as a ring would open it, against the cloud and camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BellCallActivityTest extends CloudTestSupport {

    private BellCallActivity ring() throws Exception {
        // The screen receives the seeded camera for the serial and an event-time string. It is
        // opened with an explicit application-context intent for BellCallActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BellCallActivity.class)
                .putExtra("cameraInfo", seeded("BELL-0003")).putExtra("eventTime", "20240509081500");
        return open(BellCallActivity.class, intent);
    }

    private BellCallActivity accepted() throws Exception {
        BellCallActivity call = ring();
        tap(call.findViewById(R.id.btn_accept));
        // The talk clock becoming visible is the sign that the call has been accepted and
        // connected.
        idleUntil(() -> call.findViewById(R.id.tv_speak_time).getVisibility() == View.VISIBLE);
        return call;
    }

    @Test
    public void opensCalling() throws Exception {
        BellCallActivity call = ring();
        assertEquals(View.VISIBLE, call.findViewById(R.id.layout_calling).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.layout_speak).getVisibility());
        assertEquals("Front door", text(call, R.id.tv_bell_name));
        assertEquals("Someone is at the door", text(call, R.id.tv_status));
        // A ring alone sends nothing to the camera, so no talkType is recorded until the call is
        // accepted.
        assertTrue(!server.state().deviceBySn("BELL-0003").getAsJsonObject("camera").has("talkType"));
    }

    @Test
    public void acceptStartsThePreviewAndTheTalkClock() throws Exception {
        BellCallActivity call = accepted();
        assertEquals(View.GONE, call.findViewById(R.id.layout_calling).getVisibility());
        assertEquals(View.GONE, call.findViewById(R.id.loading_view).getVisibility());
        assertTrue(previewing());
        JsonObject camera = server.state().deviceBySn("BELL-0003").getAsJsonObject("camera");
        // Accepting sets talkType 2 on the camera.
        assertEquals(2, camera.get("talkType").getAsInt());
        String start = text(call, R.id.tv_speak_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The clock text is compared as a string, so the test relies on the text sorting higher as
        // the two seconds pass. The failure message shows both values.
        assertTrue(start + " then " + text(call, R.id.tv_speak_time), text(call, R.id.tv_speak_time).compareTo(start) > 0);
    }

    @Test
    public void theVoiceChangerKeepsTheTwoWayTalk() throws Exception {
        BellCallActivity call = accepted();
        tap(call.findViewById(R.id.ll_sound_touch));
        JsonObject camera = server.state().deviceBySn("BELL-0003").getAsJsonObject("camera");
        idleUntil(() -> camera.has("voice") && camera.get("voice").getAsInt() == 1);
        // Changing the voice sets voice 1 but leaves talkType at 2.
        assertEquals(2, camera.get("talkType").getAsInt());
    }

    @Test
    public void aVoiceChosenWhileNotTalkingIsTheCamerasOnceTalkStarts() throws Exception {
        BellCallActivity call = accepted();
        View talk = call.findViewById(R.id.cbx_talk);
        // Talk is switched off, then the voice is chosen, then talk is switched on again. The
        // camera must still end up with voice 1.
        talk.performClick();
        tap(call.findViewById(R.id.ll_sound_touch));
        talk.performClick();
        JsonObject camera = server.state().deviceBySn("BELL-0003").getAsJsonObject("camera");
        idleUntil(() -> camera.has("voice") && camera.get("voice").getAsInt() == 1);
    }

    @Test
    public void openDoorReachesTheDoorbell() throws Exception {
        BellCallActivity call = accepted();
        call.findViewById(R.id.ll_relay).performClick();
        JsonObject camera = server.state().deviceBySn("BELL-0003").getAsJsonObject("camera");
        idleUntil(() -> camera.has("doorOpened"));
        // The relay button sets doorOpened to 1 on the camera, and then the confirmation toast
        // appears.
        assertEquals(1, camera.get("doorOpened").getAsInt());
        idleUntil(() -> "The door is open".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCallRecreatedWhileRingingStillConnects() throws Exception {
        Intent intent = new Intent().putExtra("cameraInfo", seeded("BELL-0003")).putExtra("eventTime", "20240509081500");
        // The screen is recreated while it is still ringing. Accept on the new instance must still
        // start the preview.
        BellCallActivity call = screen(BellCallActivity.class, intent).recreate().get();
        tap(call.findViewById(R.id.btn_accept));
        idleUntil(() -> call.findViewById(R.id.tv_speak_time).getVisibility() == View.VISIBLE);
        assertTrue(previewing());
    }

    @Test
    public void hangUpClosesTheScreen() throws Exception {
        BellCallActivity call = accepted();
        tap(call.findViewById(R.id.iv_hangup));
        assertTrue(call.isFinishing());
        // Hanging up finishes the screen and leaves no controller on the shared user instance.
        assertTrue(FenrofenUser.getInstance().getController() == null);
    }

    @Test
    public void aVoiceMailReplyPlaysAtTheDoor() throws Exception {
        // A 44-byte buffer, the size of a WAV header, starts with "RIFF" and holds zeros after it.
        // It is uploaded as device 1003's reply with the value 2, and the upload must answer "ok".
        byte[] wav = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        Reply<Object> stored = new Reply<>();
        FenrofenUser.getInstance().uploadVoiceMail("1003", "Leave it at the door", wav, 2, stored);
        assertEquals("ok", get(stored));
        BellCallActivity call = accepted();
        tap(call.findViewById(R.id.btn_message));
        LinearLayout replies = call.findViewById(R.id.layout_voice_mail);
        // The message button lists the one stored reply by its text.
        idleUntil(() -> replies.getChildCount() == 1);
        assertEquals("Leave it at the door", ((TextView) replies.getChildAt(0)).getText().toString());
        replies.getChildAt(0).performClick();
        JsonObject camera = server.state().deviceBySn("BELL-0003").getAsJsonObject("camera");
        idleUntil(() -> camera.has("voiceMailPlayed"));
        assertEquals("Leave it at the door", camera.get("voiceMailPlayed").getAsString());
        // Tapping the reply records its text as played on the camera and hides the reply list.
        assertEquals(View.GONE, replies.getVisibility());
    }
}
