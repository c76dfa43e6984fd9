/*
 * Loads the SD card information from FenrofenUser and shows its state, capacity and remaining
 * space. It can also format the card after a confirm dialog. loadCard shows the loading view and
 * each of its callbacks dismisses it. format() reuses that path on success, so the loading view
 * stays up until the reload answers. The chimeInfo extra supplies only the device name.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;

/** The SD card of a chime (FenrofenUser's current device): its state and space, and formatting it. */
public class ChimeSDFormatActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_sd_format);
        setTitle(R.string.setting_row_sd_card);
        CameraInfo chime = (CameraInfo) getIntent().getSerializableExtra("chimeInfo");
        ((TextView) findViewById(R.id.tv_device_name)).setText(chime.getDeviceName());
        findViewById(R.id.btn_format).setOnClickListener(v -> CommonUtils.showDlg(this, getString(R.string.screens_sd_format),
                getString(R.string.screens_sd_format_warning), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    format();
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
        // The card is queried once on open and again after each successful format.
        loadCard();
    }

    private void loadCard() {
        showLoading();
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo info) {
                showCard(info);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(R.string.device_get_data_failed);
            }
        });
    }

    private void showCard(SDCardInfo info) {
        dismissLoading();
        // The status picks an entry of the status array, clamped to the last one; with a
        // three-entry array, status 7 shows entry 2.
        String[] states = getResources().getStringArray(R.array.screens_sd_status);
        ((TextView) findViewById(R.id.tv_sd_status)).setText(states[Math.min(info.getSdStatus(), states.length - 1)]);
        ((TextView) findViewById(R.id.tv_capacity)).setText(getString(R.string.screens_sd_capacity, info.getSdCapacity()));
        ((TextView) findViewById(R.id.tv_remaining_capacity)).setText(getString(R.string.screens_sd_remaining, info.getSdRemainingCapacity()));
        // Status 0 hides ll_card; any other status shows it.
        findViewById(R.id.ll_card).setVisibility(info.getSdStatus() == 0 ? View.GONE : View.VISIBLE);
    }

    private void format() {
        showLoading();
        FenrofenUser.getInstance().formatSdCard(new IResultCallback() {
            @Override
            public void onSuccess() {
                // There is no dismissLoading here, because loadCard shows loading again and its
                // callbacks close it.
                showToast(R.string.screens_sd_format_done);
                loadCard();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoading();
                // A failed format leaves the previously loaded card information on screen.
                showToast(R.string.toast_format_sd_fail);
            }
        });
    }
}
