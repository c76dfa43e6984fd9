package com.dormelin.weeye.view.activity.cloud

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.base.util.DiscountsUtils
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.CanBindDeviceInfo
import com.fenrofen.sdk.bean.ServiceOrderInfo
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.bean.ServicePackageInfo
import com.fenrofen.sdk.callback.IBaseModelCallback
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback
import com.fenrofen.sdk.callback.IStringResultCallback
import com.fenrofen.sdk.http.StringCallback
import com.fenrofen.sdk.json.BaseJSONObject
import standin.billing.GooglePay

/** The account's coupon, as the cloud sends it, or null. */
class CouponResult(val coupon: String?)

/** Hands an observer only the results that come after it started observing, not an earlier screen's. */
class ResultLiveData<T> : MutableLiveData<T>() {
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var stale = value != null
        super.observe(owner) { if (stale) stale = false else observer.onChanged(it) }
    }
}

/**
 * State of the cloud and AI plan screens (shared through ShareViewModelProvider): the devices
 * chosen, the plans on sale, and the results of buying, redeeming and binding.
 */
class CloudViewModel : ViewModel() {
    /** 0 cloud storage, 1 AI analysis. */
    var servicePackageType = 0
    var selectedDevice: List<CameraInfo> = listOf()
    var buyTenDevice = false
    var showBuyTenDeviceCard = false
    var formSetting = false
    var cameraInfo: CameraInfo? = null
    /** The number of devices the plan is bought for: ten for a ten-device plan. */
    var devNum = 0
        get() = if (buyTenDevice) 10 else field
    var payType = 0
    /** 0 event recording, 1 continuous recording. */
    var selectedStorageType = 0
    var aiType = 0
    var showCloudAndAi = false
    var showAlbum = false
    var currentServiceInfo: ServiceOrderInfo? = null

    val canBindDeviceData = MutableLiveData<BaseData<CanBindDeviceInfo>>()
    val serviceInfoData = MutableLiveData<BaseData<ServicePackageInfo>>()
    val couponResult = MutableLiveData<CouponResult>()
    val enableNextData = MutableLiveData<Boolean>()
    val serviceListData = MutableLiveData<BaseData<List<ServiceOrderInfo>>>()
    val uploadVideoData = ResultLiveData<BaseData<Any>>()
    val requestActiveData = ResultLiveData<BaseData<Any>>()
    val bindDeviceData = ResultLiveData<BaseData<Any>>()
    /** Success once paid; unpaid keeps the code 1001 of an order the cloud took. */
    val purchaseData = ResultLiveData<BaseData<Any>>()

    private fun <T> answer(data: MutableLiveData<BaseData<T>>) = object : IBaseModelCallback<T> {
        override fun onSuccess(result: T) = data.postValue(BaseData(true, StringCallback.SUCCESS, result, null))
        override fun onFailed(errorCode: Int, errorMsg: String?) = data.postValue(BaseData(false, errorCode, null, errorMsg))
    }

    private fun result(data: MutableLiveData<BaseData<Any>>) = object : IResultCallback {
        override fun onSuccess() = data.postValue(BaseData(true, StringCallback.SUCCESS, null, null))
        override fun onError(errorCode: Int, errorMsg: String?) = data.postValue(BaseData(false, errorCode, null, errorMsg))
    }

    fun getCanBindDeviceList(packageType: Int) {
        FenrofenUser.getInstance().getCanBindDeviceList(packageType, object : IBaseModelCallback<CanBindDeviceInfo> {
            override fun onSuccess(data: CanBindDeviceInfo) {
                data.deviceList.forEach {
                    it.isCheck = false
                    it.isEnable = true
                }
                showBuyTenDeviceCard = data.isShowBuyTenDeviceCard
                answer(canBindDeviceData).onSuccess(data)
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) = answer(canBindDeviceData).onFailed(errorCode, errorMsg)
        })
    }

    /** Connects to the app store that sells the plans; its pay type picks the plans and discounts. */
    fun connectGooglePay(activity: Activity, onConnected: (() -> Unit)?) {
        payType = GooglePay.connect(activity)
        onConnected?.invoke()
    }

