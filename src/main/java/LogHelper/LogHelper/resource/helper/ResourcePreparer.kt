/*
 * Makes the folder the teleprompter camera writes its videos into.
 */
package LogHelper.LogHelper.resource.helper

import android.content.Context
import android.os.Environment
import java.io.File

object ResourcePreparer {
    @JvmStatic
    fun videoDir(context: Context): File =
        File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir, "teleprompter")

    @JvmStatic
    fun prepare(context: Context) {
        videoDir(context).mkdirs()
    }
}
