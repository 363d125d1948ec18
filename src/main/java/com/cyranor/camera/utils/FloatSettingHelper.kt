/*
 * Settings rules of the floating prompter: the speed row is hidden while it follows speech.
 */
package com.cyranor.camera.utils

object FloatSettingHelper {
    fun shouldHideSpeedOption(): Boolean = MMKV.defaultMMKV().decodeInt("TEXT_TYPE", 0) != 1
}
