/*
 * Bottom sheet offering actions on one alarm clip; each choice is reported to the listener as its
 * index. The delete row is shown only when isMaster is true, and showShareAndDownload toggles the
 * other two rows later. Every option, and cancel too, dismisses the sheet first.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrofen.base.view.dialog.BottomDialogView;
import com.dormelin.weeye.R;

/** The alarm clip's "more" sheet: share (0), download (1) and, for the device's master, delete (2). */
public class CloudShortVideoMoreDialog extends BottomDialogView {
    public interface OnOptionListener {
        void onOption(int option);
    }

    private final View share;
    private final View download;

    public CloudShortVideoMoreDialog(Context context, boolean isMaster, OnOptionListener listener) {
        // Inflates the sheet layout and hands it to the private constructor, which needs the view
        // both for the super call and for its lookups.
        this(context, LayoutInflater.from(context).inflate(R.layout.dialog_cloud_short_video_more, null), isMaster, listener);
    }

    private CloudShortVideoMoreDialog(Context context, View view, boolean isMaster, OnOptionListener listener) {
        super(context, view, true);
        share = view.findViewById(R.id.tv_more_share);
        download = view.findViewById(R.id.tv_more_download);
        View delete = view.findViewById(R.id.tv_more_delete);
        delete.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        View[] options = {share, download, delete};
        for (int i = 0; i < options.length; i++) {
            // A copy made on each pass, since the lambda can capture only an effectively final
            // value.
            int option = i;
            options[i].setOnClickListener(v -> {
                dismiss();
                listener.onOption(option);
            });
        }
        // Cancel only dismisses the sheet; the listener is not told.
        view.findViewById(R.id.tv_more_cancel).setOnClickListener(v -> dismiss());
    }

    /** Share and download are offered once the clip is downloaded. */
    public void showShareAndDownload(boolean show) {
        share.setVisibility(show ? View.VISIBLE : View.GONE);
        download.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
