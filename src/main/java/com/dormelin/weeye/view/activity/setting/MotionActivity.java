/*
 * Shows and edits a camera's motion-detection settings and hands each change to an injected
 * presenter. onCreate injects the presenter, then runs initData and initView, either at once or,
 * when the intent marks a system message, after device params are fetched with the content hidden.
 * initView reads the presenter's cached DeviceParams, CameraInfo and setting item lists to decide
 * which rows appear, set the switches and build the sensitivity scale. Each user change shows
 * loading and calls a presenter setter. The presenter answers through a show* callback that
 * dismisses loading, shows a toast and, where needed, re-reads the cache through initStatus. Work
 * mode is set directly through FenrofenUser, with the mode field tracking the current choice, and
 * finish always reports RESULT_OK.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.dialog.BeSureDialog;
import com.fenrofen.base.view.dialog.BottomDialogView;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerMotionComponent;
import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.presenter.setting.MotionContract;
import com.dormelin.weeye.presenter.setting.MotionPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.adapter.ItemSelectSecondAdapter;

import java.util.List;

import javax.inject.Inject;

/**
 * @description 移动侦测
 */
public class MotionActivity extends BaseActivity implements MotionContract.View {

    /**
     * Injected by DaggerMotionComponent in onCreate. Every later method dereferences it, so
     * injection must happen before initData and initView run.
     */
    @Inject
    MotionPresenter presenter;
    @BindView(R.id.switch_motion)
    SwitchButton switchMotion;
    @BindView(R.id.layout_sensitivity)
    View layoutSensitivity;
    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;
    @BindView(R.id.switch_human_day)
    SwitchButton switchHumanDay;
    @BindView(R.id.switch_human_night)
    SwitchButton switchHumanNight;
    @BindView(R.id.layout_people_detection)
    View layout_people_detection;
    @BindView(R.id.layout_alarm_plan)
    View layoutAlarmPlan;//报警时段
    @BindView(R.id.layout_roi)
    View layoutRoi;//侦测区域
    @BindView(R.id.layout_sound_light)
    View layoutSoundLight;//声光报警
    @BindView(R.id.switch_remove_protect_alert)
    SwitchButton switchRemoveProtectAlert;//移机触发报警开关
    @BindView(R.id.ll_remove_protect_alert)
    View layoutRemoveProtectAlert;//移机触发报警
    @BindView(R.id.layout_record_time)
    View layout_record_time;
    @BindView(R.id.layout_record_time2)
    View layout_record_time2;
    @BindView(R.id.seek_bar_pir_sensitivity)
    SeekBar seek_bar_pir_sensitivity;
    @BindView(R.id.layout_level_number_sensitivity)
    LinearLayout layout_level_number_sensitivity;
    @BindView(R.id.layout_alarm_frequency)
    View layoutAlarmFrequency;
    @BindView(R.id.layout_alarm_frequency1)
    View layout_alarm_frequency1;
    @BindView(R.id.layout_alarm_frequency2)
    View layout_alarm_frequency2;
    @BindView(R.id.group_custom)
    LinearLayout group_custom;
    @BindView(R.id.recycler_view_alarm_frequency)
    RecyclerView recyclerViewAlarmFrequency;
    @BindView(R.id.layout_pet_alarm)
    View layout_pet_alarm;
    @BindView(R.id.ll_camera_mode)
    LinearLayout ll_camera_mode;

    @BindView(R.id.tv_roi_name)
    TextView tv_roi_name;
    @BindView(R.id.tv_roi_2)
    TextView tv_roi_2;

    /**
     * These work-mode views are looked up with findViewById in initView rather than bound, so they
     * stay null until initView has run.
     */
    private RelativeLayout mRlModeSave, mRlModePerformance, mRlModePlug;
    private ImageView mIvModeSave, mIvModePerformance, mIvModePlug, mIvModeCustom, mIvModeSaveExpand, mIvModePerformanceExpand, mIvModePlugExpand;
    /**
     * The current work mode, matching the selectMode* methods: 0 save, 1 performance, 2 custom, 3
     * plug. It stays -1 until initWorkMode reads it from cached params. The click handlers compare
     * against it so they don't resend the mode already active.
     */
    private int mode = -1;
    private TextView mTvModeSaveName, mTvModePerformanceName, mTvModePlugName, mTvModeCustomName;

    private LinearLayout mLlModeCustom, mLlModeCustomCon;

