/*
 * Re-encodes a video with ffmpeg (FFmpegKit) to a smaller resolution: to a chosen height for the
 * resolution tool, and to at most 720p before a video is handed to subtitle removal. Results come
 * back on ffmpeg's worker thread.
 */
package com.qj.aicze.video.compress

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File

object VideoCompressor {

    /** A new file in the app's cache for a compressed copy. */
    fun getOutputPath(context: Context): String {
        val dir = File(context.cacheDir, "compress")
        dir.mkdirs()
        return File(dir, "compress_" + System.currentTimeMillis() + ".mp4").absolutePath
    }

    private fun command(input: String, output: String, height: Int): String =
        "-y -i \"$input\" -vf scale=-2:min($height\\,ih) -c:v libx264 -preset veryfast -crf 28 -c:a aac \"$output\""

    /** Scales the video to the resolution's height; the callback gets success and a message. */
    fun compress(input: String, output: String, resolution: VideoResolution, callback: (Boolean, String) -> Unit) {
        FFmpegKit.executeAsync(command(input, output, resolution.height)) { session ->
            val ok = ReturnCode.isSuccess(session.returnCode) && File(output).length() > 0
            callback(ok, if (ok) "压缩成功" else "压缩失败")
        }
    }

    /**
     * Scales the video to at most 720p. onStart gets the input, onProgress 0 and then 100, and
     * onResult the success flag with the output path and 0, or false with a message and -1.
     */
    fun compress(
        context: Context,
        input: String,
        output: String,
        onStart: (String) -> Unit,
        onResult: (Boolean, String, Int) -> Unit,
        onProgress: (Int) -> Unit
    ) {
        onStart(input)
        onProgress(0)
        FFmpegKit.executeAsync(command(input, output, VideoResolution.P720.height)) { session ->
            val ok = ReturnCode.isSuccess(session.returnCode) && File(output).length() > 0
            if (ok) {
                onProgress(100)
                onResult(true, output, 0)
            } else {
                onResult(false, "压缩失败", -1)
            }
        }
    }
}
