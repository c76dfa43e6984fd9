package com.fenrofen.device.nvr

import com.dormelin.weeye.view.activity.setting.SoundSettingActivity

/** The NVR's microphone and speaker: the sound settings of the SDK's current device. */
class NvrSoundSetActivity : SoundSettingActivity()
