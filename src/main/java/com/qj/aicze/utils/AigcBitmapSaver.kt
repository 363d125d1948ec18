/*
 * Keeps the AIGC label with a saved image: readAigcFromJpeg reads the label from the Exif user
 * comment ("AIGC=<json>") of the image at a URL or path, falling back to the app's own label
 * (AIMediaUtils.AIGC_JSON) when it carries none, and answers on the main thread;
 * saveBitmapToCacheWithAIGC writes a bitmap as a JPEG in the cache with that label.
 */
package com.qj.aicze.utils

import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL

object AigcBitmapSaver {
    private const val PREFIX = AIMediaUtils.AIGC + "="

    fun readAigcFromJpeg(context: Context, url: String?, callback: (String) -> Unit) {
        Thread {
            var label = AIMediaUtils.AIGC_JSON
            var temp: File? = null
            try {
                if (!url.isNullOrEmpty()) {
                    val file = if (url.startsWith("http")) {
                        File.createTempFile("aigc_read", ".jpg", context.cacheDir).also { f -> temp = f; URL(url).openStream().use { input -> f.outputStream().use { input.copyTo(it) } } }
                    } else File(url)
                    val comment = ExifInterface(file.absolutePath).getAttribute(ExifInterface.TAG_USER_COMMENT)
                    if (comment != null && comment.startsWith(PREFIX)) {
                        label = comment.substring(PREFIX.length)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                temp?.delete()
            }
            Handler(Looper.getMainLooper()).post { callback(label) }
        }.start()
    }

    fun saveBitmapToCacheWithAIGC(context: Context, bitmap: Bitmap, name: String, label: String): File {
        val file = File(context.cacheDir, "$name.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        val exif = ExifInterface(file.absolutePath)
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, PREFIX + label)
        exif.saveAttributes()
        return file
    }
}
