package com.fenrofen.sdk.bean;

/** Selects a preset point by index. */
public class PtzIndexBean {
    private int idx;

    public void setIdx(int idx) { this.idx = idx; }
}
