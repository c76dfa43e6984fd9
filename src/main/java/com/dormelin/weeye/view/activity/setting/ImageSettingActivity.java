/*
 * Shows a camera's image settings screen. initView reads the current user's CameraInfo to decide
 * which rows are visible: anti-flicker, rotate, day/night or full-color mode, frame rates, encode
 * mode, remote preview and watermark. It then fills their values from the SDK's cached
 * DeviceParams through initStatus and initPreviewStatus. Toggling a switch shows loading and calls
 * an SDK setter, whose callback posts a success or failure message to the handler; the handler
 * dismisses loading, shows a toast and re-reads the cached params. dnm, isSupportRealTime and
 * isSupportFullTime must be set in initView before initStatus reads them, and sub-screens opened
 * with request code 54 trigger a refresh when they return RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;

import org.json.JSONException;

/**
 * 图像设置
 */
public class ImageSettingActivity extends BaseActivity {

    /**
     * Message codes come in success/failure pairs, one pair per SDK setter, and the handler maps
     * each pair to its show method with true or false.
     */
    private final int MSG_SWITCH_ROTATE_SUCCESS = 2003;
    private final int MSG_SWITCH_ROTATE_FAILED = 2004;
    private final int MSG_SWITCH_PREVIEW_SUCCESS = 2005;
    private final int MSG_SWITCH_PREVIEW_FAILED = 2006;
    private final int MSG_SWITCH_WATERMARK_SUCCESS = 2011;
    private final int MSG_SWITCH_WATERMARK_FAILED = 2012;

    /**
     * 终端是否硬件支持 不闪烁：flk值>0 时支持
     */
    private RelativeLayout mLayoutNoGitter;
    /**
     * 旋转
     */
    private RelativeLayout mLayoutRotate;
    private SwitchButton mSwitchRotate;
    /**
     * 全彩模式
     */
    private RelativeLayout mLayoutDayColor;
    private TextView mTvDayColor;
    private ImageView mArrowDayColor;
    /**
     * 日夜模式
     */
    private RelativeLayout mLayoutDayNight;
    private TextView mDayNightValue;
    private ImageView mArrowDayNight;
    //是全彩模式还是日夜模式
    private int dnm;
    private View imageModeV;
    private LinearLayout mGroup4;
    /**
     * 实时视频帧率
     */
    private RelativeLayout mLayoutRealTimeVideoFrameRate;
    private TextView mTvRealTimeVideoFrameRate;
    /**
     * Becomes true only when the sbf JSON holds a non-null "fps" object; initStatus uses it to
     * decide whether to write the real-time frame-rate text.
     */
    private boolean isSupportRealTime = false;
    /**
     * 全时录像帧率
     */
    private RelativeLayout mLayoutFullTimeRecordingFrameRate;
    private TextView mTvFullTimeRecordingFrameRate;
    /**
     * Becomes true only when the camera's sfi value is above zero; it gates the full-time
     * frame-rate text in initStatus.
     */
    private boolean isSupportFullTime = false;
    /**
     * 编码模式
     */
    private RelativeLayout mLayoutEncodeMode;
    private TextView mTvH265;
    private SwitchButton previewSwitch;

    /**
     * 水印
     */
    private RelativeLayout mLayoutWatermark;
    private SwitchButton mSwitchWatermark;

