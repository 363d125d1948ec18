/*
 * Checks a picture the user picked before it is used: it passes when the file is an image that
 * can be read; otherwise the user is told and the caller gets false. The answer comes on the main
 * thread.
 */
package com.qj.aicze.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.hjq.toast.Toaster

object PicCheckUtils {
    @JvmStatic
    fun detectPicture(context: Context, path: String?, callback: (Boolean) -> Unit) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        if (!path.isNullOrEmpty()) {
            BitmapFactory.decodeFile(path, options)
        }
        val pass = options.outWidth > 0 && options.outHeight > 0
        Handler(Looper.getMainLooper()).post {
            if (!pass) {
                Toaster.show("图片无法识别，请换一张")
            }
            callback(pass)
        }
    }
}
