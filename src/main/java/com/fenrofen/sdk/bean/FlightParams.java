/*
 * Holds four floodlight settings as ints with getters only; DeviceParams owns one through its
 * public flightParams field, which it builds non-null.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** Floodlight and siren parameters of a floodlight camera. */
public class FlightParams implements Serializable {
    private int lightStatus;
    private int linkLightingEnable;
    private int linkSirenEnable;
    private int pirDuration;

    public int getLightStatus() { return lightStatus; }
    public int getLinkLightingEnable() { return linkLightingEnable; }
    public int getLinkSirenEnable() { return linkSirenEnable; }
    public int getPirDuration() { return pirDuration; }
}
