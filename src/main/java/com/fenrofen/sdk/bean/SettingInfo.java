package com.fenrofen.sdk.bean;

/** Settings shown with a live view. */
public class SettingInfo {
}
