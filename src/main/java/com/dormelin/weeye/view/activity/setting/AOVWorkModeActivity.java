/*
 * Shows and changes a camera's AOV work mode, event record delay, complementary distance and night
 * mode. initData picks the CameraInfo from the starting Intent, or else the one FenrofenUser
 * holds. initView then reads that CameraInfo's bitmasks to decide which rows and list options
 * exist, and preselects entries from the SDK's cached DeviceParams. Work-mode taps go through
 * setWorkMode, whose callbacks return to the UI thread with runOnUiThread. The three list dialogs
 * call setter methods whose callbacks store the chosen item and post a message to handler, which
 * calls showSetResult and so initStatus to refresh the row texts. The mode field and the three
 * selected SettingItemInfo values are the state shared by the dialogs, the labels and the
 * callbacks.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.dialog.BeSureDialog;
import com.fenrofen.base.view.dialog.BottomDialogView;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.ItemSelectSecondAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备工作模式
 */
public class AOVWorkModeActivity extends BaseActivity {
    private RelativeLayout mRlModeSave;
    private TextView mTvModeSaveName;
    private ImageView mIvModeSaveExpand;
    private ImageView mIvModeSave;
    private RelativeLayout mRlModePerformance;
    private TextView mTvModePerformanceName;
    private ImageView mIvModePerformanceExpand;
    private ImageView mIvModePerformance;
    private LinearLayout mLlModeCustomCon;
    private TextView mTvModeCustomName;
    private ImageView mIvModeCustom;
    private LinearLayout mLlModeCustom;
    //0 省电模式 1表演模式 2自定义
    private int mode = -1;
    private RelativeLayout mLayoutEventRecordDelay;
    private TextView mTvEventRecordDelay;
    private ImageView mIvEventRecordDelay;
    /**
     * Currently chosen record delay entry. initView sets it to an element of
     * settingItemRecordTimeInfoList, and it is replaced by the tapped item only after the device
     * reports success.
     */
    private SettingItemInfo settingItemRecordTimeInfo;
    /**
     * Record delay options built from the getErd bits. Their order fixes their position in the
     * dialog list.
     */
    private List<SettingItemInfo> settingItemRecordTimeInfoList;
    private BottomDialogView listDialogRecordView;
    private ItemSelectSecondAdapter itemSelectRecordTimeAdapter;
    /**
     * Device whose bitmasks drive which rows initView shows. It must be non-null by the time
     * initView runs, because its getters are called there without a check.
     */
    public CameraInfo cameraInfo;

    private RelativeLayout mLayoutComplementaryDistance;
    private TextView mTvComplementaryDistance;
    private ImageView mIvComplementaryDistance;
    /**
     * Selected distance entry and its options, kept the same way as the record delay pair above.
     */
    private SettingItemInfo settingItemDistanceInfo;
    private List<SettingItemInfo> settingItemDistanceInfoList;
    private BottomDialogView listDistanceDialogView;
    private ItemSelectSecondAdapter itemSelectSecondDistanceAdapter;

