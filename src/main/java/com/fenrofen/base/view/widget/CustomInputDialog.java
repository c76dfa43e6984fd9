/*
 * Builds a cancelable-or-not text input dialog on the shared modify layout. The title and hint
 * come from the caller, an icon empties the field and the tip line is hidden. Each button hands
 * this dialog and its button constant to the caller's listener.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrofen.base.R;

/** Input dialog: the prompt is the field's hint; {@link #getMessage()} gives the trimmed text. */
public class CustomInputDialog extends CustomModifyDialog {
    public CustomInputDialog(Context context, String title, String hint, String positive,
                             DialogInterface.OnClickListener positiveListener, String negative,
                             DialogInterface.OnClickListener negativeListener, boolean cancelable) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_modify);
        setCancelable(cancelable);
        // A tap outside closes the dialog only when back may close it too, because both follow the
        // same flag.
        setCanceledOnTouchOutside(cancelable);
        ((TextView) findViewById(R.id.title)).setText(title);
        EditText field = findViewById(R.id.message);
        field.setHint(hint);
        View delete = findViewById(R.id.ivDelete);
        delete.setOnClickListener(v -> field.getText().clear());
        findViewById(R.id.message_tip).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.positiveButton)).setText(positive);
        // Nothing here dismisses the dialog, so a listener that wants it closed must dismiss the
        // dialog it receives. Both listeners must be non-null, since each tap calls them directly.
        findViewById(R.id.positiveButton).setOnClickListener(v -> positiveListener.onClick(this, BUTTON_POSITIVE));
        ((TextView) findViewById(R.id.negativeButton)).setText(negative);
        findViewById(R.id.negativeButton).setOnClickListener(v -> negativeListener.onClick(this, BUTTON_NEGATIVE));
    }
}
