/*
 * Holds one device as a service order lists it, with binding-status ints and check and enable
 * flags that callers may change.
 */
package com.fenrofen.sdk.bean;

/** A device as a purchased service lists it. */
public class ServiceDevice {
    /**
     * A long here, whereas BaseDeviceInfo keeps the device id as the String deviceID, so matching
     * the two needs a conversion.
     */
    private long deviceId;
    private String deviceName;
    private String deviceIcon;
    private int ai;
    private int evt;
    private int bindStatus;
    private int bindAiStatus;
    private int unbindStatus;
    private boolean check;
    private boolean enable;

    public long getDeviceId() { return deviceId; }
    public String getDeviceName() { return deviceName; }
    public String getDeviceIcon() { return deviceIcon; }
    public int getAi() { return ai; }
    public int getEvt() { return evt; }
    public int getBindStatus() { return bindStatus; }
    public int getBindAiStatus() { return bindAiStatus; }
    public int getUnbindStatus() { return unbindStatus; }
    public boolean isCheck() { return check; }
    public void setCheck(boolean check) { this.check = check; }
    public boolean isEnable() { return enable; }
    public void setEnable(boolean enable) { this.enable = enable; }
}
