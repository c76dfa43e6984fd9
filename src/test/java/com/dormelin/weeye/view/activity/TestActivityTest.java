/*
 * Drives the test console against a hunting camera found on the local network. The helper
 * connected() reaches the console through the app-debug screen, then runs search, connect and
 * sign-in in that order, and starts each step only once the previous step's outcome is visible.
 * Each test starts from that signed-in console. The tests check that live preview adds one video
 * view, that the camera's files split into two days, that a tapped video opens playback, and that
 * a parameter read with no registered controller is still answered.
 */
package com.dormelin.weeye.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.ppsplayer.PrtpCameraPlayer;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.debug.AppDebugActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsHuntActivity;
import com.dormelin.weeye.view.adapter.SdShotsAdapter;
import com.fenrofen.device.hunting.view.HuntPlayBackActivity;
import com.fenrofen.sdk.CloudTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest extends CloudTestSupport {
    /** The console, opened from the app-debug screen, finds the hunting camera on the LAN, connects and signs in. */
    private TestActivity connected() {
        // The console is opened with the exact intent the debug screen's button started, read back
        // with getNextStartedActivity, so any extras that screen adds reach TestActivity.
        AppDebugActivity debug = open(AppDebugActivity.class, null);
        tap(debug.findViewById(R.id.btn_test_console));
        TestActivity console = open(TestActivity.class, shadowOf(debug).getNextStartedActivity());
        tap(console.findViewById(R.id.btn_test4_1));
        // Connecting needs a found device, so the search result list must be non-empty before the
        // connect button is tapped.
        idleUntil(() -> !console.prtpDeviceList.isEmpty());
        tap(console.findViewById(R.id.btn_test4_5));
        // A new player is built on every poll, so this condition reads connection state that is
        // not held by a single instance.
        idleUntil(() -> new PrtpCameraPlayer().isConnected());
        tap(console.findViewById(R.id.btn_test4_2));
        // String.valueOf turns a null latest toast into "null", so startsWith does not throw while
        // no toast has appeared yet.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("PPSuccessHandler"));
        return console;
    }

    @Test
    public void connectsAndPreviewsTheHuntingCamera() {
        TestActivity console = connected();
        tap(console.findViewById(R.id.btn_test4_3));
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("startLive-PPSuccessHandler"));
        // A started live view adds exactly one child to the video container; zero or two children
        // fail the test.
        assertEquals(1, ((LinearLayout) console.findViewById(R.id.ll_video)).getChildCount());
    }

    @Test
    public void theHuntingFilesAreGroupedByDay() {
        TestActivity console = connected();
        tap(console.findViewById(R.id.bt_get_device_cap));
        // The main looper is advanced two seconds before the started intent is read, so any start
        // posted with a delay inside that window has already run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(console).getNextStartedActivity();
        ScreenShotsHuntActivity files = open(ScreenShotsHuntActivity.class, next);
        RecyclerView grid = files.findViewById(R.id.recycler_view);
        SdShotsAdapter adapter = (SdShotsAdapter) grid.getAdapter();
        idleUntil(() -> adapter.getGroupCount() > 0);
        // The three files form two day groups: two files in group 0 and one in group 1.
        assertEquals(2, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        // The grid's children run header, file, file for the first day, so child 3 is the header
        // of the second day.
        assertEquals("2026-12-11 06:15:00", ((TextView) grid.getChildAt(3).findViewById(R.id.header)).getText().toString());
        // Index 1 of the flat file list is the first day's second file, the same row as grid child
        // 2, which is clicked next.
        assertTrue(adapter.getChildFileInfos().get(1).getPath().endsWith("VID_0002.mp4"));
        grid.getChildAt(2).findViewById(R.id.image_brower).performClick();
        Intent video = shadowOf(files).getNextStartedActivity();
        // The default of 0 means a missing "type" extra fails here, as well as a wrong value.
        assertEquals(1, video.getIntExtra("type", 0));
        screen(HuntPlayBackActivity.class, video);
    }

    @Test
    public void aParameterReadBeforeTheCapabilityReadAnswers() {
        user.setPrtpDeviceController(null); // none registered, as at the program's start
        TestActivity console = connected();
        ((EditText) console.findViewById(R.id.et_get_de_list)).setText("0");
        // The parameter index typed above is 0, and the read starts from the same connected state
        // as the other tests.
        tap(console.findViewById(R.id.bt_get_device_param));
        // The test passes once anything is logged under this controller tag, which shows the read
        // reached a controller even though none was registered at the start.
        idleUntil(() -> !ShadowLog.getLogsForTag("PrtpDeviceController zz").isEmpty());
    }
}