    private RelativeLayout mLayoutAovNightMode;
    private TextView mTvAovNightMode;
    private ImageView mIvAovNightMode;
    /**
     * Selected night mode entry and its options, kept the same way as the record delay pair above.
     */
    private SettingItemInfo settingItemNightInfo;
    private List<SettingItemInfo> settingItemNightInfoList;
    private BottomDialogView listNightDialogView;
    private ItemSelectSecondAdapter itemSelectSecondNightAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aovwork_mode);
        // initData must run before initView, because initView dereferences the cameraInfo that
        // initData fills in.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // A CameraInfo passed in the extras under the key cameraInfo wins. If there is none, or it
        // is null, the one held by FenrofenUser is used instead.
        if (getIntent().getExtras() != null) {
            cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_operating_mode));

        mRlModeSave = findViewById(R.id.rl_mode_save);
        mTvModeSaveName = findViewById(R.id.tv_mode_save_name);
        mIvModeSaveExpand = findViewById(R.id.iv_mode_save_expand);
        mIvModeSave = findViewById(R.id.iv_mode_save);
        mRlModePerformance = findViewById(R.id.rl_mode_performance);
        mTvModePerformanceName = findViewById(R.id.tv_mode_performance_name);
        mIvModePerformanceExpand = findViewById(R.id.iv_mode_performance_expand);
        mIvModePerformance = findViewById(R.id.iv_mode_performance);
        mLlModeCustomCon = findViewById(R.id.ll_mode_custom_con);
        mTvModeCustomName = findViewById(R.id.tv_mode_custom_name);
        mIvModeCustom = findViewById(R.id.iv_mode_custom);
        mLlModeCustom = findViewById(R.id.ll_mode_custom);

        mLayoutEventRecordDelay = findViewById(R.id.layout_event_record_delay);
        mTvEventRecordDelay = findViewById(R.id.tv_event_record_delay);
        mIvEventRecordDelay = findViewById(R.id.iv_event_record_delay);

        mLayoutComplementaryDistance = findViewById(R.id.layout_complementary_distance);
        mTvComplementaryDistance = findViewById(R.id.tv_complementary_distance);
        mIvComplementaryDistance = findViewById(R.id.iv_complementary_distance);

        mLayoutAovNightMode = findViewById(R.id.layout_aov_night_mode);
        mTvAovNightMode = findViewById(R.id.tv_aov_night_mode);
        mIvAovNightMode = findViewById(R.id.iv_aov_night_mode);
        // getAlm is read as a bitmask. Bit value 1 shows the save row, 2 the performance row and 4
        // the custom row, so a value of 5 shows the save and custom rows.
        int aov = cameraInfo.getAlm();
        // All three rows start hidden, so only the rows whose bits are set become visible.
        mRlModeSave.setVisibility(View.GONE);
        mRlModePerformance.setVisibility(View.GONE);
        mLlModeCustomCon.setVisibility(View.GONE);

        if (aov > 0) {
            // 省电模式
            if (1 == (aov & 1)) {
                mRlModeSave.setVisibility(View.VISIBLE);
            }
            // 表演模式
            if (2 == (aov & 2)) {
                mRlModePerformance.setVisibility(View.VISIBLE);
            }
            // 自定义模式
            if (4 == (aov & 4)) {
                mLlModeCustomCon.setVisibility(View.VISIBLE);
            }
        } else {
            // A value of zero or less closes the screen. finish only schedules the close, so the
            // rest of this method still runs.
            finish();
        }
        // The selections shown come from the SDK's cached parameters. No request is sent to the
        // device here.
        DeviceParams deviceParams = getDeviceParams();
        // mode takes the raw cached value. setWorkModeStatus acts only on 0, 1 or 2, so any other
        // value marks no indicator and leaves all three mode rows clickable.
        mode = deviceParams.getAovWorkMode();
        setWorkModeStatus(mode);


        // getErd bit 1 adds a 3s option with value 0, and bit 2 adds a 6s option with value 1. A
        // value of 3 therefore yields both options in that order.
        int erd = cameraInfo.getErd();
        if (erd > 0) {
            mLayoutEventRecordDelay.setVisibility(View.VISIBLE);
            if (settingItemRecordTimeInfo == null) {
                settingItemRecordTimeInfo = new SettingItemInfo();
            }
            if (settingItemRecordTimeInfoList == null) {
                settingItemRecordTimeInfoList = new ArrayList<>();
            }
            // 3s
            if (1 == (erd & 1)) {
                settingItemRecordTimeInfoList.add(new SettingItemInfo(0, "3s"));
            }
            // 6s
            if (2 == (erd & 2)) {
                settingItemRecordTimeInfoList.add(new SettingItemInfo(1, "6s"));
            }
            // The first option is the default. The loop then switches to the option whose value
            // equals the cached delay, so a cached value of 1 with erd 3 selects 6s. If no value
            // matches, the first option stays selected.
            settingItemRecordTimeInfo = settingItemRecordTimeInfoList.get(0);
            for (int i = 0; i < settingItemRecordTimeInfoList.size(); i++) {
                if (deviceParams.getAovRecordDelay() == settingItemRecordTimeInfoList.get(i).getValue()) {
                    settingItemRecordTimeInfo = settingItemRecordTimeInfoList.get(i);
                }
            }
        } else {
            mLayoutEventRecordDelay.setVisibility(View.GONE);
        }

        // getSld bits 1, 2, 4 and 8 add the options auto, 10m, 20m and 30m, with values 0 to 3.
        // For example, sld 6 gives 10m with value 1 and 20m with value 2.
        int sld = cameraInfo.getSld();
        if (sld > 0) {
            mLayoutComplementaryDistance.setVisibility(View.VISIBLE);
            //补光距离模式
            if (settingItemDistanceInfo == null) {
                settingItemDistanceInfo = new SettingItemInfo();
            }
            if (settingItemDistanceInfoList == null) {
                settingItemDistanceInfoList = new ArrayList<>();
            }
            // 自动模式
            if (1 == (sld & 1)) {
                settingItemDistanceInfoList.add(new SettingItemInfo(0, getString(R.string.device_setting_auto_mode)));
            }
            // 10米
            if (2 == (sld & 2)) {
                settingItemDistanceInfoList.add(new SettingItemInfo(1, "10m"));
            }
            // 20米
            if (4 == (sld & 4)) {
                settingItemDistanceInfoList.add(new SettingItemInfo(2, "20m"));
            }
            // 30米
            if (8 == (sld & 8)) {
                settingItemDistanceInfoList.add(new SettingItemInfo(3, "30m"));
            }
            // This uses the same default-then-match rule as the record delay, here against
            // getAovComplementaryDistance.
            settingItemDistanceInfo = settingItemDistanceInfoList.get(0);
            for (int i = 0; i < settingItemDistanceInfoList.size(); i++) {
                if (deviceParams.getAovComplementaryDistance() == settingItemDistanceInfoList.get(i).getValue()) {
                    settingItemDistanceInfo = settingItemDistanceInfoList.get(i);
                }
            }
        } else {
            mLayoutComplementaryDistance.setVisibility(View.GONE);
        }


        //夜视模式
        int nms = cameraInfo.getNms();
        // getNms bit 1 adds the normal option with value 0, and bit 2 adds the strong option with
        // value 1.
        if (nms > 0) {
            mLayoutAovNightMode.setVisibility(View.VISIBLE);
            //夜视模式
            if (settingItemNightInfo == null) {
                settingItemNightInfo = new SettingItemInfo();
            }
            if (settingItemNightInfoList == null) {
                settingItemNightInfoList = new ArrayList<>();
            }
            // 标准
            if (1 == (nms & 1)) {
                settingItemNightInfoList.add(new SettingItemInfo(0, getString(R.string.device_setting_aov_night_mode_normal)));
            }
            // 增强
            if (2 == (nms & 2)) {
                settingItemNightInfoList.add(new SettingItemInfo(1, getString(R.string.device_setting_aov_night_mode_strong)));
            }
            // This uses the same default-then-match rule, here against getAovNightMode.
            settingItemNightInfo = settingItemNightInfoList.get(0);
            for (int i = 0; i < settingItemNightInfoList.size(); i++) {
                if (deviceParams.getAovNightMode() == settingItemNightInfoList.get(i).getValue()) {
                    settingItemNightInfo = settingItemNightInfoList.get(i);
                }
            }
        } else {
            mLayoutAovNightMode.setVisibility(View.GONE);
        }
        // Labels are filled only after all three selections are settled, and listeners are
        // attached last.
        initStatus();
        addListener();
    }

    /**
     * Every handler first drops taps that NoDoubleClickUtil reports as a repeat. The three mode
     * rows call setWorkMode only when the tapped mode differs from mode, so tapping the active
     * mode sends nothing to the device.
     */
    private void addListener() {

        mRlModeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (mode == 0) {
                } else {
                    setWorkMode(0);
                }
            }
        });
        mRlModePerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (mode == 1) {
                } else {
                    setWorkMode(1);
                }
            }
        });
        mLlModeCustomCon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                if (mode == 2) {
                } else {
                    setWorkMode(2);
                }
            }
        });
        // The expand icons only open an explanatory dialog and change no setting. The custom row
        // has no such icon handler.
        mIvModeSaveExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                showMessageDialog(getString(R.string.device_setting_alarm_workmode_save), getString(R.string.device_setting_aov_mode_save_des),  getString(R.string.com_i_see));
            }
        });
        mIvModePerformanceExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                showMessageDialog(getString(R.string.device_setting_alarm_workmode_performance), getString(R.string.device_setting_aov_mode_performance_des),  getString(R.string.com_i_see));
            }
        });

        // Each of these rows opens its own bottom list dialog. The setting is sent only when an
        // item inside that dialog is picked.
        mLayoutEventRecordDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                showRecordListDialog();
            }
        });

        mLayoutComplementaryDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                showDistanceListDialog();
            }
        });
        mLayoutAovNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                showNightListDialog();
            }
        });
    }

    /**
     * Maps 0, 1 and 2 to the matching select method. Any other value changes neither mode nor the
     * indicators.
     */
    private void setWorkModeStatus(int mode) {
        if (mode == 0) {
            selectModeSave();
        } else if (mode == 1) {
            selectModePerformance();
        } else if (mode == 2) {
            selectModeCustom();
        }
    }

    /**
     * Each select method sets mode itself and marks exactly one of the three indicator images as
     * selected. Only the custom choice shows the mLlModeCustom panel.
     */
    private void selectModeCustom() {
        this.mode = 2;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_selected);
        mLlModeCustom.setVisibility(View.VISIBLE);
    }

    private void selectModePerformance() {
        this.mode = 1;
        mIvModeSave.setImageResource(R.drawable.ic_mode_select);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_selected);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mLlModeCustom.setVisibility(View.GONE);
    }

    private void selectModeSave() {
        this.mode = 0;
        mIvModeSave.setImageResource(R.drawable.ic_mode_selected);
        mIvModePerformance.setImageResource(R.drawable.ic_mode_select);
        mIvModeCustom.setImageResource(R.drawable.ic_mode_select);
        mLlModeCustom.setVisibility(View.GONE);
    }

    /**
     * Shows a confirm dialog whose button listener does nothing, so it only presents the title and
     * message.
     */
    private void showMessageDialog(CharSequence title, CharSequence message, CharSequence message_sure){
        BeSureDialog beSureDialog = new BeSureDialog(AOVWorkModeActivity.this, title, message, message_sure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        beSureDialog.show();
    }

    /**
     * dialog显示
     */
    public void showRecordListDialog() {
        // The dialog and adapter are built on first use and kept. Later calls only hand the
        // adapter the current settingItemRecordTimeInfo and redraw, so the option list is never
        // rebuilt.
        if (listDialogRecordView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_list, null, false);
            listDialogRecordView = new BottomDialogView(this, view, true);
            RecyclerView recyclerView = view.findViewById(R.id.rv_list);
            // The adapter receives the current selection at construction, before its data is set.
            itemSelectRecordTimeAdapter = new ItemSelectSecondAdapter(AOVWorkModeActivity.this, settingItemRecordTimeInfo);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(itemSelectRecordTimeAdapter);

            itemSelectRecordTimeAdapter.setNewData(settingItemRecordTimeInfoList);
            itemSelectRecordTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SettingItemInfo>() {
                @Override
                public void onItemClick(BaseQuickAdapter<SettingItemInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                    // Picking an item shows the loading indicator and sends its value. The dialog
                    // closes at once without waiting for the result, and the selection field
                    // changes only in the success callback.
                    showLoading();
                    setAOVRecordDelay(adapter.getItem(position));
                    listDialogRecordView.dismiss();
                }
            });
        } else {
            if (itemSelectRecordTimeAdapter != null) {
                itemSelectRecordTimeAdapter.setItem(settingItemRecordTimeInfo);
                itemSelectRecordTimeAdapter.notifyDataSetChanged();
            }
        }
        listDialogRecordView.show();
    }

    /**
     * This follows the same build-once, refresh-later pattern as showRecordListDialog, for the
     * distance options.
     */
    public void showDistanceListDialog() {
        if (listDistanceDialogView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_list, null, false);
            listDistanceDialogView = new BottomDialogView(this, view, true);
            RecyclerView recyclerView = view.findViewById(R.id.rv_list);
            itemSelectSecondDistanceAdapter = new ItemSelectSecondAdapter(AOVWorkModeActivity.this, settingItemDistanceInfo);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(itemSelectSecondDistanceAdapter);

            itemSelectSecondDistanceAdapter.setNewData(settingItemDistanceInfoList);
            itemSelectSecondDistanceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SettingItemInfo>() {
                @Override
                public void onItemClick(BaseQuickAdapter<SettingItemInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                    // Shows loading, sends the picked distance value and closes the dialog before
                    // the device answers.
                    showLoading();
                    setAovComplementaryDistance(adapter.getItem(position));
                    listDistanceDialogView.dismiss();
                }
            });
        } else {
            if (itemSelectSecondDistanceAdapter != null) {
                itemSelectSecondDistanceAdapter.setItem(settingItemDistanceInfo);
                itemSelectSecondDistanceAdapter.notifyDataSetChanged();
            }
        }
        listDistanceDialogView.show();
    }

    /**
     * This follows the same build-once, refresh-later pattern, for the night mode options.
     */
    public void showNightListDialog() {
        if (listNightDialogView == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.bottom_dialog_list, null, false);
            listNightDialogView = new BottomDialogView(this, view, true);
            RecyclerView recyclerView = view.findViewById(R.id.rv_list);
            itemSelectSecondNightAdapter = new ItemSelectSecondAdapter(AOVWorkModeActivity.this, settingItemNightInfo);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(itemSelectSecondNightAdapter);

            itemSelectSecondNightAdapter.setNewData(settingItemNightInfoList);
            itemSelectSecondNightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<SettingItemInfo>() {
                @Override
                public void onItemClick(BaseQuickAdapter<SettingItemInfo, ? extends BaseViewHolder> adapter, View view, int position) {
                    // Shows loading, sends the picked night mode value and closes the dialog
                    // before the device answers.
                    showLoading();
                    setAovNightMode(adapter.getItem(position));
                    listNightDialogView.dismiss();
                }
            });
        } else {
            if (itemSelectSecondNightAdapter != null) {
                itemSelectSecondNightAdapter.setItem(settingItemNightInfo);
                itemSelectSecondNightAdapter.notifyDataSetChanged();
            }
        }
        listNightDialogView.show();
    }

    /**
     * Sends the mode through FenrofenUser. Both callbacks switch to the UI thread with
     * runOnUiThread before touching views.
     */
    private void setWorkMode(final int workmode) {
        showLoading();
        FenrofenUser.getInstance().setAOVWorkMode(workmode, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // mode and the indicators change only on success. On failure the old
                        // selection stays and the SDK's error text is shown.
                        mode = workmode;
                        showToast(R.string.toast_set_success);
                        setWorkModeStatus(workmode);
                    }
                });
            }

            @Override
            public void onFailed(final int errorCode, final String errorMsg) {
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

    /**
     * Runs from handler. On success, initStatus re-reads the three selection fields, which the SDK
     * callback updated before posting the message.
     */
    public void showSetResult(boolean result) {
        dismissLoading();
        if (result) {
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    /**
     * Each setter posts one of these pairs. handler groups the three success codes together and
     * the three failure codes together, so the outcome shown only distinguishes success from
     * failure.
     */
    private final int MSG_SET_EVENT_RECORDING_TIME_SUCCESS = 1000;
    private final int MSG_SET_EVENT_RECORDING_TIME_FAILED = 1001;
    private final int MSG_SET_DISTANCE_SUCCESS = 1002;
    private final int MSG_SET_DISTANCE_FAILED = 1003;
    private final int MSG_SET_NIGHT_SUCCESS = 1004;
    private final int MSG_SET_NIGHT_FAILED = 1005;
    /**
     * Built without an explicit Looper, this Handler binds to the thread that creates the
     * activity. handleMessage therefore runs where views can be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the view has closed are ignored, so no toast or label
            // update happens then.
            if (isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_SET_EVENT_RECORDING_TIME_SUCCESS:
                case MSG_SET_DISTANCE_SUCCESS:
                case MSG_SET_NIGHT_SUCCESS:
                    showSetResult(true);
                    break;
                case MSG_SET_EVENT_RECORDING_TIME_FAILED:
                case MSG_SET_DISTANCE_FAILED:
                case MSG_SET_NIGHT_FAILED:
                    showSetResult(false);
                    break;
            }
            return false;
        }
    });

    /**
     * 刷新各设置项的显示文字
     */
    private void initStatus() {
        // Each label is updated only for a selection that exists. A null selection leaves its text
        // unchanged, which is the case for rows hidden because their bitmask was zero.
        if (settingItemRecordTimeInfo != null) {
            mTvEventRecordDelay.setText(AppUtil.getString(settingItemRecordTimeInfo.getName()));
        }
        if (settingItemDistanceInfo != null) {
            mTvComplementaryDistance.setText(AppUtil.getString(settingItemDistanceInfo.getName()));
        }
        if (settingItemNightInfo != null) {
            mTvAovNightMode.setText(AppUtil.getString(settingItemNightInfo.getName()));
        }
    }

    /**
     * The chosen item is stored before the success message is posted, so showSetResult shows the
     * new value. On failure the previous selection stays. Both callbacks do nothing once the view
     * is closed, and the loading indicator is then left as is.
     */
    public void setAOVRecordDelay(final SettingItemInfo settingItemInfo) {
        FenrofenUser.getInstance().setAOVRecordDelay(settingItemInfo.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !isViewClose()) {
                    settingItemRecordTimeInfo = settingItemInfo;
                    handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (handler != null && !isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_EVENT_RECORDING_TIME_FAILED);
                }
            }
        });
    }

    /**
     * This works the same way as setAOVRecordDelay, updating settingItemDistanceInfo on success.
     */
    public void setAovComplementaryDistance(final SettingItemInfo settingItemInfo) {
        FenrofenUser.getInstance().setAovComplementaryDistance(settingItemInfo.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !isViewClose()) {
                    settingItemDistanceInfo = settingItemInfo;
                    handler.sendEmptyMessage(MSG_SET_DISTANCE_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (handler != null && !isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_DISTANCE_FAILED);
                }
            }
        });
    }

    /**
     * This works the same way as setAOVRecordDelay, updating settingItemNightInfo on success.
     */
    public void setAovNightMode(final SettingItemInfo settingItemInfo) {
        FenrofenUser.getInstance().setAovNightMode(settingItemInfo.getValue(), new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (handler != null && !isViewClose()) {
                    settingItemNightInfo = settingItemInfo;
                    handler.sendEmptyMessage(MSG_SET_NIGHT_SUCCESS);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (handler != null && !isViewClose()) {
                    handler.sendEmptyMessage(MSG_SET_NIGHT_FAILED);
                }
            }
        });
    }

    /**
     * Returns the SDK's cached DeviceParams. initView calls getters on it without a null check, so
     * it must be available when the screen opens.
     */
    private DeviceParams getDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }
}
