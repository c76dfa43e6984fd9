package com.vc.audio;

/**
 * Stand-in for the vendor audio SDK (talk audio processing). It keeps the microphone and speaker
 * gains; the talk volume steps by a tenth within the speaker range.
 */
public class MwAudioSdk {
    /** Rows: microphone, speaker; columns: minimum, maximum, default gain. */
    private static final float[][] RANGES = {{0f, 1f, 0.5f}, {0f, 1f, 0.7f}};
    private static float micGain = RANGES[0][2];
    private static float speakerGain = RANGES[1][2];

    public static float[][] getCurrentAudioParams() {
        return new float[][]{RANGES[0].clone(), RANGES[1].clone()};
    }

    public static synchronized void setMicGain(float gain) {
        micGain = Math.max(RANGES[0][0], Math.min(RANGES[0][1], gain));
    }

    public static synchronized void setSpeakerGain(float gain) {
        speakerGain = Math.max(RANGES[1][0], Math.min(RANGES[1][1], gain));
    }

    public static void addAudioVolume(MwAudioListener listener) {
        step(0.1f, listener);
    }

    public static void downAudioVolume(MwAudioListener listener) {
        step(-0.1f, listener);
    }

    private static synchronized void step(float delta, MwAudioListener listener) {
        float before = speakerGain;
        setSpeakerGain(speakerGain + delta);
        if (speakerGain == before) listener.PPFailureError(-1, "volume at its limit");
        else listener.PPSuccessHandler(String.valueOf(speakerGain));
    }
}
