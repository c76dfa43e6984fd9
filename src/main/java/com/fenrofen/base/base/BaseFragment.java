/*
 * Helpers shared by fragments. Short toasts are dropped once the fragment has no context. A single
 * non-cancelable loading dialog is created on first use and reused. Permission requests go through
 * the host activity. onDestroyView dismisses the dialog so it does not stay up after the
 * fragment's view is gone.
 */
package com.fenrofen.base.base;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenrofen.base.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;

/** Base of the fragments: toasts, a progress dialog, permissions through the host screen. */
public class BaseFragment extends Fragment {
    private Dialog progressDialog;

    public void showToast(String text) {
        // getContext is null while the fragment is detached, for example when a request finishes
        // after the user has left, so the toast is skipped instead of failing.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(requireContext(), cls));
    }

    public void startProgressDialog() {
        if (progressDialog == null) {
            // requireContext throws when detached; the dialog is kept and shown again on later
            // calls.
            progressDialog = new Dialog(requireContext(), R.style.PPSDialog);
            progressDialog.setContentView(R.layout.dialog_loading);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void stopProgressDialog() {
        // Dismissing only a showing dialog makes this a no-op when it was never started or is
        // already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Asks through the host, which must be a BaseActivity. */
    public void requestPermission(PermissionCallBack callBack, String... permissions) {
        ((BaseActivity) requireActivity()).requestPermission(callBack, permissions);
    }

    @Override
    public void onDestroyView() {
        stopProgressDialog();
        super.onDestroyView();
    }
}
