/*
 * Checks a picked picture before an image tool takes it: it must be a readable image of at most
 * 5 MB and 4096 pixels a side. checkImage gives the reason to show the user, or null when the
 * picture passes.
 */
package com.qj.aicze.helper.check

import android.graphics.BitmapFactory
import java.io.File

object ImageCheckHelper {
    private const val MAX_SIZE_BYTES = 5 * 1024 * 1024L
    private const val MAX_SIDE = 4096

    @JvmStatic
    fun checkImage(path: String): String? {
        val file = File(path)
        if (!file.isFile) {
            return "图片不存在，请重新选择"
        }
        if (file.length() > MAX_SIZE_BYTES) {
            return "图片大小不能超过5MB"
        }
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "图片无法识别，请换一张"
        }
        if (options.outWidth > MAX_SIDE || options.outHeight > MAX_SIDE) {
            return "图片尺寸不能超过4096x4096"
        }
        return null
    }
}
