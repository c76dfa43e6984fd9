/*
 * Reads the allowed live frame rate range from the camera's sbf JSON and offers every whole rate
 * from min to max as one choice.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

/** The live video's frame rate, between the "fps" min and max the device states in sbf. */
public class RealTimeVideoFrameRateActivity extends ChoiceSettingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int min = 0;
        // Any parse failure leaves max at -1 and resets min to 0, so rates gets length 0 and the
        // list is empty after the toast.
        int max = -1;
        try {
            BaseJSONObject fps = new BaseJSONObject(user.getCameraInfo().getSbf()).optBaseJSONObject("fps");
            if (fps == null) {
                throw new JSONException("fps");
            }
            min = fps.getInt("min");
            max = fps.getInt("max");
        } catch (JSONException e) {
            min = 0;
            showToast(R.string.device_get_data_failed);
        }
        // The range is inclusive: min 5 and max 15 give 11 rates, 5 through 15.
        int[] rates = new int[max - min + 1];
        String[] names = new String[rates.length];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = min + i;
            names[i] = getString(R.string.screens_fps, String.valueOf(rates[i]));
        }
        init(R.string.screens_real_time_frame_rate, names, rates, DeviceParams::getFrameRate, user::setFrameRate);
    }
}
