/*
 * Puts a video for subtitle removal into object storage. The three providers the removal routes
 * name (Alibaba, Volcengine TOS, Tencent) all go through the app's one storage uploader
 * (TosFileUploader). cutVideo hands on the whole video: the removal gets the marked regions in its
 * pixels, with its size (subtitlesParamList, subtitlesvideosize), and cleans them in place.
 */
package com.qj.aicze.manager

import java.io.File

class ObjectStorageManager {

    enum class StorageProvider { ALI, TOS, TENCENT }

    interface StorageUploadListener {
        fun onUploadProgress(progress: Int)
        fun onFailed(e: String)
        fun onSuccess(ossUrl: String, subAppId: String, objectKey: String)
    }

    object Uploader {

        /** The file to upload for the region (x1, y1)-(x2, y2): the whole video, in whose pixels the request gives the regions. */
        @JvmStatic
        fun cutVideo(videoPath: String, tag: String, x1: Int, y1: Int, x2: Int, y2: Int): String = videoPath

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
