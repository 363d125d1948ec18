/*
 * Makes the teleprompter camera's media folder before the camera is first opened.
 */
package baselib.core.res.assets.loader

import android.content.Context
import java.io.File

object MediaResourceLoader {
    fun load(context: Context) {
        File(context.filesDir, "camera/media").mkdirs()
    }
}
