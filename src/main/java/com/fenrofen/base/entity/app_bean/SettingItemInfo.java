package com.fenrofen.base.entity.app_bean;

/** One choice of a setting list: the value sent to the device and its label. */
public class SettingItemInfo {
    private int value;
    private String name;
    private int enable;

    public SettingItemInfo() {
    }

    public SettingItemInfo(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
