/*
 * Shows and edits a camera's SD card and recording settings. onCreate injects the presenter, hands
 * it the intent extras, then builds the views from the presenter's camera info and cached device
 * params. Each user change (record toggle, all-day versus event recording, event duration, format)
 * shows loading and calls the presenter, which answers through the show* callbacks; those dismiss
 * loading, redraw from the cache and toast the result. Card status decides which capacity,
 * warning, format and progress views appear, and format progress is polled by repeated delayed
 * presenter requests until a final value arrives.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.RoundProgressBar;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.dialog.BottomDialogView;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerSdCardComponent;
import com.dormelin.weeye.di.modules.setting.SdCardModule;
import com.dormelin.weeye.presenter.setting.SdCardContract;
import com.dormelin.weeye.presenter.setting.SdCardPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

/**
 * Sd card setting page
 */

public class SdCardActivity extends BaseActivity implements SdCardContract.View {

    @Inject
    SdCardPresenter presenter;
    @BindView(R.id.update_progress)
    RoundProgressBar progressBar;


    @BindView(R.id.switch_event_record)
    SwitchButton switchEventRecord;

    @BindView(R.id.switch_day_record)
    SwitchButton switchDayRecord;

    @BindView(R.id.switch_record_toggle)
    SwitchButton switchRecordToggle;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tv_alarm_manager)
    TextView tv_alarm_manager;

    @BindView(R.id.tv_event_record)
    TextView tv_event_record;

    @BindView(R.id.layout_record_method)
    View layoutRecordMethod;

    @BindView(R.id.layout_record_toggle)
    View layoutRecordToggle;

    @BindView(R.id.layout_day_record)
    View layoutDayRecord;

    @BindView(R.id.layout_event_record)
    View layoutEventRecord;

    @BindView(R.id.layout_event_record_only)
    View layoutEventRecordOnly;

    @BindView(R.id.tv_capacity)
    TextView tv_capacity;

    @BindView(R.id.tv_remaining_capacity)
    TextView tv_remaining_capacity;

    @BindView(R.id.layout_remaining_capacity)
    View layout_remaining_capacity;

    @BindView(R.id.tv_warning)
    TextView tv_warning;

    @BindView(R.id.btn_format)
    TextView btn_format;

    @BindView(R.id.layout_format_sd)
    LinearLayout layoutFormatSd;
    @BindView(R.id.layout_alarm_manager)
    View layout_alarm_manager;

    /**
     * Dialog for an unsupported card, built on the first showUnknownDialog call and reused
     * afterwards so repeated status reports don't stack new dialogs.
     */
    private CustomDialog mSdCardDlg;
    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Lets status 5 (card still being identified) trigger one delayed re-query; after it is
     * cleared, a second status 5 only shows a toast.
     */
    private boolean isFirst = true;

    /**
     * Set by initSdRecord from the firmware version and capabilities; setRecord and initStatus
     * read them to decide which record-type switches exist and whether the alarm check runs.
     */
    private boolean isSupportDay = false;
    private boolean isSupportEvent = false;
    private BottomDialogView alarmDialogView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection and the init calls, because the bound views used
        // by initView come from it.
        setContentView(R.layout.activity_sd_card_2);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to finish first, since both init methods call into the presenter.
        DaggerSdCardComponent.builder()
                .sdCardModule(new SdCardModule(this))
                .build()
                .inject(this);
        // initData runs before initView so the presenter has the intent extras before initView
        // asks it for camera info and cached params.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_sdcard_recording_management));
        initSdRecordEnable();
        initSdRecord();
        // Cards are only queried on devices reported as supporting them; otherwise the whole
        // format section stays hidden and showGetSdCardData is never reached.
        if (FenrofenDeviceUtil.isSupportSDCard(presenter.getCameraInfo())) {
            presenter.getSdCardData();
        } else {
            layoutFormatSd.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the master recording switch only when the camera reports getRen() above zero and
     * cached params exist; with no cache it returns without touching visibility. It is called
     * again after each set result, so the switch is redrawn from the cache.
     */
    private void initSdRecordEnable() {
        if (presenter.getCameraInfo().getRen() > 0) {
            DeviceParams cacheDeviceParams = presenter.getCacheDeviceParams();
            if (cacheDeviceParams == null) {
                return;
            }
            layoutRecordToggle.setVisibility(View.VISIBLE);
            setSwitch(switchRecordToggle, cacheDeviceParams.getSdRecordEnable() == 1);
            // The listener only sends a change while the switch is enabled; checked maps to 1 and
            // unchecked to 0.
            switchRecordToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    presenter.setSdRecordVideoEnable(isChecked ? 1 : 0);
                }
            });
        } else {
            layoutRecordToggle.setVisibility(View.GONE);
        }
    }

    /**
     * Picks which recording-method rows to show. On version 57 or later, rec 0 offers both all-day
     * and event switches, rec 1 shows only the event-only row, and any other value shows neither.
     * Older firmware falls back to the low-power check: low-power devices get only the event-only
     * row, others get both switches.
     */
    private void initSdRecord() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        // A positive getSfi() only relabels the event row as full-time recording; it does not
        // change which rows appear.
        if (cameraInfo.getSfi() > 0) {
            tv_event_record.setText(getString(R.string.com_full_time_recording));
        }
        if (!FenrofenDeviceUtil.isSupportEventRecordingDuration(cameraInfo)) {
            layoutRecordMethod.setVisibility(View.GONE);
        } else {
            if (cameraInfo.getVer() >= 57) {
                if (cameraInfo.getRec() == 0) {
                    isSupportDay = true;
                    isSupportEvent = true;
                    layoutEventRecordOnly.setVisibility(View.GONE);
                } else if (cameraInfo.getRec() == 1) {
                    isSupportDay = false;
                    isSupportEvent = false;
                    layoutEventRecordOnly.setVisibility(View.VISIBLE);
                } else {
                    isSupportDay = false;
                    isSupportEvent = false;
                    layoutEventRecordOnly.setVisibility(View.GONE);
                }
                setRecord();
            } else {
                if (presenter.isLowPowerDevice()) {
                    isSupportDay = false;
                    isSupportEvent = false;
                    layoutEventRecordOnly.setVisibility(View.VISIBLE);
                    layoutDayRecord.setVisibility(View.GONE);
                    layoutEventRecord.setVisibility(View.GONE);
                } else {
                    isSupportDay = true;
                    isSupportEvent = true;
                    layoutEventRecordOnly.setVisibility(View.GONE);
                    setRecord();
                }
            }
            // The adapter lists event recording durations; the presenter supplies both the
            // selected item and the full list.
            itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
            recyclerView.setAdapter(itemSelectAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());

            // Each tap sends the chosen item straight to the presenter; the selection redraws from
            // the cache in showSetEventRecordingTime through initStatus.
            itemSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
                showLoading();
                presenter.setEventRecordingTime(adapter.getItem(position));
            });
            // showMotion must run before initStatus, because initStatus may call isAlarm, which
            // reads the showAlarmManager flag that showMotion sets.
            showMotion(cameraInfo);
            tv_alarm_manager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeated taps are dropped so the alarm screen is not started twice.
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        toAlarmManager();
                    }
                }
            });
            initStatus();
        }
    }

    /**
     * The all-day and event switches are kept opposite: turning one on sets the other to the
     * reverse, and both send one record type, 1 for all-day and 0 for event. Turning the event
     * switch on, for example, sets the day switch off and sends 0.
     */
    private void setRecord() {
        if (isSupportDay) {
            layoutDayRecord.setVisibility(View.VISIBLE);
            switchDayRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    setSwitch(switchEventRecord, !isChecked);
                    presenter.switchSdRecordType(isChecked ? 1 : 0);
                }
            });
            // The disabled-click toast fires when the switch was disabled, as initSdcardView does
            // for status 0, no card.
            switchDayRecord.setDisableClickListener(() -> showToast(getString(R.string.toast_detect_no_sd)));
        } else {
            layoutDayRecord.setVisibility(View.GONE);
        }
        if (isSupportEvent) {
            layoutEventRecord.setVisibility(View.VISIBLE);
            switchEventRecord.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (buttonView.isEnabled()) {
                    showLoading();
                    setSwitch(switchDayRecord, !isChecked);
                    presenter.switchSdRecordType(!isChecked ? 1 : 0);
                }
            });
            switchEventRecord.setDisableClickListener(() -> showToast(getString(R.string.toast_detect_no_sd)));
        } else {
            layoutEventRecord.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the record-type switches and the selected duration from the cached params, then
     * decides on the alarm row. The alarm check runs when the event-only row is visible or event
     * recording is active; with all-day recording (type 1) the alarm row is hidden; other types
     * leave it as it was.
     */
    private void initStatus() {
        DeviceParams cacheDeviceParams = presenter.getCacheDeviceParams();
        if (cacheDeviceParams == null) {
            return;
        }
        // record type 0: event recording, 1: all-day recording
        setSwitch(switchEventRecord, cacheDeviceParams.getSdRecordType() == 0);
        setSwitch(switchDayRecord, cacheDeviceParams.getSdRecordType() == 1);
        itemSelectAdapter.setItem(presenter.getSettingItemInfo());
        itemSelectAdapter.notifyDataSetChanged();
        if (layoutEventRecordOnly.getVisibility() == View.VISIBLE || (isSupportEvent && presenter.getCacheDeviceParams().getSdRecordType() == 0)) {
            isAlarm();
        } else if (presenter.getCacheDeviceParams().getSdRecordType() == 1) {
            layout_alarm_manager.setVisibility(View.GONE);
        }
    }

    /**
     * Each set callback dismisses loading and redraws from the cache before toasting, so a failed
     * change does not leave the switch in the user's unsent position.
     */
    @Override
    public void showSetSdRecordVideoEnable(boolean success) {
        dismissLoading();
        initSdRecordEnable();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchSdRecordType(boolean success) {
        dismissLoading();
        initStatus();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetEventRecordingTime(boolean success) {
        dismissLoading();
        initStatus();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showGetSdCardData(boolean success) {
        // The format section is made visible here whatever the outcome, since the failure branch
        // still shows the capacity text with the error message.
        dismissLoading();
        layoutFormatSd.setVisibility(View.VISIBLE);
        if (success) {
            SDCardInfo sdCardInfo = presenter.getSdCardInfo();
            int sdStatus = sdCardInfo.getSdStatus();
            String sdCapacity = sdCardInfo.getSdCapacity();
            String sdRemainingCapacity = sdCardInfo.getSdRemainingCapacity();
            tv_capacity.setText(sdCapacity);
            tv_remaining_capacity.setText(sdRemainingCapacity);
            // initSdcardView hides every optional view again and re-shows only those the status
            // calls for, so the texts set just above are what status 1 and 3 display.
            initSdcardView(sdStatus, sdCapacity, sdRemainingCapacity);
        } else {
            tv_capacity.setText(getString(R.string.toast_get_sd_fail));
            layout_remaining_capacity.setVisibility(View.GONE);
            tv_warning.setVisibility(View.GONE);
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the card status to views: 0 no card (record switches disabled), 1 normal (capacity,
     * warning and format button), 3 already formatting (starts progress polling), 4 and 6
     * unsupported (format offered, with a dialog unless opened from preview), 5 still identifying
     * (one delayed retry), anything else shows the unknown text.
     */
    private void initSdcardView(int sdStatus, String sdCapacity, String sdRemainingCapacity) {
        dismissLoading();
        layout_remaining_capacity.setVisibility(View.GONE);
        tv_warning.setVisibility(View.GONE);
        btn_format.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        switch (sdStatus) {
            // no sd card
            case 0:
                tv_capacity.setText(R.string.camera_setting_no_sdcard);
                switchEventRecord.setEnabled(false);
                switchDayRecord.setEnabled(false);
                break;
            // normal
            case 1:
                tv_capacity.setText(sdCapacity);
                tv_remaining_capacity.setText(sdRemainingCapacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                break;
            // formatting
            case 3:
                tv_capacity.setText(sdCapacity);
                tv_remaining_capacity.setText(sdRemainingCapacity);
                layout_remaining_capacity.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // A format already running on the device is picked up here, and polling then
                // continues through showFormatPercent.
                presenter.getFormatPercent();
                break;
            // unsupported card, offer formatting
            case 4:
            case 6:
                tv_capacity.setText(R.string.com_unknow);
                tv_warning.setVisibility(View.VISIBLE);
                btn_format.setVisibility(View.VISIBLE);
                // When the screen was opened from preview, the unsupported-card dialog is skipped
                // and only the format button and warning are shown.
                if (!presenter.isFromPreview()) {
                    showUnknownDialog();
                }
                break;
            // still identifying, query once more after a delay
            case 5:
                tv_capacity.setText(R.string.com_unknow);
                if (isFirst) {
                    isFirst = false;
                    showLoading();
                    // Returning here keeps loading on screen; the delayed query after 3000 ms
                    // calls showGetSdCardData again, which dismisses it. Because isFirst is now
                    // false, a second status 5 shows the identifying toast instead.
                    presenter.getSdCardDataDelay(3000);
                    return;
                }
                showToast(R.string.toast_setting_identify);
                break;
            default:
                tv_capacity.setText(R.string.com_unknow);
                break;
        }

    }

    /**
     * On success the button is swapped for the progress bar and the first progress query is sent
     * after 1000 ms; on failure the bar is reset to 0 so a later format starts from empty.
     */
    @Override
    public void showFormatSdCard(boolean success) {
        dismissLoading();
        if (success) {
            btn_format.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            presenter.getFormatPercentDelay(1000);
        } else {
            btn_format.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
            showToast(R.string.toast_format_sd_fail);
        }
    }


    /**
     * Polls once per 1000 ms while progress is in 0..99. A value below the bar's current progress,
     * other than -1, is ignored and re-polled, so the bar never moves backwards: at 40, a report
     * of 30 just polls again. A value of -1, or 100 and above, ends formatting: the bar is set to
     * 100 and hidden, the button reads done and pending presenter messages are removed.
     */
    @Override
    public void showFormatPercent(int percent) {
        Logger.i("tag", "---->showFormatPercent11:" + percent);
        if (percent < progressBar.getProgress() && percent != -1) {
            presenter.getFormatPercentDelay(1000);
            return;
        }

        if (percent >= 0 && percent < 100) {
            progressBar.setProgress(percent);
            presenter.getFormatPercentDelay(1000);
        } else {
            progressBar.setProgress(100);
            progressBar.setVisibility(View.GONE);
            btn_format.setVisibility(View.VISIBLE);
            btn_format.setText(R.string.com_done);
            presenter.removeMsg();
        }
    }

    /**
     * Puts the format button back and clears the bar so the user can start formatting again.
     */
    @Override
    public void showFormatTimeout() {
        btn_format.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.GONE);
        showToast(getString(R.string.device_format_timeout));
    }

    /**
     * Both format dialogs share these listeners; confirming dismisses the dialog, shows loading
     * and asks the presenter to format, and the result arrives in showFormatSdCard.
     */
    private DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.dismiss();

    private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            showLoading();
            presenter.formatSdCard();
        }
    };

    /**
     * The first call builds the dialog through CommonUtils; later calls only show the stored
     * instance again.
     */
    private void showUnknownDialog() {
        if (mSdCardDlg == null) {
            mSdCardDlg = CommonUtils.showDlg(this,
                    getString(R.string.alert_tips),
                    getString(R.string.alert_unsupported_sd_card),
                    getString(R.string.com_ok),
                    positiveListener,
                    getString(R.string.com_cancel),
                    cancelListener, false);
        } else {
            mSdCardDlg.show();
        }
    }

    @OnClick(R.id.btn_format)
    public void onFormatSdClick() {
        // After formatting ends the button text is set to done, so a tap on it closes the screen
        // instead of asking to format again.
        if (btn_format.getText().toString().equals(getString(R.string.com_done))) {
            finish();
            return;
        }

        CommonUtils.showDlg(this,
                getString(R.string.alert_tips),
                getString(R.string.device_format_sd_warning),
                getString(R.string.com_ok),
                positiveListener,
                getString(R.string.com_cancel),
                cancelListener, false);
    }




    /**
     * showMotion and motionType are set by showMotion and pick the alarm screen in toAlarmManager;
     * showAlarmManager turns false only when the device supports no alarm kind at all.
     */
    private boolean showMotion = false;
    private boolean showAlarmManager = true;
    private int motionType = -1;
    /**
     * Base count of alarm kinds counted in showMotion; non-low-power devices start one higher
     * because the sound-light check only applies to them.
     */
    private final int ALARM_NUM = 8;

    /**
     * Shows the alarm row and then, if the device has no enabled alarm among those it supports,
     * opens the prompt to turn one on. Any single supported kind whose enable flag equals 1
     * returns early without the prompt.
     */
    private void isAlarm() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        DeviceParams cacheDeviceParams = presenter.getCacheDeviceParams();
        if (cacheDeviceParams == null) {
            return;
        }
        if (!showAlarmManager) {
            layout_alarm_manager.setVisibility(View.GONE);
            return;
        }
        layout_alarm_manager.setVisibility(View.VISIBLE);

        if (cameraInfo.getDcb() > 0 && cacheDeviceParams.getSoundDetEnable() == 1) {
            return;
        }
        if (FenrofenDeviceUtil.isSupportPir(cameraInfo) && cacheDeviceParams.getPirDetEnable() == 1) {
            return;
        }
        if (FenrofenDeviceUtil.isSupportMotion(cameraInfo) && cacheDeviceParams.getMotionDetEnable() == 1) {
            return;
        }
        if (cameraInfo.getBcd() > 0 && cacheDeviceParams.getCryDetEnable() == 1) {
            return;
        }
        if (cameraInfo.getDbd() > 0 && cacheDeviceParams.getPetDogAlarm() == 1) {
            return;
        }
        if (FenrofenDeviceUtil.isSupportTamperAlarm(cameraInfo) && cacheDeviceParams.getRemoveProtectEnable() == 1) {
            return;
        }
        // Sound-light alarms only count on non-low-power devices, matching the extra kind counted
        // in showMotion.
        if (!FenrofenDeviceUtil.isLowPowerDevice(cameraInfo) && cameraInfo.getSla() > 0 && cacheDeviceParams.getSoundLightEnable() == 1) {
            return;
        }
        if (cameraInfo.getIdt() > 0 && cacheDeviceParams.getSmartDetEnable() == 1) {
            return;
        }
        showAlarmManagerDialog();
    }

    /**
     * Counts the alarm kinds the device supports by decrementing from the base for each missing
     * one. Example: a non-low-power camera that only supports motion starts at 9, loses 8 for the
     * other kinds, ends at 1 with motionType 0, so showMotion becomes true. Since the motion check
     * follows the PIR check, motionType ends at 0 when both are supported.
     */
    private boolean showMotion(CameraInfo cameraInfo) {
        // This line reads cameraInfo before the null check below, so the low-power test runs even
        // when the method then returns false.
        int count = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo) ? ALARM_NUM : ALARM_NUM + 1;
        if (cameraInfo != null) {
            if (cameraInfo.getDcb() <= 0) {
                count--;
            }

            if (!FenrofenDeviceUtil.isSupportPir(cameraInfo)) {
                count--;
            } else {
                motionType = 1;
            }
            if (!FenrofenDeviceUtil.isSupportMotion(cameraInfo)) {
                count--;
            } else {
                motionType = 0;
            }
            if (cameraInfo.getBcd() <= 0) {
                count--;
            }
            if (cameraInfo.getDbd() <= 0) {
                count--;
            }
            if (!FenrofenDeviceUtil.isSupportPatrol(cameraInfo)) {
                count--;
            }
            if (!FenrofenDeviceUtil.isSupportTamperAlarm(cameraInfo)) {
                count--;
            }
            if (!FenrofenDeviceUtil.isLowPowerDevice(cameraInfo) && cameraInfo.getSla() <= 0) {
                count--;
            }
            if (cameraInfo.getIdt() <= 0) {
                count--;
            }

            // A direct settings screen is used only when exactly one alarm kind is supported and
            // it is motion or PIR; with count 0 the alarm row is hidden in isAlarm.
            showMotion = count == 1 && motionType >= 0;
            if (count == 0) {
                showAlarmManager = false;
            }
            return showMotion;
        }
        return false;
    }

    /**
     * The bottom dialog is inflated and wired once and kept in alarmDialogView; later calls only
     * show it again.
     */
    public void showAlarmManagerDialog() {
        if (alarmDialogView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_alarm_manager, null, false);
            alarmDialogView = new BottomDialogView(this, view, true);
            LinearLayout linearLayout = view.findViewById(R.id.ll_cancel);
            TextView textView = view.findViewById(R.id.tv_cancel);
            TextView tv = view.findViewById(R.id.tv_to_open);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both cancel views just close the dialog when it is showing.
                    if (alarmDialogView != null) {
                        if (alarmDialogView.isShowing()) {
                            alarmDialogView.dismiss();
                        }
                    }
                }
            });
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alarmDialogView != null) {
                        if (alarmDialogView.isShowing()) {
                            alarmDialogView.dismiss();
                        }
                    }
                }
            });
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the alarm screen and then closes the prompt, ignoring rapid double
                    // taps.
                    if (!NoDoubleClickUtil.isDoubleClick()) {
                        toAlarmManager();
                        alarmDialogView.dismiss();
                    }
                }
            });
        }
        alarmDialogView.show();
    }

    /**
     * Passes the presenter's camera info as a serializable extra and starts the matching screen
     * with request code 65: motion or PIR settings when showMotion is set, otherwise the general
     * detection alarm screen.
     */
    private void toAlarmManager() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.cameraInfo);
        intent.putExtras(bundle);
        if (showMotion) {
            if (motionType == 0) {
                intent.setClass(this, MotionActivity.class);
                startActivityForResult(intent, 65);
            } else {

                intent.setClass(this, PirActivity.class);
                startActivityForResult(intent, 65);
            }
        } else {
            intent.setClass(this, DetectionAlarmActivity.class);
            startActivityForResult(intent, 65);
        }
    }

    /**
     * Every way out of the screen removes pending presenter messages first, which stops delayed
     * polls such as format progress, and always reports RESULT_OK to the caller.
     */
    @Override
    public void finish() {
        if (presenter != null) {
            presenter.removeMsg();
        }
        setResult(RESULT_OK);
        super.finish();
    }
}
