/*
 * Reuses the SleepTimeListActivity screen for the smart detection deployment time. It overrides
 * the title, the hint and a limit of one period. It also reads and writes the value as a string
 * through DeviceParams and user.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

/** The one period of the day when smart detection works; none: all day. */
public class DeploymentTimeActivity extends SleepTimeListActivity {
    @Override
    protected int title() {
        return R.string.detect_deployment_time;
    }

    @Override
    protected int hint() {
        return R.string.screens_deployment_time_hint;
    }

    @Override
    protected int maxPeriods() {
        return 1;
    }

    @Override
    protected String read(DeviceParams params) {
        return params.getSmartDetDeploymentTime();
    }

    @Override
    protected void write(String value, ISetDeviceParamsCallback callback) {
        user.setSmartDetDeploymentTime(value, callback);
    }
}
