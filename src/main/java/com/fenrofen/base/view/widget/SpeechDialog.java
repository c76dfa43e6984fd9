package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.fenrofen.base.R;

/** Shown while talking to the camera; the bar follows the microphone volume (0-100). */
public class SpeechDialog extends Dialog {
    private final ProgressBar volume;

    public SpeechDialog(Context context) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_speech);
        volume = findViewById(R.id.pb_volume);
    }

    public void setVolume(int value) {
        volume.setProgress(value);
    }
}
