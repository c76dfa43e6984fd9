/*
 * Runs MainActivity against the cloud server that CloudTestSupport provides. It checks the home
 * tab's device rows, what tapping each row opens, the offline and failed sign-in states, and
 * switching to the Me tab. The static helpers tap, start and startOnTheMeTab are reused by
 * MeTabScreensTest, which passes itself as the CloudTestSupport.
 */
package com.dormelin.weeye.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.customer.SeeHelpActivity;
import com.dormelin.weeye.view.activity.device.PairVideoPreviewActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.fenrofen.device.nvr.NvrMainSettingActivity;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.bean.CameraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends CloudTestSupport {
    /** Taps the row that shows text and returns the screen it opens. */
    static Intent tap(Activity activity, View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring case.
        // The first match is used, and its ancestors are climbed until one has a click listener,
        // because a label is often not clickable itself. No match makes get(0) throw.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // getNextStartedActivity hands back the next recorded intent and removes it from the
        // queue, or returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static MainActivity start(CloudTestSupport test) {
        // open comes from CloudTestSupport. Because the device list loads asynchronously,
        // idleUntil waits for at least one row, so every caller gets a screen with the list
        // loaded.
        MainActivity main = test.open(MainActivity.class, null);
        LinearLayout devices = main.findViewById(R.id.ll_devices);
        idleUntil(() -> devices.getChildCount() > 0);
        return main;
    }

    static MainActivity startOnTheMeTab(CloudTestSupport test) {
        MainActivity main = start(test);
        main.findViewById(R.id.tv_tab_mine).performClick();
        // Idled after the click so that the tab switch has taken effect before callers read the Me
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void listsTheSeededDevicesAndOpensALiveViewOnATap() {
        MainActivity main = start(this);
        LinearLayout devices = main.findViewById(R.id.ll_devices);
        // Seven rows come from the server's seeded devices. The indexes below follow that seeding
        // order, so reordering the seed shifts every check.
        assertEquals(7, devices.getChildCount());
        assertEquals(List.of("Garden pair", "Online"), texts(devices.getChildAt(0)));
        assertEquals(List.of("Hall intercom", "Online", "Sleeping"), texts(devices.getChildAt(3)));
        assertEquals(List.of("Yard NVR", "Online"), texts(devices.getChildAt(4)));
        // The NVR row's settings icon has its own listener, separate from the row click, and
        // passes the device as the cameraInfo extra.
        devices.getChildAt(4).findViewById(R.id.ivNvrNeutralSetting).performClick();
        Intent nvr = shadowOf(main).getNextStartedActivity();
        assertEquals(NvrMainSettingActivity.class.getName(), nvr.getComponent().getClassName());
        assertEquals("1006", ((CameraInfo) nvr.getSerializableExtra("cameraInfo")).getDeviceID());
        assertEquals(List.of("Kitchen chime"), texts(devices.getChildAt(5)));
        assertEquals(List.of("Anna's garage", "Offline", "Help"), texts(devices.getChildAt(6)));
        assertEquals(View.GONE, main.findViewById(R.id.tv_home_tip).getVisibility());

        devices.getChildAt(0).performClick();
        // Each click's intent is read right after the click, so every check sees only the screen
        // that its own click started.
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(PairVideoPreviewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1001", ((CameraInfo) live.getSerializableExtra("cameraInfo")).getDeviceID());

        devices.getChildAt(1).performClick();
        live = shadowOf(main).getNextStartedActivity();
        assertEquals("1002", ((CameraInfo) live.getSerializableExtra("cameraInfo")).getDeviceID());
        // The single-camera screen is run through its lifecycle and destroyed. The home row for
        // the same device must still show its battery status icon afterwards.
        ActivityController<SingleVideoPlayActivity> single = screen(SingleVideoPlayActivity.class, live);
        assertEquals("Porch battery cam", single.get().title.getText().toString());
        single.pause().stop().destroy();
        assertEquals(View.VISIBLE, devices.getChildAt(1).findViewById(R.id.ivStatusBattery).getVisibility());

        devices.getChildAt(5).performClick();
        // The chime row's click starts no screen, so the queue of started activities stays empty.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The Help label sits inside the offline row, so tap climbs to its clickable ancestor. The
        // resulting intent carries the device's serial number.
        Intent help = tap(main, devices.getChildAt(6), "Help");
        assertEquals(SeeHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("CAM-0007", help.getStringExtra("device_sn"));
    }

    @Test
    public void aCameraOrNvrTheCloudReportsOfflineShowsOffline() throws Exception {
        // Changed on the server before start, so the first device list the app loads already
        // reports both devices offline, and their rows gain a Help entry.
        server.state().deviceBySn("BATT-0002").addProperty("online", false);
        server.state().deviceBySn("NVR-0006").addProperty("online", false);
        LinearLayout devices = start(this).findViewById(R.id.ll_devices);
        assertEquals(List.of("Porch battery cam", "Offline", "Help"), texts(devices.getChildAt(1)));
        assertEquals(List.of("Yard NVR", "Offline", "Help"), texts(devices.getChildAt(4)));
    }

    @Test
    public void withoutTheCloudTheHomeTellsThatSignInFailed() {
        // Stopping the server first makes sign-in fail. The home tip is polled because the failure
        // arrives asynchronously, and no device rows are added.
        server.stop();
        MainActivity main = open(MainActivity.class, null);
        TextView tip = main.findViewById(R.id.tv_home_tip);
        idleUntil(() -> tip.getText().toString().startsWith("Sign-in failed"));
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.ll_devices)).getChildCount());
    }

    @Test
    public void theMeTabShowsTheAccountAndOpensItsEntries() {
        MainActivity main = startOnTheMeTab(this);
        // Both tabs live in one activity and switch by visibility: the home container hides while
        // the Me container shows, and the reverse happens on returning.
        assertEquals(View.GONE, main.findViewById(R.id.ll_home).getVisibility());
        View mine = main.findViewById(R.id.fl_mine);
        assertEquals(View.VISIBLE, mine.getVisibility());
        assertEquals("Owner", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("owner@home.example", ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
        // tap searches only within the Me container, so a matching label elsewhere on the screen
        // cannot be picked.
        assertEquals(ScreenShotsActivity.class.getName(), tap(main, mine, "Album").getComponent().getClassName());

        main.findViewById(R.id.tv_tab_home).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home).getVisibility());
        assertEquals(View.GONE, mine.getVisibility());
    }
}
