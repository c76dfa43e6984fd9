/*
 * A single shared instance shows toasts through the application context, so they need no activity;
 * text defaults to the short duration, and resource ids are resolved to strings first.
 */
package com.fenrofen.base.util;

import android.widget.Toast;

import com.fenrofen.base.app.FenrofenApplication;

public class ToastUtils {
    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        showToast(FenrofenApplication.getInstance().getString(resId));
    }

    public void showToast(String text, int duration) {
        Toast.makeText(FenrofenApplication.getInstance(), text, duration).show();
    }
}
