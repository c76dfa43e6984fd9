package com.uuzuche.lib_zxing.camera;

/** Stand-in for lib_zxing's CameraManager (no registry serves it): only the full-screen preview flag. */
public final class CameraManager {
    public static boolean isFullScreen;
}
