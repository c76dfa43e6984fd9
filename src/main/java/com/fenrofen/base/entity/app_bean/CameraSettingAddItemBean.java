/*
 * Describes one settings tile in one of two shapes, chosen by constructor: a switch tile with its
 * on/off state, or a route tile with a route string and a red-dot value. Fields of the other shape
 * keep their Java defaults. Only switchValue can change after construction, and equality depends
 * on the id alone.
 */
package com.fenrofen.base.entity.app_bean;

/** One tile of a device's settings grid: a switch, or an entry that opens a route. */
public class CameraSettingAddItemBean {
    private final int id;
    private final String name;
    private final int icon;
    private boolean isSwitch;
    private boolean switchValue;
    private String routePager;
    private int redDot;

    /**
     * Switch shape: routePager stays null and redDot stays 0.
     */
    public CameraSettingAddItemBean(int id, String name, int icon, boolean isSwitch, boolean switchValue) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.isSwitch = isSwitch;
        this.switchValue = switchValue;
    }

    /** redDot 1 marks the entry as having news. */
    public CameraSettingAddItemBean(int id, String name, int icon, String routePager, int redDot) {
        // Route shape: isSwitch and switchValue stay false.
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.routePager = routePager;
        this.redDot = redDot;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public boolean getSwitchValue() {
        return switchValue;
    }

    public void setSwitchValue(boolean switchValue) {
        this.switchValue = switchValue;
    }

    public String getRoutePager() {
        return routePager;
    }

    public int getRedDot() {
        return redDot;
    }

    @Override
    public boolean equals(Object o) {
        // Compares ids only, so two tiles with id 3 named "A" and "B" are equal, and a set or list
        // lookup matches on id regardless of state.
        return o instanceof CameraSettingAddItemBean && ((CameraSettingAddItemBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: equal ids give equal hashes.
        return id;
    }
}
