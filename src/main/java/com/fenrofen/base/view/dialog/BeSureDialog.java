/*
 * A one-button dialog built on the dialog_custom layout with the negative button hidden. The
 * positive button shows the given text, closes the dialog and then calls the listener if there is
 * one.
 */
package com.fenrofen.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.R;

/** Message with one button; the button closes the dialog, then calls the listener. */
public class BeSureDialog extends Dialog {
    public BeSureDialog(Context context, CharSequence title, CharSequence message, CharSequence buttonText,
                        View.OnClickListener listener) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_custom);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.message)).setText(message);
        findViewById(R.id.negativeButton).setVisibility(View.GONE);
        TextView button = findViewById(R.id.positiveButton);
        button.setText(buttonText);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs; a null listener just closes it.
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
