package com.dormelin.weeye.view.activity.setting

import com.dormelin.weeye.view.activity.cloud.CloudServiceSelectActivity
import com.fenrofen.sdk.bean.CameraInfo

/**
 * Cloud plans of a device without event clips (evt <= 0, passed as "cameraInfo"): continuous
 * recording, bought for that device alone.
 */
class CloudPlanActivity : CloudServiceSelectActivity() {
    override fun initData() {
        val camera = intent.extras?.getSerializable("cameraInfo") as CameraInfo
        viewModel.cameraInfo = camera
        viewModel.selectedDevice = listOf(camera)
        viewModel.servicePackageType = 0
        viewModel.selectedStorageType = 1
        viewModel.aiType = 0
        viewModel.buyTenDevice = false
        viewModel.devNum = 1
        viewModel.connectGooglePay(this, null)
        showLoading()
        viewModel.getAllServerPackageInfo()
    }
}
