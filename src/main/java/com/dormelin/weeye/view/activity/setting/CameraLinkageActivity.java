/*
 * Shows an animated illustration and one switch for camera linkage. The switch starts from the
 * value stored in PreferenceUtils, and every change is written straight back there.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.PreferenceUtils;
import com.fenrofen.base.view.SwitchButton;
import com.dormelin.weeye.R;

public class CameraLinkageActivity extends BaseActivity {

    /**
     * Assigned by CameraLinkageActivity_ViewBinding, and must be set before initView uses them.
     */
    @BindView(R.id.iv_camera_linkage)
    ImageView ivCameraLinkage;
    @BindView(R.id.switch_camera_linkage)
    SwitchButton switchButton;
    private boolean isLinkageOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_linkage);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        Glide.with(this).asGif().load(R.drawable.bg_camera_linkage).into(ivCameraLinkage);
        isLinkageOpen = PreferenceUtils.getInstance().init(this).getCameraLinkage();
        setSwitch(switchButton, isLinkageOpen);
        // The toggle is applied to the switch first and then saved, so the next visit starts from
        // this value.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setSwitch(switchButton,isChecked);
            PreferenceUtils.getInstance().init(this).putCameraLinkage(isChecked);
        });
    }
}
