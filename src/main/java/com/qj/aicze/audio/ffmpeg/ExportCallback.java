/*
 * Turns the return code of an Mp3ToMp4Task command into a UrlCallback result, reading the listener
 * and output path from its ExportHandler. Success reports the output path, and any other code
 * reports a fixed failure message.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.ExecuteCallback;

class ExportCallback implements ExecuteCallback {
    final ExportHandler handler;

    ExportCallback(ExportHandler handler) {
        this.handler = handler;
    }

    @Override
    public void apply(int returnCode, String executeOutput) {
        if (returnCode == AudioTasks.SUCCESS_CODE) {
            handler.listener.onSuccess(handler.outputPath);
        } else {
            handler.listener.onFailed("导出MP4文件失败");
        }
    }
}
