/*
 * Shows a progress bar for one SD-card download and polls the SDK for its percent on the main
 * thread until the download ends. poll is a generation counter: startUpdateProgress takes a new
 * value and each SDK answer checks it, while resetUI and finish raise it, so answers from a poll
 * that has ended or been replaced are dropped. The task string built at start is what the listener
 * receives, and getChannelAndIndex turns it back into numbers.
 */
package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Progress of an SD download: asks the camera for the percent every second. At 100 the listener
 * hears onSuccess, on a failed query or on Cancel onFailed, both with the task as
 * {"channel":c,"index":i}.
 */
public class DownloadVideoDialog extends Dialog {
    private static final long POLL_MS = 1000;
    private final FenrofenDeviceListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView percentTv;
    /**
     * Holds the task of the latest start; it is "{}" until then, which getChannelAndIndex reads as
     * channel 0 and index 0.
     */
    private String task = "{}";
    /**
     * Generation number of the live poll; every start, reset and finish raises it.
     */
    private int poll;

    public DownloadVideoDialog(Context context, FenrofenDeviceListener listener) {
        super(context);
        this.listener = listener;
        // Back and outside taps do not close the dialog; Cancel reports failure through finish.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2 this gives 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.playback_downloading);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        percentTv = new TextView(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.com_cancel);
        cancel.setOnClickListener(v -> finish(false));
        root.addView(title);
        root.addView(progressBar);
        root.addView(percentTv);
        root.addView(cancel);
        setContentView(root);
    }

    /** The {channel, index} of a task string. */
    public static int[] getChannelAndIndex(String task) {
        try {
            JSONObject json = new JSONObject(task);
            // optInt gives 0 for a missing key, and text that is not JSON also yields {0, 0}; for
            // example, {"channel":1,"index":3} gives {1, 3}.
            return new int[]{json.optInt("channel"), json.optInt("index")};
        } catch (JSONException e) {
            return new int[]{0, 0};
        }
    }

    public void resetUI() {
        // Raising poll makes any answer still in flight stale, and removing the callbacks drops a
        // queued next poll.
        poll++;
        handler.removeCallbacksAndMessages(null);
        setProgress(0);
    }

    public void startUpdateProgress(FenrofenDeviceController controller, int channel, int index) {
        task = "{\"channel\":" + channel + ",\"index\":" + index + "}";
        // This poll's generation; for example, poll 1 becomes 2 here, a Cancel then raises it to
        // 3, and a late answer carrying 2 is ignored.
        int current = ++poll;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The runnable reposts itself after each answer below 100.
                Runnable next = this;
                FenrofenUser.getInstance().getSdRecordDownloadProgress(new IProgressCallback() {
                    @Override
                    public void onSuccess(int percent) {
                        if (current != poll) {
                            return;
                        }
                        setProgress(percent);
                        // The percent is shown first, so 100 is visible when success is reported.
                        if (percent >= 100) {
                            finish(true);
                        } else {
                            handler.postDelayed(next, POLL_MS);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (current == poll) {
                            finish(false);
                        }
                    }
                });
            }
        });
    }

    private void setProgress(int percent) {
        progressBar.setProgress(percent);
        percentTv.setText(percent + "%");
    }

    private void finish(boolean done) {
        // Raised before the listener runs, so no later SDK answer for this task acts again.
        poll++;
        handler.removeCallbacksAndMessages(null);
        if (done) {
            listener.onSuccess(task);
        } else {
            listener.onFailed(task);
        }
    }
}
