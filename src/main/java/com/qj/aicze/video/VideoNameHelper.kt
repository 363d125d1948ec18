/*
 * Names and measures the video files of the video screens: a file's extension, a time tag for a
 * saved file's name, and a video's length in milliseconds, read by ffprobe off the main thread and
 * handed back on it.
 */
package com.qj.aicze.video

import android.os.Handler
import android.os.Looper
import com.arthenica.mobileffmpeg.FFprobe
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object VideoNameHelper {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** The extension of the file an address names, with its dot; ".mp4" where it has none. */
    fun getFileExtension(url: String?): String {
        val name = url.orEmpty().substringBefore('?').substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        return if (dot >= 0) name.substring(dot) else ".mp4"
    }

    fun getTimeTag(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())

    /** Hands the video's length in milliseconds (0 where it can't be read) to callback on the main thread. */
    fun getVideoDuration(path: String, callback: (Long) -> Unit) {
        Thread {
            val seconds = FFprobe.getMediaInformation(path)?.duration?.toDoubleOrNull() ?: 0.0
            mainHandler.post { callback((seconds * 1000).toLong()) }
        }.start()
    }
}
