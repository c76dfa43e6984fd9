package com.fenrofen.device.nvr

import android.os.Bundle
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.device.R
import com.fenrofen.sdk.FenrofenUser

/** The NVR's name, serial number, firmware version and time zone (the SDK's current device). */
class NvrInformationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_page)
        setTitle(R.string.nvr_device_info)
        val nvr = FenrofenUser.getInstance().cameraInfo
        findViewById<TextView>(R.id.tv_content).text =
            getString(R.string.nvr_information, nvr.deviceName, nvr.snNum, nvr.deviceVersionID, nvr.region)
    }
}
