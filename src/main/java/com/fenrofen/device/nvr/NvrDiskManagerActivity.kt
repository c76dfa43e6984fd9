package com.fenrofen.device.nvr

import android.os.Bundle
import com.dormelin.weeye.view.activity.setting.chime.ChimeSDFormatActivity
import com.fenrofen.sdk.FenrofenUser

/** The NVR's storage, its state and space, and formatting it: the storage page of the SDK's current device. */
class NvrDiskManagerActivity : ChimeSDFormatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("chimeInfo", FenrofenUser.getInstance().cameraInfo)
        super.onCreate(savedInstanceState)
    }
}
