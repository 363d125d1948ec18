/*
 * Same as ExportCallback, except that it first writes the return code and the full ffmpeg output
 * through Logger before reporting success with the output path, or failure with a fixed message.
 * The cover-to-video constructor of Mp3ToMp4Task uses it.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import logging.core.util.Logger;

class LogExportCallback implements ExecuteCallback {
    final LogExportHandler handler;

    LogExportCallback(LogExportHandler handler) {
        this.handler = handler;
    }

    @Override
    public void apply(int returnCode, String executeOutput) {
        Logger.log("Mp3ToMp4  returnCode=="+returnCode);
        Logger.log("Mp3ToMp4  executeOutput=="+executeOutput);
        if (returnCode == AudioTasks.SUCCESS_CODE) {
            handler.listener.onSuccess(handler.outputPath);
        } else {
            handler.listener.onFailed("导出MP4文件失败");
        }
    }
}
