package com.fenrofen.sdk.common;

/** Names of the cloud servers other than the one the app is set up with. */
public class ServerType {
    public static final String PREPARATION = "preparation";
}
