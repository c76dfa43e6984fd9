package com.fenrofen.base.common;

/** Screen size in px (portrait: width is the shorter side), set when the application starts. */
public class Constant {
    public static int width;
    public static int height;
}
