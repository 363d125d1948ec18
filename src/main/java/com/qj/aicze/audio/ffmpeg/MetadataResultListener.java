package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.S0OGEgO;
import com.qj.aicze.utils.FileUtil;

class MetadataResultListener implements S0OGEgO.sosS0Es0e {
    final MetadataHandler handler;

    MetadataResultListener(MetadataHandler handler) {
        this.handler = handler;
    }

    @Override
    public void SGos00sO0S(int rc, String stdout) {
        if (handler.task.listener != null) {
            if (handler.task.replaceOutput) {
                FileUtil.delAllFile(handler.inputPath);
                FileUtil.renameFile(handler.task.outputPath, handler.inputPath);
            }
            handler.task.listener.onResult(rc, stdout);
        }
    }
}
