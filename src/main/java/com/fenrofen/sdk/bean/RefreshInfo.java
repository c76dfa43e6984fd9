package com.fenrofen.sdk.bean;

/** Live state of a device; -1 marks a value the device did not report. */
public class RefreshInfo {
    private int wifiStrength = -1;
    private int fourGStrength = -1;
    private int lightStatus = -1;
    private int rgbLightStatus = -1;
    private int sirenTimeout;

    public int getWifiStrength() { return wifiStrength; }
    public int getFourGStrength() { return fourGStrength; }
    public int getLightStatus() { return lightStatus; }
    public int getRgbLightStatus() { return rgbLightStatus; }
    public int getSirenTimeout() { return sirenTimeout; }
}
