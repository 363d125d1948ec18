/*
 * Shows a tip text in a message box with one "知道了" button.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;

public class TipsDialog {

    public static void show(Context context, String tips) {
        ConfirmDialog dialog = new ConfirmDialog(context, null);
        dialog.setTitleText("提示");
        dialog.showMessage(tips, "知道了");
    }
}
