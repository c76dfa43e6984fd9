/*
 * View model of the NVR settings screen. initData must run first: it reads the device from the
 * bundle and makes it the SDK's current device, and the requests that need it do nothing without
 * it. Each request posts its outcome to its own LiveData, and the screen observes it through the
 * matching getter. The setters and the reboot and delete calls share one callback helper that
 * posts true on success and false on failure or error.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback
import com.fenrofen.sdk.callback.IStringResultCallback

/** The NVR of the settings screen (extra "cameraInfo", made the SDK's current device), its parameters and each change's outcome. */
class NvrViewModel : ViewModel() {
    private val user = FenrofenUser.getInstance()
    /**
     * Null until initData runs or when the bundle has no device; every method that needs it checks
     * it first.
     */
    var cameraInfo: CameraInfo? = null
    /**
     * Public and mutable so the screen can observe it directly; posted true only when a newer
     * firmware string is reported.
     */
    val hasNewVersion = MutableLiveData<Boolean>()
    private val params = MutableLiveData<DeviceParams?>()
    private val alarmPush = MutableLiveData<Boolean>()
    private val led = MutableLiveData<Boolean>()
    private val antiJamming = MutableLiveData<Boolean>()
    private val allAlarm = MutableLiveData<Boolean>()
    private val reboot = MutableLiveData<Boolean>()
    private val delete = MutableLiveData<Boolean>()

    fun initData(bundle: Bundle) {
        // Also stored on the FenrofenUser singleton, where the storage, information and QR code
        // pages read the same device.
        cameraInfo = bundle.getSerializable("cameraInfo") as CameraInfo?
        user.cameraInfo = cameraInfo
    }

    /** The parameters, or null when they cannot be read. */
    fun requestNvrParams(): LiveData<DeviceParams?> {
        // With no device, nothing is requested and the LiveData is returned unchanged, still
        // holding its last value.
        cameraInfo?.let {
            user.getDeviceParams(it, object : IGetDeviceParamsCallback {
                // postValue is used because the SDK may call back off the main thread.
                override fun onSuccess(deviceParams: DeviceParams?) = params.postValue(deviceParams)
                override fun onFailed(code: Int, msg: String?) = params.postValue(null)
            })
        }
        return params
    }

    fun checkNewFirmware() {
        val camera = cameraInfo ?: return
        user.getLatestFirmware(camera.deviceID, object : IStringResultCallback {
            // True only for a non-empty result that differs from the current version, e.g. "2.1"
            // against "2.0" gives true, while "" or "2.0" gives false; an error also gives false.
            override fun onSuccess(result: String?) = hasNewVersion.postValue(!result.isNullOrEmpty() && result != camera.deviceVersionID)
            override fun onError(errorCode: Int, errorMsg: String?) = hasNewVersion.postValue(false)
        })
    }

    /** closePush 0 pushes the alarms, 1 does not. */
    fun switchAlarmPush(closePush: Int) = user.setClosePush(closePush, outcome(alarmPush))

    /**
     * The int is passed to the SDK unchanged; no range is checked here.
     */
    fun switchLed(enable: Int) = user.setLedEnable(enable, outcome(led))

    fun switchAntiJamming(enable: Int) = user.setAntiJamming(enable, outcome(antiJamming))

    fun switchNvrAllAlarm(enable: Int) = user.setAllAlarmsEnable(enable, outcome(allAlarm))

    /**
     * Returns null and posts nothing when no device is set.
     */
    fun rebootNvrNvrNeutral() = cameraInfo?.let { user.rebootDevice(it.deviceID, outcome(reboot)) }

    fun deleteNvrNvrNeutral() = cameraInfo?.let { user.deleteDevice(it.deviceID, outcome(delete)) }

    fun isSwitchAlarmPushSuccess(): LiveData<Boolean> = alarmPush

    fun isSwitchLedSuccess(): LiveData<Boolean> = led

    fun isSwitchAntiJammingSuccess(): LiveData<Boolean> = antiJamming

    fun isSwitchAllAlarmSuccess(): LiveData<Boolean> = allAlarm

    fun isRebootNvrNeutralSuccess(): LiveData<Boolean> = reboot

    fun isDeleteNvrNeutralSuccess(): LiveData<Boolean> = delete

    /**
     * One object implements both callback interfaces, so the same helper fits setter calls and
     * result calls. Each call makes a new object, but calls for the same setting share one
     * LiveData, so the last outcome posted wins.
     */
    private fun outcome(result: MutableLiveData<Boolean>) = object : ISetDeviceParamsCallback, IResultCallback {
        override fun onSuccess() = result.postValue(true)
        override fun onFailed(errorCode: Int, errorMsg: String?) = result.postValue(false)
        override fun onError(errorCode: Int, errorMsg: String?) = result.postValue(false)
    }
}
