package com.fenrofen.sdk.bean;

/** A device with its newest alarm message. */
public class DevicesWithNewestMsg {
}
