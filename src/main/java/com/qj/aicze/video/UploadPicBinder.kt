/*
 * Binds the upload-picture dialog with a close button, a gallery picker and a camera option.
 * Picker and camera actions go back to the caller through the openPicker and openCamera callbacks,
 * so the caller decides how the intent is launched and what follows the camera step. The camera
 * path first checks the CAMERA permission. When the permission is missing, it asks through
 * Utils.goPermission and leaves the dialog open.
 */
package com.qj.aicze.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import cn.gravity.android.aop.GravityEngineAutoTrackHelper
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.qj.aicze.R
import com.qj.aicze.utils.PermissionUtils
import com.qj.aicze.utils.PictureSelectorUtils
import com.qj.aicze.utils.Utils
import java.util.ArrayList

class UploadPicBinder(private val activity: Activity, private val openPicker: (Intent) -> Unit, private val openCamera: () -> Unit) : OnBindView<CustomDialog>(R.layout.upload_pic) {
    override fun onBind(dialog: CustomDialog?, v: View?) {
        v?.let {
            it.findViewById<View>(R.id.ivClose).setOnClickListener { v ->
                dialog?.dismiss()
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
            it.findViewById<View>(R.id.btnPicker).setOnClickListener { v ->
                val intent = Intent()
                intent.setClass(activity, PickerActivity::class.java)
                // PickerActivity reads these extras; max_select_count is set to 1.
                intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE)
                intent.putExtra("EXTRA_SHOW_GIF", false)
                intent.putExtra("max_select_count", 1)
                // The caller launches the intent, and the dialog is dismissed after that.
                openPicker(intent)

                dialog?.dismiss()
                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
            it.findViewById<View>(R.id.btnCamera).setOnClickListener { v ->
                val isCamera = PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)
                // Without permission, the explanation text and the permission name go to
                // Utils.goPermission as parallel lists at matching indexes. The dialog is not
                // dismissed, and the click is still tracked before returning.
                if (!isCamera) {
                    val contentStr: ArrayList<String> = ArrayList<String>()
                    contentStr.add("相机权限用于拍照模块打开相机进行拍照")
                    val permissions: ArrayList<String> = ArrayList<String>()
                    permissions.add(Manifest.permission.CAMERA)
                    Utils.goPermission(activity, contentStr, permissions)
                    GravityEngineAutoTrackHelper.trackViewOnClick(v)
                    return@setOnClickListener
                }
                // Once permission is granted, the dialog is dismissed first. Then
                // PictureSelectorUtils.openCamera and the caller's openCamera callback both run,
                // in that order.
                dialog?.dismiss()
                PictureSelectorUtils.openCamera(activity)
                openCamera()

                GravityEngineAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
