/*
 * Puts a video for subtitle removal into object storage. The three providers the removal routes
 * name (Alibaba, Volcengine TOS, Tencent) all go through the app's one storage uploader
 * (TosFileUploader); cutVideo first crops the video to the marked subtitle region with ffmpeg.
 */
package com.qj.aicze.manager

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File

class ObjectStorageManager {

    enum class StorageProvider { ALI, TOS, TENCENT }

    interface StorageUploadListener {
        fun onUploadProgress(progress: Int)
        fun onFailed(e: String)
        fun onSuccess(ossUrl: String, subAppId: String, objectKey: String)
    }

    object Uploader {

        /** Crops the video to the rectangle (x1, y1)-(x2, y2); returns the cropped copy, or the input when ffmpeg fails. */
        @JvmStatic
        fun cutVideo(videoPath: String, tag: String, x1: Int, y1: Int, x2: Int, y2: Int): String {
            val source = File(videoPath)
            val target = File(source.parentFile, source.nameWithoutExtension + "_" + tag + "_" + System.currentTimeMillis() + ".mp4")
            val width = (x2 - x1) / 2 * 2
            val height = (y2 - y1) / 2 * 2
            val session = FFmpegKit.execute("-y -i \"$videoPath\" -vf crop=$width:$height:$x1:$y1 -c:a copy \"${target.absolutePath}\"")
            return if (ReturnCode.isSuccess(session.returnCode) && target.length() > 0) target.absolutePath else videoPath
        }

        @JvmStatic
        fun upload(provider: StorageProvider, localPath: String, bucket: String, objectKey: String, listener: StorageUploadListener) {
            TosFileUploader.getInstance().uploadFile(objectKey, File(localPath), object : TosFileUploader.UploadListener {
                override fun onProgress(progress: Int) = listener.onUploadProgress(progress)
                override fun onFailed(errorMsg: String) = listener.onFailed(errorMsg)
                override fun onSuccess(url: String) = listener.onSuccess(url, provider.name, objectKey)
            })
        }
    }
}
