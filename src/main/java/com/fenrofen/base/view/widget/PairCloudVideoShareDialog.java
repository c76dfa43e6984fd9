/*
 * Dialog that shows up to two snapshot images from an alarm message and lets the user pick one to
 * share. Each image URL goes to the first or second slot by the number parsed after its
 * underscore. Images load through Fresco with a postprocessor that draws the message's AI
 * rectangles. The selected index (0 or 1, default 0) is passed to the listener when Share is
 * tapped, after the dialog is dismissed.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.fenrofen.base.R;
import com.fenrofen.base.util.DrawRectPostprocessor;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;

/**
 * 配对的分享选择截图的
 */
public class PairCloudVideoShareDialog extends Dialog {

    private Context context;
    private SimpleDraweeView sdv_image_1, sdv_image_2;
    private ImageButton btn_image_1, btn_image_2;
    private TextView tvShare;
    /**
     * Selected image, 0 or 1; set only through onItemSelect, and set to 0 before any click.
     */
    private int index;

    private DeviceAlarmMessage deviceAlarmMessage;

    public PairCloudVideoShareDialog(Context context, DeviceAlarmMessage deviceAlarmMessage) {
        super(context, R.style.custom_dialog2);
        this.context = context;
        this.deviceAlarmMessage = deviceAlarmMessage;
        init();
    }

    private void init() {
        initView();
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.picker_view_scale_anim);
        window.setGravity(Gravity.CENTER);
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_pair_video_share_select, null);
        sdv_image_1 = view.findViewById(R.id.sdv_image_1);
        sdv_image_2 = view.findViewById(R.id.sdv_image_2);
        btn_image_1 = view.findViewById(R.id.btn_image_1);
        btn_image_2 = view.findViewById(R.id.btn_image_2);
        tvShare = view.findViewById(R.id.tv_share);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        setContentView(view);
        initClickListener();

        // A null or empty URL, or one without an underscore, leaves its slot without an image.
        handle(deviceAlarmMessage.getImageUrl1());
        handle(deviceAlarmMessage.getImageUrl2());
    }

    private void handle(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("_")) {
            // Takes the text between the first underscore and the last four characters. For
            // example, "abc_2.jpg" gives "2", so position is 1 and the image goes to the second
            // slot. Any position other than 0 goes to the second slot, and non-numeric text throws
            // NumberFormatException.
            String sub = url.substring(url.indexOf("_") + 1, url.length() - 4);
            int position = Integer.parseInt(sub) - 1;
            if (position == 0) {
                setImageView(sdv_image_1, url);
            } else {
                setImageView(sdv_image_2, url);
            }
        }
    }

    private void setImageView(SimpleDraweeView sd, String url) {
        // The postprocessor receives the message's AI video info and the URL. Passing the old
        // controller lets Fresco reuse the view's existing one.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(FileUtil.getFileUri(context, url))
                .setPostprocessor(new DrawRectPostprocessor(deviceAlarmMessage.getAiVideoInfoList(), url)).build();
        PipelineDraweeController draweeController = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(sd.getController())
                .build();
        sd.setController(draweeController);
    }

    private void initClickListener() {
        // Marks the first image selected before any click, so Share without a choice reports 0.
        onItemSelect(0);
        sdv_image_1.setOnClickListener(v -> onItemSelect(0));
        btn_image_1.setOnClickListener(v -> onItemSelect(0));

        sdv_image_2.setOnClickListener(v -> onItemSelect(1));
        btn_image_2.setOnClickListener(v -> onItemSelect(1));

        tvShare.setOnClickListener(v -> {
            // Dismisses first and then reports the last selected index, even if that slot never
            // received an image.
            dismiss();
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(index);
            }
        });
    }

    private void onItemSelect(int index) {
        this.index = index;
        if (index == 0) {
            btn_image_1.setImageResource(R.drawable.ic_video_share_selected);
            btn_image_2.setImageResource(R.drawable.ic_video_share_unselected);
        } else {
            btn_image_2.setImageResource(R.drawable.ic_video_share_selected);
            btn_image_1.setImageResource(R.drawable.ic_video_share_unselected);
        }
    }

    private OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(int index);
    }

}
