/*
 * Shows the plan selection screen for cloud storage or AI packages and keeps the user's choice in
 * a CloudViewModel obtained from ShareViewModelProvider. onCreate runs initData before initView,
 * because initView branches on values that initData copies from the launching intent: the package
 * type, the camera and the formSetting flag. The AI branch and the cloud branch each observe
 * serviceInfoData to fill in prices and then call initDiscounts. That method reads the chosen
 * storage type, device count and pay type from the view model to decide whether a discount label
 * is shown. When the activation code entry is shown, a redeemed code refreshes devices through
 * RxBus and closes the screen with a result.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.RxBus
import com.fenrofen.base.common.RxEvent
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.CustomUiManager
import com.fenrofen.base.util.DiscountsUtils
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.base.view.widget.CustomInputDialog
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R
import com.dormelin.weeye.bean.BaseItemInfo
import com.dormelin.weeye.databinding.ActivityCloudServicePlanBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Locale

/**
 * 套餐
 */
class CloudServicePlanActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initData and initView run, and both of them read it.
     */
    private lateinit var binding: ActivityCloudServicePlanBinding
    /**
     * Created lazily on first access, which happens in initData, so every later read gets the same
     * instance.
     */
    private val viewModel: CloudViewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }
    /**
     * Kept in a field so the dialog's confirm lambda can read the typed code; it is replaced each
     * time the dialog is opened.
     */
    private var customInputDialog: CustomInputDialog? = null

    /**
     * The order matters: initView chooses its layout from servicePackageType and sets devNum from
     * selectedDevice, and both are filled in by initData. The page is registered with CloudUtils
     * under TAG and removed again in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudServicePlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initData() {
        super.initData()

        // getBoolean returns false when the key is absent; when there are no extras at all,
        // formSetting keeps whatever value the view model already had.
        intent.extras?.let {
            viewModel.formSetting = it.getBoolean("formSetting")
        }

        intent.extras?.let {
            // The cast is nullable, so a missing extra yields null and the camera and device
            // fields are left untouched.
            val cameraInfo = it.getSerializable("cameraInfo") as CameraInfo?
            cameraInfo?.let { info ->
                viewModel.cameraInfo = info
                // selectedDevice is replaced by a one-element list, so when a camera is passed,
                // devNum later works out to 1.
                val selectedDevices = arrayListOf<CameraInfo>()
                selectedDevices.add(info)
                viewModel.selectedDevice = selectedDevices
            }
        }

        intent.extras?.let {
            // getInt returns 0 when the key is absent, and 0 falls into the cloud-plan branch of
            // initView.
            viewModel.servicePackageType = it.getInt("servicePackageType")
        }
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)

        // The payment connection is started before the package request, with null as the second
        // argument.
        viewModel.connectGooglePay(this, null)
        // Only the value 1 builds the AI layout; any other value, including the default 0, fetches
        // coupon info and builds the cloud layout.
        when (viewModel.servicePackageType) {
            1 -> {
                initAiView()
            }
            else -> {
                viewModel.getCloudCouponInfo(this)
                initCloudView()
            }
        }

        // 展示激活码兑换
        if (CustomUiManager.getShowCloudStorageActivationCode(this) == 1 && viewModel.formSetting) {
            // The activation code entry appears only when the custom UI flag equals 1 and the
            // screen was opened with formSetting true.
            rightText?.visibility = View.VISIBLE
            rightText?.text = getString(R.string.device_cloud_activation_code_exchange)
            rightText?.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_main,
                    null
                )
            )
            rightText?.textSize = 17f
            rightText?.setOnClickListener {
                // The double-click guard stops rapid taps from opening several input dialogs.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showExChangeDialog()
                }
            }
            // This observer is registered only when the entry is shown. Success posts
            // RefreshDevices, returns RESULT_OK with Active=true and finishes; failure shows the
            // message mapped from the response code.
            viewModel.requestActiveData.observe(this) {
                dismissLoading()
                when (it.isSuccess()) {
                    true -> {
                        Logger.i(TAG, "--->refreshDeviceList--RxBus")
                        RxBus.getInstance().post(RxEvent.RefreshDevices(true))
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putBoolean("Active", true)
                        intent.putExtras(bundle)
                        setResult(RESULT_OK, intent)
                        finish()
                    }

                    false -> {
                        showToast(CommonUtils.getRequestDesc(this, it.getCode()))
                    }
                }

            }
        }

        // 屏蔽视频云+Ai套餐
        binding.layoutEventCloudAi.visibility = View.GONE
        // Both of these cards start hidden, and the serviceInfoData observer in the cloud layout
        // can show them again from the view model flags.
        binding.layoutContinue.visibility = View.GONE
        // The title is made of two string resources joined by "+".
        binding.tvTitleEventCloudAi.text =
            getString(R.string.cloud_storage_event) + "+" + getString(R.string.ai_plan_high_grade)

        binding.btnSubscribe.setOnClickListener {
            val intent = Intent(this, CloudServiceSelectActivity::class.java)
            startActivity(intent)
        }
        // The loading indicator is dismissed by whichever serviceInfoData observer the chosen
        // layout registered, once package info arrives.
        showLoading()
        // devNum follows the size of selectedDevice; for a single passed camera it is 1, and
        // initDiscounts matches that value against each discount's bindDeviceNum.
        viewModel.devNum = viewModel.selectedDevice.size
        viewModel.getAllServerPackageInfo()
        // The subscribe button's enabled state follows enableNextData, so it is only usable while
        // the view model allows it.
        viewModel.enableNextData.observe(this) {
            binding.btnSubscribe.isEnabled = it
        }


    }

    /**
     * Resets the selection to storage type 0 with aiType 0, so the event card counts as selected
     * until the user taps another card.
     */
    private fun initCloudView() {
        binding.layoutCloudServerPlan.visibility = View.VISIBLE
        binding.layoutAiServerPlan.visibility = View.GONE
        viewModel.selectedStorageType = 0
        viewModel.aiType = 0
        // 是否支持上傳視頻設置
        val cameraInfo = viewModel.cameraInfo
        // The upload switch is shown only when a camera is present, evt2 is at least 1 and
        // cloudStatus is not 3; for example, evt2 = 0 hides it as INVISIBLE, which keeps its
        // layout space.
        if (cameraInfo!=null && cameraInfo.evt2 >= 1 && cameraInfo.cloudStatus != 3) {
            binding.line.visibility = View.VISIBLE
            binding.layoutBasicCloud.visibility = View.VISIBLE
            // A change is sent to the view model only while the switch is enabled.
            binding.ivBaseCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView?.isEnabled == true) {
                    showLoading()
                    viewModel.setUploadVideoEnable(isChecked)
                }
            }
            // Sets the initial switch position from cached device params.
            initUploadVideoStatus()
            // On failure the switch is reset from the cached params, so it shows the stored value
            // again rather than the rejected toggle.
            viewModel.uploadVideoData.observe(this) {
                dismissLoading()
                if (!it.isSuccess()) {
                    showToast(getString(R.string.toast_setting_fail))
                    initUploadVideoStatus()
                }
            }
        } else {
            binding.line.visibility = View.GONE
            binding.layoutBasicCloud.visibility = View.INVISIBLE
        }

        // Each response shows the event card and recomputes the combo and continue card visibility
        // from the view model, and does this before it checks for success.
        viewModel.serviceInfoData.observe(this) {
            dismissLoading()
            binding.layoutEvent.visibility = View.VISIBLE
            if(viewModel.showCloudAndAi){
                binding.layoutEventCloudAi.visibility = View.VISIBLE
            }else{
                binding.layoutEventCloudAi.visibility = View.GONE
            }
            if(viewModel.showContinue()){
                binding.layoutContinue.visibility = View.VISIBLE
            }else{
                binding.layoutContinue.visibility = View.GONE
            }
            when (it.isSuccess()) {
                true -> {
                    // The same package data is rendered into several text views. Between calls
                    // only the target view and the 7th and last arguments change: 0/0 for the
                    // event price, 0/1 for event plus AI, and 1/0 for the renewal price.
                    CloudUtils.showPriceInfo(
                        this,
                        it.data,
                        binding.tvProPrice,
                        true,
                        viewModel.devNum,
                        "M",
                        0,
                        viewModel.payType,
                        0
                    )

                    //视频+AI云服务费用
                    CloudUtils.showPriceInfo(
                        this,
                        it.data,
                        binding.tvPriceEventCloudAi,
                        true,
                        viewModel.devNum,
                        "M",
                        0,
                        viewModel.payType,
                        1
                    )

                    //免费开通
                    CloudUtils.showFreeTipPriceInfo(
                        this,
                        it.data,
                        binding.tvCloudFreeTip,
                        true,
                        1,
                        "M",
                        0,
                        viewModel.payType
                    )

                    // The renewal price is filled in only when the continue card is meant to be
                    // shown.
                    if (viewModel.showContinue()) {
                        //已购用户续费视频云服务
                        CloudUtils.showPriceInfo(
                            this,
                            it.data,
                            binding.tvContinuePrice,
                            true,
                            viewModel.devNum,
                            "M",
                            1,
                            viewModel.payType,
                            0
                        )

                    }
                    //这里初始化折扣
                    initDiscounts()
                }

                false -> {
                    // Any failure shows a toast for the response code, and the price views are
                    // left as they were.
                    showErrorToast(it.getCode())
                }
            }

        }
        // A non-null coupon shows the free tip and hides the continue card.
        viewModel.couponResult.observe(this) { result ->
            if(result.coupon!=null){
                //免费开通
                binding.llCloudFreeTip.visibility = View.VISIBLE
                // 當獲取到優惠券的時候就不會顯示已購用戶的續期入口
                binding.layoutContinue.visibility = View.GONE
            }
        }

        // The 24-hour row stays hidden until the continue card is selected.
        binding.layout24Hour.visibility = View.GONE
        if (viewModel.showAlbum) {
            binding.layoutAlbum.visibility = View.GONE
        } else {
            binding.layoutAlbum.visibility = View.GONE
        }

        // The AI row stays hidden until the combo card is selected and showCloudAndAi is true.
        binding.layoutAi.visibility = View.GONE

        // Each card listener follows the same steps: it sets selectedStorageType and aiType, shows
        // only its own check icon and gives only itself the filled background. It then reruns
        // initDiscounts, because discount matching depends on selectedStorageType.
        binding.layoutEvent.setOnClickListener {
            viewModel.selectedStorageType = 0
            viewModel.aiType = 0
            binding.ivProCheck.visibility = View.VISIBLE
            binding.ivCheckEventCloudAi.visibility = View.GONE
            binding.ivContinueCheck.visibility = View.GONE
            binding.layoutEvent.setBackgroundResource(R.drawable.bg_btn_line_gray_bg_radius10)
            binding.layoutEventCloudAi.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layoutContinue.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layout24Hour.visibility = View.GONE
            binding.layoutAi.visibility = View.GONE
            initDiscounts()
            adjustNumber()
        }
        // The combo card keeps storage type 0 but sets aiType to 1.
        binding.layoutEventCloudAi.setOnClickListener {
            viewModel.selectedStorageType = 0
            viewModel.aiType = 1
            binding.ivProCheck.visibility = View.GONE
            binding.ivCheckEventCloudAi.visibility = View.VISIBLE
            binding.ivContinueCheck.visibility = View.GONE
            binding.layoutEvent.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layoutEventCloudAi.setBackgroundResource(R.drawable.bg_btn_line_gray_bg_radius10)
            binding.layoutContinue.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layout24Hour.visibility = View.GONE
            if(viewModel.showCloudAndAi){
                binding.layoutAi.visibility = View.VISIBLE
            }else{
                binding.layoutAi.visibility = View.GONE
            }

            initDiscounts()
            adjustNumber()
        }
        // The continue card switches to storage type 1, which changes which discounts
        // initDiscounts can match.
        binding.layoutContinue.setOnClickListener {
            viewModel.selectedStorageType = 1
            viewModel.aiType = 0
            binding.ivProCheck.visibility = View.GONE
            binding.ivCheckEventCloudAi.visibility = View.GONE
            binding.ivContinueCheck.visibility = View.VISIBLE
            binding.layoutEvent.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layoutEventCloudAi.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layoutContinue.setBackgroundResource(R.drawable.bg_btn_line_gray_bg_radius10)
            binding.layout24Hour.visibility = View.VISIBLE
            binding.layoutAi.visibility = View.GONE
            initDiscounts()
            adjustNumber()
        }
        adjustNumber()
    }

    /**
     * Shows the AI layout with four detection categories, each starting unselected.
     */
    private fun initAiView() {
        binding.layoutCloudServerPlan.visibility = View.GONE
        binding.layoutAiServerPlan.visibility = View.VISIBLE

        val list = arrayListOf<BaseItemInfo>()
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_person,
                getString(R.string.ai_analysis_people),
                false
            )
        )
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_pet,
                getString(R.string.ai_analysis_pet),
                false
            )
        )
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_car,
                getString(R.string.ai_analysis_vehicle),
                false
            )
        )
        list.add(
            BaseItemInfo(
                R.mipmap.ic_message_ai_filter_package,
                getString(R.string.ai_analysis_package),
                false
            )
        )

        val adapter = AiTypeAdapter(this, list)
        binding.recyclerViewAiType.layoutManager =
            GridLayoutManager(this, 4)
        binding.recyclerViewAiType.adapter = adapter
        // The AI layout has one price field, and a successful response then updates the discount
        // label.
        viewModel.serviceInfoData.observe(this) {
            dismissLoading()

            when (it.isSuccess()) {
                true -> {
                    CloudUtils.showPriceInfo(
                        this,
                        it.data,
                        binding.tvAiPrice,
                        true,
                        viewModel.devNum,
                        "M",
                        0,
                        viewModel.payType,
                        0
                    )

                    initDiscounts()
                }

                false -> {
                    showErrorToast(it.getCode())
                }
            }

        }
        // Opens AiDetailsActivity without extras.
        binding.tvViewDetails.setOnClickListener {
            val intent = Intent(this, AiDetailsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Chooses a discount from the latest package response and, if it has a matching base package,
     * shows a discount label. For example, with storage type 0, devNum 1 and payType 3, an active
     * yearly "Y" entry with those values is preferred; otherwise an entry with payType 2 is used.
     */
    private fun initDiscounts() {
        val servicePackageInfo =
            viewModel.serviceInfoData.value
        var newDiscountInfo: ServicePackageBean? = null
        var iapDiscountInfo: ServicePackageBean? = null
        // An entry qualifies only if it is not a subscription, matches the selected storage type
        // and device count, has mealType "Y" and is active; when several match, the last one wins.
        servicePackageInfo?.data?.discountsPackageList?.forEach {
            if (!it.isSubscribe && it.storageType == viewModel.selectedStorageType && it.bindDeviceNum == viewModel.devNum && it.mealType == "Y" && DiscountsUtils.isDiscountsActive(
                    it
                )
            ) {
                if (it.payType == viewModel.payType) {
                    newDiscountInfo = it
                } else {
                    if (it.payType == 2) {
                        iapDiscountInfo = it
                    }
                }
            }
        }
        // Records that the payType 2 fallback was used, which changes how the base package is
        // looked up below.
        var isIap = false
        // 当前支付方式没有折扣时，使用 payType 为 2 的折扣
        if (newDiscountInfo == null && iapDiscountInfo != null) {
            newDiscountInfo = iapDiscountInfo
            isIap = true
        }

        val discountsPackageList =
            servicePackageInfo?.data?.packageList
        var packageListInfo: ServicePackageBean? = null
        // With payType 3 and no fallback, the base package is matched by productId; otherwise by
        // originalPackageId against id. The last match wins.
        if (newDiscountInfo != null && discountsPackageList != null) {
            discountsPackageList.forEach {
                if (if(viewModel.payType == 3 && !isIap) newDiscountInfo!!.productId == it.productId else newDiscountInfo!!.originalPackageId == it.id) {
                    packageListInfo = it
                }

            }
        }

        // 支持折扣且找到对应原价套餐时展示折扣信息
        if (DiscountsUtils.getSupportDiscounts() && (newDiscountInfo != null) && packageListInfo != null) {
            // The percentage shown comes from getPriorityDiscountsInfo, not from the chosen entry,
            // which only decides whether the label is shown.
            val priorityDiscountsInfo = DiscountsUtils.getPriorityDiscountsInfo()
            // Here the label is only ever made visible; when nothing matches, its visibility is
            // left unchanged.
            binding.tvDiscountNew.visibility = View.VISIBLE
            val discounts =
                DiscountsUtils.formatDiscounts(priorityDiscountsInfo.discount)
            val discountString = getString(R.string.com_discount)
            // Locale.CHINA fixes how the number is formatted whatever the device locale is.
            val resultString = String.format(Locale.CHINA, discountString, discounts)
            binding.tvDiscountNew.text = resultString
            // Logs the discount's end time next to the current time.
            Logger.i("tag", "time--" + newDiscountInfo?.endTime)
            Logger.i("tag", "time--" + System.currentTimeMillis())

        }

    }



    /**
     * 激活码兑换
     */
    private fun showExChangeDialog() {
        // An empty code shows a toast and leaves the dialog open. Otherwise the dialog closes, and
        // a request is sent only when selectedDevice is not empty; with an empty list it closes
        // without loading or a request.
        customInputDialog = CommonUtils.showInputDlg(
            this,
            getString(R.string.alert_tips),
            getString(R.string.device_cloud_activation_please),
            getString(R.string.alert_siren_activate),
            { dialog: DialogInterface, _: Int ->
                if (TextUtils.isEmpty(customInputDialog!!.message)) {
                    CommonUtils.showToast(R.string.device_cloud_activation_empty)
                } else {
                    dialog.dismiss()
                    if (viewModel.selectedDevice.size > 0) {
                        showLoading()
                        val code = customInputDialog!!.message
                        viewModel.requestActive(code)
                    }
                }
            },
            getString(R.string.com_cancel),
            { dialog, _ -> dialog.dismiss() }, true
        )
    }

    /**
     * Returns early when there are no cached params, leaving the switch as it is; uploadVideo
     * equal to 1 means on.
     */
    private fun initUploadVideoStatus() {
        val deviceParams =
            FenrofenUser.getInstance().cachedDeviceParams ?: return
        setSwitch(binding.ivBaseCheck, deviceParams.uploadVideo == 1)
    }

    /**
     * Unregisters the page from CloudUtils before the base class teardown.
     */
    override fun onDestroy() {
        CloudUtils.removeCloudPage(TAG)
        super.onDestroy()
    }

    private fun adjustNumber() {
    }

}
