/*
 * Opens the teleprompter camera with the chosen ratio, flash, mirror and orientation settings;
 * the callback gets the recorded video's path with type 1.
 */
package baselib.core.camera

import android.app.Activity
import android.content.Intent
import LogHelper.LogHelper.camera.setting.CameraParam
import baselib.core.camera.config.PictureRatio
import com.cyranor.camera.activity.CameraActivity

class CameraLauncher private constructor(private val activity: Activity) {

    companion object {
        fun with(activity: Activity) = CameraLauncher(activity)
    }

    private val param = CameraParam.getInstance()

    fun setPictureSize(ratio: PictureRatio) = apply { param.pictureRatio = ratio }

    fun setFlash(flash: Boolean) = apply { param.flash = flash }

    fun setMirror(mirror: Boolean) = apply { param.mirror = mirror }

    fun setCameraOrientation(listen: Boolean) = apply { param.orientationListen = listen }

    fun setCallback(callback: (String, Int) -> Unit) = apply { param.callback = callback }

    fun start(id: Long) {
        param.recordId = id
        activity.startActivity(Intent(activity, CameraActivity::class.java))
    }
}
