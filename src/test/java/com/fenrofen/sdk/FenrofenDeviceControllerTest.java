/*
 * Drives a FenrofenDeviceController for the seeded PAIR-0001 device through connecting, a two-lens
 * preview and snapshots, SD-card day lists and records, playback and seeking, and multi-lens SD
 * downloads. setUp makes the camera the user's current one and builds a fresh controller for each
 * test. connect() stores the video password in MMKV under the device serial before startConnect,
 * and a wrong password is refused. Answers land in a Result or an AtomicReference, and the waits
 * poll the main looper through CloudTestSupport's idleUntil, which fails after 20 s.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IPlaybackDaysCallback;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceSdRecordDownloadListener;
import com.fenrofen.sdk.utils.MMKVUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The device session against the cloud stand-in and the cameras behind it. */
@RunWith(RobolectricTestRunner.class)
public class FenrofenDeviceControllerTest extends CloudTestSupport {
    /**
     * The device as the server holds it, read fresh for each test.
     */
    private CameraInfo pair;
    private FenrofenDeviceController controller;

    @Before
    public void setUp() throws Exception {
        pair = seeded("PAIR-0001");
        // The camera is made the current one before the controller is built from the same info.
        user.setCameraInfo(pair);
        controller = new FenrofenDeviceController(pair);
    }

    @Test
    public void twoLensPreviewSnapshotLandsAsJpeg() throws Exception {
        connect("garden-1");
        PPSGLSurfaceView[] lenses = {new PPSGLSurfaceView(RuntimeEnvironment.getApplication()), new PPSGLSurfaceView(RuntimeEnvironment.getApplication())};
        // Each surface gets its own stream tag, 3 and 4; the download test later names the same
        // two numbers as channels.
        lenses[0].setStreamTag(3);
        lenses[1].setStreamTag(4);
        Result preview = new Result();
        controller.startPreview(lenses, 0, preview, code -> { });
        assertTrue(preview.await());
        // Fixed by the server and camera set up for this test.
        assertEquals(56, controller.getBitRate());

        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shots/pp_1.jpg");
        Result snapshot = new Result();
        // Index 1 is the second lens.
        controller.snapshotForMulti(1, shot.getPath(), snapshot);
        assertTrue(snapshot.await());
        byte[] jpeg = Files.readAllBytes(shot.toPath());
        // FF D8 is the JPEG start-of-image marker, so the file holds a JPEG and not just any
        // bytes.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        Result third = new Result();
        // Index 2 would be a third lens; with only two playing, the snapshot fails.
        controller.snapshotForMulti(2, shot.getPath(), third);
        assertFalse("only two lenses play", third.await());
    }

