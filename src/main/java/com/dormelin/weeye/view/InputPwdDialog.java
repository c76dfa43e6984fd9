/*
 * Builds all of the dialog's behaviour in the constructor, so the caller only needs to show it.
 */
package com.dormelin.weeye.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.weeye.R;

/** Asks for a video password: OK hands a non-blank entry on, Cancel reports onFailed. */
public class InputPwdDialog extends Dialog {

    public InputPwdDialog(Context context, FenrofenSetPwdDeviceListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_video_pwd, null);
        EditText etPassword = view.findViewById(R.id.et_password);
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.findViewById(R.id.negativeButton).setOnClickListener(v -> {
            dismiss();
            listener.onFailed();
        });
        view.findViewById(R.id.positiveButton).setOnClickListener(v -> {
            // Leading and trailing spaces are trimmed, and the trimmed text is what the listener
            // receives.
            String pwd = etPassword.getText().toString().trim();
            // A blank entry shows a toast and leaves the dialog open, so onSuccess never gets an
            // empty string.
            if (pwd.isEmpty()) {
                CommonUtils.showToast(R.string.toast_null_password);
                return;
            }
            dismiss();
            listener.onSuccess(pwd);
        });
        // Back presses and touches outside cannot close it. The dialog itself closes only through
        // its two buttons, and each reports to the listener.
        setCancelable(false);
        setContentView(view);
    }
}
