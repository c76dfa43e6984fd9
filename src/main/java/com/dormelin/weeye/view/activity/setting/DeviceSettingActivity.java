package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.function.Consumer;

/**
 * Base of the screens that show parameters of the current device (FenrofenUser's camera) and
 * store them through FenrofenUser. Once a value is stored the screen answers RESULT_OK.
 */
public abstract class DeviceSettingActivity extends BaseActivity {
    /** A FenrofenUser setter of one value. */
    protected interface Setter {
        void set(int value, ISetDeviceParamsCallback callback);
    }

    protected final FenrofenUser user = FenrofenUser.getInstance();

    protected abstract void showParams(DeviceParams params);

    /** Reads the device's parameters and shows them. */
    protected void load() {
        showLoading();
        user.getDeviceParams(new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                onReply(() -> showParams(params));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                onReply(() -> showToast(R.string.device_get_data_failed));
            }
        });
    }

    /** A switch whose changes by the user are stored through setter: 1 on, 0 off. */
    protected void storeSwitch(SwitchButton button, Setter setter) {
        button.setOnCheckedChangeListener((view, checked) -> {
            if (view.isEnabled()) {
                store(setter, checked ? 1 : 0);
            }
        });
    }

    protected void store(Setter setter, int value) {
        store(callback -> setter.set(value, callback));
    }

    /** Sends a change; afterwards the screen shows what the device holds (the last value read, on failure). */
    protected void store(Consumer<ISetDeviceParamsCallback> request) {
        showLoading();
        request.accept(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                onReply(() -> {
                    setResult(RESULT_OK);
                    showToast(R.string.toast_set_success);
                    showParams(user.getCachedDeviceParams());
                });
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                onReply(() -> {
                    showToast(R.string.toast_setting_fail);
                    DeviceParams params = user.getCachedDeviceParams();
                    if (params != null) {
                        showParams(params);
                    }
                });
            }
        });
    }

    protected static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Opens a screen of the camera; what it stored shows on return. */
    protected void open(Class<?> screen, CameraInfo camera) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", camera);
        start2Activity(screen, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DeviceParams params = user.getCachedDeviceParams();
        if (params != null) {
            showParams(params);
        }
    }

    /** Ends the loading and runs a reply, while the screen is open. */
    protected void onReply(Runnable action) {
        if (!isViewClose()) {
            dismissLoading();
            action.run();
        }
    }
}
