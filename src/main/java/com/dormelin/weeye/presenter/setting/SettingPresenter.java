package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dormelin.weeye.R;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the detection and recording settings share: the camera (extra "cameraInfo", else the SDK's
 * current one), its cached parameters, the choice lists, and each change sent through FenrofenUser
 * with its outcome handed to the view.
 */
public abstract class SettingPresenter {
    protected final FenrofenUser user = FenrofenUser.getInstance();
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected Context context;
    public CameraInfo cameraInfo;

    public void initData(Context context, Bundle bundle) {
        this.context = context;
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = user.getCameraInfo();
        }
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public DeviceParams getCacheDeviceParams() {
        return user.getCachedDeviceParams();
    }

    /** The cached parameters, all 0 before any was read. */
    protected DeviceParams params() {
        DeviceParams params = getCacheDeviceParams();
        return params == null ? new DeviceParams() : params;
    }

    public boolean isLowPowerDevice() {
        return FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
    }

    /** Sends a change; result gets whether the device took it. */
    protected void set(Consumer<ISetDeviceParamsCallback> request, Consumer<Boolean> result) {
        request.accept(new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                result.accept(true);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                result.accept(false);
            }
        });
    }

    /** The choices of two arrays, names and values, whose index is allowed by mask (bit i for index i; -1 allows all). */
    protected List<SettingItemInfo> items(int names, int values, int mask) {
        String[] name = context.getResources().getStringArray(names);
        int[] value = context.getResources().getIntArray(values);
        List<SettingItemInfo> list = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            if ((mask & (1 << i)) != 0) {
                list.add(new SettingItemInfo(value[i], name[i]));
            }
        }
        return list;
    }

    /** The choice holding value, or an unnamed one when the list has none. */
    protected static SettingItemInfo selected(List<SettingItemInfo> list, int value) {
        for (SettingItemInfo item : list) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return new SettingItemInfo(value, null);
    }

    /** Sensitivity levels, low to high. */
    protected List<SettingItemInfo> sensitivityItems() {
        return items(R.array.com_setting_name, R.array.com_setting_value, -1);
    }

    /** Alarm intervals. */
    protected List<SettingItemInfo> frequencyItems() {
        return items(R.array.alarm_frequency_name, R.array.alarm_frequency_value, -1);
    }

    /** Event recording lengths the camera offers: esd bits 0x40, 0x10 and 0x01 give the first, second and third. */
    protected List<SettingItemInfo> recordTimeItems() {
        int esd = cameraInfo.getEsd();
        int mask = ((esd & 0x40) != 0 ? 1 : 0) | ((esd & 0x10) != 0 ? 2 : 0) | ((esd & 1) != 0 ? 4 : 0);
        return items(R.array.event_item_low_power_name, R.array.event_item_low_power_value, mask);
    }

    /** Changes the length of event recordings and keeps the recording type. */
    protected void setRecordDuration(SettingItemInfo item, Consumer<Boolean> result) {
        DeviceParams params = params();
        set(callback -> user.setPlaybackRecordVideo(params.getSdRecordType(), item.getValue(), callback), result);
    }
}
