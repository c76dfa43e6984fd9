/*
 * Shows one alarm message's picture with the names of what the AI found in it, and sends the
 * user's correction text to the cloud. startImageFeedback puts the message and the picture's
 * width-to-height ratio in the intent. onCreate sizes the picture from the screen width and that
 * ratio, loads the picture and lists the AI names. send rejects blank text, shows loading and
 * calls FenrofenUser.feedbackAiImage; on success the screen closes, and on error it stays open
 * with the text kept so the user can resend.
 */
package com.dormelin.weeye.view.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.ImageUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.AiVideoInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.callback.IResultCallback;

import java.util.ArrayList;
import java.util.List;

/** An alarm message's picture with what the AI found in it; the user tells the cloud what it got wrong. */
public class ImageFeedbackActivity extends BaseActivity {
    private DeviceAlarmMessage message;
    private EditText feedback;

    /** ratio: width / height of the picture. */
    public static void startImageFeedback(Context context, DeviceAlarmMessage message, boolean cloudServiceEnable, float ratio) {
        Intent intent = new Intent(context, ImageFeedbackActivity.class);
        intent.putExtra("deviceAlarmMessage", message);
        intent.putExtra("ratio", ratio);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_feedback);
        setTitle(R.string.screens_image_feedback);
        message = (DeviceAlarmMessage) getIntent().getSerializableExtra("deviceAlarmMessage");
        ImageView image = findViewById(R.id.iv_image);
        // A missing extra gives 0, and the original layout height is kept.
        float ratio = getIntent().getFloatExtra("ratio", 0);
        if (ratio > 0 && !Float.isInfinite(ratio)) {
            // The picture fills the screen width, so its height is width / ratio, e.g. 1080 px at
            // ratio 1.5 gives 720 px; a non-positive, NaN or infinite ratio skips this.
            image.getLayoutParams().height = (int) (getResources().getDisplayMetrics().widthPixels / ratio);
        }
        ImageUtil.showImg(image, message.getImageUrl(), R.drawable.ic_device_default);
        List<String> names = new ArrayList<>();
        // Each AI result's name is joined with ", " into the found-objects line.
        for (AiVideoInfo info : message.getAiVideoInfoList()) {
            names.add(info.name);
        }
        ((TextView) findViewById(R.id.tv_ai_result)).setText(getString(R.string.screens_ai_found, TextUtils.join(", ", names)));
        feedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    private void send() {
        String content = feedback.getText().toString().trim();
        // Text of only spaces counts as empty after trim, and nothing is sent.
        if (content.isEmpty()) {
            showToast(R.string.screens_feedback_empty);
            return;
        }
        showLoading();
        FenrofenUser.getInstance().feedbackAiImage(message.getMsgID(), content, new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast(R.string.screens_feedback_sent);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Loading is dismissed on both outcomes; on error the screen stays open for
                // another try.
                dismissLoading();
                showToast(R.string.screens_feedback_failed);
            }
        });
    }
}
