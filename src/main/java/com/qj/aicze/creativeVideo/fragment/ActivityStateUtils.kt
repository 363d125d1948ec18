/* Whether a screen that an answer comes back to has gone, so the answer is dropped. */
package com.qj.aicze.creativeVideo.fragment

import android.app.Activity

object ActivityStateUtils {
    @JvmStatic
    fun isFinished(activity: Activity?) = activity == null || activity.isFinishing || activity.isDestroyed

    @JvmStatic
    fun isDestroyed(activity: Activity?) = activity == null || activity.isDestroyed
}
