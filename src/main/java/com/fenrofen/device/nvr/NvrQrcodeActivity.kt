/*
 * Shows the serial number of the SDK's current device as text and as a QR code image. Both come
 * from the same snNum read once from FenrofenUser.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.ImageUtil
import com.fenrofen.device.R
import com.fenrofen.sdk.FenrofenUser

/** The NVR's serial number as a QR code (the SDK's current device). */
class NvrQrcodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_page)
        setTitle(R.string.nvr_device_qrcode)
        val sn = FenrofenUser.getInstance().cameraInfo.snNum
        findViewById<TextView>(R.id.tv_content).text = sn
        findViewById<ImageView>(R.id.iv_content).apply {
            // The plain page layout is shared with text-only pages, so the image view is made
            // visible explicitly before the code is set.
            visibility = View.VISIBLE
            setImageBitmap(ImageUtil.qrCode(sn, 240))
        }
    }
}
