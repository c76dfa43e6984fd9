package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** A voice message recorded for a device: its id, name, audio (a WAV file's URL) and length in seconds. */
public class VoiceMailInfo implements Serializable {
    private String voiceId;
    private String voiceName;
    private String voiceUrl;
    private int duration;

    public String getVoiceId() {
        return voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public int getDuration() {
        return duration;
    }
}
