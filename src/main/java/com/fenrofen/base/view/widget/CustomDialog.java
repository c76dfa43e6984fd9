/*
 * Builds a dialog from the dialog_custom layout and its style, all in the constructor. One
 * cancelable flag controls both the back key and touches outside. Each button is hidden when its
 * text is null. A click passes the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the button's
 * listener, and a button without a listener just dismisses. setPicture can reveal an image after
 * construction.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrofen.base.R;

/**
 * Title, message and up to two buttons (a null text hides one). The buttons call their listener
 * and leave closing to it.
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, String title, CharSequence message, String positive,
                        DialogInterface.OnClickListener positiveListener, String negative,
                        DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_custom);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        // Only null hides the title; an empty string leaves an empty title shown.
        tvTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.message)).setText(message);
        button(R.id.positiveButton, positive, positiveListener, BUTTON_POSITIVE);
        button(R.id.negativeButton, negative, negativeListener, BUTTON_NEGATIVE);
    }

    /** Shows a picture above the message. */
    public void setPicture(int resId) {
        ImageView picture = findViewById(R.id.iv_picture);
        picture.setImageResource(resId);
        picture.setVisibility(View.VISIBLE);
    }

    /**
     * The which value is passed to the listener so one listener can serve both buttons.
     */
    private void button(int id, String text, DialogInterface.OnClickListener listener, int which) {
        TextView button = findViewById(id);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                // The dialog stays open unless the listener dismisses it.
                listener.onClick(this, which);
            } else {
                dismiss();
            }
        });
    }
}
