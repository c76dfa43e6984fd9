package com.fenrofen.ffplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.utils.FenrofenMediaUtil;
import com.fenrofen.ffplayer.callback.PPSPlayCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the native ffmpeg-based file player: no decoder. A source is a Motion-JPEG file (one
 * frame a second, as the camera stand-in makes them), a URL of one, or an HLS playlist (a file, a
 * URL or its text) of such segments, fetched over HTTP. A segment named "__v<N>-<check>" is
 * encrypted and opens only with a key that passes FenrofenMediaUtil.checkVideoPwd. A playlist's gap
 * (EXT-X-GAP, a span without recording) counts its seconds on the clock, and playing skips it. The
 * player keeps a play clock (start time, pause, seek, speed), reports the position while playing and
 * the end; a snapshot writes the current frame, a recording the frames played meanwhile.
 */
public class ffplayer {
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_END = 3;
    public static final int STATUS_FAILED = -1;
    public static final int STATUS_WRONG_KEY = -2;
    private static final Pattern ENCRYPTED = Pattern.compile("__v\\d+-([0-9A-Fa-f]+)");
    /** A gap of the playlist, as playlist() names it: this prefix and its seconds. */
    private static final String GAP = "#EXT-X-GAP:";
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final long TICK_MS = 500;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private PPSPlayCallback callback;
    private Set<String> keys = new HashSet<>();
    private List<byte[]> frames;
    private int session;
    private long startTime;
    private long position;
    private long anchoredAt;
    private double speed = 1;
    private boolean running;
    private int recordFrom = -1;
    private String[] recordPaths;

    public ffplayer(int mode) {
    }

    /** Options such as FFPlayerExtraParamKey.ENC_VERSION: without a decoder they change nothing. */
    public void init(Object options) {
        stop();
    }

    public void setCallback(PPSPlayCallback callback) {
        this.callback = callback;
    }

    public void config(PPSGLSurfaceView[] views) {
    }

    public void setDecKeys(Collection<String> keys) {
        this.keys = new HashSet<>(keys);
    }

    /** The stand-in plays no sound. */
    public void setMute(boolean mute) {
    }

    /** Opens the source in the background and plays it from 0; startTime labels its first second. */
    public void start3(String source, long startTime) {
        stop();
        int opened = ++session;
        this.startTime = startTime;
        Set<String> keys = this.keys;
        IO.execute(() -> {
            int status;
            List<byte[]> loaded = null;
            try {
                status = checkKeys(source, keys);
                if (status == 0) loaded = load(source);
                if (loaded != null && loaded.isEmpty()) status = STATUS_FAILED;
            } catch (IOException | RuntimeException e) {
                status = STATUS_FAILED;
            }
            int result = status == 0 ? STATUS_PLAYING : status;
            List<byte[]> media = loaded;
            main.post(() -> {
                if (opened != session) return;
                if (result == STATUS_PLAYING) {
                    frames = media;
                    position = 0;
                    anchoredAt = SystemClock.elapsedRealtime();
                    running = true;
                    main.postDelayed(tick, TICK_MS);
                }
                report(result);
            });
        });
    }

    /** 0 when the keys open every encrypted segment of the source, STATUS_WRONG_KEY otherwise. */
    public static int checkKeys(String source, Collection<String> keys) throws IOException {
        for (String segment : playlist(source)) {
            Matcher encrypted = ENCRYPTED.matcher(segment);
            if (!encrypted.find()) continue;
            boolean opens = false;
            for (String key : keys) opens |= FenrofenMediaUtil.checkVideoPwd(encrypted.group(1), key) == 0;
            if (!opens) return STATUS_WRONG_KEY;
        }
        return 0;
    }

