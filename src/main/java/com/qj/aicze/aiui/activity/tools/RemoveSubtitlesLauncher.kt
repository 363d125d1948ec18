/*
 * Opens subtitle removal for a local video, after checking that it is no longer than the allowed
 * number of seconds.
 */
package com.qj.aicze.aiui.activity.tools

import android.content.Context
import android.media.MediaMetadataRetriever
import com.hjq.toast.Toaster

object RemoveSubtitlesLauncher {

    @JvmStatic
    fun launch(context: Context, path: String, maxDuration: Int) {
        val retriever = MediaMetadataRetriever()
        val durationMs = try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            retriever.release()
        }
        if (durationMs > maxDuration * 1000L) {
            Toaster.show("视频时长不能超过" + maxDuration + "秒")
            return
        }
        VideoRemoveSubtitlesSelectActivityV2.startWithPath(context, path)
    }
}
