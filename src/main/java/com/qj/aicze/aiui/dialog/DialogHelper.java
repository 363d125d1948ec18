/*
 * The dialogs of the screens, under the name that the newer screens use: DialogUtils, with the
 * message dialog and the video dialog under the names these screens call.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Activity;
import android.content.Context;

import com.qj.aicze.callback.ActionCallback;
import com.qj.aicze.callback.ActionCallback2;

public class DialogHelper extends DialogUtils {

    public static void showMessageDialog(Context context, ConfirmDialog.ConfirmListener listener, String msg) {
        showMessage(context, listener, msg);
    }

    /** Plays the finished video; its download button runs the callback's action. */
    public static void showVideoDialog(Activity activity, String videoPath, ActionCallback callback) {
        VideoPreviewDialog.showPreviewDownloadPrompt(activity, videoPath, new ActionCallback2() {
            @Override
            public void onAction() {
                callback.onAction();
            }
        });
    }
}
