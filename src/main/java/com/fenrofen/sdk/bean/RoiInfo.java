package com.fenrofen.sdk.bean;

/** A region of interest of a lens. */
public class RoiInfo {
}
