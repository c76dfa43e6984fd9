/*
 * Holds one purchased service: its type codes, quantity, time span and two device lists, all read
 * through getters with no setters.
 */
package com.fenrofen.sdk.bean;

import java.util.List;

/** A purchased service. */
public class ServiceOrderInfo {
    private long orderId;
    private int packageType;
    private int storageType;
    private int aiType;
    private int unlimited;
    private int quantity;
    private String trafficPackage;
    /**
     * bindDeviceNum and bindedNum are stored counts, not derived from the sizes of the lists
     * below, so they can differ from those sizes.
     */
    private int bindDeviceNum;
    private int bindedNum;
    private long startTime;
    private long endTime;
    /**
     * deviceList and bindedDeviceList are separate lists of ServiceDevice; either stays null if
     * not supplied.
     */
    private List<ServiceDevice> deviceList;
    private List<ServiceDevice> bindedDeviceList;

    public long getOrderId() { return orderId; }
    public int getPackageType() { return packageType; }
    public int getStorageType() { return storageType; }
    public int getAiType() { return aiType; }
    public int getUnlimited() { return unlimited; }
    public int getQuantity() { return quantity; }
    public String getTrafficPackage() { return trafficPackage; }
    public int getBindDeviceNum() { return bindDeviceNum; }
    public int getBindedNum() { return bindedNum; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public List<ServiceDevice> getDeviceList() { return deviceList; }
    public List<ServiceDevice> getBindedDeviceList() { return bindedDeviceList; }
}
