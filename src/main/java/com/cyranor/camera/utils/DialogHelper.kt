/*
 * The camera module's confirmation dialog: title, message, OK and cancel.
 */
package com.cyranor.camera.utils

import com.kongzue.dialogx.dialogs.MessageDialog

object DialogHelper {
    fun show(title: String, message: String, ok: String, cancel: String): MessageDialog =
        MessageDialog.show(title, message, ok, cancel)
}
