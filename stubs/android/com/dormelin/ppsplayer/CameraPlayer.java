package com.dormelin.ppsplayer;

import android.os.SystemClock;
import android.util.Base64;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the native camera player (P2P link, decoder, recorder). Surfaces stay plain; the
 * player keeps its own play state (clock position, speed, pause) and asks the camera stand-in for
 * what the camera answers: the connect result, live frames, SD days, records and clips, deletes,
 * talk and a doorbell's door relay and voice mails. While a live stream is open, the player asks the camera each second whether it
 * sends it: a camera that closes it (one put to sleep by its switch: 8) is reported with its code, one that sends it again as 9 (sleep over)
 * and 10 (video back). Snapshots, recordings and downloads write the camera's bytes to the given paths.
 * Device times are yyyyMMddHHmmss wall-clock strings; play positions are those read as GMT seconds.
 */
public class CameraPlayer {
    private String sn;
    private boolean connected;
    private boolean previewing;
    /** Counts the live streams started and stopped: a stream is watched while it is the last one. */
    private volatile int stream;
    private boolean talking;
    private int bitRate;
    private PPSGLSurfaceView[] views = new PPSGLSurfaceView[0];
    private String[] recordPaths;
    private long recordStart;
    /** Percent of the running download; -1 when none runs, it failed or was stopped. */
    private volatile int downloadProgress = -1;
    private final PlayClock clock = new PlayClock();
    private boolean playbacking;
    private String filePath;

    public CameraPlayer() {
    }

    /** The native player's mode (1 = file player); the stand-in plays every mode the same way. */
    public CameraPlayer(int mode) {
    }

    // ---- device link ----

