/*
 * Where the teleprompter home sends a script: its detail editor, the script writer and the
 * preview of a recorded video.
 */
package com.cyranor.camera.activity

import android.content.Context
import android.content.Intent

fun startTelePlantDetail(context: Context, id: Long) {
    context.startActivity(Intent(context, DialogUpdateActivity::class.java).putExtra("id", id))
}

fun startTelePlantEdit(context: Context, id: Long) = TeleprompterActivity.start(context, id)

fun startVideoPreview(context: Context, path: String) {
    context.startActivity(Intent(context, VideoPreviewActivity::class.java).putExtra("path", path))
}
