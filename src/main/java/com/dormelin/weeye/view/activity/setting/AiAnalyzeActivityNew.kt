/*
 * Shows and edits a camera's four AI analysis switches (person, pet, car, package) according to
 * which AI service tier the device has. On start it reads a CameraInfo from the intent, wires the
 * listeners, then fetches the tier and the switch values through the FenrofenUser SDK. The reply
 * sets, in order, which rows are visible, which switches are enabled and which are checked.
 * Toggling an allowed switch writes its value into the shared string fields and sends all four
 * values back in one update. The buy/view button opens either the plan screen for a result, which
 * triggers a reload when it returns Active, or the service list.
 */
package com.dormelin.weeye.view.activity.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import com.google.gson.reflect.TypeToken
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.entity.app_bean.AiAnalyzeProjectBean
import com.fenrofen.base.util.AppUtil
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.GsonUtil
import com.fenrofen.base.view.widget.SwitchButton
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IStringResultCallback
import com.fenrofen.sdk.json.BaseJSONObject
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R
import com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity
import com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity

class AiAnalyzeActivityNew : BaseActivity() {

    /**
     * The device this screen edits: its deviceID keys both the fetch and the update, and the whole
     * object is handed to the plan screen.
     */
    private lateinit var cameraInfoList: CameraInfo

    /**
     * Every view field is looked up lazily on first access, so none may be touched before
     * setContentView runs in onCreate.
     */
    private val mSwitchPacket: SwitchButton by lazy { findViewById(R.id.switch_packet) }

    private val mSwitchCar: SwitchButton by lazy { findViewById(R.id.switch_car) }

    private val mSwitchPet: SwitchButton by lazy { findViewById(R.id.switch_pet) }

    private val mSwitchPerson: SwitchButton by lazy { findViewById(R.id.switch_person) }

    private val mTvCloudOperation: TextView by lazy { findViewById(R.id.tv_cloud_operation) }

    private val mTvUseGuide: TextView by lazy { findViewById(R.id.tv_use_guide) }

    private val tTotalContent: TextView by lazy { findViewById(R.id.tv_total_content) }

    private val tTotalBuy: TextView by lazy { findViewById(R.id.tv_total_buy) }

    private val tv_tip_content: TextView by lazy { findViewById(R.id.tv_tip_content) }

    private val mRlTotalBuy: RelativeLayout by lazy { findViewById(R.id.rl_total_buy) }

    private val mLlAiPerson: LinearLayout by lazy { findViewById(R.id.ll_alpha_people) }

    private val mLlAiPet: LinearLayout by lazy { findViewById(R.id.ll_alpha_pet) }

    private val mLlAiCar: LinearLayout by lazy { findViewById(R.id.ll_alpha_car) }

    private val mLlAiPacket: LinearLayout by lazy { findViewById(R.id.ll_alpha_package) }

    private var isOpen: Int = -1
    /**
     * Per-feature flags kept as strings: "1" on, "0" off, "-1" not yet received from the server.
     */
    private var person: String = "-1"
    /**
     * Tier of the bought AI service: "0" means nothing bought and every switch locked; "1" unlocks
     * person and pet; "2" unlocks all four switches plus the use guide. "-1" means the tier is
     * still unknown, and no branch in setAiView, setAiEnable or setAiSwitch matches it.
     */
    private var packageAiType: String = "-1"
    private var pet: String = "-1"
    private var car: String = "-1"
    private var packet: String = "-1"

    /** 注册页面返回结果监听器  */
    private val launcher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val data = result.data
            // A reload happens only when the screen returns RESULT_OK with data whose extras carry
            // "Active" = true. A cancelled result, missing extras or Active = false leaves the
            // current state as it is.
            if (result.resultCode == RESULT_OK && data != null) {
                // active is a nullable Boolean here, so the next line compares it with true
                // instead of testing it directly.
                val active = if (data.extras != null) data.extras?.getBoolean("Active", false) else false
                if (active == true) {
                    initData()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_analyze_new)
        // Precondition: the launching intent must carry a Serializable CameraInfo under
        // "cameraInfo"; without extras the !! throws, and a wrong type fails the cast.
        cameraInfoList = intent.extras!!.getSerializable("cameraInfo") as CameraInfo
        // initView runs before initData so the listeners are attached before the first server
        // reply updates the switches.
        initView()
        initData()
    }

