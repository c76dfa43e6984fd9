package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** What the AI found in a clip. */
public class AiVideoInfo implements Serializable {
    public String name;
    public String event;
}