    public void connect(String sn, String videoPassword, CameraPlayerListener listener) {
        this.sn = sn;
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("connect", "sn", sn, "pwd", videoPassword == null ? "" : videoPassword);
            connected = reply.optInt("code", -1) == 0;
            CameraLink.answer(listener, reply);
        });
    }

    public void disconnect() {
        stream++;
        connected = false;
        previewing = false;
        playbacking = false;
        talking = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** closeListener hears {"code":0,"closed":n} when the camera closes the stream or sends it again (see the class). */
    public void startPreview(PPSGLSurfaceView[] views, int streamId, CameraPlayerListener listener, CameraPlayerListener closeListener) {
        if (!connected) {
            CameraLink.answer(listener, CameraLink.status(-1, "not connected"));
            return;
        }
        this.views = views;
        int started = ++stream;
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("preview", "sn", sn, "stream", streamId);
            // a stream stopped, sent again or disconnected while it was asked for does not answer
            if (started != stream) return;
            previewing = reply.optInt("code", -1) == 0;
            bitRate = previewing ? reply.optInt("bitrate") : 0;
            CameraLink.answer(listener, reply);
            if (previewing) watch(started, reply.optInt("closed"), closeListener);
        });
    }

    /** Asks the camera a second later whether it sends stream started (closed: the code it closed it with), while it is the last one. */
    private void watch(int started, int closed, CameraPlayerListener closeListener) {
        CameraLink.MAIN.postDelayed(() -> CameraLink.IO.execute(() -> {
            if (started != stream) return;
            JSONObject reply = CameraLink.reply("stream", "sn", sn);
            if (started != stream) return;
            int now = reply.optInt("code", -1) == 0 ? reply.optInt("closed") : closed;
            if (now != 0 && closed == 0) {
                previewing = false;
                bitRate = 0;
                CameraLink.answer(closeListener, reply);
            } else if (now == 0 && closed != 0) {
                previewing = true;
                bitRate = reply.optInt("bitrate");
                CameraLink.answer(closeListener, event(9, "sleep over"));
                CameraLink.answer(closeListener, event(10, "video back"));
            }
            watch(started, now, closeListener);
        }), 1000);
    }

    /** A stream event as closeListener hears it. */
    private static JSONObject event(int code, String msg) {
        JSONObject event = CameraLink.status(0, msg);
        try {
            event.put("closed", code);
        } catch (Exception ignored) {
            // a plain key and value
        }
        return event;
    }

    public void stopPreview() {
        stream++;
        previewing = false;
        bitRate = 0;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** KB/s of the live stream, 0 when nothing plays. */
    public int getBitRate() {
        return previewing || playbacking ? bitRate : 0;
    }

    // ---- captures ----

    /** Writes the current frame of lens index (the index-th surface) as a JPEG at path. */
    public void snapshot(int index, String path, CameraPlayerListener listener) {
        if (!(previewing || playbacking) || index < 0 || index >= views.length) {
            CameraLink.answer(listener, CameraLink.status(-1, "no video on lens " + index));
            return;
        }
        int tag = views[index].getStreamTag();
        long at = playbacking ? (long) clock.position() : System.currentTimeMillis() / 1000;
        CameraLink.IO.execute(() -> CameraLink.answer(listener,
                save(path, "frame", "sn", sn, "tag", tag, "at", at)));
    }

    public void startRecord(String[] paths, CameraPlayerListener listener) {
        if (!(previewing || playbacking)) {
            CameraLink.answer(listener, CameraLink.status(-1, "no video to record"));
            return;
        }
        recordPaths = paths;
        recordStart = SystemClock.elapsedRealtime();
        CameraLink.answer(listener, CameraLink.status(0, "recording"));
    }

    public boolean isRecording() {
        return recordPaths != null;
    }

    /** Ends the recording: each lens's clip of the recorded length lands at its path. */
    public void stopRecord(CameraPlayerListener listener) {
        String[] paths = recordPaths;
        recordPaths = null;
        if (paths == null) {
            CameraLink.answer(listener, CameraLink.status(-1, "not recording"));
            return;
        }
        long seconds = Math.max(1, (SystemClock.elapsedRealtime() - recordStart) / 1000);
        PPSGLSurfaceView[] lenses = views;
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.status(0, "saved");
            for (int i = 0; i < paths.length && i < lenses.length; i++) {
                JSONObject one = save(paths[i], "clip", "sn", sn, "tag", lenses[i].getStreamTag(), "seconds", seconds);
                if (one.optInt("code", -1) != 0) reply = one;
            }
            CameraLink.answer(listener, reply);
        });
    }

    // ---- SD card ----

    /** Success carries {"days":[1,2,...]}. */
    public void getSdDays(int year, int month, CameraPlayerListener listener) {
        CameraLink.ask(listener, "sddays", "sn", sn, "month", String.format(Locale.US, "%04d%02d", year, month));
    }

    /** Success carries {"records":["HHMMSS-HHMMSS",...]}. */
    public void getSdRecords(int year, int month, int day, CameraPlayerListener listener) {
        CameraLink.ask(listener, "sdrecords", "sn", sn, "day", String.format(Locale.US, "%04d%02d%02d", year, month, day));
    }

    /** Deletes the recordings between two device times. */
    public void deleteSdRecords(String start, String end, CameraPlayerListener listener) {
        CameraLink.ask(listener, "sddelete", "sn", sn, "start", start, "end", end);
    }

    public void startPlayback(PPSGLSurfaceView[] views, String time, CameraPlayerListener listener) {
        if (!connected) {
            CameraLink.answer(listener, CameraLink.status(-1, "not connected"));
            return;
        }
        this.views = views;
        seek(time, true, listener);
    }

    public void seekPlayback(String time, CameraPlayerListener listener) {
        seek(time, playbacking, listener);
    }

    private void seek(String time, boolean start, CameraPlayerListener listener) {
        if (!start) {
            CameraLink.answer(listener, CameraLink.status(-1, "not playing"));
            return;
        }
        CameraLink.IO.execute(() -> {
            JSONObject reply = CameraLink.reply("sdplay", "sn", sn, "time", time);
            if (reply.optInt("code", -1) == 0) {
                playbacking = true;
                bitRate = reply.optInt("bitrate");
                clock.moveTo(gmtSeconds(reply.optString("time", time)));
            }
            CameraLink.answer(listener, reply);
        });
    }

    public void pausePlayback() {
        clock.setPaused(true);
    }

    public void resumePlayback() {
        clock.setPaused(false);
    }

    public void setPlaybackSpeed(double speed) {
        clock.setSpeed(speed);
    }

    public void stopPlayback() {
        playbacking = false;
        clock.setPaused(false);
    }

    public boolean isPlaybacking() {
        return playbacking;
    }

    public int getPlaybackTime() {
        return (int) clock.position();
    }

    public void setPlaybackTime(int seconds) {
        clock.moveTo(seconds);
    }

    /**
     * Fetches each lens's clip between two device times into its path; the camera keeps the
     * progress. The listener hears once that the download started, and again if it fails.
     */
    public void download(String start, String end, int[] tags, String[] paths, CameraPlayerListener listener) {
        downloadProgress = 0;
        CameraLink.answer(listener, CameraLink.status(0, "started"));
        CameraLink.IO.execute(() -> {
            for (int i = 0; i < paths.length && downloadProgress >= 0; i++) {
                JSONObject reply = save(paths[i], "clip", "sn", sn, "tag", tags[i], "start", start, "end", end,
                        "part", i + 1, "parts", paths.length);
                if (reply.optInt("code", -1) != 0) {
                    downloadProgress = -1;
                    CameraLink.answer(listener, reply);
                    return;
                }
                if (downloadProgress >= 0) downloadProgress = (i + 1) * 100 / paths.length;
            }
        });
    }

    public void stopDownload() {
        if (downloadProgress < 100) downloadProgress = -1;
    }

    // ---- talk ----

    /** type 1: hold to talk, 2: two-way; server is the talk server the audio goes through. */
    public void startTalk(int type, String server, CameraPlayerListener listener) {
        CameraLink.TALK.execute(() -> {
            JSONObject reply = CameraLink.reply("talk", "sn", sn, "type", type, "server", server == null ? "" : server);
            talking = reply.optInt("code", -1) == 0;
            CameraLink.answer(listener, reply);
        });
    }

    /** The voice changer's voice (0: the own voice) the camera plays the talk in. */
    public void setVoice(int voice, CameraPlayerListener listener) {
        CameraLink.TALK.execute(() -> CameraLink.answer(listener, CameraLink.reply("voice", "sn", sn, "voice", voice)));
    }

    /** Ends the talk on the camera too (talk type 0). */
    public void stopTalk() {
        talking = false;
        CameraLink.TALK.execute(() -> CameraLink.reply("talk", "sn", sn, "type", 0));
    }

    public boolean isTalking() {
        return talking;
    }

    // ---- doorbell ----

    public void openDoor(CameraPlayerListener listener) {
        CameraLink.ask(listener, "door", "sn", sn);
    }

    /** The doorbell plays the voice mail of that name to the visitor. */
    public void playVoiceMail(String name, CameraPlayerListener listener) {
        CameraLink.ask(listener, "voicemail", "sn", sn, "play", name);
    }

    // ---- local files ----

    public void playMultiVideoFile(int count, int[] ids, PPSGLSurfaceView[] views, String path, int type, CameraPlayerListener listener) {
        if (!new File(path).isFile()) {
            CameraLink.answer(listener, CameraLink.status(-1, "no file " + path));
            return;
        }
        this.views = views;
        filePath = path;
        clock.moveTo(0);
        clock.setPaused(false);
        CameraLink.answer(listener, CameraLink.status(0, path));
    }

    /** {"file","size","position"} of the file being played. */
    public void getFilePlayerStreamInfo(CameraPlayerListener listener) {
        if (filePath == null) {
            CameraLink.answer(listener, CameraLink.status(-1, "no file playing"));
            return;
        }
        JSONObject info = CameraLink.status(0, "playing");
        try {
            info.put("file", filePath).put("size", new File(filePath).length()).put("position", clock.position());
        } catch (Exception ignored) {
            // plain keys and values
        }
        CameraLink.answer(listener, info);
    }

    public void pausePlayVideoFile(CameraPlayerListener listener) {
        fileControl(true, listener);
    }

    public void resumePlayVideoFile(CameraPlayerListener listener) {
        fileControl(false, listener);
    }

    private void fileControl(boolean pause, CameraPlayerListener listener) {
        if (filePath == null) {
            CameraLink.answer(listener, CameraLink.status(-1, "no file playing"));
            return;
        }
        clock.setPaused(pause);
        CameraLink.answer(listener, CameraLink.status(0, pause ? "paused" : "playing"));
    }

    public void stopPlayVideoFile(CameraPlayerListener listener) {
        boolean was = filePath != null;
        filePath = null;
        CameraLink.answer(listener, CameraLink.status(was ? 0 : -1, "stopped"));
    }

    public void releaseFileVideoPlayer() {
        filePath = null;
    }

    // ---- LAN devices ----

    public void checkLanDeviceAddPwd(String ip, String pwd, CameraPlayerListener listener) {
        CameraLink.ask(listener, "lanpwd", "ip", ip, "pwd", pwd);
    }

    public void setlanwiredevice(String ip, String ssid, String pwd, CameraPlayerListener listener) {
        CameraLink.ask(listener, "lanwire", "ip", ip, "ssid", ssid, "pwd", pwd);
    }

    // ---- helpers ----

    /** Writes the media the camera answers to op (base64 "data") at path. */
    static JSONObject save(String path, String op, Object... params) {
        JSONObject reply = CameraLink.reply(op, params);
        if (reply.optInt("code", -1) != 0) return reply;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(reply.optString("data"), Base64.DEFAULT));
            }
            return CameraLink.status(0, path);
        } catch (Exception e) {
            return CameraLink.status(-1, String.valueOf(e.getMessage()));
        }
    }

    static long gmtSeconds(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Play position in seconds that runs at the set speed unless paused. */
    static final class PlayClock {
        private double base;
        private long since = SystemClock.elapsedRealtime();
        private double speed = 1;
        private boolean paused;

        synchronized double position() {
            return paused ? base : base + (SystemClock.elapsedRealtime() - since) * speed / 1000.0;
        }

        synchronized void moveTo(double seconds) {
            base = seconds;
            since = SystemClock.elapsedRealtime();
        }

        synchronized void setSpeed(double speed) {
            moveTo(position());
            this.speed = speed;
        }

        synchronized void setPaused(boolean paused) {
            moveTo(position());
            this.paused = paused;
        }
    }
}
