/*
 * Keeps the account's devices in three lists that each start empty.
 */
package com.fenrofen.sdk.bean;

import java.util.ArrayList;

/** The account's devices as the cloud groups them. */
public class FenrofenDevice {
    private ArrayList<CameraInfo> ipcList = new ArrayList<>();
    private ArrayList<CameraInfo> nvrList = new ArrayList<>();
    private ArrayList<CameraInfo> chimes = new ArrayList<>();

    public ArrayList<CameraInfo> getChimes() { return chimes; }

    /**
     * Builds a fresh list in the order ipc, nvr, chimes; adding to it leaves the three source
     * lists unchanged.
     */
    public ArrayList<CameraInfo> getAllList() {
        ArrayList<CameraInfo> all = new ArrayList<>(ipcList);
        all.addAll(nvrList);
        all.addAll(chimes);
        return all;
    }
}
