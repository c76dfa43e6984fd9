/*
 * Builds the smart-detection settings screen for one camera from the device parameters and camera
 * info that SetViewModel loads from the launch bundle. Bits of the capability mask idt decide
 * which AI model toggles, region and frame rows are shown. Each switch or sensitivity choice is
 * sent through the view model. LiveData observers then confirm the change with a toast, or on
 * failure put the control back to its earlier state. The layout's sub-rows and the deployment time
 * display follow the master switch and the cached parameters.
 */
package com.dormelin.weeye.view.activity.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.entity.app_bean.SettingAiItemBean
import com.fenrofen.base.entity.app_bean.SettingItemInfo
import com.fenrofen.sdk.bean.AiModel
import com.fenrofen.sdk.bean.DeviceParams
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityIntelligentDetectionBinding
import com.dormelin.weeye.view.adapter.ItemSelectAdapter
import com.dormelin.weeye.view.adapter.SettingAiItemAdapter
import java.util.ArrayList

class IntelligentDetectionActivity : BaseActivity() {

    private lateinit var binding: ActivityIntelligentDetectionBinding

    private lateinit var itemSelectAdapter: ItemSelectAdapter

    /**
     * Created on first use and scoped to this activity, so the observers and the click handlers
     * all share one instance and its cached state.
     */
    private val setViewModel by lazy {
        ViewModelProvider(this)[SetViewModel::class.java]
    }

