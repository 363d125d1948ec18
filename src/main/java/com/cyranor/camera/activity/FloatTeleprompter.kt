/*
 * Opens the floating prompter with a saved script; without the overlay permission it sends the
 * user to the system page that grants it.
 */
package com.cyranor.camera.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cyranor.camera.utils.FloatingWindowManager
import com.cyranor.camera.utils.showToast

fun startFloatTeleprompter(context: Context, id: Long) {
    if (!Settings.canDrawOverlays(context)) {
        showToast("请开启悬浮窗权限")
        context.startActivity(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return
    }
    FloatingWindowManager(context).show(id)
}
