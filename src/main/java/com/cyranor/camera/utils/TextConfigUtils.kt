/*
 * The teleprompter's stored text settings: the script colour, and the settings rows shown for the
 * current mode (TEXT_TYPE 1 scrolls and has a speed row, 0 follows speech and has none).
 */
package com.cyranor.camera.utils

import android.graphics.Color
import com.cyranor.camera.entity.TextFloatConfigData

object TextConfigUtils {

    /** The stored script colour, or Color.TRANSPARENT when none was picked. */
    fun getTextColor(): Int = DensityUtils.getContext()?.let { MMKV.defaultMMKV().decodeInt("xfTvClrPlant", Color.TRANSPARENT) }
        ?: Color.TRANSPARENT

    fun getDefaultConfigData(): List<TextFloatConfigData> {
        val mode = MMKV.defaultMMKV().decodeInt("TEXT_TYPE", 0)
        return listOf(
            TextFloatConfigData(type = TextFloatConfigData.getTypeText(), value = mode),
            TextFloatConfigData(type = if (mode == 1) TextFloatConfigData.getTypeSpeed() else TextFloatConfigData.getTypeNone()),
            TextFloatConfigData(type = TextFloatConfigData.getTypeColor()),
            TextFloatConfigData(type = TextFloatConfigData.getTypeSize())
        )
    }

    /** The floating prompter's rows: those of the prompter and the rotation. */
    fun getConfigList(): List<TextFloatConfigData> =
        getDefaultConfigData() + TextFloatConfigData(type = TextFloatConfigData.TYPE_ROTATION)
}
