package com.fenrofen.base.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Plays a voice recording (8 kHz, 16-bit mono PCM) on a background thread. */
public class AudioUtil {
    private static final AudioUtil INSTANCE = new AudioUtil();
    private volatile AudioTrack track;
    private volatile boolean stopped;

    public static AudioUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void playPCM(String path) {
        stopPlayPCM();
        int size = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 1600), AudioTrack.MODE_STREAM);
        track = audioTrack;
        stopped = false;
        audioTrack.play();
        new Thread(() -> {
            byte[] buffer = new byte[1600];
            try (InputStream in = new FileInputStream(path)) {
                for (int n; !stopped && track == audioTrack && (n = in.read(buffer)) > 0; ) {
                    audioTrack.write(buffer, 0, n);
                }
            } catch (IOException | IllegalStateException ignored) {
                // an unreadable recording just ends the playback
            }
        }).start();
    }

    public synchronized void pausePlayPCM() {
        if (track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            track.pause();
        }
    }

    public synchronized void stopPlayPCM() {
        stopped = true;
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }
}
