package com.fenrofen.sdk.bean;

import java.util.ArrayList;

/** The devices a plan of one type can be bought for, and whether plans for ten devices are sold. */
public class CanBindDeviceInfo {
    private ArrayList<CameraInfo> deviceList;
    private boolean showBuyTenDeviceCard;

    public ArrayList<CameraInfo> getDeviceList() { return deviceList; }
    public boolean isShowBuyTenDeviceCard() { return showBuyTenDeviceCard; }
}
