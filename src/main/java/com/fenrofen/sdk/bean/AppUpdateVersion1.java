package com.fenrofen.sdk.bean;

/** The newest app version. */
public class AppUpdateVersion1 {
}
