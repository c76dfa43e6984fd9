/*
 * Shows the details of the cloud service held in CloudViewModel.currentServiceInfo and lets the
 * user choose devices to bind to it. onCreate inflates the view binding, then initData fills
 * itemList and initView builds the adapter over that list, so initData must run first. initView
 * also fills the header by package type, wires the bind button and observes bindDeviceData. Every
 * adapter click re-runs initStatus, which recounts the checked devices and enables or disables the
 * button. A successful bind response opens a bottom dialog whose button clears the cloud pages and
 * finishes this screen.
 */
package com.dormelin.weeye.view.activity.cloud

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.TimeUtil
import com.fenrofen.sdk.bean.ServiceDevice
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudServiceDetailsBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Locale

class CloudServiceDetailsActivity : BaseActivity() {

    /**
     * Resolved lazily through ShareViewModelProvider, so the first access happens inside initData.
     */
    private val viewModel: CloudViewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }

    /**
     * Rows shown by the adapter; filled once in initData and handed to CloudBindDeviceAdapter in
     * initView.
     */
    private val itemList = mutableListOf<ServiceDevice>()
    /**
     * Reused for every bind click; it is cleared before each refill so earlier selections are not
     * sent again.
     */
    private val idList = mutableListOf<String>()
    private lateinit var adapter: CloudBindDeviceAdapter
    private lateinit var binding: ActivityCloudServiceDetailsBinding
    /**
     * Kept so showBindSuccessDialog can return early while a dialog is already on screen.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCloudServiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData must come first: the adapter created in initView wraps itemList, and the
        // binding must already be inflated for btnBind.
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        // When currentServiceInfo is null, both sides are null and compare equal, so this full
        // branch runs, adds nothing and hides the button. For example, 3 slots with 3 bound lists
        // only the bound devices; 3 slots with 1 bound also lists the filtered candidates.
        if (viewModel.currentServiceInfo?.bindDeviceNum == viewModel.currentServiceInfo?.bindedNum) {
            // 全部绑定
            viewModel.currentServiceInfo?.bindedDeviceList?.let { itemList.addAll(it) }
            binding.btnBind.visibility = View.GONE
        } else {
            // 部分绑定
            viewModel.currentServiceInfo?.bindedDeviceList?.let { itemList.addAll(it) }
            viewModel.currentServiceInfo?.deviceList?.let { itemList.addAll(filterDevice(it)) }
            binding.btnBind.visibility = View.VISIBLE
        }
    }

    /**
     * Builds a new list of unbound candidates. Type 1 keeps devices with bindAiStatus 0,
     * unbindStatus 0 and ai > 0. Type 0 keeps devices with bindStatus 0 and unbindStatus 0. Any
     * other type, or a null service, returns an empty list.
     */
    private fun filterDevice(deviceList: List<ServiceDevice>): List<ServiceDevice> {
        val list = mutableListOf<ServiceDevice>()
        for (device in deviceList) {
            if (viewModel.currentServiceInfo?.packageType == 1) {
                // ai智能服务
                if (device.bindAiStatus == 0 && device.unbindStatus == 0 && device.ai > 0) {
                    list.add(device)
                }
            } else if (viewModel.currentServiceInfo?.packageType == 0) {
                if (device.bindStatus == 0 && device.unbindStatus == 0) {
                    // Example: with bindDeviceNum 10, an unbound device with evt 0 is kept; with
                    // bindDeviceNum 5, the same device is dropped.
                    if (viewModel.currentServiceInfo?.bindDeviceNum == 10) {
                        // bindDeviceNum 为 10 时都可以绑定
                        list.add(device)
                    } else {
                        // 其他情况只绑定支持事件的设备
                        if (device.evt > 0) {
                            list.add(device)
                        }
                    }
                }
            }
        }
        return list
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)

        // Clears every isCheck flag so the list opens with nothing selected and the checked count
        // starts at zero.
        itemList.forEach { it.isCheck = false }
        adapter = CloudBindDeviceAdapter(this, itemList)
        adapter.packageType = viewModel.currentServiceInfo?.packageType ?: 0
        // isFull uses the same slot comparison as initData, so a null service also counts as full.
        adapter.isFull = (viewModel.currentServiceInfo?.bindDeviceNum == viewModel.currentServiceInfo?.bindedNum)
        viewModel.currentServiceInfo?.run {
            binding.tvServiceTime.text =
                TimeUtil.toNYR(startTime, "yyyy.MM.dd") + "-" + TimeUtil.toNYR(endTime, "yyyy.MM.dd")
        }
        adapter.itemClickListener = itemClickListener
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.btnBind.isEnabled = adapter.getCheckDeviceId().isNotEmpty()

        // 套餐必须为云录制或者ai智能服务才能显示绑定按钮
        if (viewModel.currentServiceInfo?.packageType == 0 || viewModel.currentServiceInfo?.packageType == 1) {
            // Repeats the visibility rule from initData but restricts it to types 0 and 1, so type
            // 2 or an unknown type hides the button even with free slots.
            if (viewModel.currentServiceInfo?.bindDeviceNum == viewModel.currentServiceInfo?.bindedNum) {
                binding.btnBind.visibility = View.GONE
            } else {
                binding.btnBind.visibility = View.VISIBLE
            }
        } else {
            binding.btnBind.visibility = View.GONE
        }

        // A null packageType falls through to the else branch and is shown as cloud storage.
        when (viewModel.currentServiceInfo?.packageType) {
            1 -> {
                binding.ivServiceIcon.setImageResource(R.drawable.service_ai_details)
                binding.tvServiceName.text = getString(R.string.ai_intelligent_analysis)
                binding.tvServiceDevice.text = getString(R.string.my_service_detail_currently_binded)
                viewModel.currentServiceInfo?.run {
                    // Caps how many rows the adapter lets the user check at the service's slot
                    // count.
                    adapter.maxSelect = bindDeviceNum
                    // For example, 1 bound of 3 slots yields "(1/3)".
                    val bindCount = "($bindedNum/$bindDeviceNum)"
                    val bindText = String.format(
                        Locale.CHINA,
                        getString(R.string.my_service_device_binded) + "%s",
                        bindCount
                    )
                    binding.tvServiceDevice.text = bindText
                }
            }
            2 -> {
                binding.ivServiceIcon.setImageResource(R.drawable.service_4g_details)
                // An unlimited value of 1 shows the unlimited string; otherwise quantity and
                // trafficPackage are joined with no separator.
                val traffic = if (viewModel.currentServiceInfo?.unlimited == 1) {
                    // 流量无限量
                    getString(R.string.traffic_lots_of)
                } else {
                    "${viewModel.currentServiceInfo?.quantity}${viewModel.currentServiceInfo?.trafficPackage}"
                }
                val serviceName = String.format(
                    Locale.CHINA,
                    getString(R.string.my_service_traffic_4G) + "（%s）",
                    traffic
                )
                binding.tvServiceName.text = serviceName
                // maxSelect is not set in this branch, unlike types 1 and other types.
                binding.tvServiceDevice.text = getString(R.string.my_service_detail_currently_binded)
            }
            else -> {
                binding.ivServiceIcon.setImageResource(R.drawable.service_cloud_details)
                // storageType 0 means event recording, with the high-grade AI label added when
                // aiType is 1; any other storageType is shown as continuous.
                val storage = if (viewModel.currentServiceInfo?.storageType == 0) {
                    if (viewModel.currentServiceInfo?.aiType == 1) {
                        getString(R.string.my_service_cloud_event) + "+" + getString(R.string.ai_plan_high_grade)
                    } else {
                        getString(R.string.my_service_cloud_event)
                    }
                } else {
                    getString(R.string.my_service_cloud_continuous)
                }
                val serviceName = String.format(
                    Locale.CHINA,
                    getString(R.string.cloud_storage_service) + "（%s）",
                    storage
                )
                binding.tvServiceName.text = serviceName

                viewModel.currentServiceInfo?.run {
                    adapter.maxSelect = bindDeviceNum
                    val bindCount = "($bindedNum/$bindDeviceNum)"
                    val bindText = String.format(
                        Locale.CHINA,
                        getString(R.string.my_service_device_binded) + "%s",
                        bindCount
                    )
                    binding.tvServiceDevice.text = bindText
                }
            }
        }

        // Runs after the switch, so its checked-count text replaces tvServiceDevice for every
        // package type.
        initStatus()

        // Takes a snapshot of the checked ids at click time; an empty selection shows a toast
        // instead of calling the view model.
        binding.btnBind.setOnClickListener {
            idList.clear()
            idList.addAll(adapter.getCheckDeviceId())
            if (idList.isNotEmpty()) {
                viewModel.serviceBindDevice(idList)
            } else {
                showToast(R.string.cloud_service_bind_select_device_toast)
            }
        }

        // The observer is bound to this activity's lifecycle; a failure passes response.code to
        // showErrorToast.
        viewModel.bindDeviceData.observe(this) { response ->
            if (response.isSuccess) {
                showBindSuccessDialog()
            } else {
                showErrorToast(response.code)
            }
        }
    }

    private fun showBindSuccessDialog() {
        // Prevents a second dialog from stacking when bindDeviceData emits again while the first
        // is visible.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_bind_success_2)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.show()
        val myService = dialog?.findViewById<TextView>(R.id.btn_my_service)
        // Clears the cloud pages through CloudUtils, then dismisses the dialog before finishing so
        // it is not left attached to a closing activity.
        myService?.setOnClickListener {
            CloudUtils.clearCloudPage()
            dialog?.dismiss()
            finish()
        }

        val window = dialog?.window
        val wlp = window?.attributes

        // Pins the dialog to the bottom at full width and content height, with no vertical offset.
        wlp?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        wlp?.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        wlp?.y = 0

        window?.attributes = wlp
        window?.setWindowAnimations(R.style.mystyle)  //添加动画
    }

    private fun initStatus() {
        // Example: 2 checked devices and bindDeviceNum 5 give "(2/5)".
        val bindCount = "(" + adapter.getCheckCount() + "/" + viewModel.currentServiceInfo?.bindDeviceNum + ")"
        val bindText = String.format(
            Locale.CHINA,
            getString(R.string.my_service_device_binded) + "%s",
            bindCount
        )
        binding.tvServiceDevice.text = bindText
        // The button stays enabled only while at least one device id is checked.
        binding.btnBind.isEnabled = adapter.getCheckDeviceId().isNotEmpty()
    }

    /**
     * Created with the activity instance, so it already exists when initView assigns it to the
     * adapter. Each callback refreshes the count and the button state.
     */
    private val itemClickListener = object : CloudBindDeviceAdapter.ItemClickListener {
        override fun onClick(position: Int, device: ServiceDevice) {
            initStatus()
        }
    }
}
