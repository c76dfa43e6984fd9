package com.fenrofen.sdk.bean;

/** SD-card state: status 1 ready, 0 none, 3 needs formatting, 4 and 6 unsupported, 5 being identified. */
public class SDCardInfo {
    private int sdStatus;
    private String sdCapacity;
    private String sdRemainingCapacity;

    public int getSdStatus() { return sdStatus; }
    public String getSdCapacity() { return sdCapacity; }
    public String getSdRemainingCapacity() { return sdRemainingCapacity; }
}
