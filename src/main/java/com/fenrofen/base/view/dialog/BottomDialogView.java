/*
 * Shows the given view in a dialog pinned to the bottom of the screen, full width and as tall as
 * its content, with the mystyle window animation. The one cancelable flag covers both the back key
 * and touches outside.
 */
package com.fenrofen.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenrofen.base.R;

/** Dialog that slides up at the bottom, full width, showing the given view. */
public class BottomDialogView extends Dialog {
    public BottomDialogView(Context context, View view, boolean cancelable) {
        super(context, R.style.PPSDialog);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams params = window.getAttributes();
        // The size is set after setContentView and written back with setAttributes.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
