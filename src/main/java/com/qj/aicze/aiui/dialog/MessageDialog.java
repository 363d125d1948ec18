/*
 * A plain notice: an optional title, the message and one button that closes it.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog {

    /**
     * Shows nothing when the activity is already finishing; a null or empty title is left out.
     */
    public static AlertDialog show(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("我知道了", null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}
