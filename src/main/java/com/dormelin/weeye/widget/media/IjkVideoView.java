package com.dormelin.weeye.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.fenrofen.ffplayer.ffplayer;
import com.fenrofen.ffplayer.callback.PPSPlayCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The player view of cloud clips: a video surface driven by the native file player. It plays a
 * file, a clip URL or a playlist of clips; encrypted clips open with one of the keys given. Play
 * times are in milliseconds, the duration in seconds. With several views (setVideoViews) the
 * first one drives the player for all lenses.
 */
public class IjkVideoView extends FrameLayout {

    public interface MediaCallback {
        void mediaPlayingCallback();

        void mediaPauseCallback();

        void upDateProgress(long ms);

        /** -2: no key opens the clip; -1: it cannot be played. */
        void mediaPlayFailedCallback(int errorType);

        void playNext();

        /** The recording's first file, or "" when it failed. */
        void showStopRecordVideoView(String path);

        void screenshotSuccess(String path);

        /** The clip ended while recording: the owner stops the recording. */
        void stopRecordVideo();
    }

    public final PPSGLSurfaceView ppsglSurfaceView;
    private IjkVideoView[] videoViews = {this};
    private MediaCallback callback;
    private MediaPlayer mediaPlayer;
    private String path;
    private String startTime;
    private boolean playing;
    private boolean muted;
    private boolean playNextOnError;
    private Set<String> decKeys = new HashSet<>();
    private SparseArray<Object> extraParams;
    private OnClickListener doubleClickListener;
    private final GestureDetector gestures;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ppsglSurfaceView = new PPSGLSurfaceView(context);
        addView(ppsglSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) doubleClickListener.onClick(IjkVideoView.this);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    public void setOnDoubleClickListener(OnClickListener listener) {
        doubleClickListener = listener;
    }

    /** The views of all lenses, this one first. */
    public void setVideoViews(IjkVideoView[] views) {
        videoViews = views;
    }

    public void setMediaCallback(MediaCallback callback) {
        this.callback = callback;
    }

    /**
     * Where to begin: seconds from the start of the source, or a "yyyyMMddHHmmss" time inside the
     * part of the day that the source (a cloud playlist of the whole part, as long as the part) covers.
     */
    public void setStartTime(String time) {
        startTime = time;
    }

    /** The second of the source to begin at, for a source of that many seconds. */
    private long startSeconds(long sourceSeconds) {
        if (startTime != null && startTime.length() == 14) {
            return (Long.parseLong(startTime.substring(8, 10)) * 3600 + Long.parseLong(startTime.substring(10, 12)) * 60 + Long.parseLong(startTime.substring(12))) % sourceSeconds;
        }
        try {
            return Long.parseLong(startTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setDecKey(Set<String> keys) {
        decKeys = new HashSet<>(keys);
    }

    public void setExtraParams(SparseArray<Object> params) {
        extraParams = params;
    }

    /** Both the ijk engine and the other one are the native file player here. */
    public void setPlayOther(boolean playOther) {
    }

    /** The picture's aspect rule; the stand-in surface shows no picture, so it changes nothing. */
    public void setRatioType(int ratioType) {
    }

    public void setZOrderMediaOverlay(boolean overlay) {
        ppsglSurfaceView.setZOrderMediaOverlay(overlay);
    }

    /** Whether the player starts (true) or stays paused when the source opens. */
    public void setPasue(boolean playing) {
        this.playing = playing;
    }

    public void setVideoURI(Uri uri) {
        setVideoPath(uri.toString());
    }

    /** Opens the source; it plays once start() was called. */
    public void setVideoPath(String path) {
        this.path = path;
        release(false);
        mediaPlayer = new MediaPlayer();
    }

    public void start() {
        playing = true;
        if (mediaPlayer != null) mediaPlayer.resume();
    }

    public void stopPlayback() {
        release(true);
    }

    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) mediaPlayer.release();
        if (clearTargetState) playing = false;
    }

    /** Playback stops with the screen: there is no background player. */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /** Keeps playing without a surface. */
    public void enterBackground() {
        if (mediaPlayer != null) mediaPlayer.player.config(new PPSGLSurfaceView[0]);
    }

    /** No background player runs, so there is nothing to stop. */
    public void stopBackgroundPlay() {
    }

    /** Adds the key and plays the source again; -2 when the key opens none of its encrypted clips. */
    public int changeDecKeyAndReplay(String key) {
        try {
            if (path == null || ffplayer.checkKeys(path, Collections.singleton(key)) != 0) return -2;
        } catch (IOException e) {
            return -2;
        }
        decKeys.add(key);
        setVideoPath(path);
        start();
        return 0;
    }

    public void audioMute(boolean mute) {
        muted = mute;
        if (mediaPlayer != null) mediaPlayer.audioMute(mute);
    }

    /** 0 when set; -1 without a player. */
    public int setSpeed(double speed) {
        return mediaPlayer == null ? -1 : mediaPlayer.player.setSpeed(speed);
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null) mediaPlayer.player.seek(ms);
    }

