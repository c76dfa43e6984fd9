/*
 * Shows and edits the settings of one NVR, using the cameraInfo held by NvrViewModel. onCreate
 * hands the intent extras to the view model and then calls initView. initView builds the top grid,
 * wires the navigation rows and switches, and subscribes to the view model's LiveData results.
 * Each toggle sends a request through the view model, and the matching result observer shows a
 * toast and, on failure, puts the control back. The main layout stays hidden until device
 * parameters arrive and showData fills it in, choosing rows from cameraInfo's fields;
 * cameraSettingAddItemBeans and receiveAlarmBean are shared by the grid, its callbacks and the
 * push-result observer.
 */
package com.fenrofen.device.nvr

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.base.adapter.CameraSettingAddItemAdapter
import com.fenrofen.base.common.RxBus
import com.fenrofen.base.common.RxEvent
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.CustomUiManager
import com.fenrofen.base.util.ImageUtil
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.base.view.SwitchButton
import com.fenrofen.device.R
import com.fenrofen.device.databinding.ActivityNvrMainSettingBinding
import com.fenrofen.sdk.bean.DeviceParams

class NvrMainSettingActivity : BaseActivity() {
    /**
     * Backs the top grid. The span lookup, the item click and check handlers, and the push-failure
     * rollback all index into this list by adapter position, and the rollback expects the
     * receive-alarm item at index 0.
     */
    private val cameraSettingAddItemBeans = mutableListOf<CameraSettingAddItemBean>()
    private val nvrViewModel: NvrViewModel by viewModels()
    private lateinit var cameraSettingAddItemAdapter: CameraSettingAddItemAdapter
    /**
     * Assigned in initTopList. setAlarmPush and the item-check handler write its switchValue, so
     * it must be set before any push toggle can fire; initView's ordering sees to that.
     */
    private lateinit var receiveAlarmBean: CameraSettingAddItemBean
    private lateinit var binding: ActivityNvrMainSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNvrMainSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Under the isArenti() theme the toolbar takes the main color, with a white back icon and
        // title. ivBack and title may be null, so they are reached through safe calls.
        if (CustomUiManager.isArenti()) {
            setToolBarColor(R.color.color_main)
            ivBack?.setImageResource(R.drawable.btn_back_white)
            title?.setTextColor(resources.getColor(R.color.white))
        }

