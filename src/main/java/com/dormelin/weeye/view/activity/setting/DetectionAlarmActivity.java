/*
 * Adds one switch for each detection kind the user's current camera supports, in a fixed order:
 * motion, PIR, noise, cry, tamper, sound-light and smart detection. Each switch reads its enable
 * field from the parameters and stores through the matching user setter. load() is called only
 * after every addSwitch.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

/** The alarms of the device, one switch for each kind of detection it supports. */
public class DetectionAlarmActivity extends SwitchSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.screens_detection_alarm);
        // Read from user, so the device must already be current; CameraSettingActivity sets it
        // before its rows are used.
        CameraInfo camera = user.getCameraInfo();
        if (FenrofenDeviceUtil.isSupportMotion(camera)) {
            addSwitch(R.string.device_setting_motion_detection, DeviceParams::getMotionDetEnable, user::setMotionDetEnable);
        }
        if (FenrofenDeviceUtil.isSupportPir(camera)) {
            addSwitch(R.string.device_setting_pir, DeviceParams::getPirDetEnable, user::setPirDetEnable);
        }
        // Raw capability fields are tested for being above 0; for example a dcb of 0 leaves the
        // noise switch out.
        if (camera.getDcb() > 0) {
            addSwitch(R.string.device_setting_noise_detection, DeviceParams::getSoundDetEnable, user::setSoundDetEnable);
        }
        if (camera.getBcd() > 0) {
            addSwitch(R.string.screens_cry_detection, DeviceParams::getCryDetEnable, user::setCryDetEnable);
        }
        if (FenrofenDeviceUtil.isSupportTamperAlarm(camera)) {
            addSwitch(R.string.toast_demolitions, DeviceParams::getRemoveProtectEnable, user::setRemoveProtectEnable);
        }
        if (camera.getSla() > 0) {
            addSwitch(R.string.device_setting_sound_light, DeviceParams::getSoundLightEnable, user::setSoundLightEnable);
        }
        if (camera.getIdt() > 0) {
            addSwitch(R.string.screens_smart_detection, DeviceParams::getSmartDetEnable, user::setSmartDetEnable);
        }
        // Fetches the parameters once all rows that apply have been added.
        load();
    }
}
