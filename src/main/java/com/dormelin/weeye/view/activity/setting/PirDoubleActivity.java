/*
 * Provides a settings screen for a camera's left and right PIR sensors, their sensitivity and,
 * depending on the flight camera model, either light/siren linkage or light duration. onCreate
 * injects the presenter, and initData then hands the intent extras to the presenter before
 * initView builds the screen from the presenter's camera info and cached DeviceParams. A user
 * action shows a loading indicator and calls a presenter setter. The presenter answers through the
 * matching showSet* callback, which redraws the screen from the cache. The two sensor images carry
 * 0/1 tags that together encode the double-PIR status, with the left sensor as 1, the right sensor
 * as 2 and both as 3.
 */
package com.dormelin.weeye.view.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerPirDoubleComponent;
import com.dormelin.weeye.di.modules.setting.PirDoubleModule;
import com.dormelin.weeye.presenter.setting.PirDoubleContract;
import com.dormelin.weeye.presenter.setting.PirDoublePresenter;
import com.dormelin.weeye.view.adapter.ItemSelectAdapter;

import javax.inject.Inject;

public class PirDoubleActivity extends BaseActivity implements PirDoubleContract.View {
    @BindView(R.id.layout_double_pir)
    View layoutDoublePir;
    @BindView(R.id.img_pir_left)
    ImageView imgPirLeft;
    @BindView(R.id.img_pir_right)
    ImageView imgPirRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.switch_link_light)
    SwitchButton switchLinkLight;
    @BindView(R.id.switch_link_siren)
    SwitchButton switchLinkSiren;
    @BindView(R.id.layout_flight_3t)
    View layoutFlight3t;
    @BindView(R.id.img_flight_icon)
    ImageView imgFlightIcon;
    @BindView(R.id.layout_light_duration)
    View layoutLightDuration;
    @BindView(R.id.layout_flight_4t)
    View layoutFlight4t;
    @BindView(R.id.tv_light_duration)
    TextView tv_light_duration;

    @Inject
    PirDoublePresenter presenter;

    private ItemSelectAdapter itemSelectAdapter;
    /**
     * Defaults to 2 but is replaced in initView by the model read from the presenter's camera
     * info.
     */
    private int flightCameraModel = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pir_double);
        CustomUiManager.initStatusBar(this, toolbarLayout);

        // Injection must happen before initData, which is the first place the presenter is used.
        DaggerPirDoubleComponent
                .builder()
                .pirDoubleModule(new PirDoubleModule(this))
                .build()
                .inject(this);

        // initData must run first because initView reads the camera info and cached params that
        // the presenter gets from the extras.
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
        // Model 3 shows the 3T layout with linkage switches; model 2 shows the 4T layout with
        // light duration; any other value sets no title and leaves visibility as the layout
        // defines it.
        flightCameraModel = FenrofenDeviceUtil.getFlightCameraModel(presenter.getCameraInfo());

        if (flightCameraModel == 3) {

            setTitle(getString(R.string.device_setting_motion_detection));
            imgFlightIcon.setImageResource(R.drawable.image_pir_flight_3t);
            layoutLightDuration.setVisibility(View.GONE);
            layoutFlight4t.setVisibility(View.GONE);
            layoutFlight3t.setVisibility(View.VISIBLE);

            switchLinkLight.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // A change sends a request only while the button is enabled; checked sends 1 and
                // unchecked sends 0.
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

            // Only model 3 loads the linkage switches, because those switches are only shown in
            // the 3T layout.
            init3TStatus();
        } else if (flightCameraModel == 2) {
            setTitle(getString(R.string.device_setting_light_motion));
            imgFlightIcon.setImageResource(R.drawable.image_pir_flight_4t);
            layoutLightDuration.setVisibility(View.VISIBLE);
            layoutFlight4t.setVisibility(View.VISIBLE);
            layoutFlight3t.setVisibility(View.GONE);
        }

        // Sensor images and light duration are filled in for every model.
        initStatus();

        // The adapter receives the currently selected item and then the full option list; clicking
        // an option sends that option to the presenter as the new sensitivity.
        itemSelectAdapter = new ItemSelectAdapter(this, presenter.getSettingItemInfo());
        recyclerView.setAdapter(itemSelectAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemSelectAdapter.setNewData(presenter.getSettingItemInfoList());
        itemSelectAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            showLoading();
            presenter.setPirSensitivity(baseQuickAdapter.getItem(i));
        });

    }

    private void init3TStatus(){
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        // With no cached params, the switches keep whatever state they already had.
        if (deviceParams == null) return;

        setSwitch(switchLinkLight, deviceParams.flightParams.getLinkLightingEnable() == 1);
        setSwitch(switchLinkSiren, deviceParams.flightParams.getLinkSirenEnable() == 1);
    }

    private void initStatus() {
        DeviceParams deviceParams = presenter.getCacheDeviceParams();
        if (deviceParams == null) return;

        // Status 0 means both sensors are off, 1 means only the left is on, 2 means only the right
        // is on and 3 means both are on.
        int doublePir = deviceParams.getDoublePirStatus();
        // Any value above 0 selects the "high" sensor images and zero or below selects "low"; the
        // tags store only on/off, not the level.
        int pirDetSensitivity =  deviceParams.getPirDetSensitivity();


        // For a status outside 0–3, images and tags keep their previous state; before the first
        // valid status the tags stay null and sensor clicks are ignored.
        if (doublePir == 0) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(0);
            imgPirRight.setTag(0);
        } else if (doublePir == 1) {
            if (pirDetSensitivity > 0) {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_high_left);
            } else {
                imgPirLeft.setImageResource(R.drawable.image_double_pir_low_left);
            }

            imgPirRight.setImageResource(R.drawable.image_double_pir_close_right);
            imgPirLeft.setTag(1);
            imgPirRight.setTag(0);
        } else if (doublePir == 2) {
            imgPirLeft.setImageResource(R.drawable.image_double_pir_close_left);
            if (pirDetSensitivity > 0) {
                imgPirRight.setImageResource(R.drawable.image_double_pir_high_right);
            } else {
                imgPirRight.setImageResource(R.drawable.image_double_pir_low_right);
            }
            imgPirLeft.setTag(0);
            imgPirRight.setTag(1);
        } else if (doublePir == 3) {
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

        // The duration label is derived by the presenter from the flight params' PIR duration
        // value.
        tv_light_duration.setText(presenter.getLightDurationName(deviceParams.flightParams.getPirDuration()));
    }

    @Override
    public void showSetDoublePir(boolean result) {
        dismissLoading();
        if (result) {
            // On success the screen is redrawn from the cache; on failure the images keep their
            // old state, so the tags still match what is shown.
            initStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetPirSensitivity(boolean result) {
        dismissLoading();
        if (result) {
            initStatus();
            // The adapter's selected item is refreshed from the presenter so the check mark
            // follows the new sensitivity.
            itemSelectAdapter.setItem(presenter.getSettingItemInfo());
            itemSelectAdapter.notifyDataSetChanged();
            showToast(getString(R.string.toast_set_success));
        } else {
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkLightOn(boolean result) {
        dismissLoading();
        if (result) {
            // The switches are reloaded from the cache after both success and failure, so they
            // always show the cached values rather than the user's last toggle.
            init3TStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            init3TStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @Override
    public void showSetLinkSiren(boolean result) {
        dismissLoading();
        if (result) {
            init3TStatus();
            showToast(getString(R.string.toast_set_success));
        } else {
            init3TStatus();
            showToast(getString(R.string.toast_setting_fail));
        }
    }

    @OnClick({R.id.img_pir_left, R.id.img_pir_right, R.id.layout_light_duration})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_pir_left:
                // Tags are null until initStatus has seen a valid status, and the click handlers
                // cast them, so clicks are ignored until then.
                if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) break;
                showLoading();
                onDoublePirLeftClick();
                break;
            case R.id.img_pir_right:
                if (imgPirLeft.getTag() == null || imgPirRight.getTag() == null) break;
                showLoading();
                onDoublePirRightClick();
                break;
            case R.id.layout_light_duration:
                // Opens the light settings with the camera info and type 1; onActivityResult then
                // refreshes this screen whatever the result.
                Intent intent = new Intent(this, LightPirActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Toggles the left sensor and keeps the right one. For example, left 0 with right 1 (status 2)
     * sends 3, and left 1 with right 1 (status 3) sends 2.
     */
    private void onDoublePirLeftClick() {
        int left = (int) imgPirLeft.getTag();
        int right = (int) imgPirRight.getTag();
        if (left == 0) {
            if (right == 0) {
                presenter.setDoublePir(1);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (right == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(2);
            }
        }
    }

    /**
     * Toggles the right sensor and keeps the left one. For example, left 1 with right 0 (status 1)
     * sends 3, and both on (status 3) sends 1.
     */
    private void onDoublePirRightClick() {
        int left = (int) imgPirLeft.getTag();
        int right = (int) imgPirRight.getTag();
        if (right == 0) {
            if (left == 0) {
                presenter.setDoublePir(2);
            } else {
                presenter.setDoublePir(3);
            }
        } else {
            if (left == 0) {
                presenter.setDoublePir(0);
            } else {
                presenter.setDoublePir(1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for any request or result code, so the duration label picks up a change made
        // on the light settings screen.
        initStatus();
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK to the caller, however this screen is closed.
        setResult(RESULT_OK);
        super.finish();
    }

}
