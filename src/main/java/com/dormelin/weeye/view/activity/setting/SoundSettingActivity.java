/*
 * Builds a switch screen for the device's microphone and speaker. The camera comes from the
 * cameraInfo extra or, without it, FenrofenUser's current camera. Its getMen() and getSen() values
 * decide which rows are added before load().
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;

/** Microphone and speaker of the device, each shown when the device has one. */
public class SoundSettingActivity extends SwitchSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.screens_sound_settings);
        CameraInfo camera = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
        if (camera == null) {
            camera = user.getCameraInfo();
        }
        // A value of zero or below leaves that row out; with both at zero, the screen has no
        // switches.
        if (camera.getMen() > 0) {
            addSwitch(R.string.com_device_microPhone, DeviceParams::getMicrophone, user::setMicrophone);
        }
        if (camera.getSen() > 0) {
            addSwitch(R.string.device_setting_sound_speaker, DeviceParams::getSpeaker, user::setSpeaker);
        }
        load();
    }
}
