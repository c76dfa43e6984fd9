/*
 * Drives the two-lens playback screen of PAIR-0001 through its SD page (type 0) and cloud page
 * (type 1), using the server and camera answers from CloudTestSupport. open makes the camera
 * current, stores its video password and builds the screen from a message-style intent, keeping
 * the controller for later pause and resume; page picks a page by its type. The helpers read the
 * shown time, tap control-bar features, drag the time ruler and pick calendar days. Most checks
 * poll the shown time, or the record and message lists, while the main looper's clock runs.
 */
package com.dormelin.weeye.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PairPlayBackCloudControlMode;
import com.dormelin.weeye.play.PairPlayBackControlMode;
import com.dormelin.weeye.view.activity.device.PairVideoPlayBackActivity;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.view.CalendarView;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.ruler.RulerAdapter;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeSet;

/** SD-card and cloud playback of the two-lens camera against the cloud and camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PairPlayBackTest extends CloudTestSupport {
    /**
     * 2026-12-10 09:30:00 in epoch seconds; subtracting 9 × 3600 + 30 × 60 = 34200 gives 00:00 of
     * that day.
     */
    private static final long DEC_10_0930_GMT = 1796895000L;
    /**
     * Set by open and used to pause and resume the last screen opened and to reach its pager.
     */
    private ActivityController<PairVideoPlayBackActivity> screen;

    /** Opens playback as the alarm-clip screen does, on a page (0 SD, 1 cloud) at a time. */
    private PairVideoPlayBackActivity open(String time, int type) throws Exception {
        // The camera becomes the user's current camera, and "garden-1" is stored under its
        // video-password key before the screen starts.
        CameraInfo pair = seeded("PAIR-0001");
        FenrofenUser.getInstance().setCameraInfo(pair);
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + "PAIR-0001", "garden-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PairVideoPlayBackActivity.class)
                .putExtra("cameraInfo", pair).putExtra("time", time).putExtra("type", type).putExtra("isFromMessage", true);
        screen = screen(PairVideoPlayBackActivity.class, intent);
        return screen.get();
    }

    private static BasePlayBackFragment page(PairVideoPlayBackActivity host, int type) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            // Pages are told apart by getCurrentType, not by their position in the fragment list.
            if (fragment instanceof BasePlayBackFragment && ((BasePlayBackFragment) fragment).getCurrentType() == type) {
                return (BasePlayBackFragment) fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The SD page of 2026-12-10 playing; its alarm list holds the day's two events. */
    private BasePlayBackFragment playingSdPage(String time) throws Exception {
        BasePlayBackFragment sd = page(open(time, 0), 0);
        // The page counts as ready once both alarm entries of the day are listed and the
        // controller reports playback; after that, 1.5 s more of clock time passes.
        idleUntil(() -> sd.rv_alarm_list.getAdapter().getItemCount() == 2 && controller().isPlaybacking());
        idle(1500);
        return sd;
    }

    @SuppressWarnings("unchecked")
    private static List<DeviceAlarmMessage> messages(BasePlayBackFragment cloud) {
        // The adapter's item type is known only through this cast, hence the unchecked
        // suppression.
        return ((BaseQuickAdapter<DeviceAlarmMessage, ?>) cloud.alarmMsgRecyclerView.getAdapter()).getData();
    }

    private static FenrofenDeviceController controller() {
        return FenrofenUser.getInstance().getController();
    }

    private static String shownTime(BasePlayBackFragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_time)).getText().toString();
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tapFeature(BasePlayBackFragment page, String tag) {
        // Control-bar features are found by tag and can be disabled while playback starts, so the
        // tap waits for isEnabled.
        View feature = page.getView().findViewById(R.id.fl_sd_play_back_control).findViewWithTag(tag);
        idleUntil(feature::isEnabled);
        feature.performClick();
    }

    /** Slides a finger over a view from x0 to x1, slowly enough not to fling. */
    private static void drag(View view, float x0, float x1) {
        // Twenty moves 100 ms apart and an up 500 ms after the last keep the final speed near
        // zero, so the ruler stops where the finger does instead of flinging.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 20; i++) {
            t += 100;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y, 0));
        }
        t += 500;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** Taps a day of the calendar dialog that is showing. */
    private static void pickDay(int year, int month, int day) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        idleUntil(dialog::isShowing);
        CalendarView calendar = dialog.findViewById(R.id.calendar_view);
        // Laid out at 700 × 600, each of the seven columns is 100 px wide and each row 100 px
        // high.
        calendar.layout(0, 0, 700, 600);
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        // cell counts from the Sunday column of the first row: May 2024 starts on a Wednesday,
        // offset 3, so day 8 is cell 10, column 3 and row 1, tapped at (350, 150).
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        long t = SystemClock.uptimeMillis();
        calendar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (cell % 7 + 0.5f) * 100, (cell / 7 + 0.5f) * 100, 0));
    }

    @Test
    public void sdPageShowsTheDayAndPlaysFromTheNearestRecord() throws Exception {
        BasePlayBackFragment sd = playingSdPage("2026-12-10 09:29:30");
        PairPlayBackControlMode mode = sd.presenter.getPairPlayBackControlMode();
        // The SD day holds two records, each drawn as a slot on the ruler, and two alarm times.
        assertEquals(2, mode.getVideoTimeRecordList().size());
        assertEquals(2, ((RulerAdapter) sd.mRulerView.getAdapter()).getVideoTimeSlot().size());
        assertEquals(2, mode.getAlarmTimeList().size());
        // 09:29:30 was asked for, yet play starts from the record at 09:30:00, within 2 s.
        assertTrue(controller().getPlaybackTime() - DEC_10_0930_GMT <= 2);
        // the label follows the play time once the camera's answers have come in
        idleUntil(Duration.ofMillis(100), () -> shownTime(sd).startsWith("09:30:0"));
    }

    @Test
    public void theVoiceButtonShowsWhetherSoundIsOnAfterResumeAndAfterATap() throws Exception {
        BasePlayBackFragment sd = playingSdPage("2026-12-10 09:29:30");
        ImageView voice = sd.getView().findViewById(R.id.iv_voice);
        // Two rounds cover both states: each checks the icon against the boolean tag, then checks
        // that a tap flips the tag.
        for (int i = 0; i < 2; i++) {
            boolean on = (boolean) voice.getTag();
            assertEquals(on ? R.drawable.ic_btn_voice_open : R.drawable.ic_btn_voice_close, shadowOf(voice.getDrawable()).getCreatedFromResId());
            tap(voice);
            assertEquals(!on, voice.getTag());
        }
    }

    @Test
    public void aSeekOnTheRulerMovesThePlayTimeInAnyZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The zone is changed only for this test and restored in finally, so later tests keep the
        // default.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            BasePlayBackFragment sd = playingSdPage("2026-12-10 09:29:30");
            float center = sd.mRulerView.getWidth() / 2f;
            // ten minutes are 20 px at the ruler's first zoom: 160 px back is 08:10
            drag(sd.mRulerView, center, center + 190);
            idleUntil(() -> sd.mRulerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
            String bar = shownTime(sd);
            // The shown time is counted from the day's 00:00 taken from the constant, so it does
            // not shift with the Shanghai zone: a label of 08:05:00 expects 1796860800 + 29100 =
            // 1796889900, within 1 s.
            long expected = DEC_10_0930_GMT - 9 * 3600 - 30 * 60 + LocalTime.parse(bar).toSecondOfDay();
            assertTrue(bar, bar.startsWith("08:0"));
            assertEquals(expected, controller().getPlaybackTime(), 1);
            // Two more seconds of play must not send the label back to the earlier time.
            idle(2000);
            assertTrue(shownTime(sd).startsWith("08:0"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDownloadOfThirtySecondsWritesBothLenses() throws Exception {
        BasePlayBackFragment sd = playingSdPage("2026-12-10 09:29:30");
        // The zoom sets the ruler's scale before the download range appears.
        sd.scaleCallback(280);
        idle(100);
        tapFeature(sd, "DownloadView");
        View range = sd.getView().findViewById(R.id.rl_download);
        assertEquals(View.VISIBLE, range.getVisibility());
        // one px a second now: the selection spans 150 px each side; its start moves to 30 s before its end
        float center = sd.mRulerView.getWidth() / 2f;
        idle(100);
        drag(sd.mRulerView, center - 150, center + 120);
        TextView start = sd.getView().findViewById(R.id.tv_download_start);
        TextView end = sd.getView().findViewById(R.id.tv_download_end);
        // The range is the difference of the two labels in seconds, allowed to be up to 2 s off
        // 30.
        int seconds = LocalTime.parse(end.getText()).toSecondOfDay() - LocalTime.parse(start.getText()).toSecondOfDay();
        assertTrue("range " + start.getText() + "-" + end.getText(), Math.abs(seconds - 30) <= 2);
        sd.getView().findViewById(R.id.btn_download_bottom).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closes when the download has ended.
        idleUntil(Duration.ofMillis(50), () -> !progress.isShowing());
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), "1001");
        List<File> saved = new ArrayList<>();
        // Only non-empty files with the pp_sd- prefix count, and one per lens gives two.
        for (File file : dir.listFiles()) if (file.getName().startsWith("pp_sd-") && file.length() > 0) saved.add(file);
        assertEquals(2, saved.size());
    }

    @Test
    public void deletingTheDayEmptiesIt() throws Exception {
        BasePlayBackFragment sd = playingSdPage("2026-12-10 09:29:30");
        tapFeature(sd, "DeleteSdRecordView");
        // The dialog's positive button confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        PairPlayBackControlMode mode = sd.presenter.getPairPlayBackControlMode();
        // the app checks the delete 2 s later and reloads the day after that: the clock must run
        TextView tip = sd.getView().findViewById(R.id.tv_tip);
        idleUntil(Duration.ofMillis(40), () -> sd.getString(R.string.toast_no_records).equals(tip.getText().toString()));
        assertTrue(mode.getVideoTimeRecordList().isEmpty());
        assertEquals(0, sd.rv_alarm_list.getAdapter().getItemCount());
        // The camera's SD list for the day, keyed by 20261210, is empty as well.
        assertTrue(server.state().deviceBySn("PAIR-0001").getAsJsonObject("camera").getAsJsonObject("sd").getAsJsonArray("20261210").isEmpty());
    }

    @Test
    public void cloudPageListsTheDaysMessagesAndATapSeeksThePlayer() throws Exception {
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 09:30:10", 1), 1);
        idleUntil(() -> messages(cloud).size() == 2);
        List<DeviceAlarmMessage> shown = messages(cloud);
        // Messages are newest first, and the older one's image is a local file with content.
        assertEquals("2024-05-10 10:15:00", shown.get(0).getCreateDate());
        assertEquals("2024-05-10 09:30:10", shown.get(1).getCreateDate());
        assertTrue(new File(shown.get(1).getImageUrl1()).length() > 0);

        // Measuring and laying out the list creates its child views, so row 0 exists to be
        // clicked.
        cloud.alarmMsgRecyclerView.measure(0, 0);
        cloud.alarmMsgRecyclerView.layout(0, 0, 400, 800);
        cloud.alarmMsgRecyclerView.getChildAt(0).performClick();
        idleUntil(() -> cloud.presenter.getHour() == 10 && cloud.presenter.getMinute() == 15);
        // the clip of 10:15 plays instead of the one of 09:30, and the time shown is what it recorded
        idleUntil(Duration.ofMillis(100), () -> shownTime(cloud).matches("10:15:0[1-4]"));
    }

    @Test
    public void cloudPlaysFromATimeInsideAClipAndShowsTheRecordedTimeInBothClouds() throws Exception {
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 09:30:15", 1), 1);
        PairPlayBackCloudControlMode mode = (PairPlayBackCloudControlMode) cloud.presenter.getCurPlayMode(1);
        idleUntil(() -> cloud.getCloudVideoViews()[0].isPlaying());
        // Play starts at 09:30:15, inside the clip 09:30:10-09:30:40, and after 2.5 s the label
        // shows 09:30:16 to 09:30:19.
        idle(2500);
        assertTrue(shownTime(cloud), shownTime(cloud).matches("09:30:1[6-9]"));
        // the old cloud of 2024-05-08 comes in half hours: its last record, 12:05:00-12:10:00, plays
        tapFeature(cloud, "CalendarView");
        idleUntil(() -> mode.getDaysOfMonth(2024, 5) != null);
        pickDay(2024, 5, 8);
        idleUntil(Duration.ofMillis(100), () -> shownTime(cloud).matches("12:05:0[1-4]"));
    }

    @Test
    public void aCloudRecordAcrossTwoPartsPlaysFromTheChosenTimeAndShowsItsRecordedTimeInBoth() throws Exception {
        // Adds a record from 10:59:40 to 11:00:20, so it spans the parts 10:40-11:00 and
        // 11:00-11:20.
        server.state().deviceBySn("PAIR-0001").getAsJsonArray("records").add(JsonParser.parseString("{\"store\":\"event\",\"date\":\"20240510\","
                + "\"start\":\"105940\",\"end\":\"110020\",\"type\":1,\"url\":\"/clips/pair-0510-1059__vn.ts\"}"));
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 10:59:50", 1), 1);
        idleUntil(() -> cloud.getCloudVideoViews()[0].isPlaying());
        idle(1500);
        assertTrue(shownTime(cloud), shownTime(cloud).matches("10:59:5[1-4]"));
        // the 20-minute part from 11:00:00 goes on with the rest of the record, to its end
        idleUntil(Duration.ofMillis(500), () -> shownTime(cloud).startsWith("11:00:1"));
        idleUntil(Duration.ofMillis(500), () -> !cloud.getCloudVideoViews()[0].isPlaying());
        // The record ends at 11:00:20, and the label stops at its last second, 11:00:19.
        assertEquals("11:00:19", shownTime(cloud));
    }

    @Test
    public void theDaysLastCloudClipPlaysToItsEndAndStops() throws Exception {
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 10:15:12", 1), 1);
        idleUntil(() -> cloud.getCloudVideoViews()[0].isPlaying());
        // The 10:15 clip is the day's last, so the label stops at 10:15:19 when play ends.
        idleUntil(Duration.ofMillis(500), () -> !cloud.getCloudVideoViews()[0].isPlaying());
        assertEquals("10:15:19", shownTime(cloud));
    }

    @Test
    public void aRecordInTheDaysLastPartPlaysAfterTheEarlierClipEnds() throws Exception {
        // Adds a record at 23:50:00-23:50:20, which falls in the part 23:40-24:00, the last of the
        // day's 72 parts of 20 minutes.
        server.state().deviceBySn("PAIR-0001").getAsJsonArray("records").add(JsonParser.parseString("{\"store\":\"event\",\"date\":\"20240510\","
                + "\"start\":\"235000\",\"end\":\"235020\",\"type\":1,\"url\":\"/clips/pair-0510-1059__vn.ts\"}"));
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 10:15:12", 1), 1);
        idleUntil(() -> cloud.getCloudVideoViews()[0].isPlaying());
        // After the 10:15 clip ends, play moves on to the added record instead of stopping.
        idleUntil(Duration.ofMillis(500), () -> shownTime(cloud).startsWith("23:50:0"));
    }

    @Test
    public void anotherDayInTheCalendarReloadsRecordsAndMessages() throws Exception {
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 09:30:10", 1), 1);
        PairPlayBackCloudControlMode mode = (PairPlayBackCloudControlMode) cloud.presenter.getCurPlayMode(1);
        idleUntil(() -> messages(cloud).size() == 2);
        tapFeature(cloud, "CalendarView");
        idleUntil(() -> mode.getDaysOfMonth(2024, 5) != null);
        // A TreeSet sorts the days of May 2024 that have records and removes any duplicates.
        assertEquals(List.of(7, 8, 10, 12), new ArrayList<>(new TreeSet<>(mode.getDaysOfMonth(2024, 5))));
        pickDay(2024, 5, 12);
        idleUntil(() -> messages(cloud).size() == 1 && mode.getVideoTimeRecordList().size() == 1);
        // May 12 has one message and one record, starting in hour 20.
        assertEquals(20, mode.getVideoTimeRecordList().get(0).StartHour);
    }

    @Test
    public void cloudPagePlaysAgainWhenShownAfterThePhonePaused() throws Exception {
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 09:30:10", 1), 1);
        idleUntil(() -> cloud.getCloudVideoViews()[0].isPlaying());
        // The screen is paused and resumed, then the page is hidden by switching to the SD page
        // and shown again; it must stop while hidden and play once more when shown.
        screen.pause().resume();
        idle(2000);
        ViewPager pager = screen.get().findViewById(R.id.vp_pair_play_back);
        pager.setCurrentItem(0);
        idleUntil(() -> !cloud.getCloudVideoViews()[0].isPlaying());
        idle(2000);
        pager.setCurrentItem(1);
        idleUntil(() -> cloud.getCloudVideoViews()[0].isPlaying());
    }

    @Test
    public void deletingACloudDayEmptiesItsRecordsAndMessages() throws Exception {
        PairCloudPlayBackFragment cloud = (PairCloudPlayBackFragment) page(open("2024-05-10 09:30:10", 1), 1);
        PairPlayBackCloudControlMode mode = (PairPlayBackCloudControlMode) cloud.presenter.getCurPlayMode(1);
        idleUntil(() -> messages(cloud).size() == 2);
        tapFeature(cloud, "DeleteSdRecordView");
        // the way to delete: the whole day
        ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> messages(cloud).isEmpty() && mode.getVideoTimeRecordList().isEmpty());
        // Both the day's messages and its records empty, and a success toast follows.
        assertEquals(cloud.getString(R.string.toast_delete_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sdPlaybackConnectsAgainAfterAFailedLink() throws Exception {
        // A one-element array lets the handler lambda count its calls.
        int[] tries = {0};
        server.register("/camera/connect", r -> {
            JsonObject answer = new JsonObject();
            // The first connect answers -1 with camera offline, and later ones answer 0 with
            // connected.
            answer.addProperty("code", tries[0]++ == 0 ? -1 : 0);
            answer.addProperty("msg", tries[0] == 1 ? "camera offline" : "connected");
            return answer;
        });
        playingSdPage("2026-12-10 09:29:30");
        // Exactly two connects are made: the failed one and one more that succeeds.
        assertEquals(2, tries[0]);
    }
}
