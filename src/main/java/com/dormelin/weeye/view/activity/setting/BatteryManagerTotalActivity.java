/*
 * Shows a camera's battery state and, when the camera supports it, lets the user choose a
 * low-battery threshold. onCreate inflates the layout and calls initView, which finds the views
 * and then calls initData. initData picks the camera, reads the cached DeviceParams, fills the
 * labels, hides rows the camera lacks and attaches click handlers. Picking a threshold updates the
 * label at once and sends the value to the device. The SDK callback only posts a message code to
 * mHandler, which ends the loading state and, on failure, restores the label from the cache.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.pop.TimeSetPop;

import java.util.ArrayList;

public class BatteryManagerTotalActivity extends BaseActivity {
    /**
     * Filled in initData, and passed on in the extras when BatteryManagerActivity is opened.
     */
    public CameraInfo cameraInfo;
    private DeviceParams deviceParams;
    private LinearLayout mGroup1;
    private RelativeLayout mLayoutBatteryPercent;
    private TextView mTvBatteryPercent;
    private RelativeLayout mLayoutBatteryStyle;
    private TextView mTvBatteryStyle;
    private RelativeLayout mLayoutBatteryUseTotal;
    private RelativeLayout mRlBatteryGuide;
    private RelativeLayout mLayoutBatteryLock;
    private View mLayoutBatteryThreshold;
    private TextView mTvBatteryThreshold;
    /**
     * The row the user taps to open the picker. mLayoutBatteryThreshold is the view that gets
     * hidden when the feature is absent.
     */
    private View rl_battery_threshold;
    private TimeSetPop mTimesPop;
    /**
     * Picker entries "10" to "90" in steps of 10, so index i holds (i + 1) * 10.
     */
    private ArrayList<String> timesItems = new ArrayList<>();
    /**
     * Message codes that let mHandler tell a successful threshold update from a failed one.
     */
    private final int MSG_SET_LOW_THRESHOLD_SUCCESS = 0x7ea;
    private final int MSG_SET_LOW_THRESHOLD_FAIL = 0x7eb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_manager_total);
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getResources().getString(R.string.com_camera_setting_battery_management));

        mGroup1 = findViewById(R.id.group1);
        mLayoutBatteryPercent = findViewById(R.id.layout_battery_percent);
        mTvBatteryPercent = findViewById(R.id.tv_battery_percent);
        mLayoutBatteryStyle = findViewById(R.id.layout_battery_style);
        mTvBatteryStyle = findViewById(R.id.tv_battery_style);
        mLayoutBatteryUseTotal = findViewById(R.id.layout_battery_use_total);
        mRlBatteryGuide = findViewById(R.id.rl_battery_guide);
        mLayoutBatteryLock = findViewById(R.id.layout_battery_lock);
        mLayoutBatteryThreshold = findViewById(R.id.layout_battery_threshold);
        rl_battery_threshold = findViewById(R.id.rl_battery_threshold);
        mTvBatteryThreshold = findViewById(R.id.tv_battery_threshold);
        initData();
    }

    @Override
    public void initData() {
        super.initData();

        // If the intent has no extras, or no "cameraInfo" entry, the user singleton's current
        // camera is used instead.
        if(getIntent().getExtras() != null){
            cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }

        if(cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }

        // No cached parameters means there is nothing to show yet, so the screen closes and asks
        // the user to wait. The return is needed because every later step reads deviceParams.
        deviceParams = getCachedDeviceParams();
        if (deviceParams == null) {
            finish();
            showToast(getString(R.string.toast_wait));
            return;
        }
        int powerType = deviceParams.getPowerType();
        if (FenrofenDeviceUtil.isSupportPowerShow(cameraInfo, deviceParams)) {
            mLayoutBatteryPercent.setVisibility(View.VISIBLE);
            int batteryPercent = deviceParams.getBatteryPercent();
            // Charge status 1 shows the charging text instead of a number, and 2 shows "100%". Any
            // other status shows the reported percent, e.g. 57 gives "57%".
            if (deviceParams.getChargeStatus() == 1){
                mTvBatteryPercent.setText(getString(R.string.device_charge));
            } else if (deviceParams.getChargeStatus() == 2){
                mTvBatteryPercent.setText("100%");
            } else {
                mTvBatteryPercent.setText(batteryPercent + "%");
            }
        } else {
            mLayoutBatteryPercent.setVisibility(View.GONE);
        }

        // Only 1 selects the power label. 0 and any unexpected value show the battery label.
        if (powerType == 0){
            mTvBatteryStyle.setText(getResources().getString(R.string.com_device_battery_style_battery));
        } else if (powerType == 1){
            mTvBatteryStyle.setText(getResources().getString(R.string.com_device_battery_style_power));
        } else {
            mTvBatteryStyle.setText(getResources().getString(R.string.com_device_battery_style_battery));
        }

        // getSti, getBtl and getSlt decide which rows appear: a value above zero keeps the row,
        // and zero or less hides it.
        if (cameraInfo.getSti() > 0) {
            mLayoutBatteryUseTotal.setVisibility(View.VISIBLE);
        } else {
            mLayoutBatteryUseTotal.setVisibility(View.GONE);
        }

        // This row is only ever hidden here, never made visible, so when shown it keeps the
        // visibility set in the layout.
        if (cameraInfo.getBtl() <= 0) {
            mLayoutBatteryLock.setVisibility(View.GONE);
        }

        if (cameraInfo.getSlt() <= 0) {
            mLayoutBatteryThreshold.setVisibility(View.GONE);
        } else {
            mTvBatteryThreshold.setText(deviceParams.getLowThresholdNum() + "%");
            //初始化时间
            timesItems.clear();
            for (int i = 1; i <= 9; i++) {
                timesItems.add(i * 10 + "");
            }
            //时间选择器
            mTimesPop = new TimeSetPop(this);
            mTimesPop.setPicker(timesItems);
            // The label is written before the device answers. AppUtil.toInt turns the chosen "40"
            // into 40, and on failure the handler puts the cached value back.
            mTimesPop.setOnoptionsSelectListener((m_options1, m_options2) -> {
                String num = timesItems.get(m_options1);
                mTvBatteryThreshold.setText(num + "%");
                setLowThresholdNum(AppUtil.toInt(num));
            });
            // Attached only when getSlt() > 0, which is also the only case where mTimesPop is
            // created, so it exists whenever this runs.
            rl_battery_threshold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current value is read back from the label, e.g. "30%" gives 30, option 2.
                    String num = mTvBatteryThreshold.getText().toString().replace("%","");
                    if (!mTimesPop.isShowing()) {
                        mTimesPop.showAtLocation(mTvBatteryThreshold, Gravity.BOTTOM, 0, 0);
                        // Integer division rounds a value that is off the 10-step grid down to a
                        // picker index, e.g. 25 gives 25 / 10 - 1 = 1, which is "20".
                        mTimesPop.setSelectOptions(Integer.valueOf(num) / 10 - 1);
                    }
                }
            });
        }

        mLayoutBatteryLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    start2Activity(BatteryLockActivity.class);
                }
            }
        });

        mRlBatteryGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    start2Activity(BatteryGuideActivity.class);
                }
            }
        });

        mLayoutBatteryUseTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()){
                    // BatteryManagerActivity receives the camera under the same "cameraInfo" key
                    // that initData reads.
                    Intent intent = new Intent(BatteryManagerTotalActivity.this, BatteryManagerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("cameraInfo", cameraInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reads the singleton's cache on every call, so the failure path sees the cache as it is then,
     * not the copy taken in initData.
     */
    public DeviceParams getCachedDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * Created while the activity is constructed on the main thread, so messages and view updates
     * run there whatever thread the SDK callback used. Returning false passes the message on to
     * Handler's default handleMessage, which does nothing here.
     */
    private Handler mHandler = new Handler(msg -> {
        // Ignores results that arrive after the screen has closed, so no toast or label update
        // reaches a closing activity.
        if (isViewClose()) return false;
        switch (msg.what) {
            case MSG_SET_LOW_THRESHOLD_SUCCESS:
                dismissLoading();
                showToast(getString(R.string.toast_set_success));
                break;

            case MSG_SET_LOW_THRESHOLD_FAIL:
                dismissLoading();
                showToast(getString(R.string.toast_setting_fail));
                // Puts the label back to the cached threshold, undoing the value written when the
                // option was picked.
                mTvBatteryThreshold.setText(getCachedDeviceParams().getLowThresholdNum() + "%");
                break;
        }
        return false;
    });

    /**
     * Loading is shown before the request and dismissed only by one of the two handler cases.
     */
    public void setLowThresholdNum(int thresholdNum){
        showLoading();
        FenrofenUser.getInstance().setLowThresholdNum(thresholdNum, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Skips posting when the screen is already closing. The handler checks isViewClose
                // again when the message actually runs.
                if (mHandler != null && ! isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SET_LOW_THRESHOLD_SUCCESS);
                }
            }
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                if (mHandler != null && ! isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SET_LOW_THRESHOLD_FAIL);
                }
            }
        });
    }

}
