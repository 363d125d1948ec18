package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.qj.aicze.callback.DialogItemClickListener;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.TextBean;

import java.util.List;

/**
 * Asks where a video's material comes from: one row per DataManager.getMaterialSources entry. The
 * listener gets the dialog and the chosen row.
 */
public class MaterialSourceDialog {
    public static void notifyDismissed(Activity activity, DialogItemClickListener listener) {
        List<TextBean> sources = DataManager.getInstance().getMaterialSources();
        String[] titles = new String[sources.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = sources.get(i).title;
        }
        new AlertDialog.Builder(activity)
                .setTitle("选择素材来源")
                .setItems(titles, (shown, which) -> listener.onItemClick((Dialog) shown, which))
                .show();
    }
}