    /**
     * The number of sensitivity levels. initPirLevel2 replaces it with the list size, and
     * dealMultiPirLevel uses it to split the seek bar's 0–100 range into equal stops.
     */
    private int maxLevel = 3;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.tv_record_time2)
    TextView tv_record_time2;
    @BindView(R.id.tv_alarm_frequency)
    TextView tv_alarm_frequency;
    @BindView(R.id.tv_alarm_frequency2)
    TextView tv_alarm_frequency2;
    /**
     * Adapter for the inline alarm-frequency list. It is created in initView only when the afq
     * capability value is above zero.
     */
    private ItemSelectAdapter itemSelectFrequencyAdapter;
    /**
     * Adapter inside the alarm-frequency bottom dialog. It is built on the first call to
     * showFrequencyListDialog and then reused.
     */
    private ItemSelectSecondAdapter itemSelectSecondFrequencyAdapter;
    /**
     * Bottom dialogs are inflated once, on first use. Later opens only refresh the highlighted
     * item from the presenter before showing again.
     */
    private BottomDialogView listDialogView;
    private BottomDialogView listFrequencyDialogView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the status bar setup and before any findViewById or bound
        // view is used.
        setContentView(R.layout.activity_motion_2);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before any presenter call, including the initData and initView
        // calls just below.
        DaggerMotionComponent.builder()
                .motionModule(new MotionModule(this))
                .build().inject(this);
        // Coming from a system message, the screen first fetches device params and keeps the
        // content hidden until the fetch finishes. The DeviceParams passed to onSuccess is not
        // used here; the code only continues into initData and initView. On failure the content
        // stays hidden and only a toast appears.
        if (isFromMessage(getIntent().getExtras())) {
            showLoading();
            findViewById(R.id.layoutParent).setVisibility(View.GONE);
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams deviceParams) {
                    // The view work is wrapped in runOnUiThread because views may only be touched
                    // on the main thread.
                    runOnUiThread(() -> {
                        dismissLoading();
                        findViewById(R.id.layoutParent).setVisibility(View.VISIBLE);
                        initData();
                        initView();
                    });
                }

                @Override
                public void onFailed(int i, String s) {
                    runOnUiThread(() -> {
                        dismissLoading();
                        showToast(getString(R.string.toast_fail));
                    });
                }
            });
        } else {
            // initData must precede initView, because initView reads the presenter's cached
            // params, camera info and item lists.
            initData();
            initView();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Passes the intent extras to the presenter. Everything initView reads through the
        // presenter's getters is queried after this call.
        presenter.initData(this, getIntent().getExtras());
    }

    /**
     * True only when the extras hold "SystemMessage" under the key "type". A null bundle, a
     * missing key or any other value gives false.
     */
    private boolean isFromMessage(Bundle bundle) {
        if (null == bundle) {
            return false;
        }
        return "SystemMessage".equals(bundle.getString("type"));
    }

    /**
     * Looks up the work-mode views, hides every optional row, then fills the screen from the
     * presenter's cache. Returning early leaves the switches, seek bar and click listeners unset.
     */
    @Override
    public void initView() {
        super.initView();


        setTitle(getString(R.string.device_setting_motion_detection));

        mRlModeSave = findViewById(R.id.rl_mode_save);
        mIvModeSave = findViewById(R.id.iv_mode_save);
        mTvModeSaveName = findViewById(R.id.tv_mode_save_name);
        mIvModeSaveExpand = findViewById(R.id.iv_mode_save_expand);

        mRlModePerformance = findViewById(R.id.rl_mode_performance);
        mIvModePerformance = findViewById(R.id.iv_mode_performance);
        mTvModePerformanceName = findViewById(R.id.tv_mode_performance_name);
        mIvModePerformanceExpand = findViewById(R.id.iv_mode_performance_expand);

        mRlModePlug = findViewById(R.id.rl_mode_plug);
        mIvModePlug = findViewById(R.id.iv_mode_plug);
        mTvModePlugName = findViewById(R.id.tv_mode_plug_name);
        mIvModePlugExpand = findViewById(R.id.iv_mode_plug_expand);

        mLlModeCustomCon = findViewById(R.id.ll_mode_custom_con);
        mLlModeCustom = findViewById(R.id.ll_mode_custom);
        mIvModeCustom = findViewById(R.id.iv_mode_custom);
        mTvModeCustomName = findViewById(R.id.tv_mode_custom_name);

        //初始化UI
        hideItem();

        // With no cached params, nothing below runs: no switch state, no sensitivity labels and no
        // listeners.
        if (presenter.getCacheDeviceParams() == null) {
            return;
        }
        boolean isMotionDetAlarmOn = presenter.getCacheDeviceParams().getMotionDetEnable() == 1;
        // Capability-driven rows appear only while motion detection is on. Otherwise they stay
        // hidden from hideItem.
        if (presenter.getCacheDeviceParams() != null && isMotionDetAlarmOn) {
            showItemByCapability();
        }
        // These two checks run whether or not motion detection is on. The pet row ends up visible
        // when CameraInfo is null or ptd is above zero, even if hideItem just hid it.
        if (presenter.getCameraInfo() != null && presenter.getCameraInfo().getFcb() <= 0) {
            layoutRemoveProtectAlert.setVisibility(View.GONE);
        }
        if (presenter.getCameraInfo() != null && presenter.getCameraInfo().getPtd() <= 0) {
            layout_pet_alarm.setVisibility(View.GONE);
        } else {
            layout_pet_alarm.setVisibility(View.VISIBLE);
        }

        // initStatus runs before the switch listeners are attached. Each listener then forwards 1
        // or 0 only while its button reports enabled, showing loading first, and the presenter
        // answers through the matching show* callback.
        initStatus();

        switchMotion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchMotionEnable(isChecked ? 1 : 0);
            }
        });

        switchHumanDetection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchHumanDet(isChecked ? 1 : 0);
            }
        });

        switchHumanDay.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchHumanDetDay(isChecked ? 1 : 0);
            }
        });

        switchHumanNight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchHumanDetNight(isChecked ? 1 : 0);
            }
        });

        switchRemoveProtectAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchRemoveProtectAlert(isChecked ? 1 : 0);

            }
        });

        // Builds the level labels and places the thumb before the seek-bar listener exists, so the
        // initial setProgress sends no request.
        initPirLevel2();

        // Only releasing the thumb acts. A whole drag therefore produces one snap and one
        // sensitivity request, not one per progress step.
        seek_bar_pir_sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                dealMultiPirLevel(progress);
            }
        });

        // The camera-info checks below end initView early when CameraInfo is null. That skips the
        // frequency adapter and every row click listener after it.
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (null == cameraInfo) {
            return;
        }

        if (cameraInfo.getAfq() > 0) {
            itemSelectFrequencyAdapter = new ItemSelectAdapter(this, presenter.getSettingItemFrequencyInfo());
            recyclerViewAlarmFrequency.setAdapter(itemSelectFrequencyAdapter);
            recyclerViewAlarmFrequency.setLayoutManager(new LinearLayoutManager(this));
            itemSelectFrequencyAdapter.setNewData(presenter.getSettingItemFrequencyInfoList());
            // A tap in the inline frequency list sends the chosen item at once. The result comes
            // back through showSetAlarmFrequency.
            itemSelectFrequencyAdapter.setOnItemClickListener((adapter, view, position) -> {
                showLoading();
                presenter.setAlarmFrequency(itemSelectFrequencyAdapter.getItem(position));
            });
        }

        // NoDoubleClickUtil drops rapid repeat taps, so one tap opens only one screen or dialog.
        // The same guard is used on every row below.
        layout_people_detection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(MotionActivity.this, HumanDetectionActivity.class);
                    startActivity(intent);
                }
            }
        });

        layout_pet_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    Intent intent = new Intent(MotionActivity.this, PetDetectionActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Both record-time rows open the same dialog.
        layout_record_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showRecordListDialog();
                }
            }
        });

        layout_record_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showRecordListDialog();
                }
            }
        });


        // Both alarm-frequency rows open the same frequency dialog.
        layout_alarm_frequency1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showFrequencyListDialog();
                }
            }
        });

        layout_alarm_frequency2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showFrequencyListDialog();
                }
            }
        });

    }

    /**
     * Snaps the released thumb to the nearest stop and sends that level's item. For example, with
     * maxLevel 3 the step is 50 and the centres are 25 and 75. A release at 30 fails i=1 (30 > 25)
     * and passes i=2 (30 ≤ 75), so the thumb moves to 50 and list index 1 is sent. A release at 80
     * falls through to i=3, moving the thumb to 100 and sending index 2.
     */
    private void dealMultiPirLevel(int progress) {
        for (int i = 1; i < maxLevel + 1; i++) {
            //拖动到中间点，吸附
            int step = 100 / (maxLevel - 1);
            // levelCenter is the midpoint between stop i-1 and stop i. Integer division means four
            // levels give a step of 33 and stops at 0, 33, 66 and 99.
            int levelCenter = step * (i - 1) + step / 2;
            // The i == maxLevel test catches any progress past the last centre, so the loop always
            // picks a stop.
            if (progress <= levelCenter || i == maxLevel) {
                seek_bar_pir_sensitivity.setProgress(100 / (maxLevel - 1) * (i - 1));
                int level = i - 1;
                // level is i-1, so it lies in 0..maxLevel-1 and indexes the same list whose size
                // set maxLevel.
                if (level < maxLevel) {
                    showLoading();
                    presenter.setMotionSensitivity(presenter.getSettingItemInfoList().get(level));
                }
                break;
            }
        }
    }

    /**
     * Hides the rows that depend on motion detection being on. The record-time, alarm-frequency
     * and remove-protect rows are not changed here.
     */
    private void hideItem() {
        layoutSensitivity.setVisibility(View.GONE);
        group_custom.setVisibility(View.GONE);
        layout_people_detection.setVisibility(View.GONE);
        layoutAlarmPlan.setVisibility(View.GONE);
        layoutRoi.setVisibility(View.GONE);
        layoutSoundLight.setVisibility(View.GONE);
        ll_camera_mode.setVisibility(View.GONE);
        layout_pet_alarm.setVisibility(View.GONE);
    }

    /**
     * 根据能力位来显示
     */
    private void showItemByCapability() {
        // Without camera info, nothing is shown, and the rows keep whatever visibility they
        // already had.
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (null == cameraInfo) {
            return;
        }
        //人型检测能力位
        int pdt = cameraInfo.getPdt();
        if (pdt > 0) {
            layout_people_detection.setVisibility(View.VISIBLE);
        } else {
            layout_people_detection.setVisibility(View.GONE);
        }
        if (cameraInfo.getPtd() > 0) {
            layout_pet_alarm.setVisibility(View.VISIBLE);
        } else {
            layout_pet_alarm.setVisibility(View.GONE);
        }
        // The record row needs ver ≥ 12 and the low bit of pdt set; for example, pdt 3 passes and
        // pdt 2 fails. The explicit pdt != -1 check matters because -1 in two's complement also
        // has its low bit set.
        boolean showRecord = cameraInfo.getVer() >= 12 && pdt != -1 && 1 == (pdt & 0x01);

        // The event-recording-duration branch can only turn showRecord on, never off.
        boolean isSupportEventRecordingDuration = FenrofenDeviceUtil.isSupportEventRecordingDuration(cameraInfo);
        if (isSupportEventRecordingDuration) {
            boolean isLowPowerDevice = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
            // deviceParams is dereferenced without a null check. This relies on the cached params
            // being present, which initView checks before calling here.
            DeviceParams deviceParams = presenter.getCacheDeviceParams();
            boolean showRecordByRec = false;
            // Non-low-power devices show the row only when sdRecordType is 0 and esd is above
            // zero.
            if (!isLowPowerDevice) {
                //高功耗设备
                if (deviceParams.getSdRecordType() == 0 && cameraInfo.getEsd() > 0) {
                    showRecordByRec = true;
                }
            } else {
                //低功耗设备
                if (cameraInfo.getVer() < 57) {
                    showRecordByRec = true;
                } else {
                    if (cameraInfo.getRec() == 0) {
                        if (deviceParams.getSdRecordType() == 0 && cameraInfo.getEsd() > 0) {
                            showRecordByRec = true;
                        }
                    } else {
                        showRecordByRec = true;
                    }
                }
            }
            if (showRecordByRec) {
                showRecord = true;
            }
        }
        if (showRecord) {
            layout_record_time.setVisibility(View.VISIBLE);
            layout_record_time2.setVisibility(View.VISIBLE);
        } else {
            layout_record_time.setVisibility(View.GONE);
            layout_record_time2.setVisibility(View.GONE);
        }
        // Stays true only when afq is above zero. Together with showRecord, it decides whether the
        // custom section has anything to show.
        boolean showAlarmFrequency = true;
        if (cameraInfo.getAfq() > 0) {
            layout_alarm_frequency1.setVisibility(View.VISIBLE);
            layout_alarm_frequency2.setVisibility(View.VISIBLE);
        } else {
            layout_alarm_frequency1.setVisibility(View.GONE);
            layout_alarm_frequency2.setVisibility(View.GONE);
            showAlarmFrequency = false;
        }

        // Without the lwm capability, the work-mode block stays hidden, and group_custom appears
        // if either the record or the frequency row is shown. With lwm, the custom mode option is
        // hidden when neither row would appear inside it.
        if (cameraInfo.getLwm() <= 0) {
            ll_camera_mode.setVisibility(View.GONE);
            if (showRecord || showAlarmFrequency) {
                group_custom.setVisibility(View.VISIBLE);
            }
        } else {
            if (!showRecord && !showAlarmFrequency) {
                mLlModeCustomCon.setVisibility(View.GONE);
            }
            initWorkMode(cameraInfo);
        }

        //灵敏度
        layoutSensitivity.setVisibility(View.VISIBLE);
        // The sensitivity row above is always shown once capabilities are applied. The alarm-plan
        // row depends on alp being above zero.
        if (cameraInfo.getAlp() <= 0) {//报警时段能力位
            layoutAlarmPlan.setVisibility(View.GONE);
        } else {
            layoutAlarmPlan.setVisibility(View.VISIBLE);
        }
        if (cameraInfo.getRoi() <= 0) {//侦测区域
            layoutRoi.setVisibility(View.GONE);
        } else {
            layoutRoi.setVisibility(View.VISIBLE);
            // An roi value of 2 switches the label to the human-area text and shows the second
            // line. Any other positive value uses the plain area label.
            if (cameraInfo.getRoi() == 2) {//人形区域
                tv_roi_name.setText(getString(R.string.device_setting_alarm_human_roi));
                tv_roi_2.setVisibility(View.VISIBLE);
            } else {
                tv_roi_name.setText(getString(R.string.device_setting_alarm_roi));
                tv_roi_2.setVisibility(View.GONE);
            }
        }

        // The sound-light row needs a low-power device with sla above zero. Every other device
        // hides it.
        boolean isLowPowerDevice = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
        if (isLowPowerDevice) {//电池类设备,声光报警
            if (cameraInfo.getSla() <= 0) {
                layoutSoundLight.setVisibility(View.GONE);
            } else {
                layoutSoundLight.setVisibility(View.VISIBLE);
            }
        } else {
            layoutSoundLight.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the labels under the seek bar from the presenter's sensitivity list. Each label
     * gets weight 1, so the labels spread evenly. The first is aligned to the start and the last
     * to the end, matching the thumb's 0 and 100 positions. The thumb goes to the stop whose value
     * matches the current item, or to stop 0 if none matches. For example, three items with a
     * match at index 2 give progress 50 × 2 = 100.
     */
    private void initPirLevel2() {
        List<SettingItemInfo> sensitivityList = presenter.getSettingItemInfoList();
        maxLevel = sensitivityList.size();
        // Clearing first keeps the labels from piling up if this runs more than once.
        layout_level_number_sensitivity.removeAllViews();
        int curIndex = 0;
        for (int i = 0; i < sensitivityList.size(); i++) {
            TextView tvLevelName = new TextView(MotionActivity.this);
            tvLevelName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            if (i == 0) {
                tvLevelName.setGravity(Gravity.START);
            } else if (i == sensitivityList.size() - 1) {
                tvLevelName.setGravity(Gravity.END);
            } else {
                tvLevelName.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            tvLevelName.setText((sensitivityList.get(i).getName()));
            tvLevelName.setTextColor(getResources().getColor(R.color.font_light));
            layout_level_number_sensitivity.addView(tvLevelName);

            if (sensitivityList.get(i).getValue() == presenter.getSettingItemInfo().getValue()) {
                curIndex = i;
            }
        }
        seek_bar_pir_sensitivity.setProgress((100 / (sensitivityList.size() - 1)) * curIndex);
    }

    /**
     * Copies the cached params back onto the switches and refreshes the record-time and frequency
     * labels. Callbacks use it to undo a switch the device refused, or to show a newly saved
     * choice. With no cached params it changes nothing.
     */
    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (null == deviceParams) {
            return;
        }
        // 主开关
        boolean switchMotionStatus = deviceParams.getMotionDetEnable() == 1;
        setSwitch(switchMotion, switchMotionStatus);
        // 人型侦测 开关
        setSwitch(switchHumanDetection, deviceParams.getHumanDetEnable() == 1);
        // 日间开关
        setSwitch(switchHumanDay, deviceParams.getHumanDetDayEnable() == 1);
        // 夜间开关
        setSwitch(switchHumanNight, deviceParams.getHumanDetNightEnable() == 1);
        // 移机报警开关
        setSwitch(switchRemoveProtectAlert, deviceParams.getRemoveProtectEnable() == 1);

        // The record-time and frequency texts come from the presenter's current items, and each
        // value is written to both of its row variants.
        tv_record_time.setText(AppUtil.getString(presenter.getSettingItemRecordTimeInfo().getName()));
        tv_record_time2.setText(AppUtil.getString(presenter.getSettingItemRecordTimeInfo().getName()));

        tv_alarm_frequency.setText(AppUtil.getString(presenter.getSettingItemFrequencyInfo().getName()));
        tv_alarm_frequency2.setText(AppUtil.getString(presenter.getSettingItemFrequencyInfo().getName()));
    }

    /**
     * Opens the alarm-plan editor with isAlarmPlan set, using request code 72.
     */
    @OnClick(R.id.layout_alarm_plan)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAlarmPlan", true);
        start2ActivityForResult(SleepTimeListActivity.class, bundle, 72);
    }

    @OnClick(R.id.layout_roi)
    public void onRoiClicked() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        bundle.putSerializable("deviceParams", presenter.getCacheDeviceParams());
        // getCameraInfo is used without a null check here. The ROI row only becomes visible
        // through showItemByCapability, which returns early on null camera info. A plg value above
        // zero opens the polygon editor instead of RoiActivity, and both receive the serialized
        // camera info and params.
        if (presenter.getCameraInfo().getPlg() > 0) {
            start2ActivityForResult(PolygonRoiActivity.class, bundle, 1);
        } else {
            start2ActivityForResult(RoiActivity.class, bundle, 1);
        }
    }

    @OnClick(R.id.layout_sound_light)
    public void onSoundLightClicked() {
        Bundle bundle = new Bundle();
        start2ActivityForResult(SoundLightAlarmActivity.class, bundle, 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On success, the visible rows are flipped using the sensitivity row as the marker. If it is
     * showing, motion detection was on, so everything is hidden; otherwise the capability rows are
     * shown. On failure, initStatus puts the switch back to the cached value.
     */
    @Override
    public void showSwitchMotionEnable(boolean success) {
        dismissLoading();
        if (success) {
            if (layoutSensitivity.getVisibility() == View.VISIBLE) {
                hideItem();
            } else {
                showItemByCapability();

            }
            showToast(getString(R.string.toast_set_success));
        } else {
            initStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetMotionSensitivity(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            // A refused sensitivity puts the thumb back on the stop of the cached item, using the
            // same index search and step maths as initPirLevel2.
            List<SettingItemInfo> list = presenter.getSettingItemInfoList();
            int curIndex = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getValue() == presenter.getSettingItemInfo().getValue())
                    curIndex = i;
            }
            seek_bar_pir_sensitivity.setProgress((100 / (list.size() - 1)) * curIndex);
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showPetAlarm(boolean success) {
        dismissLoading();
        if (success) {
            // initStatus refreshes the labels from the presenter after a save.
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetAlarmFrequency(boolean success) {
        dismissLoading();
        // After a successful save, initStatus rewrites both frequency labels from the presenter's
        // current item.
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchHumanDet(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            // Only failures call initStatus, which flips the switch back to the cached state. On
            // success, the switch already shows what the user chose.
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDetDay(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showSwitchHumanDetNight(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            initStatus();
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * This callback re-syncs from the cache on success and on failure alike.
     */
    @Override
    public void showSwitchRemoveProtectAlert(boolean success) {
        dismissLoading();
        initStatus();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * Shows the work-mode block and marks the current mode. Rows for save and performance appear
     * for any positive lwm, and the plug row only for lwm 2. When lwm is zero or below, mode
     * becomes 2 and every mode row is hidden.
     */
    private void initWorkMode(CameraInfo cameraInfo) {
        ll_camera_mode.setVisibility(View.VISIBLE);

        if (cameraInfo.getLwm() <= 0) {
            mode = 2;
            mRlModeSave.setVisibility(View.GONE);
            mRlModePerformance.setVisibility(View.GONE);
            mRlModePlug.setVisibility(View.GONE);
            mLlModeCustom.setVisibility(View.GONE);
        } else {
            mRlModeSave.setVisibility(View.VISIBLE);
            mRlModePerformance.setVisibility(View.VISIBLE);

            if (cameraInfo.getLwm() == 2) {
                mRlModePlug.setVisibility(View.VISIBLE);
            } else {
                mRlModePlug.setVisibility(View.GONE);
            }
            // The starting selection comes from the cached params' work mode. setWorkModeStatus
            // maps it to an icon.
            mode = presenter.getCacheDeviceParams().getWorkMode();

            setWorkModeStatus(mode);
        }

        // Each mode row sends its constant only when it differs from the current mode. The inner
        // local variable carries the constant; the field mode changes only in setWorkMode's
        // success callback.
        mRlModeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (mode != 0) {
                        showLoading();
                        int mode = 0;
                        setWorkMode(mode);
                    }
                }
            }
        });

        mRlModePerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (mode != 1) {
                        showLoading();
                        int mode = 1;
                        setWorkMode(mode);
                    }
                }
            }
        });

        mRlModePlug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    if (mode != 3) {
                        showLoading();
                        int mode = 3;
                        setWorkMode(mode);
                    }
                }
            }
        });

        mLlModeCustomCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // The custom option does nothing when the camera has no lwm capability.
                    if (cameraInfo.getLwm() <= 0) {
                        return;
                    }
                    if (mode != 2) {
                        showLoading();
                        int mode = 2;
                        setWorkMode(mode);
                    }
                }
            }
        });

        // The expand icons only open an info dialog combining that mode's description with shared
        // tips. They never change the mode.
        mIvModeSaveExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showMessageDialog(getString(R.string.device_setting_alarm_workmode_save),
                            getString(R.string.device_setting_alarm_workmode_save_desc)
                                    + "\n" + getString(R.string.device_setting_alarm_workmode_human_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_ai_des),
                            getString(R.string.com_i_see));
                }
            }
        });

        mIvModePerformanceExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showMessageDialog(getString(R.string.device_setting_alarm_workmode_performance),
                            getString(R.string.device_setting_alarm_workmode_pfm_desc)
                                    + "\n" + getString(R.string.device_setting_alarm_workmode_human_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_ai_des),
                            getString(R.string.com_i_see));
                }
            }
        });

        mIvModePlugExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showMessageDialog(getString(R.string.device_setting_alarm_workmode_plug),
                            getString(R.string.device_setting_alarm_workmode_human_open_tip)
                                    + "\n" + getString(R.string.device_setting_alarm_workmode_human_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_ai_des),
                            getString(R.string.com_i_see));
                }
            }
        });
    }

    /**
     * 弹出消息对话框
     */
    private void showMessageDialog(CharSequence title, CharSequence message, CharSequence btnText) {
        // The dialog's button listener does nothing extra in this class.
        BeSureDialog dialog = new BeSureDialog(this, title, message, btnText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /**
     * Icons update only while the work-mode block is visible. Values other than 0–3 change
     * nothing.
     */
    private void setWorkModeStatus(int mode) {
        if (ll_camera_mode.getVisibility() == View.VISIBLE) {
            if (mode == 0) {
                selectModeSave();
            } else if (mode == 1) {
                selectModePerformance();
            } else if (mode == 2) {
                selectModeCustom();
            } else if (mode == 3) {
                selectModePlug();
            }
        }
    }

    /**
     * Sends the mode straight through FenrofenUser rather than the presenter. On success, it
     * stores the mode and updates the icons on the main thread. On failure, it shows the SDK's
     * error message, and mode and the icons keep the previous choice.
     */
    private void setWorkMode(int workmode) {
        FenrofenUser.getInstance().setWorkMode(workmode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        mode = workmode;
                        showToast(R.string.toast_set_success);
                        setWorkModeStatus(workmode);
                    }
                });
            }

            @Override
            public void onFailed(final int errCode, final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast(errorMsg);
                    }
                });
            }
        });
    }

    //选择插电模式
    private void selectModePlug() {
        // Each selectMode* method sets mode, gives the selected icon to exactly one option and
        // clears the other three. Only custom mode (2) shows the mLlModeCustom section.
        mode = 3;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mIvModePlug.setImageResource(R.drawable.ic_mode_selected);

        mLlModeCustom.setVisibility(View.GONE);
    }

    //选择自定义模式
    private void selectModeCustom() {
        mode = 2;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_selected);
        mIvModePlug.setImageResource(R.drawable.ic_mode_select);

        mLlModeCustom.setVisibility(View.VISIBLE);
    }

    //选择高性能模式
    private void selectModePerformance() {
        mode = 1;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_selected);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mIvModePlug.setImageResource(R.drawable.ic_mode_select);

        mLlModeCustom.setVisibility(View.GONE);
    }

    //选择省电模式
    private void selectModeSave() {
        mode = 0;
        mIvModeSave.setImageResource(R.drawable.ic_mode_selected);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mIvModePlug.setImageResource(R.drawable.ic_mode_select);

        mLlModeCustom.setVisibility(View.GONE);
    }

    /**
     * The first call inflates the dialog and binds its adapter to the record-time items, marking
     * the presenter's current item. Later calls only re-mark the current item, so a saved change
     * shows when the dialog opens again.
     */
    public void showRecordListDialog() {
        if (listDialogView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.bottom_dialog_list, null, false);
            listDialogView = new BottomDialogView(this, view, true);
            RecyclerView rvList = view.findViewById(R.id.rv_list);

            itemSelectRecordTimeAdapter = new ItemSelectSecondAdapter(MotionActivity.this, presenter.getSettingItemRecordTimeInfo());
            rvList.setLayoutManager(new LinearLayoutManager(MotionActivity.this));
            rvList.setAdapter(itemSelectRecordTimeAdapter);
            itemSelectRecordTimeAdapter.setNewData(presenter.getSettingItemRecordTimeInfoList());
            itemSelectRecordTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SettingItemInfo>() {
                @Override
                public void onItemClick(BaseQuickAdapter<SettingItemInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                    showLoading();
                    // The dialog closes right after the request is sent. The outcome arrives
                    // through showSetEventRecordingTime.
                    presenter.setEventRecordingTime(adapter.getItem(position));
                    listDialogView.dismiss();
                }
            });
        } else {
            if (itemSelectRecordTimeAdapter != null) {
                itemSelectRecordTimeAdapter.setItem(presenter.getSettingItemRecordTimeInfo());
                itemSelectRecordTimeAdapter.notifyDataSetChanged();
            }
        }
        listDialogView.show();

    }

    /**
     * Works like showRecordListDialog, but over the alarm-frequency items. Results come back
     * through showSetAlarmFrequency.
     */
    public void showFrequencyListDialog() {
        if (listFrequencyDialogView == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.bottom_dialog_list, null, false);
            listFrequencyDialogView = new BottomDialogView(this, view, true);
            RecyclerView rvList = view.findViewById(R.id.rv_list);

            itemSelectSecondFrequencyAdapter = new ItemSelectSecondAdapter(MotionActivity.this, presenter.getSettingItemFrequencyInfo());
            rvList.setLayoutManager(new LinearLayoutManager(MotionActivity.this));
            rvList.setAdapter(itemSelectSecondFrequencyAdapter);
            itemSelectSecondFrequencyAdapter.setNewData(presenter.getSettingItemFrequencyInfoList());
            itemSelectSecondFrequencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SettingItemInfo>() {
                @Override
                public void onItemClick(BaseQuickAdapter<SettingItemInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                    showLoading();
                    presenter.setAlarmFrequency(adapter.getItem(position));
                    listFrequencyDialogView.dismiss();
                }
            });
        } else {
            if (itemSelectSecondFrequencyAdapter != null) {
                itemSelectSecondFrequencyAdapter.setItem(presenter.getSettingItemFrequencyInfo());
                itemSelectSecondFrequencyAdapter.notifyDataSetChanged();
            }
        }
        listFrequencyDialogView.show();
    }

    /**
     * Adapter of the record-time dialog. showRecordListDialog creates it together with
     * listDialogView.
     */
    private ItemSelectSecondAdapter itemSelectRecordTimeAdapter;


    /**
     * After a successful save, initStatus rewrites both record-time labels from the presenter's
     * current item.
     */
    @Override
    public void showSetEventRecordingTime(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void finish() {
        // The result is set to RESULT_OK on every exit, whatever was changed, before the activity
        // finishes.
        setResult(RESULT_OK);
        super.finish();
    }
}
