/*
 * Lists the devices that can be bound to a cloud service package, lets the user tick some, and
 * starts the matching purchase screen. onCreate runs initData and then initView. initView reads
 * the package type, asks the view model for bindable devices and observes canBindDeviceData to
 * fill itemList. Each adapter click refreshes the counter, the subscribe button and selectDevice,
 * which the subscribe handler later reads. Before starting the next screen, both buy buttons write
 * the chosen devices and the buyTenDevice flag onto the view model.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvifen.module_add_device.view.AddSeriesTypeByServerActivity
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.sdk.bean.CameraInfo
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudSelectDeviceBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import com.dormelin.weeye.view.activity.setting.CloudPlanActivity
import java.util.Locale

/**
 *
 * 云服务选择设备列表
 */
class CloudSelectDeviceActivity: BaseActivity() {
    private lateinit var binding: ActivityCloudSelectDeviceBinding
    private val viewModel: CloudViewModel by lazy { ShareViewModelProvider.get(this, CloudViewModel::class.java) }
    private val itemList: MutableList<CameraInfo> = mutableListOf()
    private lateinit var adapter: CloudSelectDeviceAdapter
    /**
     * Stays empty until an item click replaces it with the adapter's checked devices.
     */
    private var selectDevice: List<CameraInfo> = mutableListOf()
    /**
     * Type 1 skips the evt check on subscribe and picks the bg_ai_10_devices background; every
     * other value takes the other branches.
     */
    private var buyServiceType: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudSelectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        CloudUtils.addCloudPage(TAG, this)
    }
    override fun initView() {
        super.initView()
        intent.extras?.apply {
            // Bundle.getInt returns 0 when the key is absent, so a missing extra takes the non-1
            // branches.
            buyServiceType = getInt("BuyServiceType")
            viewModel.servicePackageType = buyServiceType
        }
        title?.text = getString(R.string.cloud_service_bind_select_device)
        // The counter starts at 0 and the button starts disabled, to match the state before any
        // item is ticked.
        binding.tvServiceDevice.text = String.format(Locale.CHINA, getString(R.string.cloud_service_bind_select_device_num) + "(%d)", 0)
        binding.btnSubscribe.isEnabled = false
        adapter = CloudSelectDeviceAdapter(this, itemList)
        adapter.buyServiceType = buyServiceType
        adapter.itemClickListener = itemClickListener
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getCanBindDeviceList(buyServiceType)
        viewModel.canBindDeviceData.observe(this) { data ->
            if (data.isSuccess) {
                if (data.data?.deviceList?.size!! > 0) {
                    // Clearing first means a repeated delivery replaces the list instead of
                    // appending to it.
                    itemList.clear()
                    itemList.addAll(data.data?.deviceList!!)
                    adapter.notifyDataSetChanged()

                    // The ten-device card is shown only when the view model flag is set.
                    if (viewModel.showBuyTenDeviceCard) {
                        binding.layoutCloud10.visibility = View.VISIBLE
                        if (viewModel.servicePackageType == 1) {
                            binding.layoutCloudBg10.setBackgroundResource(R.drawable.bg_ai_10_devices)
                        } else {
                            binding.layoutCloudBg10.setBackgroundResource(R.drawable.bg_cloud_10_devices)
                        }
                    } else {
                        binding.layoutCloud10.visibility = View.GONE
                    }

                } else {
                    // An empty list leaves itemList untouched and shows the empty view, whose tap
                    // opens the add-device screen.
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
            } else {
                showErrorToast(data.code)
            }
        }
        binding.layoutEmpty.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, AddSeriesTypeByServerActivity::class.java)
            startActivity(intent)
        }

        binding.btnSubscribe.setOnClickListener{
            // This guard repeats the disabled state, in case a click arrives with nothing
            // selected.
            if (selectDevice.size <= 0) return@setOnClickListener
            viewModel.buyTenDevice = false

            if (buyServiceType == 1) {
                viewModel.selectedDevice = selectDevice
                startActivity(Intent(this, CloudServicePlanActivity::class.java))
            } else {
                // For non-1 types, only the first selected device decides the route. If its evt is
                // above 0, the whole selection goes to CloudServicePlanActivity. Otherwise only
                // selectDevice[0] is passed, as the "cameraInfo" extra, to CloudPlanActivity.
                if (selectDevice[0].evt > 0) {
                    viewModel.selectedDevice = selectDevice
                    startActivity(Intent(this, CloudServicePlanActivity::class.java))
                } else {
                    val intent = Intent(this, CloudPlanActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("cameraInfo", selectDevice[0])
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }

        binding.btnSubscribe10.setOnClickListener {
            // Returns early when no device list has arrived yet.
            val size = viewModel.canBindDeviceData.value?.data?.deviceList?.size ?: return@setOnClickListener
            viewModel.buyTenDevice = true
            // With 10 or fewer devices, for example 7, all of them are selected directly. With 11
            // or more, CloudSelectTenDeviceActivity is opened so the user can choose.
            if (size <= 10) {
                viewModel.selectedDevice = viewModel.canBindDeviceData.value?.data?.deviceList!!
                startActivity(Intent(this, CloudServicePlanActivity::class.java))
            } else {
                startActivity(Intent(this, CloudSelectTenDeviceActivity::class.java))
            }
        }
    }

    /**
     * The clicked position and item are ignored. Count and selection are re-read from the adapter,
     * so they always reflect its checked state.
     */
    private val itemClickListener = object : CloudSelectDeviceAdapter.ItemClickListener {
        override fun onClick(position: Int, cameraInfo: CameraInfo) {
            val count = adapter.getCheckCount()
            binding.tvServiceDevice.text = String.format(Locale.CHINA, getString(R.string.cloud_service_bind_select_device_num) + "(%d)", count)
            binding.btnSubscribe.isEnabled = adapter.getCheckCount() > 0
            selectDevice = adapter.getCheckDevice()
        }
    }
}
