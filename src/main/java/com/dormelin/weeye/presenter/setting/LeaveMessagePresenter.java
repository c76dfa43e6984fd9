/*
 * Manages a device's recorded voice mails against the list held by FenrofenUser. startRecord opens
 * the microphone and starts a capture thread. A main-thread tick every 100 ms advances a
 * tenth-of-a-second count, and that count paces how many samples the thread writes as µ-law to
 * recording.g711u. completeRecord keeps a recording of at least one second, decodes it to
 * recording.pcm and plays it; after setVoiceMailName, changeG711u2WAV uploads it as WAV and
 * fetches the list again. playVoiceMail downloads a voice mail's WAV once into voices/<id>.pcm and
 * plays that. The end of any playback is timed on the handler from the file length. initData must
 * run first, since every file lives in a per-device cache folder.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.fenrofen.base.util.AudioUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * The host's voice mails of a device, at most three. A recording comes from the microphone as
 * 8 kHz 16-bit mono PCM and is kept as G.711 µ-law; once named it is wrapped as a WAV file and
 * uploaded through FenrofenUser. A voice mail plays from a local PCM copy of its WAV file. The view
 * hears everything on the main thread.
 */
public class LeaveMessagePresenter implements LeaveMessageContract.Presenter {
    /**
     * Samples per second: 16000 bytes a second as 16-bit PCM and 8000 as µ-law.
     */
    private static final int RATE = 8000;
    /**
     * Compared with the list as last fetched.
     */
    private static final int MAX_VOICE_MAILS = 3;
    /** Seconds a recording may last; then it completes by itself. */
    private static final int DURATION = 10;
    /** Recordings shorter than this, in tenths of a second, are not kept. */
    private static final int SHORTEST = 10;
    /** playRecord's type of the fresh recording; any other plays the chosen voice mail. */
    private static final int PLAY_RECORDING = 1;

