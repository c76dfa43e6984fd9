/*
 * Builds a dialog with a title, an editable text field with a clear icon, up to two buttons and an
 * optional tips line. Builder collects texts, listeners and background resources, and create()
 * inflates dialog_modify, fills or hides each part, and sets the result as the dialog's content.
 * The dialog's own setMaxLens, setMessage and getMessage look up the field with id message in that
 * content, so they only act after create() has run. Button clicks pass the dialog and
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to the listeners; create() adds no dismiss call, so each
 * listener must close the dialog itself.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.sdk.bean.CameraInfo;

public class CustomModifyDialog extends Dialog {
    /**
     * Holds whatever was passed to setTag; callers read it back as Object and cast it themselves.
     */
    private Object mTag;

    public CustomModifyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTag(CameraInfo tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void setPositiveResouce() {

    }

    /**
     * Replaces every existing input filter on the field with a single length limit; for example,
     * setMaxLens(20) allows at most 20 characters. Does nothing when the field is absent.
     */
    public void setMaxLens(int maxLens) {
        EditText labelEdi = findViewById(R.id.message);
        if (labelEdi != null) {
            labelEdi.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLens)});
        }
    }

    /**
     * Puts the cursor after the last character, so typing continues at the end of the given text.
     */
    public void setMessage(String message) {
        EditText labelEdi = findViewById(R.id.message);
        if (labelEdi != null) {
            labelEdi.setText(message);
            Editable edit = labelEdi.getText();
            Selection.setSelection(edit, edit.length());
        }
    }

    /**
     * Returns the field text with leading and trailing whitespace removed, or null when the
     * content has no message field.
     */
    public String getMessage() {
        EditText labelEdi = findViewById(R.id.message);
        String message = null;
        if (labelEdi != null) {
            message = labelEdi.getText().toString().trim();
        }
        return message;
    }

    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String messageTips;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private View.OnClickListener messageClick;
        /**
         * Both listeners are optional; a button that has text but no listener is shown, yet does
         * nothing when clicked.
         */
        private DialogInterface.OnClickListener
                positiveButtonClickListener,
                negativeButtonClickListener;
        private int mGravity = Gravity.CENTER;

        /**
         * Zero keeps the layout's own button style; any other value is a drawable resource used as
         * that button's background.
         */
        private int positiveResouce = 0;
        private int negativeResouce = 0;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomModifyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomModifyDialog dialog = new CustomModifyDialog(context, R.style.PPSDialog);
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            // Inflated with no parent; it becomes the dialog's content only at the end of
            // create().
            View layout = inflater.inflate(R.layout.dialog_modify, null);
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            // set the confirm button
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton))
                        .setText(positiveButtonText);
                // A custom background also forces white text on the positive button.
                if (positiveResouce != 0) {
                    ((TextView) layout.findViewById(R.id.positiveButton)).setTextColor(ContextCompat.getColor(context, R.color.white));
                    layout.findViewById(R.id.positiveButton).setBackgroundResource(positiveResouce);
                }
                // Example: with only a positive listener set, the positive button gets the handler
                // and is also widened to 150 dp below.
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }

                // The widening depends on the negative listener being null, not on whether the
                // negative button has text.
                if (negativeButtonClickListener == null) {
                    ((TextView) layout.findViewById(R.id.positiveButton))
                            .setWidth(DisplayUtil.dpToPx(context, 150));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton_layout).setVisibility(
                        View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton))
                        .setText(negativeButtonText);
                // A custom background also sets the com_yellow colour on the negative button text.
                if (negativeResouce != 0) {
                    ((TextView) layout.findViewById(R.id.negativeButton)).setTextColor(ContextCompat.getColor(context, R.color.com_yellow));
                    layout.findViewById(R.id.negativeButton).setBackgroundResource(negativeResouce);
                }
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.negativeButton).setOnClickListener(
                            new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                    // The negative button is widened only when it has its own listener and the
                    // positive listener is null.
                    if (positiveButtonClickListener == null) {
                        ((TextView) layout.findViewById(R.id.negativeButton))
                                .setWidth(DisplayUtil.dpToPx(context, 150));
                    }
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton_layout).setVisibility(
                        View.GONE);
            }
            // set the content message
            if (message != null) {
                // The field and clear icon are set up only when a message was given; an empty
                // string still shows the field, with the clear icon hidden.
                EditText labelEdi = layout.findViewById(R.id.message);
                final ImageView ivDelete = layout.findViewById(R.id.ivDelete);
                // Focus is requested here and again in the delayed call below.
                if(labelEdi != null){
                    labelEdi.requestFocus();
                    labelEdi.setText(message);
                    Editable edit = labelEdi.getText();
                    Selection.setSelection(edit, edit.length());
                    // Focus and the keyboard request are repeated after 200 ms, because create()
                    // itself does not show the dialog.
                    labelEdi.postDelayed(() -> {
                        labelEdi.setFocusable(true);
                        labelEdi.setFocusableInTouchMode(true);
                        labelEdi.requestFocus();
                        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system
                        // may decline.
                        inputManager.showSoftInput(labelEdi, InputMethodManager.SHOW_IMPLICIT);
                    }, 200L);
                }

                // The first icon state follows the starting text; the watcher below keeps it in
                // step after that.
                if(TextUtils.isEmpty(message)){
                    ivDelete.setVisibility(View.GONE);
                }else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                if(labelEdi != null){
                    labelEdi.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Runs after every edit, so deleting the last character hides the icon
                            // and typing again shows it.
                            if (TextUtils.isEmpty(s.toString())) {
                                ivDelete.setVisibility(View.GONE);
                            } else {
                                ivDelete.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Clearing the field fires the watcher, which hides the icon, and it also
                    // resets the builder's message to an empty string, so a later create() on the
                    // same builder starts with an empty field.
                    ivDelete.setOnClickListener(v -> {
                        labelEdi.getText().clear();
                        message = "";
                    });
                }

            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(
                        contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A null or empty tips string hides the tip line; otherwise the line shows the text
            // and uses messageClick, which may be null, as its click handler.
            if (messageTips == null || messageTips.isEmpty()) {
                layout.findViewById(R.id.message_tip).setVisibility(View.GONE);
            } else {
                layout.findViewById(R.id.message_tip).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.message_tip)).setText(messageTips);
                layout.findViewById(R.id.message_tip).setOnClickListener(messageClick);
            }
            // The dialog's own field methods can find the message field only once this call has
            // run.
            dialog.setContentView(layout);
            return dialog;
        }

        public void setContentViewGravity(int gravity) {
            mGravity = gravity;
        }

        public void setMessageTips(String messageTips) {
            this.messageTips = messageTips;
        }

        public void setMessageClick(View.OnClickListener click) {
            this.messageClick = click;
        }

        /**
         * create() reads this value when it runs, so it must be set first; the same applies to
         * every Builder setter.
         */
        public void setPositiveResouce(int positiveResouce) {
            this.positiveResouce = positiveResouce;
        }

        public void setNegativeResouce(int negativeResouce) {
            this.negativeResouce = negativeResouce;
        }
    }
}
