/*
 * Lets the user check up to ten devices from the list held in the shared CloudViewModel, then
 * hands them to CloudServicePlanActivity. onCreate runs initData before initView, which fills
 * itemList from canBindDeviceData and configures the adapter. The adapter changes the check flags
 * itself and calls itemClickListener after each accepted tap. That listener refreshes the count
 * label, the button state and the selectDevice snapshot.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.sdk.bean.CameraInfo
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudSelectTenDeviceBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Locale

class CloudSelectTenDeviceActivity : BaseActivity() {

    private lateinit var binding: ActivityCloudSelectTenDeviceBinding
    private lateinit var adapter: CloudSelectDeviceAdapter
    /**
     * Supplies the device list and servicePackageType, and receives the final selection in
     * selectedDevice.
     */
    private val viewModel by lazy { ShareViewModelProvider.get(this, CloudViewModel::class.java) }

    private val itemList: MutableList<CameraInfo> = mutableListOf()
    /**
     * Holds the checked devices as they were at the last tap or at setup; it is replaced, not
     * updated in place.
     */
    private var selectDevice = listOf<CameraInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudSelectTenDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.cloud_service_bind_select_device)
        val canBindDevice = viewModel.canBindDeviceData.value
        // canBindDeviceData must already hold a device list here; a null anywhere in the chain
        // throws before the adapter exists.
        itemList.addAll(canBindDevice?.data?.deviceList!!)
        adapter = CloudSelectDeviceAdapter(this, itemList)
        adapter.buyServiceType = viewModel.servicePackageType
        adapter.itemClickListener = itemClickListener
        // Raises the adapter's default limit of 5; the adapter reads it only on taps, so setting
        // it after construction takes effect.
        adapter.maxSelect = 10
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // Devices can arrive already checked, so the label, button and snapshot start from the
        // current isCheck flags.
        var checkCount = adapter.getCheckCount()
        binding.tvServiceDevice.text = String.format(
            Locale.CHINA,
            getString(R.string.cloud_service_bind_select_device_num) + "(%d)",
            checkCount
        )
        binding.btnSubscribe.isEnabled = checkCount > 0
        selectDevice = adapter.getCheckDevice()

        binding.btnSubscribe.setOnClickListener {
            // selectDevice is filled from the initial checks and by the item click callback, so
            // this tap does nothing while no device is checked.
            if (selectDevice.isEmpty()) {
                return@setOnClickListener
            }
            viewModel.selectedDevice = selectDevice
            startActivity(Intent(this, CloudServicePlanActivity::class.java))
        }
    }

    private val itemClickListener: CloudSelectDeviceAdapter.ItemClickListener =
        object : CloudSelectDeviceAdapter.ItemClickListener {
            // The position and cameraInfo arguments are unused; everything is recomputed from the
            // adapter, which has already updated the flags.
            override fun onClick(position: Int, cameraInfo: CameraInfo) {
                var checkCount = adapter.getCheckCount()

                binding.tvServiceDevice.text = String.format(
                    Locale.CHINA,
                    getString(R.string.cloud_service_bind_select_device_num) + "(%d)",
                    checkCount
                )
                binding.btnSubscribe.isEnabled = adapter.getCheckCount() > 0
                selectDevice = adapter.getCheckDevice()
            }
        }
}
