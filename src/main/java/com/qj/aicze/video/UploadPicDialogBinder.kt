/*
 * Binds the picture-upload dialog with three actions: close, pick from the gallery, or take a
 * photo. Gallery and camera work is handed back through the constructor callbacks, so the caller
 * owns launching the picker Intent and handling what the camera returns. Each handler dismisses
 * the dialog itself, except the camera path while permission is still missing.
 */
package com.qj.aicze.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils

class UploadPicDialogBinder(
    private val activity: Activity,
    private val openPicker: (Intent) -> Unit,
    private val openCamera: () -> Unit
) : OnBindView<CustomDialog>(R.layout.dialog_dancing_upload_pic) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.apply {
            findViewById<View>(R.id.ivClose).setOnClickListener {
                dismissOnClick(dialog, it)
            }
            findViewById<View>(R.id.btnPicker).setOnClickListener {
                openPickerOnClick(activity, openPicker, dialog, it)
            }
            findViewById<View>(R.id.btnCamera).setOnClickListener {
                openCameraOnClick(activity, dialog, openCamera, it)
            }
        }
    }

    companion object {
        private fun openCameraOnClick(
            context: Activity,
            dialog: CustomDialog?,
            openCamera: () -> Unit,
            view: View
        ) {
            // Without CAMERA permission, the request goes to Utils.goPermission with a rationale
            // and the permission as two lists paired by position. The handler then returns without
            // dismissing, so the dialog stays open.
            if (!PermissionUtils.checkPermission(
                    context,
                    Manifest.permission.CAMERA
                )
            ) {
                val permissionNames = ArrayList<String>()
                permissionNames.add("相机权限用于拍照模块打开相机进行拍照")
                val permissions = ArrayList<String>()
                permissions.add(Manifest.permission.CAMERA)
                Utils.goPermission(context, permissionNames, permissions)
                return
            }
            // The dialog is dismissed first, then PictureSelectorUtils starts the camera, and only
            // after that does the caller's openCamera callback run.
            dialog?.dismiss()
            PictureSelectorUtils.openCamera(context)
            openCamera()
        }

        private fun openPickerOnClick(
            context: Activity,
            openPicker: (Intent) -> Unit,
            dialog: CustomDialog?,
            view: View
        ) {
            // The Intent targets PickerActivity with GIFs hidden and a one-item limit. It is only
            // built here; openPicker decides how to launch it.
            val intent = Intent()
            intent.setClass(context, PickerActivity::class.java)
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
            intent.putExtra("EXTRA_SHOW_GIF", false)
            intent.putExtra("max_select_count", 1)
            openPicker(intent)
            dialog?.dismiss()
        }

        private fun dismissOnClick(dialog: CustomDialog?, view: View) {
            dialog?.dismiss()
        }
    }
}
