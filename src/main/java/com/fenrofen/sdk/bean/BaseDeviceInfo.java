/*
 * Holds the identity fields shared by listed devices, each exposed only by a getter; CameraInfo
 * extends it and tests getDevTypeID against FenrofenDeviceUtil.TYPE_CHIME to decide isChime.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** A device as the cloud lists it. */
public class BaseDeviceInfo implements Serializable {
    private String deviceID;
    private String deviceName;
    private String snNum;
    private int devTypeID;
    private String deviceIcon;
    private int ttp;

    public String getDeviceID() { return deviceID; }
    public String getDeviceName() { return deviceName; }
    public String getSnNum() { return snNum; }
    public int getDevTypeID() { return devTypeID; }
    public String getDeviceIcon() { return deviceIcon; }
    public int getTtp() { return ttp; }
}
