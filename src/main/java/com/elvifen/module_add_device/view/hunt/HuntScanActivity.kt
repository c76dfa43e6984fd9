/*
 * Runs a QR scanning screen for adding a device. Once camera permission is granted, it embeds a
 * zxing CaptureFragment and animates a scan line. Both live camera results and codes decoded from
 * a picked gallery image go to dealCallBack. A code that starts with "BBEN" and has at least 9
 * characters has its middle part wrapped in a GetScanCodeDeviceStatus and forwarded to
 * BleSearchDeviceActivity; any other code shows a failure dialog whose button restarts scanning.
 * captureFragment is lateinit and is assigned only in initScanView, so the torch, picker and
 * restart paths rely on the permission grant having happened first.
 */
package com.elvifen.module_add_device.view.hunt

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import com.elvifen.module_add_device.R
import com.elvifen.module_add_device.databinding.ActivityHuntScanBinding
import com.elvifen.module_add_device.view.BleSearchDeviceActivity
import com.google.zxing.Result
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.PermissionCallBack
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.pictureselector.PictureSelectorUtil
import com.fenrofen.sdk.utils.Logger
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.uuzuche.lib_zxing.camera.CameraManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class HuntScanActivity : BaseActivity() {
    /**
     * Delay in seconds used by onResume before restarting the scanner.
     */
    private val ERROR_RETRY_TIME = 1
    private var bundle: Bundle? = null
    private var restartDisposable: Disposable? = null
    /**
     * Tracks whether the torch is currently on, so the light button and onPause know which way to
     * switch it.
     */
    private var enable:Boolean = false
    private var scanAnimator: ObjectAnimator? = null

    private lateinit var binding:ActivityHuntScanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHuntScanBinding.inflate(layoutInflater)
        isChangeToolbar = false
        // Lets the layout draw under the status bar, and the status bar colour is then set from a
        // resource.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = resources.getColor(R.color.bg_color_trans_black_00)
        setContentView(binding.root)
        // The launch extras are kept in this bundle, which is forwarded to
        // BleSearchDeviceActivity with the scan extras.
        this.bundle = intent.extras ?: Bundle()
        // Runs after the bundle is set, because initView leads through initData to the permission
        // request and scanning, and dealCallBack writes into that bundle.
        initView()
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.add_scan_qrcode)
        initData()
    }

    override fun initData() {
        super.initData()
        handleCameraPermission()

        binding.ivBack1.setOnClickListener { finish() }

        // Toggles the torch and swaps the icon to match, then flips enable so the next tap does
        // the opposite.
        binding.ivScanLight.setOnClickListener {
            if (captureFragment != null) {
                if (enable) {
                    captureFragment.closeLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
                } else {
                    captureFragment.openLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_open_light2)
                }
                enable = !enable
            }
        }

        binding.ivScanSelectPic.setOnClickListener {
            if (captureFragment != null) {
                handleReadPermission()
            }
        }
    }

    /**
     * Assigned only in initScanView, which runs after camera permission is granted; reading it
     * before then throws.
     */
    lateinit var captureFragment: CaptureFragment

    // 相册
    private fun handleReadPermission() {
        selectPic()
    }

    /**
     * Shows an explanation dialog for storage access; confirming dismisses it and opens the
     * picker.
     */
    private fun showReadDialog() {
        CommonUtils.showPermissionInsDialog(
            this,
            Html.fromHtml(
                "<b>" + getString(R.string.com_storage_pic_using_ins_title) + "</b><br>" +
                        getString(R.string.com_need_read_write_pic_permission)
            ),
            { dialog, which ->
                dialog.dismiss()
                selectPic()
            }, true
        )
    }

    // 相机
    private fun handleCameraPermission() {
        requestCameraPermission()
    }

    /**
     * Shows an explanation dialog for camera access; confirming asks for the permission again, and
     * declining closes the screen.
     */
    private fun showCameraDialog() {
        CommonUtils.showPermissionInsDialog(
            this,
            Html.fromHtml(
                "<b>" + getString(R.string.com_camera_using_ins_title) + "</b><br>" +
                        getString(R.string.com_need_camera_permission)
            ),
            { dialog, which ->
                dialog.dismiss()
                requestCameraPermission()
            },
            { dialog, which ->
                dialog.dismiss()
                finish()
            },
            true
        )
    }

    /**
     * The scanner is built only on a grant; a denial shows a toast and finishes the activity.
     */
    private fun requestCameraPermission() {
        requestPermission(object :PermissionCallBack{
            override fun permissionGranted() {
                // 权限已经获取，做相应业务
                initScanView()
            }

            override fun permissionDenied() {
                showToast(R.string.toast_need_permission)
                finish()
            }
        }, Manifest.permission.CAMERA)
    }

    private fun selectPic() {
        PictureSelectorUtil.selectPhotoNoCompress(
            this,
            SelectMimeType.ofImage(),
            1,
            object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val path = result[0]?.realPath
                    // The picked image is decoded at 200 by 200 before the fragment's recognition
                    // runs on it, and the picker is limited to one image, so only result[0] is
                    // read.
                    var result = CommonUtils.decodeUri(path?:"", 200, 200).let {
                        captureFragment.recognition(
                            it
                        )
                    }
                    // The result is handled 200 ms later on the UI thread. A failed recognition
                    // becomes an empty string, so it reaches the failure dialog rather than the
                    // null branch.
                    this@HuntScanActivity.handler.postDelayed({
                        this@HuntScanActivity.runOnUiThread(Runnable {
                            dealCallBack(result?.text ?: "")
                        })
                    }, 200L)

                    Logger.i(TAG, "selectPic--path--result", result?.text?:"")
                }

                override fun onCancel() {}
            })
    }

    private fun initScanView() {
        // The analyze callback is set before the fragment is added, so the first decoded frame is
        // handled.
        this.captureFragment = CaptureFragment()
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.layout_scan, captureFragment).commit()
        // A null error means the camera opened: full-screen mode is set on CameraManager and the
        // scan line starts. Otherwise the error is only logged and no animation runs.
        captureFragment.setCameraInitCallBack({ e ->
            if (e == null) {
                CameraManager.isFullScreen = true
                startTranslationY()
            } else {
                Logger.e(TAG, "callBack: $e")
            }
        })
    }

    private fun startTranslationY() {
        binding.ivScanAnimation.setVisibility(View.VISIBLE)
        // Any earlier animator is cancelled first, so a repeated camera-ready callback does not
        // stack animations.
        scanAnimator?.cancel()
        // Moves the scan line from -200 to 800 px along Y over 3 s, linearly, repeating without
        // end until onDestroy cancels it.
        val animator = ObjectAnimator.ofFloat(binding.ivScanAnimation, "translationY", -200f, 800f)
        animator.setDuration(3000)
        animator.setRepeatCount(ValueAnimator.INFINITE)
        animator.setInterpolator(LinearInterpolator())
        animator.start()
        scanAnimator = animator
    }

    private var analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            Logger.i(TAG,"扫描结果：$result")
            dealCallBack(result)
        }

        // A failed analysis closes the screen instead of retrying.
        override fun onAnalyzeFailed() {
            finish()
        }
    }

    /**
     * Routes a scanned string. Null shows a toast and restarts the scanner. Empty text, or text
     * without the "BBEN" prefix, shows the failure dialog.
     */
    private fun dealCallBack(result: String?) {
        result?.let {
            if (!TextUtils.isEmpty(result)) {
                if (result.startsWith("BBEN")) {
                    // Strings shorter than 9 characters cannot hold the 4-character prefix plus
                    // the 5 trailing characters that are stripped.
                    if (it.length < 9) {
                        CommonUtils.showDialog(
                            this,
                            getString(R.string.device_add_scan_qrcode_fail_des),
                            closeClick,
                            true
                        )
                    } else {
                        // Drops the first 4 and last 5 characters. For example, "BBEN1234ABCDE"
                        // (13 characters) gives substring(4, 8) = "1234". A 9-character code gives
                        // an empty string.
                        val resultString = result.substring(4, it.length - 5)
                        var scanDevice = GetScanCodeDeviceStatus(
                            resultString,
                            "",
                            "",
                            "",
                            "",
                            "",
                            -1,
                            16,
                            ""
                        )
                        // The scanned device and scan code 1 are added to the launch bundle, so
                        // the next activity receives the original extras as well.
                        bundle?.putSerializable("SCAN_DEVICE_STATUS", scanDevice)
                        bundle?.putInt("SCAN_CODE", 1)
                        start2Activity(BleSearchDeviceActivity::class.java, bundle)
                    }
                } else {
                    CommonUtils.showDialog(
                        this,
                        getString(R.string.device_add_scan_qrcode_fail_des),
                        closeClick,
                        true
                    )
                }
            } else {
                CommonUtils.showDialog(
                    this,
                    getString(R.string.device_add_scan_qrcode_fail_des),
                    closeClick,
                    true
                )
            }
        } ?: run {
            showToast(getString(R.string.device_get_data_failed))
            captureFragment.restart()
        }
    }

    /**
     * Shared by every failure dialog: dismissing it restarts the scanner so the user can scan
     * again.
     */
    private val closeClick: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            captureFragment.restart()
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1000 with RESULT_OK: when the child asks via "needFinish", this scanner closes
        // too.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            data?.extras?.let {
                if (it.getBoolean("needFinish")) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When a restart timer has been stored, resuming schedules captureFragment.restart() after
        // ERROR_RETRY_TIME (1 second) and stores the new Disposable.
        if (restartDisposable != null && captureFragment != null) {
            this.restartDisposable =
                Observable.timer(this.ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS)
                    .subscribe { captureFragment.restart() }
        }
    }

    override fun onPause() {
        super.onPause()
        // Switches the torch off when leaving the screen and resets enable and the icon, so the
        // state matches the hardware on return.
        if (enable) {
            enable = false
            captureFragment.closeLight()
            binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats without end, so it is cancelled here; the restart timer is disposed
        // as well so it cannot call restart afterwards.
        scanAnimator?.cancel()
        scanAnimator = null
        if (restartDisposable != null) {
            restartDisposable!!.dispose()
        }
    }
}
