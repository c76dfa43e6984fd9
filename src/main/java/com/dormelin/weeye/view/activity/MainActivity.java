/*
 * The launcher first signs in, then adds the Me tab's fragment and logs in to the IoT service. The
 * device list loads whether that login succeeds or fails. The list is one inflated row per device
 * in a LinearLayout, rebuilt from scratch on each load, with chimes, offline devices, NVRs and
 * other cameras drawn differently. The two tabs switch by visibility rather than by replacing
 * fragments. The list subscription is kept so it can be disposed when the activity is destroyed.
 */
package com.dormelin.weeye.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.HomeItemLayoutNvrSimplifyBinding;
import com.dormelin.weeye.databinding.HomeItemLayoutSleepBinding;
import com.dormelin.weeye.databinding.ItemHomeDeviceOfflineBinding;
import com.dormelin.weeye.databinding.ItemHomeSimplifyDeviceBinding;
import com.dormelin.weeye.view.activity.customer.HelpAndProblemFeedBackActivity;
import com.dormelin.weeye.view.activity.device.PairVideoPreviewActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.device.nvr.NvrMainSettingActivity;
import com.fenrofen.sdk.FenrofenIotController;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.RequestResult;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.fenrofen.sdk.utils.SdkUtils;

import io.reactivex.disposables.Disposable;
import standin.account.SignIn;

/**
 * The launcher: signs in, lists the account's devices and opens a device's live view on a tap
 * (extra "cameraInfo"); the second tab is the Me tab (AccountFragment).
 */
public class MainActivity extends BaseActivity {
    private LinearLayout llDevices;
    private TextView tvTip;
    private View llHome;
    private View flMine;
    /**
     * Null until sign-in succeeds. showTab checks it so the tabs can switch before then.
     */
    private Fragment accountFragment;
    /**
     * The device-list subscription, which onDestroy disposes.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.app_name);
        llDevices = findViewById(R.id.ll_devices);
        tvTip = findViewById(R.id.tv_home_tip);
        llHome = findViewById(R.id.ll_home);
        flMine = findViewById(R.id.fl_mine);
        findViewById(R.id.tv_tab_home).setOnClickListener(v -> showTab(false));
        findViewById(R.id.tv_tab_mine).setOnClickListener(v -> showTab(true));
        findViewById(R.id.tv_tab_home).setSelected(true);
        // Sign-in answers asynchronously. On failure the tip shows the error text and no list is
        // loaded.
        SignIn.signIn(new IBaseModelCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                addAccountFragment(data);
                // Both branches load devices, so a failed IoT login still shows the list.
                UserRequestManager.getInstance().loginFenrofenIot(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        loadDevices();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loadDevices();
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                tvTip.setText(getString(R.string.home_sign_in_failed, errorMsg));
            }
        });
    }

    private void addAccountFragment(UserInfo userInfo) {
        // The sign-in callback can arrive after the activity began closing, so adding the fragment
        // is skipped when isViewClose reports that.
        if (isViewClose()) {
            return;
        }
        accountFragment = AccountFragment.newInstance(userInfo);
        // commitNow attaches the fragment at once, before any later showTab call passes it the
        // visibility hint.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_mine, accountFragment).commitNow();
    }

    private void showTab(boolean mine) {
        llHome.setVisibility(mine ? View.GONE : View.VISIBLE);
        flMine.setVisibility(mine ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_tab_home).setSelected(!mine);
        findViewById(R.id.tv_tab_mine).setSelected(mine);
        if (accountFragment != null) {
            // Hiding the container does not change the fragment's lifecycle, so it is told
            // directly whether it is on screen.
            accountFragment.setUserVisibleHint(mine);
        }
    }

    /** The Me tab draws under a transparent status bar; the devices tab colours it like its toolbar. */
    public void switchStatusBar(boolean isMine) {
        setStatusBarColorSingle(isMine ? android.R.color.transparent : R.color.white);
    }

    private void loadDevices() {
        if (isViewClose()) {
            return;
        }
        // Only a success consumer is passed, and each result is handled by showDevices.
        disposable = UserRequestManager.getInstance().getDeviceList(this).subscribe(this::showDevices);
    }

