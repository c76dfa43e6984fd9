package com.dormelin.weeye.view.activity.setting

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dormelin.weeye.R
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.base.entity.app_bean.SettingItemInfo
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.AiModel
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback

/**
 * Smart-detection settings of one camera through FenrofenUser. Each setter answers on its LiveData
 * with the value it asked for (and the model's parameter name as tag), successful or not.
 */
class SetViewModel(application: Application) : AndroidViewModel(application) {
    private val user = FenrofenUser.getInstance()

    lateinit var cameraInfo: CameraInfo

    /** The parameters last read or written, so a change made on another screen shows here too. */
    val cacheDeviceParams: DeviceParams?
        get() = user.cachedDeviceParams

    val setSmartDetData = MutableLiveData<BaseData<Int>>()
    val setSmartDetFrameData = MutableLiveData<BaseData<Int>>()
    val setSmartDetSensitivityData = MutableLiveData<BaseData<SettingItemInfo>>()
    val setSmartDetModelData = MutableLiveData<BaseData<Int>>()

    /** The camera of extra "cameraInfo", else the SDK's current one; it becomes the SDK's current camera. */
    fun initData(bundle: Bundle?) {
        cameraInfo = bundle?.getSerializable("cameraInfo") as? CameraInfo ?: user.cameraInfo
        user.cameraInfo = cameraInfo
    }

    /** Periods "HH:mm-HH:mm" joined by ","; none means all day. */
    fun getDeploymentTime(periods: String?): String {
        return if (periods.isNullOrEmpty()) getApplication<Application>().getString(R.string.detect_all_day)
        else periods.replace(",", ", ")
    }

    fun setSmartDetEnable(value: Int) = user.setSmartDetEnable(value, answer(setSmartDetData, value))

    fun setSmartDetFrameEnable(value: Int) = user.setSmartDetFrameEnable(value, answer(setSmartDetFrameData, value))

    fun setSmartDetSensitivity(item: SettingItemInfo) = user.setSmartDetSensitivity(item.value, answer(setSmartDetSensitivityData, item))

    fun setSmartDetModelEnable(model: AiModel, value: Int) =
        user.setSmartDetModelEnable(model, value, answer(setSmartDetModelData, value, model.stringType))

    private fun <T> answer(data: MutableLiveData<BaseData<T>>, value: T, tag: String? = null) = object : ISetDeviceParamsCallback {
        override fun onSuccess() = data.postValue(BaseData(true, 0, value, tag))

        override fun onFailed(code: Int, message: String?) = data.postValue(BaseData(false, code, value, tag))
    }
}
