package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** What the AI found in a clip. */
public class AiVideoInfo implements Serializable {
    public String name;
    public String event;
    /** Where it is in the picture: left, top, right, bottom as shares of its size; may be absent. */
    public float[] rect;
}
