/*
 * Lists the account's devices, each opening SeeHelpActivity through deviceHelp, and wires nine
 * help topic rows to anchors of the FAQ page shown in a web view. The device section is hidden
 * when there are no devices. The topic section is hidden when CustomUiManager gives no FAQ
 * address.
 */
package com.dormelin.weeye.view.activity.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.ActivityHelpAndProblemFeedBackBinding;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.adapter.SelectCameraHelpAdapter;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Help and feedback: the account's devices, each opening its help, and the help topics; a topic
 * opens its part of the FAQ page (hidden when the app has none).
 */
public class HelpAndProblemFeedBackActivity extends BaseActivity {
    /** The help of one device: what to check when it is offline. */
    public static Intent deviceHelp(Context context, CameraInfo camera) {
        // SeeHelpActivity reads the name and serial number from these extras for its header.
        return new Intent(context, SeeHelpActivity.class)
                .putExtra("device_sn", camera.getSnNum())
                .putExtra("device_tp", camera.getTp())
                .putExtra("device_name", camera.getDeviceName())
                .putExtra("device_type_id", camera.getDevTypeID());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelpAndProblemFeedBackBinding binding = ActivityHelpAndProblemFeedBackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.user_help_feedback);

        // Without a device holder the list is empty, and that hides the device section below.
        List<CameraInfo> devices = FenrofenUser.getInstance().getFenrofenDevice() == null
                ? new ArrayList<>() : FenrofenUser.getInstance().getFenrofenDevice().getAllList();
        binding.llMyDevice.setVisibility(devices.isEmpty() ? View.GONE : View.VISIBLE);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SelectCameraHelpAdapter adapter = new SelectCameraHelpAdapter(this, devices);
        adapter.setOnItemClickListener((view, position, data) -> startActivity(deviceHelp(this, (CameraInfo) data)));
        binding.recyclerView.setAdapter(adapter);

        String faq = CustomUiManager.getCustomUrlFAQ(this);
        binding.llHelp.setVisibility(faq == null ? View.GONE : View.VISIBLE);
        // topics and anchors are matched by index, so both must keep the same order and the same
        // length, nine each.
        ViewGroup[] topics = {binding.tvCamera, binding.tvBatteryCamera, binding.tvDoorbell, binding.tvBabyCamera, binding.tv4gCamera,
                binding.tvAppFunction, binding.tvAccount, binding.tvPay, binding.tvFeedback};
        String[] anchors = {"camera", "battery-camera", "doorbell", "baby-camera", "4g-camera", "app-function", "account", "pay", "feedback"};
        for (int i = 0; i < topics.length; i++) {
            // For example, the second row, battery camera, opens the FAQ address followed by
            // "#battery-camera". When faq is null the section is hidden, so these links are never
            // reachable.
            String url = faq + "#" + anchors[i];
            // The web page's title is the row's text, so each row's first child must be a TextView
            // or the cast fails.
            String title = ((TextView) topics[i].getChildAt(0)).getText().toString();
            topics[i].setOnClickListener(v -> CommonWebViewActivity.createWebView(this, url, title, 1));
        }
    }
}