    private void showDevices(RequestResult result) {
        // A failed load changes only the tip's text, leaving any earlier rows and the tip's
        // visibility as they were.
        if (!result.isSuccess()) {
            tvTip.setText(R.string.home_load_failed);
            return;
        }
        // The tip is visible only for an empty list. Its text is set either way, so the no-device
        // message replaces any earlier failure text.
        tvTip.setVisibility(result.getDeviceList().isEmpty() ? View.VISIBLE : View.GONE);
        tvTip.setText(R.string.home_no_device);
        // Clearing first keeps rows from an earlier load from stacking up.
        llDevices.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (CameraInfo camera : result.getDeviceList()) {
            // attachToParent is true, so the row is added to llDevices as it is inflated.
            ItemHomeSimplifyDeviceBinding item = ItemHomeSimplifyDeviceBinding.inflate(inflater, llDevices, true);
            ViewGroup rows = item.getRoot().findViewById(R.id.ll_home_item);
            if (camera.isChime()) {
                item.layoutCamera.setVisibility(View.GONE);
                item.layoutChime.setVisibility(View.VISIBLE);
                item.tvChimeName.setText(camera.getDeviceName());
                // A chime row ends here, with no offline check and no tap handler.
                continue;
            }
            boolean nvr = camera.getDevTypeID() == FenrofenDeviceUtil.TYPE_NVR;
            // Offline is checked before NVR, so an offline NVR shows the offline row and, being an
            // NVR, still gets no tap handler.
            if (isOffline(camera)) {
                item.layoutCamera.setVisibility(View.GONE);
                ItemHomeDeviceOfflineBinding offline = ItemHomeDeviceOfflineBinding.inflate(inflater, rows);
                offline.tvDeviceNameOffline.setText(camera.getDeviceName());
                offline.tvHelp.setOnClickListener(v -> startActivity(HelpAndProblemFeedBackActivity.deviceHelp(this, camera)));
            } else if (nvr) {
                item.layoutCamera.setVisibility(View.GONE);
                HomeItemLayoutNvrSimplifyBinding nvrItem = HomeItemLayoutNvrSimplifyBinding.inflate(inflater, item.layoutNvrExpand);
                nvrItem.tvNvrNeutralName.setText(camera.getDeviceName());
                // The NVR's settings open from its gear, with the camera in the "cameraInfo"
                // extra.
                nvrItem.ivNvrNeutralSetting.setOnClickListener(v -> startActivity(new Intent(this, NvrMainSettingActivity.class).putExtra("cameraInfo", camera)));
            } else {
                item.tvCameraName.setText(camera.getDeviceName());
                item.ivStatusBattery.setVisibility(camera.isLowPowerDevice() ? View.VISIBLE : View.GONE);
                item.ivStatusShared.setVisibility(camera.isShare() ? View.VISIBLE : View.GONE);
                // Only the exact text "on" counts as asleep and adds the sleep row.
                if ("on".equals(camera.getSleep())) {
                    HomeItemLayoutSleepBinding.inflate(inflater, rows);
                }
            }
            // Offline and ordinary cameras both open the live view on a tap.
            if (!nvr) {
                item.getRoot().setOnClickListener(v -> openLiveView(camera));
            }
        }
    }

    /** The IoT service tells the online state of the account's devices. */
    private static boolean isOffline(CameraInfo camera) {
        // The status map is keyed by the formatted serial number, and only a value whose text is
        // "0" counts as offline. A device missing from the map reads as "null", so it counts as
        // online.
        return "0".equals(String.valueOf(FenrofenIotController.getInstance().queryDeviceStatus().get(SdkUtils.formatSn(camera.getSnNum()))));
    }

    /** A camera with several lenses (its "msc" lists their streams) opens the pair view. */
    private void openLiveView(CameraInfo camera) {
        // An empty or null msc opens SingleVideoPlayActivity, and anything else opens
        // PairVideoPreviewActivity.
        Intent intent = new Intent(this, TextUtils.isEmpty(camera.getMsc()) ? SingleVideoPlayActivity.class : PairVideoPreviewActivity.class);
        intent.putExtra("cameraInfo", camera);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) {
            // Disposing here keeps showDevices from running on views that are being torn down.
            disposable.dispose();
        }
        super.onDestroy();
    }
}
