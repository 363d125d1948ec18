/*
 * Opens the dancing-photos screen from the creative-video home.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.app.Activity

object PicToDanceLauncher {
    @JvmStatic
    fun start(activity: Activity) = activity.startDancingPhotosActivity()
}
