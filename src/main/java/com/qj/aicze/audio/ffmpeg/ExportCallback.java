package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.S0OGEgO.sosS0Es0e;

class ExportCallback implements sosS0Es0e {
    final ExportHandler handler;

    ExportCallback(ExportHandler handler) {
        this.handler = handler;
    }

    @Override
    public void SGos00sO0S(int returnCode, String executeOutput) {
        if (returnCode == 0) {
            handler.listener.onSuccess(handler.outputPath);
        } else {
            handler.listener.onFailed("导出MP4文件失败");
        }
    }
}
