/* Tells whether a path names a file that is there and holds something, before it is cropped or uploaded. */
package com.qj.aicze.common

import java.io.File

class FileValidator {
    companion object {
        @JvmStatic
        fun isValid(path: String?): Boolean = !path.isNullOrEmpty() && File(path).let { it.isFile && it.length() > 0 }
    }
}
