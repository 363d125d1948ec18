/*
 * Opens the image-to-video screen, optionally on a template type and list entry.
 */
package com.qj.aicze.creativeVideo.ui.activity

import android.app.Activity
import android.content.Intent

object ImgToVideoLauncher {
    @JvmStatic
    @JvmOverloads
    fun start(activity: Activity, childTypeId: String = "", id: String = "") {
        activity.startActivity(
            Intent(activity, ImageToVideoActivity::class.java)
                .putExtra("childtypeid", childTypeId)
                .putExtra("LIST_ID", id)
        )
    }
}
