/*
 * Runs SingleVideoPlayActivity under Robolectric for battery camera BATT-0002 on three pages
 * chosen by the "type" extra: 0 for live, 1 for SD-card playback and 2 for cloud playback. An
 * optional "time" extra gives the start moment. Tests shape the server's device JSON before
 * opening, then act through taps, touches, password dialogs and timeline drags. They check the
 * views, the files written, the MMKV store and the server state. One test sends API calls through
 * a local HttpServer that holds a reply back, so an old answer arrives after a newer one.
 */
package com.dormelin.weeye.view.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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

import com.dormelin.utils.FenrofenMediaUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.fragment.PreviewToolFragment;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.view.ruler.RulerAdapter;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.utils.MMKVUtil;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The single-lens battery camera BATT-0002 against the cloud and camera stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoPlayActivityTest extends CloudTestSupport {

    private SingleVideoPlayActivity open(int type, String time) throws Exception {
        // Every screen here is BATT-0002. Live tests pass a null time, and playback tests pass
        // "yyyy-MM-dd HH:mm:ss".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleVideoPlayActivity.class)
                .putExtra("cameraInfo", seeded("BATT-0002")).putExtra("type", type).putExtra("time", time);
        return open(SingleVideoPlayActivity.class, intent);
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Sends a single event at x and half the view's height, with down and event times equal.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** Slides a finger over the timeline from its middle by dx, then waits until the timeline rests. */
    private static void drag(View ruler, float dx) {
        // Each of the twenty moves adds dx/20 with 100 ms of looper time in between, so dx of -300
        // moves 15 px per step. A 500 ms pause comes before the release at x0 + dx.
        float x0 = ruler.getWidth() / 2f;
        touch(ruler, MotionEvent.ACTION_DOWN, x0);
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            touch(ruler, MotionEvent.ACTION_MOVE, x0 + dx * i / 20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(ruler, MotionEvent.ACTION_UP, x0 + dx);
        idleUntil(() -> ((RecyclerView) ruler).getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Enters a password into the password dialog showing (one other than the dialog before) and confirms it. */
    private static Dialog enterPassword(Dialog before, String pwd) {
        // The wait skips the dialog passed in, so the nested call
        // enterPassword(enterPassword(null, wrong), right) fills the dialog that follows a refusal
        // rather than the refused one.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(pwd);
        dialog.findViewById(R.id.positiveButton).performClick();
        return dialog;
    }

    @Test
    public void playsLiveAndASnapshotFromTheToolbarWritesAFile() throws Exception {
        // Type 0 with no time opens the live page.
        SingleVideoPlayActivity screen = open(0, null);
        View loading = screen.findViewById(R.id.preview_loading_view);
        idleUntil(() -> loading.getVisibility() == View.GONE);
        assertTrue(previewing());

        File album = new File(FileUtil.getInstance().getScreenshotsVideosPath(), "1002");
        // Counts every entry in the album folder, or 0 if the folder does not exist yet, so the
        // snapshot must add exactly one file.
        int before = album.isDirectory() ? album.list().length : 0;
        // OnClickView is what the binding calls; ButterKnife's debounce may still hold another test's click
        ((PreviewToolFragment) screen.getPreviewFragment()).OnClickView(screen.findViewById(R.id.iv_snap_l_new));
        View thumbnail = screen.findViewById(R.id.iv_screen_shot);
        idleUntil(() -> thumbnail.getVisibility() == View.VISIBLE);
        // Single-lens shots have no lens digit: pp_ followed by 14 digits.
        File[] shots = album.listFiles((dir, name) -> name.matches("pp_\\d{14}\\.jpg"));
        assertEquals(before + 1, album.list().length);
        assertTrue(shots.length > 0 && shots[0].length() > 0);
    }

    @Test
    public void leavingWhileTheStreamStartsRaisesNothing() throws Exception {
        // The Intent names no component, because the screen helper is given the class. Back and a
        // full teardown follow as soon as the controller connects. A further second of wall-clock
        // time then passes, and the test passes if nothing throws.
        ActivityController<SingleVideoPlayActivity> live = screen(SingleVideoPlayActivity.class,
                new Intent().putExtra("cameraInfo", seeded("BATT-0002")));
        idleUntil(() -> FenrofenUser.getInstance().getController().isConnected());
        live.get().onBackPressed();
        live.pause().stop().destroy();
        long answered = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > answered);
    }

    @Test
    public void theToolbarOpensTheCamerasSettings() throws Exception {
        SingleVideoPlayActivity screen = open(0, null);
        tap(screen.ivSubmit);
        // Settings use request code 8. peek leaves the Intent in place for next, which opens
        // CameraSettingActivity, whose battery row must show for this camera.
        assertEquals(8, shadowOf(screen).peekNextStartedActivityForResult().requestCode);
        CameraSettingActivity settings = next(screen, CameraSettingActivity.class);
        idleUntil(() -> settings.findViewById(R.id.ll_battery).getVisibility() == View.VISIBLE);
    }

    @Test
    public void holdingTalkReachesTheCameraAndReleaseEndsIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SingleVideoPlayActivity screen = open(0, null);
        idleUntil(CloudTestSupport::previewing);
        View talk = screen.findViewById(R.id.iv_pronunciation_l_new);
        // x of 1 presses near the left edge of the talk icon. The icon is selected while held and
        // deselected on release.
        touch(talk, MotionEvent.ACTION_DOWN, 1);
        JsonObject camera = server.state().deviceBySn("BATT-0002").getAsJsonObject("camera");
        idleUntil(() -> camera.has("talkType"));
        assertEquals(1, camera.get("talkType").getAsInt());
        assertTrue(talk.isSelected());
        touch(talk, MotionEvent.ACTION_UP, 1);
        assertFalse(talk.isSelected());
    }

    @Test
    public void aProtectedCameraRefusesABlankOrWrongPasswordAndKeepsTheRightOne() throws Exception {
        // Setting videoPassword on the device's camera object makes the stream ask for a password.
        server.state().deviceBySn("BATT-0002").getAsJsonObject("camera").addProperty("videoPassword", "porch-1");
        SingleVideoPlayActivity screen = open(0, null);
        // A blank entry keeps the dialog open and shows the null-password toast.
        assertTrue(enterPassword(null, "").isShowing());
        assertEquals(screen.getString(R.string.toast_null_password), ShadowToast.getTextOfLatestToast());
        // The inner call enters "porch-2" and returns its dialog. The outer call waits for the
        // next dialog and enters "porch-1", after which the latest toast is still the
        // wrong-password one.
        enterPassword(enterPassword(null, "porch-2"), "porch-1");
        assertEquals(screen.getString(R.string.device_setting_video_encryption_wrong_pwd), ShadowToast.getTextOfLatestToast());
        idleUntil(CloudTestSupport::previewing);
        // The accepted password is kept in MMKV under DEVICE_VIDEO_PASSWORD plus the serial.
        assertEquals("porch-1", MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "BATT-0002"));
    }

    @Test
    public void anEncryptedCloudDayAsksForItsPasswordAndADayWithoutVideoSaysSo() throws Exception {
        // The clip name embeds what passwordCheck returns for "porch-0", and "porch-0" is then the
        // password the player accepts after a wrong one.
        String clip = "/clips/batt-0601__v3-" + FenrofenMediaUtil.passwordCheck("porch-0") + ".ts";
        // One event record runs from 10:10:00 to 10:10:30 on the opened day, so it covers the
        // start time 10:10:05.
        server.state().deviceBySn("BATT-0002").add("records", JsonParser.parseString("[{\"store\":\"event\",\"date\":\"20240601\","
                + "\"start\":\"101000\",\"end\":\"101030\",\"type\":1,\"url\":\"" + clip + "\"}]"));
        SingleVideoPlayActivity screen = open(2, "2024-06-01 10:10:05");
        enterPassword(enterPassword(null, "porch-2"), "porch-0");
        idleUntil(() -> screen.getCloudVideoView().isPlaying());

        // The previous day has no records, so tv_no_cloud shows and the cloud player stops.
        screen.findViewById(R.id.iv_pre_day).performClick();
        View noCloud = screen.findViewById(R.id.tv_no_cloud);
        idleUntil(() -> noCloud.getVisibility() == View.VISIBLE);
        assertFalse(screen.getCloudVideoView().isPlaying());
    }

    @Test
    public void theSdPagePlaysTheSeededDayAndStopsOnADayWithoutRecords() throws Exception {
        SingleVideoPlayActivity screen = open(1, "2026-12-12 07:00:10");
        // A one-element array holds the controller, because a lambda can capture only effectively
        // final locals. The controller is read inside the wait so that it is fetched again until
        // it exists and plays back.
        FenrofenDeviceController[] controller = new FenrofenDeviceController[1];
        idleUntil(() -> (controller[0] = FenrofenUser.getInstance().getController()) != null && controller[0].isPlaybacking());
        TextView time = screen.findViewById(R.id.tv_play_time);
        idleUntil(() -> time.getText().toString().startsWith("2026-12-12 07:00:1"));
        assertEquals(View.VISIBLE, screen.tr_playback.getVisibility());
        String before = time.getText().toString();
        // Three seconds of looper time must change the shown time, so playback advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, time.getText().toString());

        // The next day has no SD records, so the refresh button shows and playback stops.
        tap(screen.findViewById(R.id.iv_next_day));
        idleUntil(() -> screen.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        assertFalse(controller[0].isPlaybacking());
    }

    @Test
    public void aLateAnswerForADayPassedOnTheWayLeavesTheShownDaysSdRecords() throws Exception {
        SingleVideoPlayActivity screen = open(1, "2026-12-14 07:00:10");
        // The opened day has no SD records, so the page first settles on its refresh button.
        idleUntil(() -> screen.findViewById(R.id.btn_refresh).getVisibility() == View.VISIBLE);
        // a line to the camera whose answers arrive once let go
        CountDownLatch asked = new CountDownLatch(1), go = new CountDownLatch(1);
        // Port 0 takes a free port. Each request is forwarded with its first header values to the
        // real server, the answer is read in full, asked is counted down, and the reply is held
        // until go opens.
        HttpServer line = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        line.createContext("/", exchange -> {
            HttpURLConnection camera = (HttpURLConnection) new URL(server.url() + exchange.getRequestURI()).openConnection();
            exchange.getRequestHeaders().forEach((name, values) -> camera.setRequestProperty(name, values.get(0)));
            byte[] answer = camera.getInputStream().readAllBytes();
            asked.countDown();
            try {
                go.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        line.start();
        // With apiServer pointing at the line, the first previous-day request waits there. The
        // address is set back before the second tap, so that request goes straight to the server
        // and plays the day with records.
        FenrofenSmartSdk.apiServer = "http://127.0.0.1:" + line.getAddress().getPort();
        tap(screen.findViewById(R.id.iv_pre_day));
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        FenrofenSmartSdk.apiServer = server.url();
        tap(screen.findViewById(R.id.iv_pre_day));
        idleUntil(() -> FenrofenUser.getInstance().getController().isPlaybacking());
        // the answer for 2026-12-13, empty, comes after the one for 2026-12-12
        go.countDown();
        // stop(1) gives the held exchange up to a second to finish. The sleep and the looper idle
        // deliver the late empty answer before the check that the ruler still holds the shown
        // day's single slot.
        line.stop(1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RulerAdapter) screen.tr_playback.getAdapter()).getVideoTimeSlot().size());
    }

    @Test
    public void aDragOfTheTimelineSeeksTheSdVideoOrTellsOfNoVideo() throws Exception {
        // The added range 070500-080000 on the seeded SD day is the record the first drag must
        // land in.
        server.state().deviceBySn("BATT-0002").getAsJsonObject("camera").getAsJsonObject("sd").getAsJsonArray("20261212").add("070500-080000");
        SingleVideoPlayActivity screen = open(1, "2026-12-12 07:00:10");
        TextView time = screen.findViewById(R.id.tv_play_time);
        idleUntil(() -> time.getText().toString().startsWith("2026-12-12 07:00:1"));
        // ten minutes are 320 px of the timeline: 300 px on is about 07:09, in the added record
        drag(screen.tr_playback, -300);
        // Polls every 200 ms until the shown time reaches 07:09 after the drag.
        idleUntil(Duration.ofMillis(200), () -> time.getText().toString().startsWith("2026-12-12 07:09"));
        // 220 px back is about 07:02: no record holds it, none starts within a minute after it
        drag(screen.tr_playback, 220);
        // The drag back to about 07:02 must end with the no-video toast instead of a seek.
        assertEquals(screen.getString(R.string.toast_no_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void theCloudPageListsTheDaysAlarmMessagesAndATapSeeksThePlayer() throws Exception {
        JsonObject camera = server.state().deviceBySn("BATT-0002");
        JsonArray records = new JsonArray();
        JsonArray messages = new JsonArray();
        // Builds two events, at 10:10:00 and 14:30:00. Each gets a record and an alarm message
        // whose videoUrl points to the same clip and whose eventTime joins the day with the start.
        for (String[] event : new String[][]{{"101000", "101030"}, {"143000", "143020"}}) {
            String clip = "/clips/batt-0601-" + event[0] + "__vn.ts";
            records.add(JsonParser.parseString("{\"store\":\"event\",\"date\":\"20240601\",\"start\":\"" + event[0] + "\",\"end\":\""
                    + event[1] + "\",\"type\":1,\"url\":\"" + clip + "\"}"));
            messages.add(JsonParser.parseString("{\"eventTime\":\"20240601" + event[0] + "\",\"createDate\":\"2024-06-01 " + event[0].substring(0, 2) + ":"
                    + event[0].substring(2, 4) + ":00\",\"imageAlertType\":2,\"storageType\":\"2\",\"imageUrl\":\"/images/batt-" + event[0] + ".jpg\","
                    + "\"videoUrl\":[{\"url\":\"" + clip + "\",\"duration\":20}]}"));
        }
        camera.add("records", records);
        camera.add("messages", messages);

        SingleVideoPlayActivity screen = open(2, "2024-06-01 10:10:05");
        idleUntil(() -> screen.getCloudVideoView().isPlaying());
        RecyclerView list = screen.findViewById(R.id.alarm_msg_recyclerview);
        idleUntil(() -> list.getChildCount() == 2);
        // Messages with imageAlertType 2 show the motion-detection name.
        assertEquals(screen.getString(R.string.device_setting_motion_detection), ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_name)).getText());

        TextView time = screen.findViewById(R.id.tv_play_time);
        // Child 0 is the 14:30 message, since tapping it moves the shown time to 14:30:0x while
        // the cloud player keeps playing.
        list.getChildAt(0).performClick();
        idleUntil(() -> time.getText().toString().startsWith("2024-06-01 14:30:0") && screen.getCloudVideoView().isPlaying());
    }
}
