/*
 * Receives a MetadataTask's FFmpeg result; when the task had no target path and the run succeeded,
 * it deletes the source and renames the output onto it before notifying the listener.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.qj.aicze.utils.FileUtil;

class MetadataResultListener implements ExecuteCallback {
    final MetadataHandler handler;

    MetadataResultListener(MetadataHandler handler) {
        this.handler = handler;
    }

    @Override
    public void apply(int rc, String stdout) {
        // With no listener the replacement is skipped as well.
        if (handler.task.listener != null) {
            if (handler.task.replaceOutput && rc == AudioTasks.SUCCESS_CODE) {
                FileUtil.delAllFile(handler.inputPath);
                FileUtil.renameFile(handler.task.outputPath, handler.inputPath);
            }
            handler.task.listener.onResult(rc, stdout);
        }
    }
}