    fun getCloudCouponInfo(activity: Activity) {
        FenrofenUser.getInstance().getCloudCouponInfo(object : IStringResultCallback {
            override fun onSuccess(result: String) {
                val coupon = BaseJSONObject(result).optJSONObject("result")?.optJSONObject("coupon")
                couponResult.postValue(CouponResult(coupon?.toString()))
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                couponResult.postValue(CouponResult(null))
            }
        })
    }

    /** The plans of the package type; also sets the running discount of that type. */
    fun getAllServerPackageInfo() {
        FenrofenUser.getInstance().getServicePackageInfo(servicePackageType, object : IBaseModelCallback<ServicePackageInfo> {
            override fun onSuccess(data: ServicePackageInfo) {
                val plans = data.packageList.orEmpty()
                val discount = data.discountsPackageList.orEmpty().firstOrNull { DiscountsUtils.isDiscountsActive(it) }
                    ?.let { DiscountsUtils.DiscountsInfo(it.discount / 100f) }
                if (servicePackageType == 1) {
                    DiscountsUtils.setDiscountsInfo(DiscountsUtils.getCloudDiscountsInfo(), discount)
                } else {
                    DiscountsUtils.setDiscountsInfo(discount, DiscountsUtils.getAiDiscountsInfo())
                }
                showCloudAndAi = selectedDevice.all { it.ai > 0 } && plans.any { it.aiType == 1 && it.bindDeviceNum == devNum }
                enableNextData.postValue(plans.any { it.bindDeviceNum == devNum })
                answer(serviceInfoData).onSuccess(data)
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) {
                enableNextData.postValue(false)
                answer(serviceInfoData).onFailed(errorCode, errorMsg)
            }
        })
    }

    /** Whether the continuous-recording renewal is offered: a chosen device records continuously and such a plan is sold. */
    fun showContinue(): Boolean = selectedDevice.any { it.cloudType == 1 } &&
        serviceInfoData.value?.data?.packageList.orEmpty().any { it.storageType == 1 && it.bindDeviceNum == devNum }

    /** The plans on sale for the chosen kind, storage and number of devices. */
    fun selectablePackages(): List<ServicePackageBean> = serviceInfoData.value?.data?.packageList.orEmpty().filter {
        it.storageType == selectedStorageType && it.aiType == aiType && it.bindDeviceNum == devNum && it.payType == payType
    }

    /** Turns the upload of the plan's camera's event videos on or off. */
    fun setUploadVideoEnable(enable: Boolean) {
        FenrofenUser.getInstance().setUploadVideo(cameraInfo!!, if (enable) 1 else 0, object : ISetDeviceParamsCallback {
            override fun onSuccess() = result(uploadVideoData).onSuccess()
            override fun onFailed(errorCode: Int, errorMsg: String?) = result(uploadVideoData).onError(errorCode, errorMsg)
        })
    }

    /** Redeems an activation code for the chosen device. */
    fun requestActive(code: String) {
        FenrofenUser.getInstance().activateCloudService(code, selectedDevice[0].deviceID, result(requestActiveData))
    }

    /** Orders the plan for the chosen devices; the cloud's answer tells whether it was paid. */
    fun purchase(plan: ServicePackageBean) {
        FenrofenUser.getInstance().purchaseServicePackage(plan.id, selectedDevice.map { it.deviceID }, object : IStringResultCallback {
            override fun onSuccess(result: String) {
                val paid = BaseJSONObject(result).getJSONObject("result").optBoolean("paid")
                purchaseData.postValue(BaseData(paid, StringCallback.SUCCESS, null, null))
            }

            override fun onError(errorCode: Int, errorMsg: String?) = result(purchaseData).onError(errorCode, errorMsg)
        })
    }

    /** The account's services; each of their devices starts selectable. */
    fun getServiceOrderList() {
        FenrofenUser.getInstance().getServiceOrderList(object : IBaseModelCallback<List<ServiceOrderInfo>> {
            override fun onSuccess(data: List<ServiceOrderInfo>) {
                data.forEach { service -> (service.bindedDeviceList + service.deviceList).forEach { it.isEnable = true } }
                answer(serviceListData).onSuccess(data)
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) = answer(serviceListData).onFailed(errorCode, errorMsg)
        })
    }

    /** Binds the devices to the current service. */
    fun serviceBindDevice(deviceIds: List<String>) {
        FenrofenUser.getInstance().bindServiceDevice(currentServiceInfo!!.orderId, deviceIds, result(bindDeviceData))
    }
}
