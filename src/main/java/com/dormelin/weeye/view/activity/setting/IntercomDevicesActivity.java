/*
 * Lists the cached devices whose vtk equals 4 and lets the user pick exactly one. The picked
 * device's CameraInfo is passed under "cameraInfo" to IntercomSettingActivity. initData must run
 * before initView, because initView copies the filtered list into the adapter in order, so adapter
 * positions match list indices. position holds the selected index or -1, and goSetting is enabled
 * only while something is selected.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.IntercomDeviceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备语音传呼列表
 */
public class IntercomDevicesActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private IntercomDeviceAdapter adapter;
    /**
     * Filled once by initData; a null or empty cached device list leaves it empty and the screen
     * shows no rows.
     */
    private ArrayList<CameraInfo> list = new ArrayList<>();
    private TextView goSetting;
    //当前选中的位置
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercom_devices);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        List<CameraInfo> cameraInfos = Preference.getPreference().getCacheDeviceList();
        if (cameraInfos != null && cameraInfos.size() > 0) {
            for (CameraInfo cameraInfo : cameraInfos) {
                if (cameraInfo.getVtk() == 4) {
                    list.add(cameraInfo);
                }
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.cloud_service_bind_select_device));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntercomDeviceAdapter(R.layout.item_intercom_device);
        recyclerView.setAdapter(adapter);
        for (CameraInfo cameraInfo : list) {
            adapter.addData(cameraInfo);
        }
        // Clicking a different row first unchecks every attached checkbox, then toggles the
        // clicked one. Select row 2, then click row 5: all are cleared, row 5 is checked and
        // position becomes 5. Clicking row 5 again finds it checked, unchecks it and sets position
        // to -1. goSetting is assigned below, but this listener only runs on later clicks, after
        // initView has finished.
        adapter.setOnItemClickListener((adapter, view1, position1) -> {
            CheckBox checkBox = view1.findViewById(R.id.checkbox);
            boolean checked = checkBox.isChecked();
            //如果点击的不一样
            if (position != position1) {
                //先将原来选中的取消
                cleanCheckBox();
            }
            checkBox.setChecked(!checked);
            if (checked) {
                position = -1;
            } else {
                position = position1;
            }
            goSetting.setEnabled(position != -1);
        });
        goSetting = findViewById(R.id.go_setting);
        goSetting.setOnClickListener(v -> {
            if (NoDoubleClickUtil.isDoubleClick()) {
                return;
            }
            Intent intent = new Intent(this, IntercomSettingActivity.class);
            Bundle bundle = new Bundle();
            // goSetting is enabled only while position is not -1, so this index is a valid row of
            // list.
            bundle.putSerializable("cameraInfo", list.get(position));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        ImageView view = findViewById(R.id.iv_small_submit);
        view.setImageResource(R.drawable.ic_intercom_tip);
        view.setVisibility(View.VISIBLE);
        // The tip icon in the title bar opens a single-button dialog that only dismisses itself.
        view.setOnClickListener(v -> {
            if (NoDoubleClickUtil.isDoubleClick()) {
                return;
            }
            CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.user_intercom_setting_tips),
                    getString(R.string.com_i_see), (dialog, which) -> dialog.dismiss(),
                    null, null, false);
        });
    }

    /**
     * Clears only checkboxes of row views currently attached to the RecyclerView, not adapter
     * data.
     */
    private void cleanCheckBox() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            CheckBox checkBox = recyclerView.getChildAt(i).findViewById(R.id.checkbox);
            checkBox.setChecked(false);
        }
    }
}
