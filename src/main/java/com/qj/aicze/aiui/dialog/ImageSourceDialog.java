package com.qj.aicze.aiui.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.qj.aicze.callback.ItemsClickListener;

/**
 * Asks where a picture comes from (the album or the camera) and hands the chosen row's index to
 * its listener. showImageSourceDialog opens the full album/camera sheet of DialogUtils.
 */
public class ImageSourceDialog {
    private static final String[] SOURCES = {"从相册选择", "拍照"};

    private final Activity activity;
    private ItemsClickListener listener;

    public ImageSourceDialog(Activity activity) {
        this.activity = activity;
    }

    public static void showImageSourceDialog(Activity activity) {
        DialogUtils.showImageSourceDialog(activity);
    }

    public void setOnItemsClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    public void setItemsClickListener(ItemsClickListener listener) {
        setOnItemsClickListener(listener);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setItems(SOURCES, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) listener.onItemsClick(which);
                })
                .show();
    }
}