    /**
     * Entry point for (re)loading, used by onCreate and by the launcher callback after a
     * successful purchase.
     */
    override fun initData() {
        super.initData()
        getAiProject()
    }

    override fun initView() {
        setTitle(getString(R.string.com_setting_ai))
        val colorLineRed = resources.getColor(R.color.color_line_red)
        // Builds a two-item numbered tip; the second line is wrapped in a font tag that uses the
        // red line colour.
        tv_tip_content.text = Html.fromHtml(
            "1.${getString(R.string.ai_analysis_instructions)}" + "<br />" +
                "2.<font color=$colorLineRed>${getString(R.string.ai_analysis_instructions_2)}</font>"
        )
        setOnListener()
        tTotalBuy.setOnClickListener {
            val intent = Intent()
            val bundle = Bundle()
            // With no tier bought, the button opens the plan screen through the launcher so its
            // result can trigger a reload. The request asks for servicePackageType 1 and sets
            // formSetting. Any other tier opens the service list with no extras and no result.
            if (packageAiType == "0") {
                intent.setClass(this, CloudServicePlanActivity::class.java)
                bundle.putSerializable("cameraInfo", cameraInfoList)
                bundle.putInt("servicePackageType", 1)
                bundle.putBoolean("formSetting", true)
                intent.putExtras(bundle)
                launcher.launch(intent)
            } else {
                intent.setClass(this, CloudServiceListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * 获取ai算法模型的开关
     */
    private fun getAiProject() {
        // The loading indicator is dismissed in both callbacks. The reply's "result" field is
        // parsed into AiAnalyzeProjectBean. A null bean is treated as "not bought" (tier "0"). A
        // bean with null projects changes nothing.
        showLoading()
        FenrofenUser.getInstance().getAiProjects(
            cameraInfoList.deviceID,
            object : IStringResultCallback {
                override fun onSuccess(result: String) {
                    dismissLoading()
                    val baseJsonObject = BaseJSONObject(result)
                    val bean = GsonUtil.fromJson(
                        baseJsonObject.optString("result"),
                        object : TypeToken<AiAnalyzeProjectBean>() {}
                    )
                    bean?.run {
                        if (projects != null) {
                            if (!AppUtil.isNull(packageAiType)) {
                                this@AiAnalyzeActivityNew.packageAiType = packageAiType
                                setAiView(this@AiAnalyzeActivityNew.packageAiType)
                                setAiEnable(this@AiAnalyzeActivityNew.packageAiType)
                            }
                            // Each flag is overwritten only when the server sent a non-null value,
                            // so a missing feature keeps its previous flag, or "-1".
                            if (!AppUtil.isNull(projects.person)) {
                                person = projects.person
                            }
                            if (!AppUtil.isNull(projects.pet)) {
                                pet = projects.pet
                            }
                            if (!AppUtil.isNull(projects.car)) {
                                car = projects.car
                            }
                            if (!AppUtil.isNull(projects.packageX)) {
                                packet = projects.packageX
                            }
                            // The last argument picks the group: 1 for person and pet, which tier
                            // "1" allows; 2 for car and package, which need tier "2".
                            setAiSwitch(mSwitchPerson, person, this@AiAnalyzeActivityNew.packageAiType, 1)
                            setAiSwitch(mSwitchPet, pet, this@AiAnalyzeActivityNew.packageAiType, 1)
                            setAiSwitch(mSwitchCar, car, this@AiAnalyzeActivityNew.packageAiType, 2)
                            setAiSwitch(mSwitchPacket, packet, this@AiAnalyzeActivityNew.packageAiType, 2)
                        }
                    } ?: run {
                        // 如果是null就是未购买
                        packageAiType = "0"
                        setAiView("0")
                        setAiEnable("0")
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    dismissLoading()
                    showToast(CommonUtils.getRequestDesc(this@AiAnalyzeActivityNew, errorCode))
                }
            }
        )
    }

    /**
     * 设置开关的状态
     */
    @SuppressLint("CheckResult")
    private fun setAiSwitch(switchButton: SwitchButton, isChecked: String, packageAiType: String, isP: Int) {
        // Runs after setAiEnable, so in tier "2" the enabled state set there stays as it is. In
        // tier "1" a group-2 switch is forced off and disabled. Example: tier "1", car "1" gives
        // car unchecked and disabled. Tier "2", car "1" gives car checked.
        when (packageAiType) {
            "0" -> {
                setSwitch(switchButton, false)
                switchButton.isEnabled = false
            }

            "1" -> {
                if (isP == 1) {
                    if (isChecked == "1") {
                        setSwitch(switchButton, true)
                    } else {
                        setSwitch(switchButton, false)
                    }
                } else {
                    setSwitch(switchButton, false)
                    switchButton.isEnabled = false
                }
            }

            "2" -> {
                if (isChecked == "1") {
                    setSwitch(switchButton, true)
                } else {
                    setSwitch(switchButton, false)
                }
            }
        }
    }

    /**
     * 根据购买的AI算法类型，展示不同的View
     */
    private fun setAiView(packageAiType: String?) {
        // A null or unknown tier leaves every view as it is. Tier "0" shows all four rows with a
        // buy prompt. Tier "1" hides the person and pet rows. Tier "2" hides all four rows.
        packageAiType?.let {
            when (it) {
                "0" -> {
                    tTotalContent.text = getString(R.string.ai_analysis_service_buy_tip)
                    tTotalBuy.text = getString(R.string.cloud_service_go_buy)
                    mRlTotalBuy.visibility = View.VISIBLE // 展示购买按钮
                    mLlAiPerson.visibility = View.VISIBLE
                    mLlAiPet.visibility = View.VISIBLE
                    mLlAiCar.visibility = View.VISIBLE
                    mLlAiPacket.visibility = View.VISIBLE
                }

                "1" -> {
                    tTotalContent.text = getString(R.string.ai_analysis_service_already_buy)
                    tTotalBuy.text = getString(R.string.cloud_service_go_view)
                    mRlTotalBuy.visibility = View.VISIBLE // 展示购买按钮
                    mLlAiPerson.visibility = View.GONE
                    mLlAiPet.visibility = View.GONE
                    mLlAiCar.visibility = View.VISIBLE
                    mLlAiPacket.visibility = View.VISIBLE
                }

                "2" -> {
                    tTotalContent.text = getString(R.string.ai_analysis_service_already_buy)
                    tTotalBuy.text = getString(R.string.cloud_service_go_view)
                    mRlTotalBuy.visibility = View.VISIBLE // 展示购买按钮
                    mLlAiPerson.visibility = View.GONE
                    mLlAiPet.visibility = View.GONE
                    mLlAiCar.visibility = View.GONE
                    mLlAiPacket.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 设置不同AI算法类型下，开关是否可点击
     */
    private fun setAiEnable(aiType: String) {
        // Tier "1" enables only person and pet; only tier "2" enables the use-guide link.
        when (aiType) {
            "0" -> {
                mTvUseGuide.isEnabled = false
                mSwitchPerson.isEnabled = false
                mSwitchPet.isEnabled = false
                mSwitchCar.isEnabled = false
                mSwitchPacket.isEnabled = false
            }

            "1" -> {
                mTvUseGuide.isEnabled = false
                mSwitchPerson.isEnabled = true
                mSwitchPet.isEnabled = true
                mSwitchCar.isEnabled = false
                mSwitchPacket.isEnabled = false
            }

            "2" -> {
                mTvUseGuide.isEnabled = true
                mSwitchPerson.isEnabled = true
                mSwitchPet.isEnabled = true
                mSwitchCar.isEnabled = true
                mSwitchPacket.isEnabled = true
            }
        }
    }

    /**
     * 更新AI算法开关
     */
    private fun updateProject() {
        // Sends all four flags, not just the changed one, and any flag still "-1" is sent as "0".
        // The constructor order is person, car, pet, packet. Example: person "1", car "-1", pet
        // "0", packet "-1" becomes ProjectsDTO("1", "0", "0", "0").
        val dto = AiAnalyzeProjectBean.ProjectsDTO(
            if (person != "-1") person else "0",
            if (car != "-1") car else "0",
            if (pet != "-1") pet else "0",
            if (packet != "-1") packet else "0"
        )
        Logger.i("xxxxAaaa", dto.toString())
        showLoading()
        // On success nothing is refreshed. On error a toast appears and the switches are reloaded
        // from the server.
        FenrofenUser.getInstance().updateAiProjects(GsonUtil.toJson(dto), cameraInfoList.deviceID, object : IStringResultCallback {
            override fun onSuccess(result: String) {
                dismissLoading()
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                dismissLoading()
                showToast(CommonUtils.getRequestDesc(this@AiAnalyzeActivityNew, errorCode))
                getAiProject()
            }
        })
    }

    /**
     * Each switch acts only while it is enabled, so state changes made to a disabled switch send
     * nothing. Person and pet accept changes in tiers "1" and "2"; car and package only in tier
     * "2". A change in a tier that does not allow it shows a failure toast and sets the switch
     * back to the opposite of the new value.
     */
    @SuppressLint("CheckResult")
    private fun setOnListener() {
        Logger.i("enablexxx", mSwitchPerson.isEnabled.toString())
        mSwitchPerson.setOnCheckedChangeListener { view, isChecked ->
            if (view.isEnabled) {
                if (packageAiType == "1" || packageAiType == "2") {
                    person = if (isChecked) "1" else "0"
                    updateProject()
                } else {
                    showToast(getString(R.string.toast_setting_fail))
                    // 未购买服务，还原未原来的位置
                    setSwitch(mSwitchPerson, !isChecked)
                }
            }
        }

        mSwitchPet.setOnCheckedChangeListener { view, isChecked ->
            if (view.isEnabled) {
                if (packageAiType == "1" || packageAiType == "2") {
                    pet = if (isChecked) "1" else "0"
                    updateProject()
                } else {
                    showToast(getString(R.string.toast_setting_fail))
                    // 未购买服务，还原未原来的位置
                    setSwitch(mSwitchPet, !isChecked)
                }
            }
        }

        mSwitchCar.setOnCheckedChangeListener { view, isChecked ->
            if (view.isEnabled) {
                if (packageAiType == "2") {
                    car = if (isChecked) "1" else "0"
                    updateProject()
                } else {
                    showToast(getString(R.string.toast_setting_fail))
                    // 未购买服务，还状态未原来的位置
                    setSwitch(mSwitchCar, !isChecked)
                }
            }
        }

        mSwitchPacket.setOnCheckedChangeListener { view, isChecked ->
            if (view.isEnabled) {
                if (packageAiType == "2") {
                    packet = if (isChecked) "1" else "0"
                    updateProject()
                } else {
                    showToast(getString(R.string.toast_setting_fail))
                    // 未购买服务，还原未原来的位置
                    setSwitch(mSwitchPacket, !isChecked)
                }
            }
        }

        // Opens the setup guide; setAiEnable enables this link only in tier "2".
        mTvUseGuide.setOnClickListener {
            start2Activity(SetupBootstrapActivity::class.java)
        }

        mSwitchPerson.setDisableClickListener { }

        mSwitchPet.setDisableClickListener { }

        mSwitchCar.setDisableClickListener { }

        mSwitchPacket.setDisableClickListener { }
    }

    /**
     * Returns whatever the SDK singleton holds in cachedDeviceParams, which may be null.
     */
    fun getCacheDeviceParams(): DeviceParams? {
        return FenrofenUser.getInstance().cachedDeviceParams
    }
}
