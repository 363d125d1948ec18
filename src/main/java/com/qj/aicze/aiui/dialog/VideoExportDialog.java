/*
 * Asks before a finished video (its path shown) is exported to the album; confirming runs the
 * callback's action.
 */
package com.qj.aicze.aiui.dialog;

import android.content.Context;

import com.qj.aicze.callback.ActionCallback2;

import java.io.File;

public class VideoExportDialog {

    public static void show(Context context, String videoPath, ActionCallback2 callback) {
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                callback.onAction();
            }

            @Override
            public void onDialogCancel() {
            }
        });
        dialog.setTitleText("导出视频");
        dialog.showConfirm("将视频 " + new File(videoPath).getName() + " 导出到相册？", "取消", "导出");
    }
}
