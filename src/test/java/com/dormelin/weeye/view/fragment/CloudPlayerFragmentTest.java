/*
 * Plays cloud clips of camera 1001 through CloudPlayerFragment and IjkVideoView and records the
 * view's callbacks in Events. playlist asks the cloud for one 20-minute part of a day and writes
 * its clips as an m3u8 file. play takes that file with a start offset in seconds. The tests wait
 * on the Events fields before checking duration, progress, snapshot, pause, end and a decryption
 * failure.
 */
package com.dormelin.weeye.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dormelin.weeye.widget.media.IjkVideoView;
import com.fenrofen.sdk.CloudTestSupport;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.callback.ICloudGetShortVideoCallback;
import com.fenrofen.sdk.utils.CloudPlaybackUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;

/** Cloud clips of the two-lens camera played through CloudPlayerFragment and IjkVideoView. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayerFragmentTest extends CloudTestSupport {
    /**
     * JUnit builds a new instance for each test, so every test gets its own view, events and
     * player; stopPlayer stops that player afterwards.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final IjkVideoView view = new IjkVideoView(context);
    private final Events events = new Events();
    private final CloudPlayerFragment player = new CloudPlayerFragment(context, view, events);

    @After
    public void stopPlayer() {
        player.onStop();
    }

    @Test
    public void cloudClipDownloadsPlaysAndItsTimeMoves() throws Exception {
        player.setDecKey(Collections.emptySet());
        // the part 09:20-09:40 holds the clip 09:30:10-09:30:40
        player.play(playlist(10, 28), "610");
        idleUntil(() -> events.playing);
        assertEquals(1200, view.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Progress is in milliseconds: 610 s plus about 3 s of play gives 612500 to 613500.
        assertTrue(events.progress >= 612500 && events.progress <= 613500);

        File shot = new File(context.getCacheDir(), "shots/cloud.jpg");
        view.getMediaPlayer().snapShotJepg(shot.getPath());
        assertEquals(shot.getPath(), events.shot);
        // The second byte of a JPEG file is 0xD8, the end of its start-of-image marker.
        assertEquals((byte) 0xD8, Files.readAllBytes(shot.toPath())[1]);

        player.onPauseClick(false);
        assertTrue(events.paused);
        // 1199000 ms is one second before the part's 1200 s end, so two more seconds of play reach
        // playNext.
        player.seekTo(1199000);
        player.onPauseClick(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(events.ended);
    }

    @Test
    public void encryptedClipRefusesAWrongKey() throws Exception {
        // Part 60 starts at 60 × 20 = 1200 minutes, which is 20:00, and offset 0 plays it from the
        // start.
        String clip = playlist(12, 60);
        player.setDecKey(Collections.singleton("wrong"));
        player.play(clip, "0");
        idleUntil(() -> events.failure != 0);
        assertEquals(-2, events.failure);
        // After a failure the key can be changed and the clip replayed: another wrong key gives -2
        // again, "garden-1" gives 0, and playback resumes with the same 1200 s duration.
        assertEquals(-2, view.changeDecKeyAndReplay("wrong-again"));
        assertEquals(0, view.changeDecKeyAndReplay("garden-1"));
        idleUntil(() -> events.playing);
        assertEquals(1200, view.getDuration());
    }

    /** The PAIR-0001 event clips of a May 2024 day's 20-minute part, as a playlist file of the whole part. */
    private String playlist(int day, int index) throws Exception {
        // The callback completes the future and get waits for it; an error completes it with an
        // AssertionError carrying the server's message.
        CompletableFuture<ArrayList<VideoInfo>> clips = new CompletableFuture<>();
        user.getCloudShortVideo("1001", index, 2024, 5, day, new ICloudGetShortVideoCallback() {
            @Override
            public void onSuccess(ArrayList<VideoInfo> videoInfos, String startTime, String endTime) {
                clips.complete(videoInfos);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                clips.completeExceptionally(new AssertionError(errorMsg));
            }
        });
        // The file is named only by the day, so two playlists of the same day overwrite each
        // other.
        File file = new File(context.getCacheDir(), day + ".m3u8");
        Files.write(file.toPath(), CloudPlaybackUtil.generateM3U8Content(get(clips)).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    private static class Events implements IjkVideoView.MediaCallback {
        /**
         * Each callback only sets a field, which the tests poll; the recording callbacks are left
         * empty.
         */
        boolean playing, paused, ended;
        int failure;
        long progress;
        String shot;

        public void mediaPlayingCallback() { playing = true; }
        public void mediaPauseCallback() { paused = true; }
        public void upDateProgress(long ms) { progress = ms; }
        public void mediaPlayFailedCallback(int errorType) { failure = errorType; }
        public void playNext() { ended = true; }
        public void showStopRecordVideoView(String path) { }
        public void screenshotSuccess(String path) { shot = path; }
        public void stopRecordVideo() { }
    }
}
