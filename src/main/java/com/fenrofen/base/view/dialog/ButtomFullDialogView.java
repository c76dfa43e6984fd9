package com.fenrofen.base.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** Bottom dialog over a full-screen player: keeps the status bar hidden. */
public class ButtomFullDialogView extends BottomDialogView {
    public ButtomFullDialogView(Context context, View view, boolean cancelable) {
        super(context, view, cancelable);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
