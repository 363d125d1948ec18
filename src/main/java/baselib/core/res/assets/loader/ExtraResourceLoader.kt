/*
 * Makes the teleprompter camera's extra folder before the camera is first opened.
 */
package baselib.core.res.assets.loader

import android.content.Context
import java.io.File

object ExtraResourceLoader {
    fun prepare(context: Context) {
        File(context.filesDir, "camera/extra").mkdirs()
    }
}
