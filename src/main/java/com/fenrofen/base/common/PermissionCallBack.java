/*
 * Callback for the outcome of a permission request, with one method for granted and one for
 * denied.
 */
package com.fenrofen.base.common;

public interface PermissionCallBack {
    void permissionGranted();

    void permissionDenied();
}