    private final LeaveMessageContract.View view;
    private final FenrofenUser user = FenrofenUser.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VoiceMailInfo> voiceMails = new ArrayList<>();
    private CameraInfo cameraInfo;
    private File folder;
    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Volatile because the main thread writes these and the capture thread reads them.
     */
    private volatile boolean recording;
    private volatile int tenths;
    /**
     * Taken from uptimeMillis, so changes to the wall clock do not bend the recording length.
     */
    private long startedAt;
    private String voiceName;
    /**
     * True from the start of a playback until endPlaying, which the handler runs after the
     * expected duration.
     */
    private boolean playing;
    /**
     * Row of the voice mail playing or being fetched; -1 while the fresh recording plays, so its
     * end reports no row.
     */
    private int playIndex = -1;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The count is capped at 100 by elapsedTenths, so a late tick still ends the recording
            // at exactly 10 seconds.
            tenths = elapsedTenths();
            view.showRecordProgress(tenths);
            if (tenths >= DURATION * 10) {
                completeRecord();
            } else {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * One shared instance, so removeCallbacks can cancel the end already posted for an earlier
     * playback.
     */
    private final Runnable playEnd = this::endPlaying;

    @Inject
    public LeaveMessagePresenter(LeaveMessageContract.View view) {
        this.view = view;
    }

    /** The camera of extra "cameraInfo", else the SDK's current one. */
    @Override
    public void initData(Context context, Bundle bundle) {
        cameraInfo = bundle == null ? null : (CameraInfo) bundle.getSerializable("cameraInfo");
        if (cameraInfo == null) {
            cameraInfo = user.getCameraInfo();
        }
        // Each device gets its own cache folder; creating "voices" also creates the folder above
        // it.
        folder = new File(context.getCacheDir(), "voicemail/" + cameraInfo.getDeviceID());
        new File(folder, "voices").mkdirs();
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    @Override
    public int getVoiceMailDuration() {
        return DURATION;
    }

    public List<VoiceMailInfo> getCustomVoiceMailList() {
        return voiceMails;
    }

    @Override
    public boolean isRecordable() {
        // Before any fetch the list is empty, so recording is allowed.
        return voiceMails.size() < MAX_VOICE_MAILS;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void getVoiceMailList() {
        fetch(view::showGetVoiceMailList);
    }

    private void fetch(Consumer<Boolean> done) {
        user.getVoiceMailList(cameraInfo.getDeviceID(), new IBaseModelCallback<List<VoiceMailInfo>>() {
            @Override
            public void onSuccess(List<VoiceMailInfo> list) {
                // The list is only replaced on success; a failed fetch leaves the previous list in
                // place.
                voiceMails.clear();
                voiceMails.addAll(list);
                done.accept(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                done.accept(false);
            }
        });
    }

    @Override
    public void startRecord() {
        // A second start while recording, or a start with three voice mails already, does nothing.
        if (recording || !isRecordable()) {
            return;
        }
        // Any voice mail still playing is stopped first, and its row is told it ended.
        stopPlaying();
        // At least 1600 bytes, which is 800 samples or a tenth of a second at 8 kHz 16-bit mono.
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 1600);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size);
        // A recorder that failed to initialise is released, and the view is asked for the
        // microphone permission.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            view.requestPermission();
            return;
        }
        audioRecord = record;
        record.startRecording();
        startedAt = SystemClock.uptimeMillis();
        // The count is reset before the flag is set and the thread starts; a thread that found
        // recording false would see nothing due and stop at once.
        tenths = 0;
        recording = true;
        recordThread = new Thread(() -> capture(record));
        recordThread.start();
        handler.postDelayed(tick, 100);
    }

    /** Writes the microphone's samples as µ-law, as many as the recording's clock has counted. */
    private void capture(AudioRecord record) {
        byte[] pcm = new byte[1600];
        int samples = 0;
        try (OutputStream out = new FileOutputStream(recordingFile())) {
            while (true) {
                // read before tenths: once recording ends, tenths holds the final count
                boolean ended = !recording;
                // Samples the clock has counted but not yet written: at tenth 3, with 2000 samples
                // written, 3 × 800 − 2000 = 400 are due, so at most 800 bytes are read.
                int due = tenths * RATE / 10 - samples;
                if (due <= 0) {
                    if (ended) {
                        break;
                    }
                    // Nothing is due yet, so the thread waits 10 ms and looks again.
                    Thread.sleep(10);
                    continue;
                }
                int read = record.read(pcm, 0, Math.min(pcm.length, due * 2));
                // A read error or an empty read ends the capture and keeps what was written.
                if (read <= 0) {
                    break;
                }
                byte[] law = new byte[read / 2];
                for (int i = 0; i < law.length; i++) {
                    // Each sample is two little-endian bytes: the low byte is masked and the high
                    // byte shifted, which keeps its sign.
                    law[i] = encode((short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)));
                }
                out.write(law);
                samples += law.length;
            }
        } catch (IOException | InterruptedException ignored) {
            // a recording cut short keeps what was written
        }
    }

    /** Ends the recording; a long enough one is kept, played back and waits for its name. */
    @Override
    public void completeRecord() {
        // A no-op once the recording has ended, so the tick's automatic completion and a user's
        // tap cannot both run it.
        if (!recording) {
            return;
        }
        finishRecording();
        // Under 10 tenths, one second, the file is dropped and error code 1 is reported.
        if (tenths < SHORTEST) {
            recordingFile().delete();
            view.showCompleteRecord(false, 1);
            return;
        }
        try {
            // The µ-law file stays for the upload, and a 16-bit PCM copy is made for playback,
            // since playRecord plays PCM.
            write(previewFile(), pcm(read(recordingFile())));
        } catch (IOException e) {
            view.showCompleteRecord(false, 0);
            return;
        }
        view.showCompleteRecord(true, 0);
        // Type 1 plays the fresh recording and resets playIndex to -1.
        playRecord(PLAY_RECORDING);
    }

    /** Ends a recording still running without keeping it. */
    @Override
    public void stopRecord() {
        if (recording) {
            finishRecording();
            recordingFile().delete();
        }
    }

    private int elapsedTenths() {
        // Milliseconds are truncated to tenths, so 1299 ms counts as 12, capped at 100.
        return (int) Math.min(DURATION * 10, (SystemClock.uptimeMillis() - startedAt) / 100);
    }

