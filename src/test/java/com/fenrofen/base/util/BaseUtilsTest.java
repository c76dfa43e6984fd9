/*
 * Covers shared helpers: message age and time formatting, cloud timeline times, preferences and
 * stored cloud passwords, saving alarm pictures that cannot be decrypted, the alert read-state
 * database, downloading and joining cloud clips from a local HTTP server, and sticky events on the
 * RxBus. Every test works against the Robolectric application context. Some rely on state that
 * outlives a single test, such as the open alert database and the preference singleton.
 */
package com.fenrofen.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.TimeInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMessageAgeIsReadBackFromItsCreateDate() {
        // A create date 90 seconds in the past, written in the same pattern getTime parses.
        String created = new SimpleDateFormat(CommonUtils.DATE_FORMAT, Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 90_000));
        // The delta of 1 absorbs a second ticking over between formatting and reading.
        assertEquals(90, CommonUtils.getTime(created), 1);
        // Text that does not parse as a date gives an age of 0.
        assertEquals(0, CommonUtils.getTime("yesterday"));
        // The deprecated Date constructor counts years from 1900 and months from zero, so this is
        // 9 March 2024 at 23:59 local time.
        assertEquals("2024.03.09", TimeUtil.toNYR(new Date(124, 2, 9, 23, 59).getTime(), "yyyy.MM.dd"));
        // 307 seconds is 5 minutes 7 seconds; no hour field appears, whereas 3601 seconds shows it
        // as 01:00:01.
        assertEquals("05:07", CloudVideoCacheUtil.secondToTime(307));
        assertEquals("01:00:01", CloudVideoCacheUtil.secondToTime(3601));
    }

    @Test
    public void aCloudPartAndAPositionInItGiveTheTimeOfDay() {
        TimeVideoRecordManger manager = new TimeVideoRecordManger();
        TimeInfo now = new TimeInfo();
        now.setHour(13);
        now.setMinute(41);
        // The manager reads the current hour and minute through this provider, so changing now
        // below changes later results.
        manager.setScaleTimeViewImplement(() -> now);
        // With the provider at 13:41, part 41 at position 125 is expected to read 13:42:05.
        VideoTimeRecord t = manager.getVideoMinByTime(41, 125);
        assertArrayEquals(new int[]{13, 42, 5}, new int[]{t.StartHour, t.StartMinute, t.StartSecond});
        // a position of the part still playing while another one loads: the time shown stays
        assertEquals(41, manager.getVideoMinByTime(71, 1300).StartMinute);
        // An unset part, -1, still takes its hour from the provider.
        assertEquals(13, manager.getVideoMinByTime(-1, 0).StartHour);
        now.setHour(23);
        // With the provider moved to hour 23, the same call is expected to give second 59.
        assertEquals(59, manager.getVideoMinByTime(71, 1300).StartSecond);
    }

    @Test
    public void settingsAndCloudPasswordsPersist() {
        // The singleton must be initialised with a context before the calls that follow use it.
        PreferenceUtils.getInstance().init(context).putCameraLinkage(true);
        assertTrue(PreferenceUtils.getInstance().getCameraLinkage());
        PreferenceUtils.getInstance().setShowMineGuide(true);
        // Reading the raw shared preferences file shows the flag is stored under "show_mine_guide"
        // in "fenrofen_preference".
        assertTrue(context.getSharedPreferences("fenrofen_preference", Context.MODE_PRIVATE).getBoolean("show_mine_guide", false));
        CloudPwdHelper.savePwd("SN1", "old");
        CloudPwdHelper.savePwd("SN1", "new");
        CloudPwdHelper.savePwd("SN2", "other");
        // Both passwords saved for SN1 are kept, the newer not replacing the older, and SN2's
        // password stays out of SN1's set.
        assertEquals(new HashSet<>(Arrays.asList("old", "new")), CloudPwdHelper.getAllPwd("SN1"));
    }

    @Test
    public void undecryptablePicturesAreSavedUnderAFlaggedPath() throws Exception {
        File dir = new File(FileUtil.getInstance().getAlertImagePath());
        assertTrue(dir.isDirectory());
        String url = "https://cloud/alarm/a_1.jpg?t=5";
        byte[] plain = {(byte) 0xFF, (byte) 0xD8, 1};
        // The bytes start with the JPEG start marker; element 1 of the result is true for such a
        // picture.
        assertEquals(true, FileUtil.handleEncodedImage(url, plain, "SN1")[1]);
        File shown = FileUtil.saveImage(dir, true, url, plain);
        // The file is named after the last segment of the URL path, and the query string is
        // dropped.
        assertEquals(new File(dir, "a_1.jpg"), shown);

        byte[] encrypted = "ENCabcd1234:xyz".getBytes(StandardCharsets.US_ASCII);
        // For these bytes element 1 is expected to be false, and element 0 holds the bytes to
        // save.
        Object[] result = FileUtil.handleEncodedImage(url, encrypted, "SN1");
        assertEquals(false, result[1]);
        File flagged = FileUtil.saveImage(dir, false, FileUtil.addDecErrorFlag(url), (byte[]) result[0]);
        assertTrue(FileUtil.isDecError(flagged.getPath()));
        // Removing the flag from the saved path gives a file holding the original bytes unchanged.
        assertArrayEquals(encrypted, Files.readAllBytes(new File(FileUtil.removeDecInfoFlag(flagged.getPath())).toPath()));
        // Adding the flag twice and removing it once gives the URL back, so the flag is not
        // stacked.
        assertEquals(url, FileUtil.removeDecInfoFlag(FileUtil.addDecErrorFlag(FileUtil.addDecErrorFlag(url))));
        // Null bytes also give false.
        assertEquals(false, FileUtil.handleEncodedImage(url, null, "SN1")[1]);
    }

    @Test
    public void theAlertDatabaseKeepsReadMessagesUntilTheyAreDeleted() {
        AlertMsgDb db = AlertMsgDb.getInstance(context);
        // the database stays open for the whole run: messages an earlier test read go first
        db.deleteAlertMsgIsRead(readIds(db));
        db.updateAlertMsgIsRead(7);
        db.updateAlertMsgIsRead(8);
        // Marking 7 a second time leaves a single row for it, as the list below shows.
        db.updateAlertMsgIsRead(7);
        assertEquals(Arrays.asList(7L, 8L), readIds(db));
        // Id 9 was never stored, so deleting it has no effect.
        db.deleteAlertMsgIsRead(Arrays.asList(7L, 9L));
        assertEquals(Arrays.asList(8L), readIds(db));
    }

    private static List<Long> readIds(AlertMsgDb db) {
        List<Long> ids = new ArrayList<>();
        // Ordering by MSG_ID keeps the list comparisons stable; try-with-resources closes the
        // cursor.
        try (Cursor c = db.getReadableDatabase().query(AlertMsgDb.TABLE, new String[]{AlertMsgDb.MSG_ID},
                AlertMsgDb.IS_READ + " = 1", null, null, null, AlertMsgDb.MSG_ID)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        return ids;
    }

    @Test
    public void aCloudClipIsDownloadedJoinedAndKept() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip", exchange -> {
            // Each response body is the request path itself, so the joined file shows which clips
            // were fetched and in what order; a path ending in "missing" gets a 404.
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.US_ASCII);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip/";
            List<VideoInfo> clips = GsonUtil.fromJson("[{\"url\":\"" + base + "1\",\"duration\":4},{\"url\":\"" + base + "2\",\"duration\":3}]",
                    new TypeToken<List<VideoInfo>>() {});
            // Before any download, no cached file exists for this device and time, so the path is
            // empty.
            assertEquals("", CloudVideoCacheUtil.getCachePath("SN1", "20240309101500", false));
            String[] got = new String[1];
            // The result is read straight after this call, so the test expects the download and
            // the callback to finish within it.
            CloudVideoCacheUtil.downloadMp4FromM3U8(true, true, 0, false, 0, "SN1", "20240309101500",
                    CloudVideoCacheUtil.getM3U8Path(clips), -1, "", true, new CloudVideoCacheUtil.IDownloadResult() {
                        public void success(String path) { got[0] = path; }
                        public void error() { got[0] = "error"; }
                    });
            assertEquals(CloudVideoCacheUtil.getCachePath("SN1", "20240309101500", false), got[0]);
            // The two bodies are joined in list order: "/clip/1" then "/clip/2".
            assertEquals("/clip/1/clip/2", new String(Files.readAllBytes(new File(got[0]).toPath()), StandardCharsets.US_ASCII));
            assertFalse(CloudVideoCacheUtil.getVerifyDownloadFinishPath("SN1", "20240309101500").isEmpty());

            List<VideoInfo> broken = GsonUtil.fromJson("[{\"url\":\"" + base + "missing\",\"duration\":4}]", new TypeToken<List<VideoInfo>>() {});
            CloudVideoCacheUtil.downloadMp4FromM3U8(true, true, 0, false, 0, "SN1", "20240309101600",
                    CloudVideoCacheUtil.getM3U8Path(broken), -1, "", false, new CloudVideoCacheUtil.IDownloadResult() {
                        public void success(String path) { got[0] = path; }
                        public void error() { got[0] = "error"; }
                    });
            // The 404 ends in error() rather than success().
            assertEquals("error", got[0]);
            // After the failure no temporary file remains for this time.
            assertEquals("", CloudVideoCacheUtil.getTempPath("SN1", "20240309101600", false));
        } finally {
            // In finally, so the server is freed even when an assertion fails; a delay of 0 stops
            // it at once.
            server.stop(0);
        }
    }

    @Test
    public void aStickyEventReachesALaterSubscriber() {
        // Posted before anyone subscribes; only the sticky copy lets the later subscriber see it.
        RxBus.getInstance().postSticky(new RxEvent.RefreshDevices(true));
        List<Boolean> seen = new ArrayList<>();
        RxBus.getInstance().toObservableSticky(RxEvent.RefreshDevices.class).subscribe(e -> seen.add(e.fromServer));
        // The plain subscription is made before its post, since a non-sticky event reaches only
        // existing subscribers.
        RxBus.getInstance().toObservable(RxEvent.CloudDecKeyChanged.class).subscribe(e -> seen.add(null));
        RxBus.getInstance().post(new RxEvent.CloudDecKeyChanged());
        // Deliveries queued on the main looper run only once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, null), seen);
    }
}
