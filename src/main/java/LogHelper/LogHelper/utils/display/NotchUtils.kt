/*
 * Tells whether the screen has a cutout (notch) at the top.
 */
package LogHelper.LogHelper.utils.display

import android.app.Activity
import android.os.Build

object NotchUtils {
    @JvmStatic
    fun hasNotch(activity: Activity): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            activity.window.decorView.rootWindowInsets?.displayCutout != null
}
