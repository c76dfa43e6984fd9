package com.fenrofen.device.nvr

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.device.R
import com.fenrofen.sdk.FenrofenUser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The NVR's serial number as a QR code (the SDK's current device). */
class NvrQrcodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain_page)
        setTitle(R.string.nvr_device_qrcode)
        val sn = FenrofenUser.getInstance().cameraInfo.snNum
        findViewById<TextView>(R.id.tv_content).text = sn
        val size = 240
        val matrix = QRCodeWriter().encode(sn, BarcodeFormat.QR_CODE, size, size)
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        findViewById<ImageView>(R.id.iv_content).apply {
            visibility = View.VISIBLE
            setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888))
        }
    }
}