    @Test
    public void wrongVideoPasswordIsRefused() throws Exception {
        // "guess" is not the "garden-1" that connect() uses; the refusal message is JSON with a
        // code field.
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + pair.getSnNum(), "guess");
        Result connect = new Result();
        controller.startConnect(connect);
        assertFalse(connect.await());
        assertEquals(-18, new JSONObject(connect.message).getInt("code"));
        // After a refusal the controller is both not connected and marked unconnected.
        assertFalse(controller.isConnected());
        assertTrue(controller.isUnConnected());
    }

    @Test
    public void sdDaysAndDayRecordsComeFromTheCamera() throws Exception {
        connect("garden-1");
        AtomicReference<ArrayList<Integer>> days = new AtomicReference<>();
        // onFailed stores an empty list so the wait ends and the assert fails on [] rather than
        // timing out.
        controller.getPlaybackVideoDaysInMonth(2026, 12, 0, new IPlaybackDaysCallback() {
            @Override
            public void onSuccess(ArrayList<Integer> list) {
                days.set(list);
            }

            @Override
            public void onFailed(String errorMsg) {
                days.set(new ArrayList<>());
            }
        });
        idleUntil(() -> days.get() != null);
        assertEquals("[10, 14]", days.get().toString());

        Result records = new Result();
        controller.getPlaybackVideoTimesInDay(2026, 12, 10, 0, records);
        assertTrue(records.await());
        // Each entry is a start and end time, for example 080000-081500 for 08:00 to 08:15.
        assertEquals("[\"080000-081500\",\"093000-100000\"]", records.message);

        Result deleted = new Result();
        // The day is given as yyyyMMdd; after the delete, the same day lists no records.
        controller.deleteSdRecordOfDay(0, "20261210", deleted);
        assertTrue(deleted.await());
        Result after = new Result();
        controller.getPlaybackVideoTimesInDay(2026, 12, 10, 0, after);
        assertTrue(after.await());
        assertEquals("[]", after.message);
    }

    @Test
    public void playbackStartsAtTheNextRecordingAndKeepsItsClock() throws Exception {
        connect("garden-1");
        Result play = new Result();
        // Asked to start at 09:00 on the 10th, where the records are 08:00–08:15 and 09:30–10:00,
        // playback starts at the next recording, 09:30.
        controller.startMultiPlaybackSd(new PPSGLSurfaceView[]{new PPSGLSurfaceView(RuntimeEnvironment.getApplication())},
                3, "20261210090000", play, code -> { });
        assertTrue(play.await());
        assertTrue(controller.isPlaybacking());
        // Pausing stops the clock so getPlaybackTime can be compared exactly.
        controller.pausePlaybackSDCard(null);
        long start = 1796895000L; // 2026-12-10 09:30:00 read as GMT
        assertEquals(start, controller.getPlaybackTime());

        Result late = new Result();
        // Seeking to 23:00 fails because recordings end at 10:00, and the paused time stays where
        // it was.
        controller.seekPlaybackSDCard("20261210230000", late, () -> { });
        assertFalse("nothing recorded after 10:00", late.await());
        assertEquals(start, controller.getPlaybackTime());
    }

    @Test
    public void sdDownloadWritesEachLensFile() throws Exception {
        connect("garden-1");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String[] paths = {new File(dir, "pp_sd-3.mp4").getPath(), new File(dir, "pp_sd-4.mp4").getPath()};
        AtomicReference<String> started = new AtomicReference<>();
        // Channels and paths are paired by position; onSuccess receives a task index.
        controller.startDownloadSdRecordForMulti(0, "20261210080500", "20261210081000", new int[]{3, 4}, paths,
                new FenrofenDeviceSdRecordDownloadListener() {
                    @Override
                    public void onSuccess(int index) {
                        started.set("task " + index);
                    }

                    @Override
                    public void onFailed(int channel, String errorMsg) {
                        started.set(errorMsg);
                    }
                });
        AtomicReference<Integer> progress = new AtomicReference<>();
        // Progress is asked for through FenrofenUser on each round; the wait ends at 100% once the
        // second file also has data.
        idleUntil(() -> {
            FenrofenUser.getInstance().getSdRecordDownloadProgress(new IProgressCallback() {
                @Override
                public void onSuccess(int percent) {
                    progress.set(percent);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                }
            });
            // The null check comes first because the callback may not have answered yet.
            return progress.get() != null && progress.get() == 100 && new File(paths[1]).length() > 0;
        });
        assertEquals("task 0", started.get());
        assertTrue(new File(paths[0]).length() > 0);

        AtomicReference<String> none = new AtomicReference<>();
        // Nothing is recorded from 20:00 to 20:10, so onFailed is called and the ".x" file must
        // not be created.
        controller.startDownloadSdRecordForMulti(0, "20261210200000", "20261210201000", new int[]{3}, new String[]{paths[0] + ".x"},
                new FenrofenDeviceSdRecordDownloadListener() {
                    @Override
                    public void onSuccess(int index) {
                    }

                    @Override
                    public void onFailed(int channel, String errorMsg) {
                        none.set(errorMsg);
                    }
                });
        idleUntil(() -> none.get() != null);
        assertFalse(new File(paths[0] + ".x").exists());
    }

    private void connect(String password) {
        // The key is the password prefix followed by the serial, and startConnect reads it from
        // there.
        MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + pair.getSnNum(), password);
        Result connect = new Result();
        controller.startConnect(connect);
        // The listener's message is shown if the connection fails.
        assertTrue(connect.message, connect.await());
        assertTrue(controller.isConnected());
    }

    /** A listener's answer: true on success, with the message. */
    private static class Result implements FenrofenDeviceListener {
        /**
         * Stays null until a callback arrives; await polls on it.
         */
        Boolean ok;
        String message;

        @Override
        public void onSuccess(String successMsg) {
            message = successMsg;
            ok = true;
        }

        @Override
        public void onFailed(String errorMsg) {
            message = errorMsg;
            ok = false;
        }

        boolean await() {
            idleUntil(() -> ok != null);
            return ok;
        }
    }
}