        // initData must run before initView because initTopList and showData read
        // nvrViewModel.cameraInfo. With no extras the call is skipped, and showData then does
        // nothing while cameraInfo is null.
        intent?.extras?.let {
            nvrViewModel.initData(it)
        }
        initView()
    }

    private fun initTopList() {
        // The receive-alarm item has id 0 and starts checked only when closePush is 0. A null
        // cameraInfo compares null with 0, so the item starts unchecked.
        receiveAlarmBean = CameraSettingAddItemBean(
            0,
            getString(R.string.device_setting_receive_alarm_push),
            R.drawable.ic_set_alarm_push,
            true,
            nvrViewModel.cameraInfo?.closePush == 0
        )
        // contains and remove go through the bean's equals. A freshly built bean therefore matches
        // an existing entry only when equals compares contents.
        if (!cameraSettingAddItemBeans.contains(receiveAlarmBean)) {
            cameraSettingAddItemBeans.add(receiveAlarmBean)
        }
        val shareBean = CameraSettingAddItemBean(
            3,
            getString(R.string.device_setting_share),
            R.drawable.ic_set_card_share,
            "/app/device/share/activity",
            0
        )
        // The share item (id 3, routed to the share screen) is offered only to the master account.
        // For anyone else, an equal entry already in the list is removed.
        if (nvrViewModel.cameraInfo?.isMaster == true) {
            if (!cameraSettingAddItemBeans.contains(shareBean)) {
                cameraSettingAddItemBeans.add(shareBean)
            }
        } else {
            if (cameraSettingAddItemBeans.contains(shareBean)) {
                cameraSettingAddItemBeans.remove(shareBean)
            }
        }

        // Under isArenti() the layout's own push switch and share row are used as well as the
        // grid. The push switch starts from closePush and calls setAlarmPush only for changes made
        // while it is enabled.
        if (CustomUiManager.isArenti()) {
            setSwitch(binding.switchAlarmPush, nvrViewModel.cameraInfo?.closePush == 0)
            binding.switchAlarmPush.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isEnabled) {
                    setAlarmPush(isChecked, buttonView)
                }
            }

            if (nvrViewModel.cameraInfo?.isMaster == true) {
                binding.layoutShare.visibility = View.VISIBLE
            } else {
                binding.layoutShare.visibility = View.GONE
            }
        }

        // Two columns, and when the item count is odd the last item takes both. With 3 items,
        // positions 0 and 1 span 1 and position 2 spans 2; with only the receive-alarm item
        // (non-master), position 0 spans the whole row.
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (cameraSettingAddItemBeans.size % 2 > 0 && position == cameraSettingAddItemBeans.size - 1) {
                    2
                } else {
                    1
                }
            }
        }
        binding.rvTop.layoutManager = gridLayoutManager
        cameraSettingAddItemAdapter =
            CameraSettingAddItemAdapter(cameraSettingAddItemBeans, R.layout.camera_setting_item)
        binding.rvTop.adapter = cameraSettingAddItemAdapter
        // Taps inside NoDoubleClickUtil's window are dropped. Items with an empty routePager open
        // nothing; the others are routed with cameraInfo under "cameraInfo".
        cameraSettingAddItemAdapter.setOnItemClickListener { position ->
            if (!NoDoubleClickUtil.isDoubleClick()) {
                val routePager = cameraSettingAddItemBeans[position].routePager
                if (!TextUtils.isEmpty(routePager)) {
                    val mBundle = Bundle()
                    mBundle.putSerializable(
                        "cameraInfo",
                        nvrViewModel.cameraInfo
                    )
                    ARouterUtil.goActivity(routePager, mBundle)
                }
            }
        }
        // Only id 0 reacts. Its switchValue is updated before the request so the model matches the
        // toggle, which lets the failure observer flip it back.
        cameraSettingAddItemAdapter.setOnItemCheckClickListener { position, buttonView, isChecked ->
            when (cameraSettingAddItemBeans[position].id) {
                0 -> {
                    receiveAlarmBean.switchValue = isChecked
                    setAlarmPush(isChecked, buttonView)
                }
            }
        }
    }

    /**
     * Checked sends 0 and unchecked sends 1, the same sense in which closePush == 0 means push is
     * on. Turning push off asks for confirmation first, while turning it on goes straight out. The
     * showLoading calls here are matched by dismissLoading in the push-result observer.
     */
    private fun setAlarmPush(isChecked: Boolean, buttonView: CompoundButton) {
        if (!isChecked) {
            CommonUtils.showCustomPicDialog(
                this,
                resources.getString(R.string.alert_close_push_title),
                resources.getString(R.string.alert_close_push_des),
                getString(R.string.com_ok),
                { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // The enabled check is repeated after the dialog, so a switch disabled in the
                    // meantime sends nothing.
                    if (buttonView.isEnabled) {
                        showLoading()
                        nvrViewModel.switchAlarmPush(1)
                    }
                },
                getString(R.string.com_cancel),
                { dialogInterface, _ ->
                    receiveAlarmBean.switchValue = true
                    setSwitch(buttonView as SwitchButton, true)
                    dialogInterface.dismiss()
                },
                true
            )

        } else {
            if (buttonView.isEnabled) {
                showLoading()
                nvrViewModel.switchAlarmPush(0)
            }
        }

    }

    /**
     * Order matters: initTopList needs cameraInfo from initData and sets receiveAlarmBean before
     * any push handler can run. layoutParent is then hidden until showData reveals it.
     */
    override fun initView() {
        super.initView()
        title?.text = getString(R.string.com_setting)
        initTopList()
        binding.layoutParent.visibility = View.GONE

        binding.layoutDeviceInfo.setOnClickListener {
            // Starts without extras, unlike the routed rows below, which pass cameraInfo under
            // "cameraInfo".
            startActivity(Intent(this, NvrInformationActivity::class.java))

        }

        binding.layoutDeviceQrcode.setOnClickListener {
            startActivity(Intent(this, NvrQrcodeActivity::class.java))
        }

        binding.layoutShare.setOnClickListener {
            val mBundle = Bundle()
            mBundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/device/share/activity", mBundle)
        }

        binding.layoutLocationManager.setOnClickListener {
            val mBundle = Bundle()
            mBundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/location/manager/activity", mBundle)
        }

        binding.layoutSwitchWifi.setOnClickListener {
            val mBundle = Bundle()
            mBundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            mBundle.putBoolean("isSwitchWifi", true)
            ARouterUtil.goActivity("/app/setting/switch/wifi", mBundle)
        }

        binding.layoutSoundSet.setOnClickListener {
            startActivity(Intent(this, NvrSoundSetActivity::class.java))
        }

        findViewById<View>(R.id.layout_storage_management).setOnClickListener {
            startActivity(Intent(this, NvrDiskManagerActivity::class.java))
        }

        findViewById<View>(R.id.layout_firmware_version).setOnClickListener {
            val mBundle = Bundle()
            mBundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/device/update/activity", mBundle)
        }


        // initTopList runs earlier in initView, so this listener is set after the one there.
        // Unlike setAlarmPush, this path does not show loading before the request. Changes made
        // while the switch is disabled (setSwitch) are not the user's and ask nothing.
        binding.switchAlarmPush.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isEnabled) return@setOnCheckedChangeListener
            // Follows the same confirm-then-send flow as setAlarmPush. Here, though, cancel undoes
            // the toggle through setSwitchBack rather than forcing the switch to on.
            if (!isChecked) {
                CommonUtils.showCustomPicDialog(
                    this,
                    resources.getString(R.string.alert_close_push_title),
                    resources.getString(R.string.alert_close_push_des),
                    getString(R.string.com_ok), { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        if (buttonView.isEnabled) {
                            nvrViewModel.switchAlarmPush(1)
                        }
                    },
                    getString(R.string.com_cancel), { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        setSwitchBack(binding.switchAlarmPush)
                    },
                    true
                )
            } else {
                if (buttonView.isEnabled) {
                    nvrViewModel.switchAlarmPush(0)
                }
            }
        }
        // These three switches use the opposite sense to push: checked sends 1 and unchecked sends
        // 0. showData reads them back as ledEnable, antiJamming and allAlarmsEnable equal to 1.
        binding.switchLed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                nvrViewModel.switchLed(if (isChecked) 1 else 0)
            }
        }

        binding.switchAntiJamming.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                nvrViewModel.switchAntiJamming(if (isChecked) 1 else 0)
            }
        }
        binding.switchAllAlarm.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                nvrViewModel.switchNvrAllAlarm(if (isChecked) 1 else 0)
            }
        }

        // Both buttons only open a confirmation dialog; the outcome arrives through the reboot and
        // delete observers below.
        findViewById<View>(R.id.btn_reset)
            .setOnClickListener { showRebootDialog() }
        findViewById<View>(R.id.btn_delete)
            .setOnClickListener { showDeleteDialog() }

        binding.groupPwd.setOnClickListener {
            val mBundle = Bundle()
            mBundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/device/video/encrypt", mBundle)
        }

        // Each emission of device parameters refreshes the whole screen and then asks the view
        // model to check for new firmware.
        nvrViewModel.requestNvrParams().observe(this) {
            showData(it)
            nvrViewModel.checkNewFirmware()
        }


        // dismissLoading runs on every result, including results from paths that never showed
        // loading. On failure the isArenti() layout resets its switch with setSwitchBack.
        // Otherwise the first grid item's switchValue is inverted and the grid redrawn, and the
        // size check covers an empty list.
        nvrViewModel.isSwitchAlarmPushSuccess().observe(this) {
            dismissLoading()
            if (it) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // 设置失败
                showToast(getString(R.string.toast_setting_fail))
                if (CustomUiManager.isArenti()){
                    setSwitchBack(binding.switchAlarmPush)
                }else{
                    if (cameraSettingAddItemBeans.size > 0) {
                        val value = cameraSettingAddItemBeans[0].switchValue
                        cameraSettingAddItemBeans[0].switchValue = !value
                        cameraSettingAddItemAdapter.notifyDataSetChanged()
                    }
                }

            }
        }

        // LED, anti-jamming and all-alarm failures each undo only their own switch. On success the
        // switch stays as the user set it.
        nvrViewModel.isSwitchLedSuccess().observe(this) {
            if (it) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // 设置失败
                showToast(getString(R.string.toast_setting_fail))
                setSwitchBack(binding.switchLed)
            }
        }

        nvrViewModel.isSwitchAntiJammingSuccess().observe(this) {
            if (it) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // 设置失败
                showToast(getString(R.string.toast_setting_fail))
                setSwitchBack(binding.switchAntiJamming)
            }
        }
        nvrViewModel.isSwitchAllAlarmSuccess().observe(this) {
            if (it) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // 设置失败
                showToast(getString(R.string.toast_setting_fail))
                setSwitchBack(binding.switchAllAlarm)
            }
        }

        // A reboot only reports its result; nothing on the screen changes.
        nvrViewModel.isRebootNvrNeutralSuccess().observe(this) {
            if (it) {
                showToast(R.string.toast_operation_success)
            } else {
                // 设置失败
                showToast(R.string.toast_fail)
            }
        }


        // On success the device list is told to refresh through RxBus, and a broadcast with msgId
        // 1 is sent. A failure only shows a toast.
        nvrViewModel.isDeleteNvrNeutralSuccess().observe(this) {
            if (it) {
                showToast(R.string.toast_operation_success)
                RxBus.getInstance().post(RxEvent.RefreshDevices(true))
                val broadcast = Intent()
                broadcast.putExtra("msgId", 1)//1为exitapp
                broadcast.action = "com.fenrofen.test.exit_app"
                sendBroadcast(broadcast)
            } else {
                // 设置失败
                showToast(R.string.toast_fail)
            }
        }
        // The red dot on the firmware row follows hasNewVersion and is hidden whenever it is
        // false.
        nvrViewModel.hasNewVersion.observe(this) {
            if (it) {
                binding.ivUpdateRedDot.visibility = View.VISIBLE
            } else {
                binding.ivUpdateRedDot.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing while cameraInfo is null, which leaves layoutParent hidden. A device without
     * control rights gets a reduced view showing the sharing account and serial number; otherwise
     * rows are shown or hidden by capability fields. Anti-jamming, share, location and reset are
     * only ever hidden here and never reshown, so a later emission with a higher value leaves them
     * gone.
     */
    private fun showData(deviceParams: DeviceParams?) {
        nvrViewModel.cameraInfo?.let { cameraInfo ->
            if (!cameraInfo.isAllowControl) {
                binding.layoutShareInfo.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_share_host).text = cameraInfo.userAccount
                findViewById<TextView>(R.id.tv_share_sn).text = cameraInfo.snNum
                binding.layoutDeviceInfo.visibility = View.GONE
                binding.group1.visibility = View.VISIBLE
                binding.group2.visibility = View.GONE
                binding.group3.visibility = View.GONE
                binding.groupPwd.visibility = View.GONE
                binding.group4.visibility = View.GONE
                binding.layoutReset.visibility = View.GONE
            } else {
                val rwm = cameraInfo.rwm
                // Bit 0 of rwm turns on the QR-code row, and -1 is excluded separately. For rwm 3,
                // 3 and 1 gives 1, so the row is shown; rwm 2 gives 0 and hides it. rwm -1 would
                // pass the bit test but is rejected first.
                if (rwm != -1 && 1 == (rwm and 1)) {
                    binding.layoutDeviceQrcode.visibility = View.VISIBLE
                } else {
                    binding.layoutDeviceQrcode.visibility = View.GONE
                }

                if (cameraInfo.ajs <= 0) {
                    binding.layoutAntiJamming.visibility = View.GONE
                }
                if (!cameraInfo.isMaster) {
                    binding.layoutShare.visibility = View.GONE
                    binding.layoutLocationManager.visibility = View.GONE
                }

                if (cameraInfo.swi > 0) {
                    binding.layoutSwitchWifi.visibility = View.VISIBLE
                    // The label is the literal "WIFI" followed by the com_connect string.
                    binding.tvSwitchWifi.text = "WIFI${getString(R.string.com_connect)}"
                } else {
                    binding.layoutSwitchWifi.visibility = View.GONE
                }
                if (cameraInfo.svt > 0) {
                    binding.layoutSoundSet.visibility = View.VISIBLE
                } else {
                    binding.layoutSoundSet.visibility = View.GONE
                }

                // The password group appears only when mup is 0 or more and the device is not
                // shared. For example, mup -1 hides it whatever isShare is.
                if (cameraInfo.mup < 0 || cameraInfo.isShare) {
                    binding.groupPwd.visibility = View.GONE
                } else {
                    binding.groupPwd.visibility = View.VISIBLE
                }
                if (cameraInfo.rbt <= 0) {
                    binding.layoutReset.visibility = View.GONE
                }
            }


            // The all-alarm row is hidden for every device, whichever branch ran above.
            binding.layoutAllAlarm.visibility = View.GONE
            ImageUtil.showImg(
                binding.ivCameraIcon,
                cameraInfo.deviceIcon,
                R.mipmap.ic_default_ipc
            )
            binding.tvDeviceNameInfo.text = cameraInfo.deviceName
            // isArenti() shows the bare region and restyles the reset and delete buttons.
            // Otherwise the region is prefixed with the zone label and a colon.
            if (CustomUiManager.isArenti()) {
                binding.tvTimeZone.text = cameraInfo.region
                binding.btnReset.setTextColor(resources.getColor(R.color.text_title))
                binding.btnDelete.setTextColor(resources.getColor(R.color.text_logout))
                binding.btnDelete.setBackgroundResource(R.color.white)
            } else {
                binding.tvTimeZone.text =
                    "${getString(R.string.device_setting_zone)}:${cameraInfo.region}"
            }


            // A null deviceParams compares null with 1, which leaves the LED, anti-jamming and
            // all-alarm switches off.
            setSwitch(binding.switchAlarmPush, cameraInfo.closePush == 0)
            setSwitch(binding.switchLed, deviceParams?.ledEnable == 1)
            setSwitch(binding.switchAntiJamming, deviceParams?.antiJamming == 1)
            setSwitch(binding.switchAllAlarm, deviceParams?.allAlarmsEnable == 1)
            // The layout becomes visible only here, after every row and switch has its state.
            binding.layoutParent.visibility = View.VISIBLE
        }


    }


    /**
     * Deletion runs only after OK, and its result reaches the isDeleteNvrNeutralSuccess observer.
     */
    private fun showDeleteDialog() {
        CommonUtils.showDlg(
            this, getString(R.string.alert_tips), getString(R.string.alert_delete),
            getString(R.string.com_ok), { dialogInterface, _ ->
                dialogInterface.dismiss()
                nvrViewModel.deleteNvrNvrNeutral()
            },
            getString(R.string.com_cancel),
            { dialogInterface, _ -> dialogInterface.dismiss() }, true
        )
    }

    /**
     * Cancel only closes the dialog. OK asks the view model to reboot, and the outcome is shown as
     * a toast by the isRebootNvrNeutralSuccess observer.
     */
    private fun showRebootDialog() {
        CommonUtils.showDlg(
            this, getString(R.string.alert_tips), getString(R.string.com_alert_reset),
            getString(R.string.com_ok), { dialogInterface, _ ->
                dialogInterface.dismiss()
                nvrViewModel.rebootNvrNvrNeutral()
            },
            getString(R.string.com_cancel),
            { dialogInterface, _ -> dialogInterface.dismiss() }, true
        )
    }

}