    /** When set, a clip that fails is skipped (playNext) instead of reported. */
    public int setPlayNextOnError(boolean playNext) {
        playNextOnError = playNext;
        return 0;
    }

    public String getStreamInfo() {
        return mediaPlayer == null ? "" : mediaPlayer.player.getStreamInfo();
    }

    /** Seconds. */
    public int getDuration() {
        return mediaPlayer == null ? 0 : (int) (mediaPlayer.player.getDuration() / 1000);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** The player of the open source, or null. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** The native player of one opened source, with the controls the cloud players use. */
    public class MediaPlayer implements PPSPlayCallback {
        final ffplayer player = new ffplayer(0);
        private boolean opened;
        private String[] recordPaths;

        MediaPlayer() {
            PPSGLSurfaceView[] surfaces = new PPSGLSurfaceView[videoViews.length];
            for (int i = 0; i < surfaces.length; i++) surfaces[i] = videoViews[i].ppsglSurfaceView;
            player.init(extraParams);
            player.setCallback(this);
            player.config(surfaces);
            player.setDecKeys(decKeys);
            player.setMute(muted);
            player.start3(path, 0);
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        public void pause() {
            player.pause();
        }

        public void resume() {
            if (opened) player.resume();
        }

        public void audioMute(boolean mute) {
            player.setMute(mute);
        }

        /** Writes the current frame to each path (one a lens). */
        public void snapShotJepg(String... paths) {
            if (player.snapshot(paths) && callback != null) callback.screenshotSuccess(paths[0]);
        }

        /** Records to each path (one a lens) until recordMp4Stop. */
        public void recordMp4Start(String... paths) {
            recordPaths = paths;
            player.startMultiRecord(paths);
        }

        public void recordMp4Stop() {
            boolean written = player.stopRecord();
            if (callback != null && recordPaths != null) callback.showStopRecordVideoView(written ? recordPaths[0] : "");
            recordPaths = null;
        }

        public void release() {
            player.destroy();
            if (mediaPlayer == this) mediaPlayer = null;
        }

        @Override
        public void onPlayCallback(int status, int order) {
            if (status == ffplayer.STATUS_PLAYING && !opened) {
                opened = true;
                long startSeconds = startSeconds(player.getDuration() / 1000);
                if (startSeconds > 0 && startSeconds * 1000 < player.getDuration()) player.seek(startSeconds * 1000);
                if (!playing) {
                    player.pause();
                    return;
                }
            }
            if (callback == null) return;
            if (status == ffplayer.STATUS_PLAYING) {
                callback.mediaPlayingCallback();
            } else if (status == ffplayer.STATUS_PAUSED) {
                callback.mediaPauseCallback();
            } else if (status == ffplayer.STATUS_END) {
                if (player.isRecording()) callback.stopRecordVideo();
                callback.playNext();
            } else if (status == ffplayer.STATUS_FAILED && playNextOnError) {
                callback.playNext();
            } else {
                callback.mediaPlayFailedCallback(status);
            }
        }

        @Override
        public void cmdCallback() {
        }

        @Override
        public void onPlayPositionCallback(long playPositionMs) {
            if (callback != null) callback.upDateProgress(playPositionMs);
        }
    }
}