    private void finishRecording() {
        // The tick is removed so it cannot complete the recording a second time.
        handler.removeCallbacks(tick);
        // The final count is set before the flag is cleared, so the capture thread writes exactly
        // up to it: at most 100 × 800 = 80000 samples.
        tenths = elapsedTenths();
        recording = false;
        try {
            // Waits for the capture thread to finish writing; the recorder is stopped and released
            // only afterwards, since that thread still reads from it.
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
    }

    @Override
    public void setVoiceMailName(String name) {
        voiceName = name;
    }

    /** Wraps the named recording as a WAV file and uploads it; the list is read again after. */
    @Override
    public void changeG711u2WAV() {
        // Any voice mail still playing is stopped and its row told it ended.
        stopPlaying();
        byte[] law;
        try {
            law = read(recordingFile());
        } catch (IOException e) {
            view.showUploadRecord(false);
            return;
        }
        // µ-law has one byte per sample, so 36000 bytes are 4.5 seconds, which rounds to 5;
        // anything shorter than half a second still counts as 1.
        int seconds = Math.max(1, Math.round(law.length / (float) RATE));
        user.uploadVoiceMail(cameraInfo.getDeviceID(), voiceName, wav(law), seconds, new IResultCallback() {
            @Override
            public void onSuccess() {
                // After a successful upload both local copies go. The view hears success once the
                // list has been fetched again, whatever that fetch returns.
                recordingFile().delete();
                previewFile().delete();
                fetch(listed -> view.showUploadRecord(true));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showUploadRecord(false);
            }
        });
    }

    /** Fetches the voice mail's audio once, then plays it. */
    @Override
    public void playVoiceMail(int index) {
        stopPlaying();
        // Throws for an index outside the current list.
        VoiceMailInfo mail = voiceMails.get(index);
        playIndex = index;
        File pcm = cached(mail.getVoiceId());
        // A voice mail already downloaded plays from its cached PCM with no network call.
        if (pcm.exists()) {
            playRecord(2);
            return;
        }
        new Thread(() -> {
            boolean fetched;
            try (InputStream in = new URL(mail.getVoiceUrl()).openStream()) {
                // The downloaded WAV is turned into 16-bit PCM and cached under its voice id.
                write(pcm, pcmOfWav(readAll(in)));
                fetched = true;
            } catch (IOException e) {
                fetched = false;
            }
            boolean play = fetched;
            handler.post(() -> {
                // The result is dropped if another voice mail or the fresh recording has taken
                // playIndex meanwhile.
                if (playIndex != index) {
                    return;
                }
                if (play) {
                    playRecord(2);
                } else {
                    // A failed download reports the row as stopped, so the view resets it.
                    view.showPlayRecord(index);
                }
            });
        }).start();
    }

    /** Plays the fresh recording (type 1) or the chosen voice mail from its start. */
    @Override
    public void playRecord(int type) {
        if (type == PLAY_RECORDING) {
            playIndex = -1;
        }
        // Any type other than 1 plays the voice mail at playIndex, so playVoiceMail must have set
        // a valid row first.
        File file = type == PLAY_RECORDING ? previewFile() : cached(voiceMails.get(playIndex).getVoiceId());
        AudioUtil.getInstance().playPCM(file.getPath());
        playing = true;
        handler.removeCallbacks(playEnd);
        // The end is timed from the file length at 2 bytes per sample, 8000 samples a second:
        // 32000 bytes end after 2000 ms.
        handler.postDelayed(playEnd, file.length() * 1000 / (RATE * 2));
    }

    private void endPlaying() {
        playing = false;
        // Only a voice mail row is reported; the end of the fresh recording is not.
        if (playIndex >= 0) {
            view.showPlayRecord(playIndex);
        }
    }

    private void stopPlaying() {
        AudioUtil.getInstance().stopPlayPCM();
        handler.removeCallbacks(playEnd);
        // The view hears of an end only when something was playing.
        if (playing) {
            endPlaying();
        }
    }

    /** Drops the local audio of voice mails the device no longer has. */
    @Override
    public void checkLocalVoiceMail() {
        // Deletes every cached file whose name matches no voice id in the list as last fetched;
        // with an empty list, every file goes. A missing folder gives null, which is treated as no
        // files.
        File[] files = new File(folder, "voices").listFiles();
        for (File file : files == null ? new File[0] : files) {
            boolean listed = false;
            for (VoiceMailInfo mail : voiceMails) {
                listed |= file.getName().equals(mail.getVoiceId() + ".pcm");
            }
            if (!listed) {
                file.delete();
            }
        }
    }

    @Override
    public void deleteVoiceMail(String voiceId) {
        stopPlaying();
        user.deleteVoiceMail(cameraInfo.getDeviceID(), voiceId, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The cached audio of the deleted voice mail is removed, and the list is fetched
                // again before the view hears success.
                cached(voiceId).delete();
                fetch(listed -> view.showDeleteVoiceMail(true));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                view.showDeleteVoiceMail(false);
            }
        });
    }

    private File recordingFile() {
        return new File(folder, "recording.g711u");
    }

    private File previewFile() {
        return new File(folder, "recording.pcm");
    }

    private File cached(String voiceId) {
        return new File(folder, "voices/" + voiceId + ".pcm");
    }

    /** G.711 µ-law of a 16-bit sample. */
    static byte encode(short sample) {
        int sign = (sample >> 8) & 0x80;
        int magnitude = Math.min(Math.abs((int) sample), 32635) + 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }

    /**
     * The inverse of encode: 0xFF inverts to 0, giving 132 − 132 = 0, so silence survives the
     * round trip.
     */
    static short decode(byte law) {
        int u = ~law & 0xFF;
        int magnitude = (((u & 0x0F) << 3) + 0x84) << ((u & 0x70) >> 4);
        return (short) ((u & 0x80) != 0 ? 0x84 - magnitude : magnitude - 0x84);
    }

    /** 16-bit little-endian PCM of µ-law samples. */
    private static byte[] pcm(byte[] law) {
        // Two little-endian bytes per µ-law byte.
        ByteBuffer pcm = ByteBuffer.allocate(law.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (byte sample : law) {
            pcm.putShort(decode(sample));
        }
        return pcm.array();
    }

    /** A WAV file of 8 kHz mono µ-law samples. */
    private static byte[] wav(byte[] law) {
        // A 44-byte header: a RIFF size of 36 plus the data, then a 16-byte fmt chunk with format
        // 7 (µ-law), 1 channel, 8000 Hz, 8000 bytes a second, a block of 1 and 8 bits. 8000
        // samples make an 8044-byte file.
        ByteBuffer wav = ByteBuffer.allocate(44 + law.length).order(ByteOrder.LITTLE_ENDIAN);
        wav.put(ascii("RIFF")).putInt(36 + law.length).put(ascii("WAVE"))
                .put(ascii("fmt ")).putInt(16).putShort((short) 7).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8)
                .put(ascii("data")).putInt(law.length).put(law);
        return wav.array();
    }

    /** The 16-bit PCM of a WAV file, whose samples are µ-law (format 7) or PCM already. */
    private static byte[] pcmOfWav(byte[] wav) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int format = 0;
        // Chunks start after the 12-byte RIFF and WAVE header. Each has an 8-byte id and size, and
        // a chunk of odd size is followed by one pad byte.
        for (int at = 12; at + 8 <= wav.length; ) {
            String chunk = new String(wav, at, 4, StandardCharsets.US_ASCII);
            int size = buffer.getInt(at + 4);
            if (chunk.equals("fmt ")) {
                format = buffer.getShort(at + 8);
            } else if (chunk.equals("data")) {
                // A data size that runs past the end of the file is cut at the end.
                byte[] data = Arrays.copyOfRange(wav, at + 8, Math.min(wav.length, at + 8 + size));
                // A data chunk that comes before any fmt chunk leaves the format at 0 and is
                // returned as it stands.
                return format == 7 ? pcm(data) : data;
            }
            at += 8 + size + (size & 1);
        }
        // The download treats this as a failure, and the row is reported as stopped.
        throw new IOException("no samples in the WAV file");
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Stops at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // Replaces any earlier content of the file.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
