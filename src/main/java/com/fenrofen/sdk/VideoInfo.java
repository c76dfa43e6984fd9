package com.fenrofen.sdk;

import java.io.Serializable;

/** One cloud clip: its address and its length in seconds. */
public class VideoInfo implements Serializable {
    private String url;
    private int duration;

    public String getUrl() { return url; }
    public int getDuration() { return duration; }
}
