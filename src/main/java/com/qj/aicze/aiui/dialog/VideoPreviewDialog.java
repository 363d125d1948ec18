/*
 * Plays a finished video (file path or URL) in a dialog with a download button; the button closes
 * the dialog and confirms the callback, which saves the video.
 */
package com.qj.aicze.aiui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.VideoView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ActionCallback2;

public class VideoPreviewDialog {

    public static Dialog showPreviewDownloadPrompt(Context context, String video, ActionCallback2 callback) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_video_preview);
        VideoView videoView = dialog.findViewById(R.id.preview_video);
        videoView.setVideoPath(video);
        videoView.setOnPreparedListener(player -> {
            player.setLooping(true);
            videoView.start();
        });
        dialog.findViewById(R.id.m_cancel_tv).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.m_confirm_tv).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onConfirm();
        });
        dialog.setOnDismissListener(d -> videoView.stopPlayback());
        dialog.show();
        return dialog;
    }
}