    /**
     * Built in a field initializer, so it is bound to the looper of the thread creating the
     * activity, and SDK callbacks reach the UI through it. Messages arriving after the view is
     * closed are dropped before any UI call.
     */
    private Handler handler = new Handler(msg -> {
        if (isViewClose()) {
            return false;
        }
        switch (msg.what) {
            case MSG_SWITCH_ROTATE_SUCCESS:
                showSwitchRotateSet(true);
                break;
            case MSG_SWITCH_ROTATE_FAILED:
                showSwitchRotateSet(false);
                break;
            case MSG_SWITCH_PREVIEW_SUCCESS:
                showSwitchPreviewSet(true);
                break;
            case MSG_SWITCH_PREVIEW_FAILED:
                showSwitchPreviewSet(false);
                break;
            case MSG_SWITCH_WATERMARK_SUCCESS:
                showSwitchWatermark(true);
                break;
            case MSG_SWITCH_WATERMARK_FAILED:
                showSwitchWatermark(false);
                break;
        }
        return false;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_setting);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        setTitle(getResources().getString(R.string.device_setting_image));
        mLayoutNoGitter = findViewById(R.id.layout_no_gitter);
        mLayoutRotate = findViewById(R.id.layout_rotate);
        mSwitchRotate = findViewById(R.id.switch_rotate);
        mLayoutDayColor = findViewById(R.id.layout_day_color);
        mTvDayColor = findViewById(R.id.tv_day_color);
        mArrowDayColor = findViewById(R.id.arrow_day_color);
        mLayoutDayNight = findViewById(R.id.layout_day_night);
        mDayNightValue = findViewById(R.id.day_night_value);
        mArrowDayNight = findViewById(R.id.arrow_day_night);
        imageModeV = findViewById(R.id.v_mode);
        mGroup4 = findViewById(R.id.group4);
        mLayoutRealTimeVideoFrameRate = findViewById(R.id.layout_real_time_video_frame_rate);
        mTvRealTimeVideoFrameRate = findViewById(R.id.tv_real_time_video_frame_rate);
        mLayoutFullTimeRecordingFrameRate = findViewById(R.id.layout_full_time_recording_frame_rate);
        mTvFullTimeRecordingFrameRate = findViewById(R.id.tv_full_time_recording_frame_rate);
        mLayoutEncodeMode = findViewById(R.id.layout_encode_mode);
        mTvH265 = findViewById(R.id.tv_h265);
        mLayoutWatermark = findViewById(R.id.layout_watermark);
        mSwitchWatermark = findViewById(R.id.switch_watermark);

        // The anti-flicker row, with its double-click-guarded link to NoGlitterActivity, appears
        // only when flk is positive.
        if (cameraInfo.getFlk() > 0) {
            mLayoutNoGitter.setVisibility(View.VISIBLE);
            mLayoutNoGitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NoDoubleClickUtil.isDoubleClick()) {
                        return;
                    }
                    Intent i = new Intent(ImageSettingActivity.this, NoGlitterActivity.class);
                    startActivity(i);
                }
            });
        } else {
            mLayoutNoGitter.setVisibility(View.GONE);
        }
        if (cameraInfo.getVec() <= 0) {
            mLayoutEncodeMode.setVisibility(View.GONE);
        } else {
            mLayoutEncodeMode.setVisibility(View.VISIBLE);
        }
        // From ver 6 onward the flp flag alone hides rotation. For older devices it is hidden by
        // device type 4 or 6, or by a type code in tp. This block never makes the row VISIBLE, so
        // otherwise it keeps its layout state.
        if (cameraInfo.getVer() >= 6) {
            if (cameraInfo.getFlp() <= 0) {
                mLayoutRotate.setVisibility(View.GONE);
            }
        } else {
            int classifyId = cameraInfo.getDevTypeID();
            if (classifyId == 4 || classifyId == 6) {
                mLayoutRotate.setVisibility(View.GONE);
            }
            String tp = cameraInfo.getTp();
            if (tp != null && tp.length() >= 6) {
                // Takes the four characters ending two before the end; for tp "XX040201" (length
                // 8) that is substring(2, 6) = "0402", which hides the rotate row.
                String typeCode = tp.substring(tp.length() - 6, tp.length() - 2);
                if ("0402".equals(typeCode)) {
                    mLayoutRotate.setVisibility(View.GONE);
                }
            }
        }

        // A positive dnm2 bitmask overrides dnm, and later bits win. dnm2 = 3 gives dnm 2, while 5
        // or 6 gives 3 because bit 4 is checked last. A dnm2 of 8 sets no branch and keeps
        // getDnm().
        int dnm2 = cameraInfo.getDnm2();
        dnm = cameraInfo.getDnm();
        if (dnm2 > 0) {
            if (1 == (dnm2 & 1)) {
                dnm = 1;
            }
            if (2 == (dnm2 & 2)) {
                dnm = 2;
            }
            if (4 == ((dnm2 & 4))) {
                dnm = 3;
            }
        }
        // dnm 1 shows the day/night row and dnm 2 or 3 the full-color row. Zero or less hides both
        // along with the mode divider. Values above 3 match no branch and leave visibility as laid
        // out.
        if (dnm <= 0) {//不支持
            mLayoutDayNight.setVisibility(View.GONE);
            mLayoutDayColor.setVisibility(View.GONE);
            imageModeV.setVisibility(View.GONE);
        } else if (dnm == 1) {//日夜模式
            mLayoutDayNight.setVisibility(View.VISIBLE);
            mLayoutDayColor.setVisibility(View.GONE);
            imageModeV.setVisibility(View.VISIBLE);
        } else if (dnm == 2 || dnm == 3) {//全彩模式
            mLayoutDayNight.setVisibility(View.GONE);
            mLayoutDayColor.setVisibility(View.VISIBLE);
            imageModeV.setVisibility(View.VISIBLE);
        }
        // A parse error is only printed, leaving real-time frame rate unsupported and its row
        // hidden.
        if (!TextUtils.isEmpty(cameraInfo.getSbf())) {
            try {
                BaseJSONObject baseJSONObject = new BaseJSONObject(cameraInfo.getSbf());
                BaseJSONObject fpsObj = baseJSONObject.optBaseJSONObject("fps");
                if (fpsObj != null && !TextUtils.isEmpty(fpsObj.toString())) {
                    isSupportRealTime = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!isSupportRealTime) {
            mLayoutRealTimeVideoFrameRate.setVisibility(View.GONE);
        }
        if (cameraInfo.getSfi() <= 0) {
            mLayoutFullTimeRecordingFrameRate.setVisibility(View.GONE);
        } else {
            isSupportFullTime = true;
        }
        // The frame-rate group is hidden only when neither frame-rate row is supported.
        if (!isSupportFullTime && !isSupportRealTime) {
            mGroup4.setVisibility(View.GONE);
        } else {
            mGroup4.setVisibility(View.VISIBLE);
        }
        if (cameraInfo.getLgo() > 0) {
            mLayoutWatermark.setVisibility(View.VISIBLE);
        } else {
            mLayoutWatermark.setVisibility(View.GONE);
        }

        // Values are loaded before the switch listeners are attached, so the initial setSwitch
        // calls cannot reach listeners registered below. Each switch listener sends 1 for checked
        // and 0 for unchecked, and only when the switch is enabled.
        initStatus();
        mSwitchRotate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                switchRotate(isChecked ? 1 : 0);
            }
        });
        mLayoutDayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入日夜模式界面
                Bundle bundle = new Bundle();
                // The day/night row opens DayNightActivity with an empty bundle. The full-color
                // row below opens the same screen with "status" = 1, and both use request code 54.
                start2ActivityForResult(DayNightActivity.class, bundle, 54);
            }
        });
        mLayoutDayColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入日夜模式界面
                Bundle bundle = new Bundle();
                bundle.putInt("status", 1);
                start2ActivityForResult(DayNightActivity.class, bundle, 54);
            }
        });
        mLayoutEncodeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards this activity's own intent extras, which may be null, to the
                // encode-mode screen.
                start2ActivityForResult(H265Activity.class, getIntent().getExtras(), 54);
            }
        });

        // previewSwitch is assigned only in this branch, and initPreviewStatus runs only here or
        // after a switchPreview result. Its listener acts only on user touches, so setSwitch
        // updates from initPreviewStatus do not resend the value.
        if (FenrofenDeviceUtil.isSupportControlRealTimePreview(cameraInfo)) {
            findViewById(R.id.tv_preview_desc).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_preview).setVisibility(View.VISIBLE);
            previewSwitch = findViewById(R.id.switch_preview);
            previewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (previewSwitch.isUserTouch()) {
                    showLoading();
                    switchPreview(isChecked ? 1 : 0);
                }
            });
            initPreviewStatus();
        }
        mLayoutRealTimeVideoFrameRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                start2ActivityForResult(RealTimeVideoFrameRateActivity.class, getIntent().getExtras(), 54);
            }
        });
        mLayoutFullTimeRecordingFrameRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                start2ActivityForResult(FullTimeVideoFrameRateActivity.class, getIntent().getExtras(), 54);
            }
        });
        mSwitchWatermark.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                switchWatermark(isChecked ? 1 : 0);
            }
        });
    }

    /**
     * Sends the remote-awake value to the device. The SDK result is never handled here directly;
     * it is posted to the handler as MSG_SWITCH_PREVIEW_SUCCESS or _FAILED. It is dropped if the
     * handler is null or the view is closed.
     */
    public void switchPreview(int status) {
        FenrofenUser.getInstance().setRemoteAwake(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_PREVIEW_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (handler == null || isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_PREVIEW_FAILED);
            }
        });
    }

    /**
     * Same flow as switchPreview for the watermark (logo) switch, ending in showSwitchWatermark
     * through the handler.
     */
    public void switchWatermark(int status) {
        FenrofenUser.getInstance().setWatermarkSwitch(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_WATERMARK_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (handler == null || isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_WATERMARK_FAILED);
            }
        });
    }

    /**
     * Runs on the handler's thread. The switch is reset from cached params on both success and
     * failure, so after a failure it shows the cached value rather than the user's tap.
     */
    public void showSwitchPreviewSet(boolean flag) {
        dismissLoading();
        if (flag) {
            showToast(R.string.device_remoteWakeup_setting_success_tip);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initPreviewStatus();
    }


    public void showSwitchWatermark(boolean flag) {
        dismissLoading();
        if (flag) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initStatus();
    }

    /**
     * With no cached params the switch keeps whatever state it has; remoteAwakeAvailable == 1
     * means on.
     */
    private void initPreviewStatus() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) return;
        boolean open = deviceParams.getRemoteAwakeAvailable() == 1;
        setSwitch(previewSwitch, open);
    }

    /**
     * Same flow as switchPreview for the mirror setting behind the rotate switch, ending in
     * showSwitchRotateSet.
     */
    public void switchRotate(int status) {
        FenrofenUser.getInstance().setMirror(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler == null || isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_ROTATE_SUCCESS);
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (handler == null || isViewClose()) {
                    return;
                }
                handler.sendEmptyMessage(MSG_SWITCH_ROTATE_FAILED);
            }
        });
    }

    public void showSwitchRotateSet(boolean flag) {
        dismissLoading();
        if (flag) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
        initStatus();
    }

    /**
     * Refreshes every visible value from the cached DeviceParams and returns early if none are
     * cached. dnm 3 selects the full_color_mode2 labels instead of full_color_mode. A mode value
     * above 2 leaves its text unchanged; otherwise it indexes the label array directly, so 1 shows
     * the second label.
     */
    private void initStatus() {
        DeviceParams deviceParams = getCacheDeviceParams();
        if (deviceParams == null) return;
        boolean open = deviceParams.getMirrorEnable() == 1;
        setSwitch(mSwitchRotate, open);
        String[] mDayNightMode = getResources().getStringArray(R.array.day_night_mode);
        String[] mFullColorMode = getResources().getStringArray(R.array.full_color_mode);
        if (dnm == 3) {
            mFullColorMode = getResources().getStringArray(R.array.full_color_mode2);
        }
        if (deviceParams.getFullColorMode() <= 2) {
            mTvDayColor.setText(mFullColorMode[deviceParams.getFullColorMode()]);
        }
        if (deviceParams.getDayNightMode() <= 2) {
            mDayNightValue.setText(mDayNightMode[deviceParams.getDayNightMode()]);
        }
        // Encode text is written only when the row was made visible from the camera's vec value:
        // "H265" when h265Enable is 1, "H264" otherwise.
        if (mLayoutEncodeMode.getVisibility() == View.VISIBLE) {
            if (deviceParams.getH265Enable() == 1) {
                mTvH265.setText("H265");
            } else {
                mTvH265.setText("H264");
            }
        }
        if (isSupportRealTime) {
            mTvRealTimeVideoFrameRate.setText(deviceParams.getFrameRate() + " fps");
        }
        if (isSupportFullTime) {
            String fullTimeVideoFrameRate = "";
            // A stored value of 1 shows "1 fps"; any other value n is shown as a fraction, so 4
            // becomes "1/4 fps".
            if (deviceParams.getFullTimeFrameRate() == 1) {
                fullTimeVideoFrameRate = deviceParams.getFullTimeFrameRate() + " fps";
            } else {
                fullTimeVideoFrameRate = "1/" + deviceParams.getFullTimeFrameRate() + " fps";
            }
            mTvFullTimeRecordingFrameRate.setText(fullTimeVideoFrameRate);
        }
        boolean logoOpen = deviceParams.getLogoSwitch() == 1;
        setSwitch(mSwitchWatermark, logoOpen);
    }

    /**
     * Reads the SDK singleton's cache on each call. Callers treat a null result as "nothing to
     * show" and return early.
     */
    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * Every sub-screen uses request code 54, so the code is not checked; any RESULT_OK return
     * reloads all values from the cache.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            initStatus();
        }
    }
}
