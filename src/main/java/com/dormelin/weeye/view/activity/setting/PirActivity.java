/*
 * Builds and drives the motion-detection settings screen for one camera, showing rows according to
 * the capability fields of CameraInfo and the current values in the presenter's cached
 * DeviceParams. onCreate injects the presenter and then runs initData before initView; when opened
 * from a system message, it first fetches device params and keeps the layout hidden until they
 * arrive. User actions call showLoading and send a request through the presenter, or straight
 * through FenrofenUser for the work mode. The presenter reports back through the PirContract.View
 * show* callbacks, which dismiss loading, toast, and on failure usually call initStatus or
 * re-derive seek positions to restore the shown state.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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
import com.fenrofen.base.util.CommonUtils;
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
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerPirComponent;
import com.dormelin.weeye.di.modules.setting.PirModule;
import com.dormelin.weeye.presenter.setting.PirContract;
import com.dormelin.weeye.presenter.setting.PirPresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;
import com.dormelin.weeye.view.adapter.ItemSelectSecondAdapter;

import java.util.List;

import javax.inject.Inject;

public class PirActivity extends BaseActivity implements PirContract.View {
    /**
     * Filled by the Dagger component built in onCreate. Every initializer and listener here reads
     * it, so injection has to come before initData and initView.
     */
    @Inject
    PirPresenter presenter;

    @BindView(R.id.switch_pir)
    SwitchButton switchPir;
    @BindView(R.id.switch_human_detection)
    SwitchButton switchHumanDetection;
    @BindView(R.id.switch_human_day)
    SwitchButton switchHumanDay;
    @BindView(R.id.switch_human_night)
    SwitchButton switchHumanNight;
    /**
     * The left and right sensor images carry an Integer tag of 0 or 1, set in initFlight3tStatus,
     * for that side's on state. The double-PIR click handlers read these tags instead of the
     * params.
     */
    @BindView(R.id.img_pir_left)
    ImageView imgPirLeft;
    @BindView(R.id.img_pir_right)
    ImageView imgPirRight;
    @BindView(R.id.seek_bar_pir_sensitivity)
    SeekBar seek_bar_pir_sensitivity;
    @BindView(R.id.seek_bar_pir_level)
    SeekBar seekBarPirLevel;
    @BindView(R.id.switch_link_light)
    SwitchButton switchLinkLight;
    @BindView(R.id.switch_link_siren)
    SwitchButton switchLinkSiren;
    @BindView(R.id.tv_seek_level)
    TextView tvSeekLevel;
    @BindView(R.id.tv_alarm_frequency)
    TextView tv_alarm_frequency;
    @BindView(R.id.tv_alarm_frequency2)
    TextView tv_alarm_frequency2;
    @BindView(R.id.layout_alarm_frequency1)
    View layout_alarm_frequency1;
    @BindView(R.id.layout_alarm_frequency2)
    View layout_alarm_frequency2;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.tv_record_time2)
    TextView tv_record_time2;
    @BindView(R.id.tv_roi_2)
    TextView tv_roi_2;
    @BindView(R.id.tv_roi_name)
    TextView tv_roi_name;
    @BindView(R.id.layout_record_time)
    View layout_record_time;
    @BindView(R.id.layout_record_time2)
    View layout_record_time2;
    @BindView(R.id.recycler_view_alarm_frequency)
    RecyclerView recyclerViewAlarmFrequency;
    @BindView(R.id.group_custom)
    LinearLayout group_custom;

    @BindView(R.id.layout_pir)
    View layoutPir;
    @BindView(R.id.layout_double_pir)
    View layoutDoublePir;
    @BindView(R.id.layout_flight_3t)
    View layoutFlight3t;
    @BindView(R.id.layout_linked_lighting)
    View layoutLinkedLighting;
    @BindView(R.id.layout_sensitivity)
    View layoutSensitivity;
    @BindView(R.id.ll_sensitivity)
    View ll_sensitivity;
    @BindView(R.id.layout_multi_level_pir)
    View layoutMultiLevelPir;
    @BindView(R.id.layout_human_detection)
    View layoutHumanDetection;
    @BindView(R.id.layout_human_night)
    View layoutHumanNight;
    @BindView(R.id.layout_human_day)
    View layoutHumanDay;
    @BindView(R.id.layout_alarm_plan)
    View layoutAlarmPlan;
    @BindView(R.id.layout_roi)
    View layoutRoi;
    @BindView(R.id.layout_sound_light)
    View layoutSoundLight;
    @BindView(R.id.iv_plv_img)
    ImageView ivPlvImg;
    @BindView(R.id.tv_multi_pir_des)
    TextView tvMultiPirDes;
    @BindView(R.id.ll_camera_mode)
    LinearLayout ll_camera_mode;
    @BindView(R.id.layout_level_number)
    LinearLayout layout_level_number;
    @BindView(R.id.layout_level_number_sensitivity)
    LinearLayout layout_level_number_sensitivity;

    @BindView(R.id.layout_people_detection)
    View layout_people_detection;
    @BindView(R.id.ll_pir_auto)
    LinearLayout ll_pir_auto;
    @BindView(R.id.switch_pir_auto)
    SwitchButton switch_pir_auto;


    @BindView(R.id.ll_remove_protect_alert)
    View layoutRemoveProtectAlert;
    @BindView(R.id.switch_remove_protect_alert)
    SwitchButton switchRemoveProtectAlert;

    @BindView(R.id.layout_pet_alarm)
    View layout_pet_alarm;

    /**
     * Both bottom dialogs are built lazily on their first show and then reused. Later opens only
     * refresh the selected item.
     */
    private BottomDialogView listDialogView, listFrequencyDialogView;

    /**
     * Adapters for the record-time dialog, the inline frequency list and the frequency dialog. The
     * dialog adapters are kept so a reopened dialog can be re-marked with the presenter's current
     * choice.
     */
    private ItemSelectSecondAdapter itemSelectRecordTimeAdapter;
    private ItemSelectAdapter itemSelectAdapter, itemSelectFrequencyAdapter;
    private ItemSelectSecondAdapter itemSelectSecondFrequencyAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pir_2);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection has to come before the branch below, because both paths call initData and
        // initView, and both use the presenter.
        DaggerPirComponent.builder()
                .pirModule(new PirModule(this))
                .build().inject(this);
        // When the type extra is "SystemMessage", device params are fetched first and the parent
        // layout stays hidden. The screen is built only after they arrive; on failure a toast is
        // shown and the layout stays hidden.
        if (isFromMessage(getIntent().getExtras())) {
            showLoading();
            findViewById(R.id.layoutParent).setVisibility(View.GONE);
            FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams deviceParams) {
                    // The SDK callback may arrive off the main thread, so dismissing the loader
                    // and building the views is posted to the UI thread.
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
            // initData has to run before initView: it hands the intent extras to the presenter,
            // and initView then reads the presenter's cached params and camera info.
            initData();
            initView();
        }
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    /**
     * A null bundle or any other type value counts as not coming from a message, so the screen
     * initializes immediately.
     */
    private boolean isFromMessage(Bundle bundle) {
        if (bundle != null) {
            return "SystemMessage".equals(bundle.getString("type"));
        }
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_motion_detection));

        // These work-mode views are looked up by hand rather than bound. They must be assigned
        // here, before showItemByCapability, which can call initWorkMode, and before initStatus.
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

        // Without cached params or camera info, initView returns before any listener is attached.
        // The screen then shows the bare layout with inert switches.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) return;
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo == null) return;
        Logger.d("dddd---", params.getPirDetEnable() + "-------" + params.getDoublePirStatus());
        // Capability rows appear when detection is enabled in the params or when getPir() equals
        // 6. Otherwise the detection-related rows are hidden.
        if (params.getPirDetEnable() > 0 || cameraInfo.getPir() == 6) {
            showItemByCapability();
        } else {
            hideItem();
        }
        // The remove-protect row is only ever hidden here, never shown; when fcb is positive it
        // keeps its layout default.
        if (cameraInfo.getFcb() <= 0) {
            layoutRemoveProtectAlert.setVisibility(View.GONE);
        }
        if (cameraInfo.getPtd() <= 0) {
            layout_pet_alarm.setVisibility(View.GONE);
        } else {
            layout_pet_alarm.setVisibility(View.VISIBLE);
        }
        // This check runs after the ptd branch, so the CustomUiManager flag hides the pet row even
        // when ptd is positive. showSetPirEnable repeats the same two-part rule.
        if (CustomUiManager.isArenti()) {
            layout_pet_alarm.setVisibility(View.GONE);
        }
        // initStatus sets the switches before their listeners are attached below. Setting the
        // initial values therefore cannot trigger requests.
        initStatus();

        // Each switch listener sends a request only while the switch is enabled. A checked change
        // on a disabled switch sends nothing to the presenter. The result arrives in the matching
        // show* callback, which dismisses the loader.
        switchPir.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.setPirEnable(isChecked ? 1 : 0);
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

        switchLinkLight.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.setLinkLightOn(isChecked ? 1 : 0);
            }
        });

        switchLinkSiren.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.setLinkSiren(isChecked ? 1 : 0);
            }
        });

        switchRemoveProtectAlert.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isEnabled()) {
                showLoading();
                presenter.switchRemoveProtectAlert(isChecked ? 1 : 0);
            }
        });
        // Unlike the other switches, auto sensitivity is sent as the string "1" or "0" rather than
        // an int.
        switch_pir_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isEnabled()) {
                    showLoading();
                    presenter.setAutoSensitivity(isChecked ? "1" : "0");
                }
            }
        });

        // A pir value of 2 swaps the description text under the PIR row for the no-sensitivity
        // wording.
        if (cameraInfo.getPir() == 2) {
            ((TextView) findViewById(R.id.tv_content_pir_des)).setText(R.string.device_setting_bell_pir_no_sensitivity);
        }
        // When afq is positive, an inline frequency list is also built. Its taps call
        // setAlarmFrequency directly, just like the frequency dialog.
        if (cameraInfo.getAfq() > 0) {
            itemSelectFrequencyAdapter = new ItemSelectAdapter(this, presenter.getSettingItemFrequencyInfo());
            recyclerViewAlarmFrequency.setAdapter(itemSelectFrequencyAdapter);
            recyclerViewAlarmFrequency.setLayoutManager(new LinearLayoutManager(this));
            itemSelectFrequencyAdapter.setNewData(presenter.getSettingItemFrequencyInfoList());

            itemSelectFrequencyAdapter.setOnItemClickListener((adapter, view, position) -> {
                showLoading();
                presenter.setAlarmFrequency((SettingItemInfo) adapter.getItem(position));
            });
        }

        // The multi-level and plain sensitivity paths are mutually exclusive. Only one seek bar
        // gets a listener, and maxLevel is set from plv here or from the list size in
        // initPirLevel2.
        if (FenrofenDeviceUtil.isSupportMultiLevelPir(cameraInfo)) {
            maxLevel = cameraInfo.getPlv();
            // The label shows the level count read from plv, followed by a fixed suffix.
            tvSeekLevel.setText(maxLevel + "档");
            initPirLevel();
            seekBarPirLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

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
        }

        // Requests are sent only on release, in onStopTrackingTouch, so dragging sends nothing
        // until the thumb is let go.
        if (!FenrofenDeviceUtil.isSupportMultiLevelPir(cameraInfo)) {
            initPirLevel2();
            seek_bar_pir_sensitivity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    dealMultiPirLevel2(progress);
                }
            });
        }


        // Both record-time rows open the same dialog. NoDoubleClickUtil drops rapid repeat taps,
        // so a double tap cannot open it twice.
        layout_record_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showRecordListDialog();
            }
        });

        layout_record_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showRecordListDialog();
            }
        });

        layout_alarm_frequency1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showFrequencyListDialog();
            }
        });

        layout_alarm_frequency2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showFrequencyListDialog();
            }
        });


        // The people-detection and pet rows open their own screens with no extras and no result
        // handling.
        layout_people_detection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                Intent intent = new Intent(PirActivity.this, HumanDetectionActivity.class);
                startActivity(intent);
            }
        });

        layout_pet_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                Intent intent = new Intent(PirActivity.this, PetDetectionActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Overwritten before use: initView sets it from plv on the multi-level path, and initPirLevel2
     * sets it to the sensitivity list size.
     */
    private int maxLevel = 3;//默认最大值为3

    /**
     * 初始化 动体探测 等级选择
     */
    private void initPirLevel() {
        // Rebuilds the number labels from scratch and places the thumb at the cached level.
        // showSetPirLevel calls it again to roll back a failed change.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) return;
        int level = params.getPirDetLevel();
        // The first label "1" has no weight and the others have weight 1 with END gravity. Each
        // following number therefore sits at the right end of an equal share of the row, lining up
        // with the snapping stops.
        layout_level_number.removeAllViews();
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.END);
        tv.setText("1");
        tv.setTextColor(getResources().getColor(R.color.font_light));
        layout_level_number.addView(tv);
        for (int i = 0; i < maxLevel - 1; i++) {
            tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tv.setGravity(Gravity.END);
            tv.setText(String.valueOf((i + 2)));
            tv.setTextColor(getResources().getColor(R.color.font_light));
            layout_level_number.addView(tv);
        }

        //设备等级从1开始，界面从0开始
        seekBarPirLevel.setProgress(100 / (maxLevel - 1) * (level - 1));
        // The thumb position uses the same integer step as dealMultiPirLevel. With maxLevel 5 and
        // cached level 3, progress is 25 × 2 = 50.
        CommonUtils.setPlvImage(ivPlvImg, maxLevel, level);
    }

    /**
     * Drives the plain sensitivity bar from the presenter's item list instead of plv. Labels use
     * START, CENTER_HORIZONTAL and END gravity so the outer names sit under the ends of the bar.
     */
    private void initPirLevel2() {
        List<SettingItemInfo> data = presenter.getSettingItemInfoList();
        maxLevel = data.size();
        layout_level_number_sensitivity.removeAllViews();
        // The loop does not stop at the first match, so if two items share the selected value the
        // later index wins. With no match, the thumb stays at index 0.
        int select = 0;
        for (int i = 0; i < data.size(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (i == 0) {
                tv.setGravity(Gravity.START);
            } else if (i == data.size() - 1) {
                tv.setGravity(Gravity.END);
            } else {
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            tv.setText(data.get(i).getName());
            tv.setTextColor(getResources().getColor(R.color.font_light));
            layout_level_number_sensitivity.addView(tv);
            if (data.get(i).getValue() == presenter.getSettingItemInfo().getValue()) {
                select = i;
            }
        }
        // With three items and the selected value at index 1, progress is 100 / 2 × 1 = 50. The
        // same formula reappears in showSetPirSensitivity for rollback.
        seek_bar_pir_sensitivity.setProgress(100 / (data.size() - 1) * select);
    }


    /**
     * Snaps a released thumb to the nearest level and sends that level (1-based) to the device.
     * Stops lie 100 / (maxLevel - 1) apart; the first stop whose midpoint to the next is at or
     * above the position wins. With maxLevel 3 the stops are 0, 50 and 100, so a release at 30
     * moves the thumb to 50 and level 2 is sent.
     */
    private void dealMultiPirLevel(int position) {
        // Integer division can leave the last stop short of 100. With maxLevel 4 the step is 33,
        // the stops are 0, 33, 66 and 99, and the midpoints are 16, 49 and 82.
        int step = 100 / (maxLevel - 1);
        for (int i = 1; i < maxLevel + 1; i++) {
            // The i == maxLevel test makes the last level catch every position past the last
            // midpoint. With maxLevel 4, a release at 90 snaps to 99 and level 4 is sent.
            if (position <= step * (i - 1) + step / 2 || i == maxLevel) {
                seekBarPirLevel.setProgress(100 / (maxLevel - 1) * (i - 1));
                showLoading();
                presenter.setPirLevel(i);
                // The level image is updated immediately along with the thumb. If the request
                // fails, showSetPirLevel restores both through initPirLevel.
                CommonUtils.setPlvImage(ivPlvImg, maxLevel, i);
                return;
            }
        }
    }

    /**
     * Same snapping as dealMultiPirLevel; the stop gives the 0-based index into the presenter's
     * sensitivity list. With maxLevel 3, a release at 80 snaps to 100, index 2, the last item.
     */
    private void dealMultiPirLevel2(int position) {
        int step = 100 / (maxLevel - 1);
        for (int i = 1; i < maxLevel + 1; i++) {
            if (position <= step * (i - 1) + step / 2 || i == maxLevel) {
                seek_bar_pir_sensitivity.setProgress(100 / (maxLevel - 1) * (i - 1));
                // The stop index is 0-based here and is used directly as the list index, rather
                // than the 1-based level dealMultiPirLevel sends.
                int value = i - 1;
                if (value < maxLevel) {
                    showLoading();
                    presenter.setPirSensitivity(presenter.getSettingItemInfoList().get(value));
                }
                return;
            }
        }


    }

    /**
     * Hides every detection sub-row, including the pet row. showItemByCapability does not restore
     * the pet row, which is why showSetPirEnable re-shows it separately.
     */
    private void hideItem() {
        layoutSensitivity.setVisibility(View.GONE);
        ll_sensitivity.setVisibility(View.GONE);

        group_custom.setVisibility(View.GONE);
        layout_people_detection.setVisibility(View.GONE);
        layoutHumanDetection.setVisibility(View.GONE);
        layoutHumanNight.setVisibility(View.GONE);
        layoutHumanDay.setVisibility(View.GONE);
        layoutAlarmPlan.setVisibility(View.GONE);
        layoutRoi.setVisibility(View.GONE);
        layoutSoundLight.setVisibility(View.GONE);
        layoutDoublePir.setVisibility(View.GONE);
        layoutFlight3t.setVisibility(View.GONE);
        layoutMultiLevelPir.setVisibility(View.GONE);
        ll_camera_mode.setVisibility(View.GONE);
        ll_pir_auto.setVisibility(View.GONE);
        layout_pet_alarm.setVisibility(View.GONE);
    }

    /**
     * Decides the visibility of each capability row from CameraInfo and the cached params. It is
     * called from initView and again when detection is switched back on, so it sets both visible
     * and gone states where it can.
     */
    private void showItemByCapability() {
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (cameraInfo == null) return;
        boolean showAlarmHintTime;
        if (cameraInfo.getPdt() > 0) {
            layout_people_detection.setVisibility(View.VISIBLE);
        } else {
            layout_people_detection.setVisibility(View.GONE);
        }


        if (cameraInfo.getAlp() <= 0) {
            layoutAlarmPlan.setVisibility(View.GONE);
        } else {
            layoutAlarmPlan.setVisibility(View.VISIBLE);
        }


        // The record-time rows need event-recording-duration support. Low-power devices show them
        // when ver is below 57, when rec is nonzero, or under the shared sdRecordType/esd rule;
        // other devices need only that rule.
        if (!FenrofenDeviceUtil.isSupportEventRecordingDuration(cameraInfo)) {
            showAlarmHintTime = false;
        } else {
            boolean isLowPowerDevice = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
            DeviceParams params = presenter.getCacheDeviceParams();
            if (isLowPowerDevice) {
                // For example, a low-power device with ver 60, rec 0, sdRecordType 0 and esd 1
                // shows the rows; the same device with sdRecordType 1 hides them.
                showAlarmHintTime = cameraInfo.getVer() < 57 || cameraInfo.getRec() != 0 || (params.getSdRecordType() == 0 && cameraInfo.getEsd() > 0);
            } else {
                showAlarmHintTime = (params.getSdRecordType() == 0 && cameraInfo.getEsd() > 0);
            }
        }

        if (showAlarmHintTime) {
            layout_record_time.setVisibility(View.VISIBLE);
            layout_record_time2.setVisibility(View.VISIBLE);
        } else {
            layout_record_time.setVisibility(View.GONE);
            layout_record_time2.setVisibility(View.GONE);
        }

        // The custom group is worth showing if it holds at least one visible row. Frequency rows
        // count when afq is positive; otherwise the decision falls back to whether record-time
        // rows are shown.
        boolean showCustom = true;
        if (cameraInfo.getAfq() > 0) {
            layout_alarm_frequency1.setVisibility(View.VISIBLE);
            layout_alarm_frequency2.setVisibility(View.VISIBLE);
        } else {
            layout_alarm_frequency1.setVisibility(View.GONE);
            layout_alarm_frequency2.setVisibility(View.GONE);
            showCustom = showAlarmHintTime;
        }

        // group_custom is only ever made visible in this branch, never hidden, so a false
        // showCustom leaves it as it was.
        if (cameraInfo.getLwm() <= 0) {//LWM：工作模式
            ll_camera_mode.setVisibility(View.GONE);
            if (showCustom) {
                group_custom.setVisibility(View.VISIBLE);
            }
        } else {
            // When a work mode is supported, the custom option's container is dropped if it would
            // have no rows. initWorkMode then shows the mode list and marks the current mode.
            if (!showCustom) {
                mLlModeCustomCon.setVisibility(View.GONE);
            }
            initWorkMode(cameraInfo);
        }
        if (cameraInfo.getRoi() <= 0) {
            layoutRoi.setVisibility(View.GONE);
        } else {
            layoutRoi.setVisibility(View.VISIBLE);
            // A roi value of 2 switches the row to its human-ROI title and reveals the second
            // label; any other positive value uses the plain ROI title.
            if (cameraInfo.getRoi() == 2) {
                tv_roi_name.setText(getString(R.string.device_setting_alarm_human_roi));
                tv_roi_2.setVisibility(View.VISIBLE);
            } else {
                tv_roi_name.setText(getString(R.string.device_setting_alarm_roi));
                tv_roi_2.setVisibility(View.GONE);
            }
        }

        // The sound-and-light row exists only for low-power devices whose sla is positive.
        if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo)) {
            if (cameraInfo.getSla() <= 0) {
                layoutSoundLight.setVisibility(View.GONE);
            } else {
                layoutSoundLight.setVisibility(View.VISIBLE);
            }
        } else {
            layoutSoundLight.setVisibility(View.GONE);
        }

        ll_sensitivity.setVisibility(View.VISIBLE);
        // The PIR layout is chosen in priority order: multi-level first, then double PIR, then the
        // single layout with the plain sensitivity bar. The flt branch below can override this.
        if (FenrofenDeviceUtil.isSupportMultiLevelPir(cameraInfo)) {
            layoutPir.setVisibility(View.VISIBLE);
            layoutDoublePir.setVisibility(View.GONE);
            layoutSensitivity.setVisibility(View.GONE);
            layoutMultiLevelPir.setVisibility(View.VISIBLE);
            if (FenrofenDeviceUtil.isSupportMultiLevelPirImg(cameraInfo)) {
                ivPlvImg.setVisibility(View.VISIBLE);
            }
        } else if (FenrofenDeviceUtil.isSupportDoublePir(cameraInfo)) {
            layoutPir.setVisibility(View.GONE);
            layoutDoublePir.setVisibility(View.VISIBLE);
            layoutMultiLevelPir.setVisibility(View.GONE);
            layoutSensitivity.setVisibility(View.VISIBLE);
        } else {
            layoutPir.setVisibility(View.VISIBLE);
            layoutDoublePir.setVisibility(View.GONE);
            layoutSensitivity.setVisibility(View.VISIBLE);
            layoutMultiLevelPir.setVisibility(View.GONE);
        }

        // For flt 2, flight model 3 forces the double-PIR layout, and plv decides between the
        // multi-level bar and the plain bar. This replaces the choice made above.
        if (cameraInfo.getFlt() == 2) {
            layoutFlight3t.setVisibility(View.VISIBLE);
            if (FenrofenDeviceUtil.getFlightCameraModel(cameraInfo) == 3) {
                layoutPir.setVisibility(View.GONE);
                layoutDoublePir.setVisibility(View.VISIBLE);
            } else {
                layoutPir.setVisibility(View.VISIBLE);
                layoutDoublePir.setVisibility(View.GONE);
            }

            if (cameraInfo.getPlv() > 0) {
                layoutMultiLevelPir.setVisibility(View.VISIBLE);
                layoutSensitivity.setVisibility(View.GONE);
            } else {
                layoutMultiLevelPir.setVisibility(View.GONE);
                layoutSensitivity.setVisibility(View.VISIBLE);
            }
            // Linked lighting visibility is set only inside this branch. For other flt values the
            // row keeps whatever state it already had.
            if (isShowLinkedLighting(cameraInfo)) {
                layoutLinkedLighting.setVisibility(View.VISIBLE);
            } else {
                layoutLinkedLighting.setVisibility(View.GONE);
            }

        } else {
            layoutFlight3t.setVisibility(View.GONE);
        }


        // The auto-sensitivity row needs both a low-power device and a master camera.
        if (FenrofenDeviceUtil.isLowPowerDevice(cameraInfo) && cameraInfo.isMaster()) {
            ll_pir_auto.setVisibility(View.VISIBLE);
        } else {
            ll_pir_auto.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback that sets the auto-sensitivity switch to the device's reported state.
     */
    @Override
    public void showSetSensitivitySwitch(boolean enable) {
        setSwitch(switch_pir_auto, enable);
    }

    @Override
    public void showSetSensitivitySwitchResult(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            // A failed auto-sensitivity change reverts the switch through setSwitchBack rather
            // than initStatus, leaving the other switches untouched.
            setSwitchBack(switch_pir_auto);
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * A null camera gives false. Below ver 41 the row is always allowed; from 41 on it needs a
     * positive fld. For example, ver 40 gives true, while ver 45 with fld 0 gives false.
     */
    private boolean isShowLinkedLighting(CameraInfo cameraInfo) {
        if (cameraInfo != null) {
            if (cameraInfo.getVer() >= 41) {
                if (cameraInfo.getFld() > 0) {
                    return true;
                }
            } else {
                return true;
            }
            return false;
        }
        return false;
    }

    // 初始化开关状态
    private void initStatus() {
        // Reapplies the cached params to every switch and the two pairs of value labels. Failure
        // handlers call it to put back whatever the cache holds after an attempted change.
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) return;
        // Runs before the switches are set so the double-PIR images and tags always match the
        // cached status.
        initFlight3tStatus();
        setSwitch(switchPir, params.getPirDetEnable() == 1);
        setSwitch(switchHumanDetection, params.getHumanDetEnable() == 1);
        setSwitch(switchHumanDay, params.getHumanDetDayEnable() == 1);
        setSwitch(switchHumanNight, params.getHumanDetNightEnable() == 1);
        setSwitch(switchLinkLight, params.flightParams.getLinkLightingEnable() == 1);
        setSwitch(switchLinkSiren, params.flightParams.getLinkSirenEnable() == 1);
        setSwitch(switchRemoveProtectAlert, params.getRemoveProtectEnable() == 1);
        // Both copies of the record-time and frequency labels are kept in sync because two row
        // variants exist for each.
        tv_record_time.setText(AppUtil.getString(presenter.getSettingItemRecordTimeInfo().getName()));
        tv_record_time2.setText(AppUtil.getString(presenter.getSettingItemRecordTimeInfo().getName()));
        tv_alarm_frequency.setText(AppUtil.getString(presenter.getSettingItemFrequencyInfo().getName()));
        tv_alarm_frequency2.setText(AppUtil.getString(presenter.getSettingItemFrequencyInfo().getName()));
    }

    /**
     * Adds nothing beyond the base onResume; the screen is not refreshed on return from child
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * doublePirStatus 0 means both sides off, 1 left only, 2 right only and 3 both. A positive
     * sensitivity picks the high images for the active sides; otherwise the low images are used.
     */
    private void initFlight3tStatus() {
        DeviceParams params = presenter.getCacheDeviceParams();
        if (params == null) return;
        int doublePirStatus = params.getDoublePirStatus();
        int pirDetSensitivity = params.getPirDetSensitivity();
        // Any status outside 0 to 3 leaves the images and tags unchanged. If the tags were never
        // set they stay null, and onViewClicked ignores taps.
        if (doublePirStatus == 0) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(0);
            imgPirRight.setTag(0);
        } else if (doublePirStatus == 1) {
            if (pirDetSensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
            }
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(1);
            imgPirRight.setTag(0);
        } else if (doublePirStatus == 2) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            if (pirDetSensitivity > 0) {
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(0);
            imgPirRight.setTag(1);
        } else if (doublePirStatus == 3) {
            if (pirDetSensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(1);
            imgPirRight.setTag(1);
        }
    }

    @OnClick({R.id.img_pir_left, R.id.img_pir_right, R.id.layout_roi, R.id.rl_sound_light, R.id.layout_alarm_plan})
    public void onViewClicked(View view) {
        // One bundle is created per click and filled only by the cases that pass extras. The
        // sound-light screen receives it empty.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.img_pir_left:
                // Without both tags the current state cannot be worked out, so the tap is ignored
                // and no loader is shown.
                if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) break;
                showLoading();
                onDoublePirLeftClick();
                break;
            case R.id.img_pir_right:
                if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) break;
                showLoading();
                onDoublePirRightClick();
                break;
            case R.id.layout_alarm_plan:
                bundle.putBoolean("isAlarmPlan", true);
                // The alarm plan screen opens with request code 72 and the isAlarmPlan flag set.
                start2ActivityForResult(SleepTimeListActivity.class, bundle, 72);
                break;
            case R.id.layout_roi:
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putSerializable("deviceParams", presenter.getCacheDeviceParams());
                // A positive plg selects the polygon ROI screen; otherwise the rectangle screen
                // opens. Both get the camera info and cached params as serialized extras under
                // request code 1.
                if (presenter.getCameraInfo().getPlg() > 0) {
                    start2ActivityForResult(PolygonRoiActivity.class, bundle, 1);
                } else {
                    start2ActivityForResult(RoiActivity.class, bundle, 1);
                }
                break;
            case R.id.rl_sound_light:
                start2ActivityForResult(SoundLightAlarmActivity.class, bundle, 2);
                break;
            default:
                break;
        }
    }


    /**
     * On success the switch's current checked state decides whether rows are shown or hidden. On
     * failure initStatus puts the switch back to the cached enable value.
     */
    @Override
    public void showSetPirEnable(boolean success) {
        dismissLoading();
        if (success) {
            if (switchPir.isChecked()) {
                showItemByCapability();
                CameraInfo cameraInfo = presenter.getCameraInfo();
                // Repeats the pet-row rule from initView, because hideItem hid that row and
                // showItemByCapability does not touch it.
                if (cameraInfo != null && cameraInfo.getPtd() > 0 && !CustomUiManager.isArenti()) {
                    layout_pet_alarm.setVisibility(View.VISIBLE);
                }
            } else {
                hideItem();
            }
            showToast(getString(R.string.toast_set_success));
        } else {
            initStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * On failure the thumb returns to the presenter's selected item with the same index search and
     * formula as initPirLevel2; the labels are not rebuilt.
     */
    @Override
    public void showSetPirSensitivity(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            //恢复数据
            List<SettingItemInfo> data = presenter.getSettingItemInfoList();
            int select = 0;
            for (int i = 0; i < data.size(); i++)
                if (data.get(i).getValue() == presenter.getSettingItemInfo().getValue()) {
                    select = i;
                }
            seek_bar_pir_sensitivity.setProgress(100 / (data.size() - 1) * select);
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * On failure initPirLevel re-reads the cached level and rebuilds the labels, the thumb
     * position and the level image.
     */
    @Override
    public void showSetPirLevel(boolean success) {
        dismissLoading();
        if (success) {
            showToast(getString(R.string.toast_set_success));
        } else {
            //恢复数据
            initPirLevel();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * On success initStatus refreshes the frequency labels from the presenter's selection. On
     * failure nothing is reverted here.
     */
    @Override
    public void showSetAlarmFrequency(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * The three human-detection callbacks share a pattern: success only toasts, and failure
     * restores all switches through initStatus.
     */
    @Override
    public void showSwitchHumanDet(boolean success) {
        dismissLoading();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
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
     * A double-PIR change redraws the sensor images through initStatus only on success. A failure
     * keeps the old images and tags, which still match the cache.
     */
    @Override
    public void showSetDoublePir(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * Linked light and siren call initStatus on both outcomes, so the switch always ends up
     * showing the cached flight params.
     */
    @Override
    public void showSetLinkLightOn(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            initStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkSiren(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            initStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * Pet alarm result: success refreshes through initStatus, and failure only toasts.
     */
    @Override
    public void showPetAlarm(boolean success) {
        dismissLoading();
        if (success) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSwitchRemoveProtectAlert(boolean success) {
        dismissLoading();
        // initStatus runs before the outcome check, so the remove-protect switch is re-synced from
        // the cache in both cases.
        initStatus();
        if (success) {
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    /**
     * Toggles the left side and keeps the right as it is, encoding 1 as left only, 2 as right only
     * and 3 as both. For example, left on and right on gives 2.
     */
    private void onDoublePirLeftClick() {
        int doublePirLeft = (int) imgPirLeft.getTag();
        int doublePirRight = (int) imgPirRight.getTag();
        if (doublePirLeft == 0) {
            if (doublePirRight == 0) {
                presenter.setDoublePir(1);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (doublePirRight == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(2);
            }
        }
    }

    /**
     * Mirror of onDoublePirLeftClick for the right side. For example, right off and left on gives
     * 3, while right on and left off gives 0.
     */
    private void onDoublePirRightClick() {
        int doublePirLeft = (int) imgPirLeft.getTag();
        int doublePirRight = (int) imgPirRight.getTag();
        if (doublePirRight == 0) {
            if (doublePirLeft == 0) {
                presenter.setDoublePir(2);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (doublePirLeft == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(1);
            }
        }
    }

    //工作模式
    private LinearLayout mLlModeCustomCon, mLlModeCustom;
    /**
     * These work-mode views are assigned in initView. initWorkMode and the select methods assume
     * that has already happened.
     */
    private RelativeLayout mRlModeSave, mRlModePerformance, mRlModePlug;
    private ImageView mIvModeSave, mIvModeSaveExpand, mIvModePerformance, mIvModePerformanceExpand,
            mIvModePlug, mIvModePlugExpand, mIvModeCustom;
    private TextView mTvModeSaveName, mTvModePerformanceName, mTvModePlugName, mTvModeCustomName;
    /**
     * Holds the current work mode: 0, 1, 2 or 3, following setWorkModeStatus. It stays -1 until
     * initWorkMode runs, and each click compares against it to skip a request for the mode already
     * active.
     */
    private int mode = -1;

    //设备工作模式
    private void initWorkMode(CameraInfo cameraInfo) {
        // The mode list is made visible first; setWorkModeStatus returns early unless it is
        // visible, so this order is required.
        ll_camera_mode.setVisibility(View.VISIBLE);
        // With no lwm, mode is set to 2 and all option rows are hidden. The custom container's
        // click handler also checks lwm and ignores taps in that case.
        if (cameraInfo.getLwm() <= 0) {
            mode = 2;
            mRlModeSave.setVisibility(View.GONE);
            mRlModePerformance.setVisibility(View.GONE);
            mRlModePlug.setVisibility(View.GONE);
            mLlModeCustom.setVisibility(View.GONE);
        } else {
            mRlModeSave.setVisibility(View.VISIBLE);
            mRlModePerformance.setVisibility(View.VISIBLE);
            // The plug option appears only when lwm is exactly 2; any other positive value offers
            // just the first two modes and custom.
            if (cameraInfo.getLwm() == 2) {
                mRlModePlug.setVisibility(View.VISIBLE);
            } else {
                mRlModePlug.setVisibility(View.GONE);
            }
            DeviceParams params = presenter.getCacheDeviceParams();
            // The mode comes from the cached params and is drawn straight away. Only later taps go
            // to the device.
            mode = params.getWorkMode();
            setWorkModeStatus(mode);
        }
        mRlModeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                if (mode != 0) {
                    showLoading();
                    setWorkMode(0);
                }
            }
        });
        mRlModePerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                if (mode != 1) {
                    showLoading();
                    setWorkMode(1);
                }
            }
        });
        mRlModePlug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                if (mode != 3) {
                    showLoading();
                    setWorkMode(3);
                }
            }
        });
        mLlModeCustomCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                // The cameraInfo captured at setup decides this; it is not re-read when the tap
                // happens.
                if (cameraInfo.getLwm() <= 0) {
                    return;
                }
                if (mode != 2) {
                    showLoading();
                    setWorkMode(2);
                }
            }
        });

        // The three expand icons each open an info dialog whose message joins a mode-specific
        // description with two shared lines, separated by newlines.
        mIvModeSaveExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showMessageDialog(getString(R.string.device_setting_alarm_workmode_save), getString(R.string.device_setting_alarm_workmode_save_desc) + "\n" + getString(R.string.device_setting_alarm_workmode_human_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_ai_des), getString(R.string.com_i_see));
            }
        });
        mIvModePerformanceExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showMessageDialog(getString(R.string.device_setting_alarm_workmode_performance), getString(R.string.device_setting_alarm_workmode_pfm_desc) + "\n" + getString(R.string.device_setting_alarm_workmode_human_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_ai_des), getString(R.string.com_i_see));
            }
        });
        mIvModePlugExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) return;
                showMessageDialog(getString(R.string.device_setting_alarm_workmode_plug), getString(R.string.device_setting_alarm_workmode_human_open_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_human_tip) + "\n" + getString(R.string.device_setting_alarm_workmode_ai_des), getString(R.string.com_i_see));
            }
        });
    }

    /**
     * Shows a BeSureDialog with the given title, message and button text, passing a click listener
     * with an empty body.
     */
    private void showMessageDialog(CharSequence title, CharSequence message, CharSequence cancelText) {
        new BeSureDialog(this, title, message, cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    /**
     * Marks the option for the given mode, doing nothing if the mode list is hidden. Values
     * outside 0 to 3 change nothing.
     */
    private void setWorkModeStatus(final int workmode) {
        if (ll_camera_mode.getVisibility() != View.VISIBLE) return;
        if (workmode == 0) {
            selectModeSave();
        } else if (workmode == 1) {
            selectModePerformance();
        } else if (workmode == 2) {
            selectModeCustom();
        } else if (workmode == 3) {
            selectModePlug();
        }
    }

    /**
     * Unlike the other settings, the work mode goes straight to FenrofenUser rather than through
     * the presenter. Both callbacks post to the UI thread before touching views.
     */
    private void setWorkMode(final int workmode) {
        FenrofenUser.getInstance().setWorkMode(workmode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // mode changes only after the device confirms. A failed request leaves
                        // mode and the marked icon unchanged.
                        mode = workmode;
                        showToast(R.string.toast_set_success);
                        setWorkModeStatus(workmode);
                    }
                });
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // The failure toast shows the SDK's own error text rather than the generic
                        // failure string.
                        showToast(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Each select method sets mode, marks exactly one of the four icons as selected, and shows the
     * custom panel only for mode 2.
     */
    private void selectModePlug() {
        mode = 3;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mIvModePlug.setImageResource(R.drawable.ic_mode_selected);
        mLlModeCustom.setVisibility(View.GONE);
    }

    private void selectModeCustom() {
        mode = 2;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_selected);
        mIvModePlug.setImageResource(R.drawable.ic_mode_select);
        mLlModeCustom.setVisibility(View.VISIBLE);
    }

    private void selectModePerformance() {
        mode = 1;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_selected);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mIvModePlug.setImageResource(R.drawable.ic_mode_select);
        mLlModeCustom.setVisibility(View.GONE);
    }

    private void selectModeSave() {
        mode = 0;
        mIvModeSave.setImageResource(R.drawable.ic_mode_selected);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mIvModePlug.setImageResource(R.drawable.ic_mode_select);
        mLlModeCustom.setVisibility(View.GONE);
    }

    /**
     * 录像时长选择
     */
    public void showRecordListDialog() {

        // The first open builds the dialog with the presenter's list and current choice. Later
        // opens only update the marked item, so a list that changes after the first build is not
        // shown.
        if (listDialogView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_list, null, false);
            listDialogView = new BottomDialogView(this, view, true);

            RecyclerView recyclerView = view.findViewById(R.id.rv_list);

            itemSelectRecordTimeAdapter = new ItemSelectSecondAdapter(this, presenter.getSettingItemRecordTimeInfo());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(itemSelectRecordTimeAdapter);
            itemSelectRecordTimeAdapter.setNewData(presenter.getSettingItemRecordTimeInfoList());

            // A tap dismisses the dialog immediately. The loader it starts is closed in
            // showSetEventRecordingTime, which also refreshes the labels on success.
            itemSelectRecordTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SettingItemInfo>() {
                @Override
                public void onItemClick(BaseQuickAdapter<SettingItemInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                    showLoading();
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
     * Same lazy build-once pattern as showRecordListDialog, fed by the frequency list and choice.
     * Results arrive in showSetAlarmFrequency.
     */
    public void showFrequencyListDialog() {


        if (listFrequencyDialogView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_list, null, false);
            listFrequencyDialogView = new BottomDialogView(this, view, true);

            RecyclerView recyclerView = view.findViewById(R.id.rv_list);

            itemSelectSecondFrequencyAdapter = new ItemSelectSecondAdapter(this, presenter.getSettingItemFrequencyInfo());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(itemSelectSecondFrequencyAdapter);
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
     * On success initStatus redraws both record-time labels from the new selection. Failure only
     * toasts.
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


    /**
     * Every exit reports RESULT_OK to the caller, whatever happened on the screen.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
