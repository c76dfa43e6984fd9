package com.fenrofen.ffplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.ffplayer.callback.PPSPlayCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the native ffmpeg-based file player: no decoding; it keeps a play clock from the
 * start position and a recording copies the played file to each given path.
 */
public class ffplayer {
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_FAILED = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PPSPlayCallback callback;
    private String file;
    private long startTime;
    private long startedAt;
    private String[] recordPaths;

    public ffplayer(int mode) {
    }

    public void init(Object options) {
        file = null;
    }

    public void setCallback(PPSPlayCallback callback) {
        this.callback = callback;
    }

    public void config(PPSGLSurfaceView[] views) {
    }

    /** Starts the file at startTime (seconds of its wall-clock start). */
    public void start3(String path, long startTime) {
        boolean ok = new File(path).isFile();
        file = ok ? path : null;
        this.startTime = startTime;
        startedAt = SystemClock.elapsedRealtime();
        if (callback != null) main.post(() -> callback.onPlayCallback(ok ? STATUS_PLAYING : STATUS_FAILED, 0));
    }

    public long getPlayPositionFrom0() {
        return file == null ? -1 : SystemClock.elapsedRealtime() - startedAt;
    }

    /** Seconds: the start time plus the time played. */
    public long getPlayPositionWithStartTime() {
        return file == null ? -1 : startTime + getPlayPositionFrom0() / 1000;
    }

    public void startMultiRecord(String[] paths) {
        recordPaths = file == null ? null : paths;
    }

    public void stopRecord() {
        if (recordPaths == null) return;
        for (String path : recordPaths) {
            try {
                Files.copy(new File(file).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                if (callback != null) main.post(() -> callback.onPlayCallback(STATUS_FAILED, 0));
            }
        }
        recordPaths = null;
    }

    public void stop() {
        file = null;
        recordPaths = null;
    }

    public void destroy() {
        stop();
        callback = null;
    }
}
