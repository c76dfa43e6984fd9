/*
 * Sets up human detection: three switches are tied to the user's setters, and on cameras with
 * multi-level PIR a seek bar gets one stop per level with a row of level numbers under it. Bar
 * progress is zero-based and levels are one-based, so level = progress + 1. The picture follows
 * every bar change, but the level is stored only when a drag ends. showParams copies the loaded
 * values into the switches and the bar.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.ActivityHumanDetectionBinding;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

/**
 * Human detection of the current device: the main switch, its day and night switches while it is
 * on, and on a device with multi-level PIR (plv levels) the detection level, one bar stop a level.
 */
public class HumanDetectionActivity extends DeviceSettingActivity {
    private ActivityHumanDetectionBinding binding;
    /**
     * Count of PIR levels. It stays 0 when multi-level is unsupported, and showParams then skips
     * the bar.
     */
    private int maxLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHumanDetectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.device_setting_people_detection);
        CameraInfo cameraInfo = user.getCameraInfo();
        boolean multiLevel = FenrofenDeviceUtil.isSupportMultiLevelPir(cameraInfo);
        binding.layoutMultiLevelHuman.setVisibility(multiLevel ? View.VISIBLE : View.GONE);
        // The level image has its own support check, so it can be hidden while the level bar is
        // shown.
        binding.ivPlvImg.setVisibility(FenrofenDeviceUtil.isSupportMultiLevelPirImg(cameraInfo) ? View.VISIBLE : View.GONE);
        if (multiLevel) {
            maxLevel = cameraInfo.getPlv();
            binding.tvSeekLevel.setText(getString(R.string.detect_levels, maxLevel));
            for (int level = 1; level <= maxLevel; level++) {
                TextView number = new TextView(this);
                number.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // The first number aligns to the start, the last to the end and the rest to the
                // center, so the equal-weight cells sit under the bar's stops. With plv 3 this
                // gives 1 at the left, 2 in the middle and 3 at the right.
                number.setGravity(level == 1 ? Gravity.START : level == maxLevel ? Gravity.END : Gravity.CENTER_HORIZONTAL);
                number.setText(String.valueOf(level));
                binding.layoutLevelNumber.addView(number);
            }
            // Max is levels minus one because progress starts at 0, so plv 4 gives progress 0 to 3
            // for levels 1 to 4.
            binding.seekBarPirLevel.setMax(maxLevel - 1);
            binding.seekBarPirLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    CommonUtils.setPlvImage(binding.ivPlvImg, maxLevel, progress + 1);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The level is sent once on release rather than on each progress step, so one
                    // drag makes one request.
                    store(user::setPirDetLevel, seekBar.getProgress() + 1);
                }
            });
        }
        storeSwitch(binding.switchHumanDetection, user::setHumanDetEnable);
        storeSwitch(binding.switchHumanDay, user::setHumanDetDayEnable);
        storeSwitch(binding.switchHumanNight, user::setHumanDetNightEnable);
        load();
    }

    @Override
    protected void showParams(DeviceParams params) {
        setSwitch(binding.switchHumanDetection, params.getHumanDetEnable() == 1);
        setSwitch(binding.switchHumanDay, params.getHumanDetDayEnable() == 1);
        setSwitch(binding.switchHumanNight, params.getHumanDetNightEnable() == 1);
        // The day and night switch group shows only while the main switch is on.
        binding.layoutHuman.setVisibility(params.getHumanDetEnable() == 1 ? View.VISIBLE : View.GONE);
        if (maxLevel > 0) {
            // Clamped at 0, so a device level of 0 puts the bar at its first stop instead of at
            // -1.
            binding.seekBarPirLevel.setProgress(Math.max(0, params.getPirDetLevel() - 1));
            CommonUtils.setPlvImage(binding.ivPlvImg, maxLevel, params.getPirDetLevel());
        }
    }
}
