package com.qj.aicze.permission;

import android.app.Activity;
import android.app.AlertDialog;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Explains why the camera is needed before Android asks for it: agreeing goes on to the request,
 * refusing reports the permissions as denied.
 */
public class PermissionRationale implements IPermissionInterceptor {

    @Override
    public void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage("相机权限用于拍摄作文照片，以便识别和批改。")
                .setNegativeButton("取消", (dialog, which) -> {
                    if (callback != null) {
                        callback.onDenied(allPermissions, false);
                    }
                })
                .setPositiveButton("去授权", (dialog, which) ->
                        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback))
                .show();
    }
}
