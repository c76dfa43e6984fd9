/*
 * Carries one scanned device's fields, all fixed at construction. It is Serializable so it can be
 * put into a Bundle or Intent extra. Only the serial number, name and device type id have getters.
 */
package com.fenrofen.base.entity.add_device;

import java.io.Serializable;

/** A device read from a scanned code, handed to the add-device screens. */
public class GetScanCodeDeviceStatus implements Serializable {
    private final String sn;
    private final String licenseID;
    private final String tp;
    private final String deviceVersionID;
    private final String mac;
    private final String name;
    private final int status;
    private final int devTypeID;
    private final String key;

    /**
     * Stores each argument as given, with no null or range check.
     */
    public GetScanCodeDeviceStatus(String sn, String licenseID, String tp, String deviceVersionID, String mac,
                                   String name, int status, int devTypeID, String key) {
        this.sn = sn;
        this.licenseID = licenseID;
        this.tp = tp;
        this.deviceVersionID = deviceVersionID;
        this.mac = mac;
        this.name = name;
        this.status = status;
        this.devTypeID = devTypeID;
        this.key = key;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public int getDevTypeID() {
        return devTypeID;
    }
}
