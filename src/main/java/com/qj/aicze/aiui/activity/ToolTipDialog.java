/*
 * The tip a tool of the tools grid shows instead of a screen: a dialog with the given title and
 * message, closed by its one button.
 */
package com.qj.aicze.aiui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class ToolTipDialog {

    public static void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
