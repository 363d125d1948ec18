/*
 * Makes the teleprompter camera's camera folder before the camera is first opened.
 */
package baselib.core.res.assets.loader

import android.content.Context
import java.io.File

object CoreResourceLoader {
    fun load(context: Context) {
        File(context.filesDir, "camera/camera").mkdirs()
    }
}
