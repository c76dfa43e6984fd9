package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dormelin.weeye.R;

/** Asks how to delete cloud video; way 1 deletes the whole shown day. */
public class CloudDeleteWayDialog extends Dialog {
    public interface Callback {
        void callback(int way);
    }

    /** mode 1: devices whose cloud keeps events (cloud type 2), which delete by day. */
    public CloudDeleteWayDialog(Context context, int mode, Callback callback) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button day = new Button(context);
        day.setText(R.string.playback_delete_day);
        day.setOnClickListener(v -> {
            dismiss();
            callback.callback(1);
        });
        Button cancel = new Button(context);
        cancel.setText(R.string.com_cancel);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(day);
        root.addView(cancel);
        setContentView(root);
    }
}
