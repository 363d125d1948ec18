/*
 * Shows DialogX custom dialogs built from a layout resource. Each helper wraps the caller's lambda
 * in an OnBindView, shows the dialog at the given alignment (bottom by default), then sets a mask
 * color and the cancelable flag.
 */
package com.qj.aicze.utils

import android.graphics.Color
import android.view.View
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

object CustomDialogUtils {

    /**
     * onBind is crossinline because it is captured inside the anonymous OnBindView, which DialogX
     * calls later when the layout view is bound.
     */
    inline fun show(
        layoutId: Int,
        cancelable: Boolean = true,
        align: CustomDialog.ALIGN = CustomDialog.ALIGN.BOTTOM,
        crossinline onBind: (dialog: CustomDialog, view: View) -> Unit = { _, _ -> }
    ): CustomDialog {
        return CustomDialog.show(object : OnBindView<CustomDialog>(layoutId) {
            override fun onBind(dialog: CustomDialog, v: View) {
                onBind(dialog, v)
            }
        }, align).apply {
            setMaskColor(Color.parseColor("#99000000"))
            setCancelable(cancelable)
        }
    }

    inline fun showFullScreen(
        layoutId: Int,
        cancelable: Boolean = true,
        align: CustomDialog.ALIGN = CustomDialog.ALIGN.BOTTOM,
        crossinline onBind: (dialog: CustomDialog, view: View) -> Unit = { _, _ -> }
    ): CustomDialog {
        return CustomDialog.show(object : OnBindView<CustomDialog>(layoutId) {
            override fun onBind(dialog: CustomDialog, v: View) {
                onBind(dialog, v)
            }
        }, align).apply {
            setMaskColor(Color.parseColor("#99000000"))
            setCancelable(cancelable)
            // This is the only difference from show: full-screen mode is turned on after the
            // dialog is shown.
            setFullScreen(true)
        }
    }
}