    /** The segments of a playlist (a gap as GAP and its seconds), or the source itself. */
    private static List<String> playlist(String source) throws IOException {
        String text = source.startsWith("#EXTM3U") ? source
                : source.endsWith(".m3u8") ? new String(read(source), StandardCharsets.UTF_8) : null;
        if (text == null) return Arrays.asList(source);
        List<String> segments = new ArrayList<>();
        boolean gap = false;
        String seconds = "0";
        for (String line : text.split("\n")) {
            if (line.startsWith("#EXT-X-GAP")) gap = true;
            if (line.startsWith("#EXTINF:")) seconds = line.substring(8).split(",")[0].trim();
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                segments.add(gap ? GAP + seconds : line.trim());
                gap = false;
            }
        }
        return segments;
    }

    private static List<byte[]> load(String source) throws IOException {
        List<byte[]> frames = new ArrayList<>();
        for (String segment : playlist(source)) {
            if (segment.startsWith(GAP)) {
                frames.addAll(Collections.nCopies(Integer.parseInt(segment.substring(GAP.length())), null));
                continue;
            }
            byte[] data = read(segment);
            for (int start = 0, end; start < data.length - 1; start = end) {
                end = start + 2;
                while (end < data.length - 1 && !(data[end] == (byte) 0xFF && data[end + 1] == (byte) 0xD9)) end++;
                end = Math.min(end + 2, data.length);
                if (data[start] == (byte) 0xFF && data[start + 1] == (byte) 0xD8) frames.add(Arrays.copyOfRange(data, start, end));
            }
        }
        return frames;
    }

    private static byte[] read(String source) throws IOException {
        if (!source.startsWith("http://") && !source.startsWith("https://")) return Files.readAllBytes(new File(source).toPath());
        try (InputStream in = new URL(source).openStream()) {
            return in.readAllBytes();
        }
    }

    private void tick() {
        if (frames == null) return;
        int at = frameNow(), frame = at;
        while (running && frame < frames.size() && frames.get(frame) == null) frame++;
        if (frame != at) seek(frame * 1000L);
        long now = getPlayPositionFrom0();
        if (running && callback != null) callback.onPlayPositionCallback(now);
        if (running && now >= getDuration()) {
            position = now;
            running = false;
            report(STATUS_END);
        }
        main.postDelayed(tick, TICK_MS);
    }

    private void report(int status) {
        if (callback != null) callback.onPlayCallback(status, 0);
    }

    public boolean isPlaying() {
        return running;
    }

    /** Milliseconds: one frame a second. */
    public long getDuration() {
        return frames == null ? 0 : frames.size() * 1000L;
    }

    public long getPlayPositionFrom0() {
        if (frames == null) return -1;
        long played = running ? (long) ((SystemClock.elapsedRealtime() - anchoredAt) * speed) : 0;
        return Math.min(position + played, getDuration());
    }

    /** Seconds: the start time plus the time played. */
    public long getPlayPositionWithStartTime() {
        return frames == null ? -1 : startTime + getPlayPositionFrom0() / 1000;
    }

    public void pause() {
        if (!running) return;
        position = getPlayPositionFrom0();
        running = false;
        report(STATUS_PAUSED);
    }

    public void resume() {
        if (frames == null || running) return;
        if (position >= getDuration()) position = 0;
        anchoredAt = SystemClock.elapsedRealtime();
        running = true;
        report(STATUS_PLAYING);
    }

    public void seek(long ms) {
        if (frames == null) return;
        position = Math.max(0, Math.min(ms, getDuration()));
        anchoredAt = SystemClock.elapsedRealtime();
    }

    /** 0 when the speed is set. */
    public int setSpeed(double speed) {
        if (speed <= 0) return -1;
        position = Math.max(0, getPlayPositionFrom0());
        anchoredAt = SystemClock.elapsedRealtime();
        this.speed = speed;
        return 0;
    }

    public String getStreamInfo() {
        if (frames == null) return "";
        long bytes = 0;
        for (byte[] frame : frames) bytes += frame == null ? 0 : frame.length;
        return String.format(Locale.US, "MJPEG 1 fps, %d kbps, %.1fx", bytes * 8 / Math.max(1, getDuration()), speed);
    }

    private int frameNow() {
        return (int) Math.min(getPlayPositionFrom0() / 1000, frames.size() - 1);
    }

    /** Writes the current frame to each path; false when nothing plays or a file cannot be written. */
    public boolean snapshot(String... paths) {
        return frames != null && frames.get(frameNow()) != null && write(paths, frameNow(), frameNow());
    }

    public void startMultiRecord(String[] paths) {
        recordPaths = frames == null ? null : paths;
        recordFrom = frames == null ? -1 : frameNow();
    }

    public boolean isRecording() {
        return recordPaths != null;
    }

    /** Writes the frames played since startMultiRecord to its paths; false when none was written. */
    public boolean stopRecord() {
        boolean written = recordPaths != null && frames != null && write(recordPaths, recordFrom, frameNow());
        recordPaths = null;
        return written;
    }

    private boolean write(String[] paths, int from, int to) {
        for (String path : paths) {
            new File(path).getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(path)) {
                for (int i = Math.min(from, to); i <= Math.max(from, to); i++) if (frames.get(i) != null) out.write(frames.get(i));
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    public void stop() {
        session++;
        main.removeCallbacks(tick);
        frames = null;
        running = false;
        recordPaths = null;
    }

    public void destroy() {
        stop();
        callback = null;
    }
}
