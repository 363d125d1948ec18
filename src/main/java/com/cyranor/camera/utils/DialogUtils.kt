/*
 * Dialogs of the maker's camera module: a message dialog with an OK and a cancel button, shown
 * through DialogX; the caller sets what the buttons do on the returned dialog.
 */
package com.cyranor.camera.utils

import com.kongzue.dialogx.dialogs.MessageDialog

object DialogUtils {

    @JvmStatic
    fun showMessageDialog(
        title: CharSequence,
        message: CharSequence,
        okText: CharSequence = "确定",
        cancelText: CharSequence = "取消"
    ): MessageDialog = MessageDialog.show(title, message, okText, cancelText)
}
