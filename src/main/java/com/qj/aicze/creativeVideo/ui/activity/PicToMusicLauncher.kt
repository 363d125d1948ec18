/*
 * Opens the photo-singing screen from the creative-video home.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.app.Activity
import android.content.Intent

object PicToMusicLauncher {
    @JvmStatic
    fun start(activity: Activity) = activity.startActivity(Intent(activity, PhotoSingingActivity::class.java))
}
