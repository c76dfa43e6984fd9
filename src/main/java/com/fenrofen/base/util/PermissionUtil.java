/*
 * Each call of with builds one request holding the permissions and two callbacks. ask either runs
 * the granted callback at once or parks the builder in a static table keyed by request code. It
 * stays there until the activity forwards the system's answer, which picks one callback and drops
 * the entry.
 */
package com.fenrofen.base.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: with(activity).request(...).onAllGranted(f).onAnyDenied(g).ask(code).
 * The activity hands the answer to {@link #onRequestPermissionsResult}.
 */
public class PermissionUtil {
    /**
     * Keyed by request code, so a second ask with the same code before the answer arrives replaces
     * the first, whose callbacks then never run.
     */
    private static final SparseArray<PermissionUtil> pending = new SparseArray<>();
    private final Activity activity;
    private String[] permissions = new String[0];
    private Func granted, denied;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static PermissionUtil with(Activity activity) {
        return new PermissionUtil(activity);
    }

    public boolean has(String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public PermissionUtil request(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionUtil onAllGranted(Func granted) {
        this.granted = granted;
        return this;
    }

    public PermissionUtil onAnyDenied(Func denied) {
        this.denied = denied;
        return this;
    }

    public void ask(int requestCode) {
        // With no permissions requested, has returns true and the granted callback runs without
        // asking the system.
        if (has(permissions)) {
            if (granted != null) {
                granted.call();
            }
            return;
        }
        pending.put(requestCode, this);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionUtil request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result array counts as denied, not as all granted.
        boolean all = grantResults.length > 0;
        for (int r : grantResults) {
            all &= r == PackageManager.PERMISSION_GRANTED;
        }
        Func f = all ? request.granted : request.denied;
        if (f != null) {
            f.call();
        }
    }
}
