package com.qj.aicze.xzui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.qj.aicze.manager.ConfigManager;

/**
 * Tells the user that a request was rejected for breaking the content rules (type 2): how many
 * times it happened, and that use is restricted once the configured limit is reached.
 */
public class NoticeDialog {
    private final Context context;
    private int type;
    private int count;

    public NoticeDialog(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void show() {
        int max = ConfigManager.getInstance().getMaxBanCount();
        String message = type == 2
                ? "您的内容违反使用规范，已累计违规" + count + "次，累计" + max + "次将被限制使用。"
                : "您的内容违反使用规范，请调整后重试。";
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("我知道了", null)
                .show();
    }
}