    /**
     * Backs the AI grid adapter and is searched again by the model-result observer. Positions must
     * therefore stay in the order the items were added.
     */
    private val itemList = mutableListOf<SettingAiItemBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityIntelligentDetectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before initView, because initView reads cacheDeviceParams and cameraInfo that
        // initData fills. A saved state is preferred over the launch extras.
        initData(savedInstanceState ?: intent.extras)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Read again from the cached params on every resume, not once in initView, so the text is
        // current whenever the screen returns to the front.
        binding.tvDeploymentTime.text = setViewModel.getDeploymentTime(setViewModel.cacheDeviceParams?.smartDetDeploymentTime)
    }

    override fun initData(bundle: Bundle?) {
        super.initData()
        setViewModel.initData(bundle)
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.device_setting_intelligent_detection)
        val deviceParams = setViewModel.cacheDeviceParams
        // Missing params count as off, so the per-model rows start hidden.
        val isOpen = deviceParams != null && deviceParams.smartDetEnable == 1
        if (isOpen) {
            binding.layoutIntelligentItem.visibility = View.VISIBLE
        } else {
            binding.layoutIntelligentItem.visibility = View.GONE
        }
        //设备能力集
        val idt = setViewModel.cameraInfo.idt
        if (idt != -1 && (2 == (idt and (1 shl 1)))) {
            itemList.add(SettingAiItemBean(R.mipmap.ic_message_ai_filter_person,deviceParams?.smartDetPersonEnable?:0,getString(R.string.ai_analysis_people),AiModel.PERSON))
        }
        if (idt != -1 && (4 == (idt and (1 shl 2)))) {
            itemList.add(SettingAiItemBean(R.mipmap.ic_message_ai_filter_pet,deviceParams?.smartDetPetEnable?:0,getString(R.string.ai_analysis_pet),AiModel.PET))
        }
        if (idt != -1 && (8 == (idt and (1 shl 3)))) {
            itemList.add(SettingAiItemBean(R.mipmap.ic_message_ai_filter_car,deviceParams?.smartDetCarEnable?:0,getString(R.string.ai_analysis_vehicle),AiModel.CAR))
        }
        if (idt != -1 && (16 == (idt and (1 shl 4)))) {
            itemList.add(SettingAiItemBean(R.mipmap.ic_message_ai_filter_package,deviceParams?.smartDetPackageEnable?:0,getString(R.string.ai_analysis_package),AiModel.PACKAGE))
        }
        // Bit 7 (128) controls whether the region-of-interest entry is shown. It adds no grid
        // item.
        if (idt != -1 && (128 == (idt and (1 shl 7)))) {
            binding.layoutRoi.visibility = View.VISIBLE
        } else {
            binding.layoutRoi.visibility = View.GONE
        }
        if (idt != -1 && (256 == (idt and (1 shl 8)))) {
            itemList.add(SettingAiItemBean(R.drawable.ic_fire,deviceParams?.smartDetFireEnable?:0,getString(R.string.ai_analysis_fire),AiModel.FIRE))
        }
        // The toggles appear two per row, in the order added: person, pet, vehicle, package, fire.
        binding.rvAi.layoutManager = GridLayoutManager(this,2)
        val settingAiItemAdapter = SettingAiItemAdapter(itemList, R.layout.intelligent_detection_item)
        binding.rvAi.adapter = settingAiItemAdapter
        // A change is sent only while the switch is enabled. The model is looked up by the
        // reported position in itemList.
        settingAiItemAdapter.setOnItemCheckClickListener { position, switchButton, isChecked ->
            if (switchButton.isEnabled){
                val aiModel = itemList[position].aiModel
                setViewModel.setSmartDetModelEnable(aiModel,if (isChecked) 1 else 0)
            }
        }
        // Bit 5 (32) shows or hides the detection-frame row.
        if (idt != -1 && (32 == (idt and (1 shl 5)))) {
            binding.layoutDetectionFrame.visibility = View.VISIBLE
        } else {
            binding.layoutDetectionFrame.visibility = View.GONE
        }
        // Both switches are set before their listeners are attached, so their first state cannot
        // reach those listeners.
        setSwitch(binding.switchIntelligentDetection, deviceParams != null && deviceParams.smartDetEnable == 1)
        setSwitch(binding.switchDetectionFrame, deviceParams != null && deviceParams.smartDetFrameEnable == 1)
        val sensitivityList = getSettingItemInfoList(deviceParams)
        // Only the current sensitivity value is wrapped here. The adapter receives it as its
        // selected entry.
        val smartDetectionSensitivity = SettingItemInfo().apply { value = deviceParams?.smartDetSensitivity?:0 }
        itemSelectAdapter = ItemSelectAdapter(this,smartDetectionSensitivity)
        itemSelectAdapter.setNewData(sensitivityList)
        binding.recyclerView.adapter = itemSelectAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        itemSelectAdapter.setOnItemClickListener { adapter, _, position ->
            setViewModel.setSmartDetSensitivity(adapter.getItem(position) as SettingItemInfo)
        }
        binding.switchIntelligentDetection.setOnCheckedChangeListener { switchButton, enable ->
            if (switchButton.isEnabled) {
                setViewModel.setSmartDetEnable(if (enable) 1 else 0)
            }
        }
        binding.switchDetectionFrame.setOnCheckedChangeListener { switchButton, enable ->
            if (switchButton.isEnabled) {
                setViewModel.setSmartDetFrameEnable(if (enable) 1 else 0)
            }
        }
        // On success, data carries the value that was sent, and 1 reveals the per-model rows. On
        // failure, data == 0 means turning off failed, so the switch is set back on, and the
        // reverse.
        setViewModel.setSmartDetData.observe(this) {
            if (it.isSuccess) {
                showToast(getString(R.string.toast_set_success))
                if (it.data == 1){
                    binding.layoutIntelligentItem.visibility = View.VISIBLE
                }else{
                    binding.layoutIntelligentItem.visibility = View.GONE
                }
            } else {
                setSwitch(binding.switchIntelligentDetection, it.data == 0)
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        setViewModel.setSmartDetFrameData.observe(this) {
            if (it.isSuccess) {
                showToast(getString(R.string.toast_set_success))
            } else {
                setSwitch(binding.switchDetectionFrame, it.data == 0)
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        setViewModel.setSmartDetSensitivityData.observe(this) {
            if (it.isSuccess) {
                // The confirmed entry becomes the selection, and the whole list is redrawn to move
                // the highlight.
                itemSelectAdapter.setItem(it.data)
                itemSelectAdapter.notifyDataSetChanged()
                showToast(getString(R.string.toast_set_success))
            } else {
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        setViewModel.setSmartDetModelData.observe(this) {
            if (it.isSuccess) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // The failed request is matched to its grid item by comparing tag with the model's
                // stringType. The item's enable value is flipped to the opposite of the requested
                // value, and only that cell is redrawn.
                itemList.forEachIndexed { index, item ->
                    if (it.tag == item.aiModel.stringType){
                        if (it.data != 0){
                            itemList[index].setEnable(0)
                        }else{
                            itemList[index].setEnable(1)
                        }
                        settingAiItemAdapter.notifyItemChanged(index)
                    }
                }
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        // Only the camera info is handed on. onResume then shows whatever deployment time is
        // cached.
        binding.layoutDeploymentTime.setOnClickListener {
            val bundle = Bundle().apply {
                putSerializable("cameraInfo",setViewModel.cameraInfo)
            }
            start2Activity(DeploymentTimeActivity::class.java, bundle)
        }
        // The region editor receives both the camera info and the cached device parameters.
        binding.layoutRoi.setOnClickListener {
            val bundle = Bundle().apply {
                putSerializable("cameraInfo", setViewModel.cameraInfo)
                putSerializable("deviceParams",setViewModel.cacheDeviceParams)
            }
            start2Activity(PolygonRoiActivity::class.java,bundle)
        }
    }

    /**
     * Builds sensitivity choices from two parallel resource arrays, where names[i] pairs with
     * values[i]. The loop runs over names, so the values array must be at least as long. Each
     * entry's enable copies smartDetEnable, falling back to 0 when params are null.
     */
    fun getSettingItemInfoList(deviceParams: DeviceParams?): List<SettingItemInfo> {
        val infoList: MutableList<SettingItemInfo> = ArrayList()
        val names = resources.getStringArray(R.array.com_setting_name)
        val values = resources.getIntArray(R.array.com_setting_value)
        for (i in names.indices) {
            val info = SettingItemInfo()
            info.enable = deviceParams?.smartDetEnable ?: 0
            info.name = names[i]
            info.value = values[i]
            infoList.add(info)
        }
        return infoList
    }

    /**
     * Every exit reports RESULT_OK, whether or not a setting was changed.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }
}
