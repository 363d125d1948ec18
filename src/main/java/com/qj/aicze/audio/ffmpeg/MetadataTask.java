package com.qj.aicze.audio.ffmpeg;

import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.EEEO0EsEsG_2;
import com.arthenica.mobileffmpeg.GoO0Ssgsso;
import com.arthenica.mobileffmpeg.sosS0Es0e;
import com.qj.aicze.utils.FileUtil;

public class MetadataTask extends BaseFFmpegTask{

    String metadataTemplate = "-i %s -metadata description=%s -c copy %s";
    private int retryCount = 0;


    public MetadataTask(String sourcePath, String metaText, String targetPath, AudioTasks.TaskListener listener){
        this.inputPath = sourcePath;
        this.outputPath = targetPath;
        if (targetPath == null) {
            // without a target the result replaces the source once done
            this.outputPath = FileUtil.getPath(sourcePath) + "metadata.mp4";
            this.replaceOutput = true;
        }
        this.listener = listener;
        this.mediaInfo = sosS0Es0e.SEoGg(sourcePath);
        this.command = String.format(metadataTemplate, sourcePath, metaText, outputPath);
        setupCallbacks();
        new MetadataHandler(this, Looper.getMainLooper(), sourcePath)
                .sendEmptyMessage(0);
    }

    @Override
    public void setupCallbacks() {
        super.setupCallbacks();
        Config.sosS0Es0e(new GoO0Ssgsso() {
            @Override
            public void SGos00sO0S(EEEO0EsEsG_2 info) {
            }
        });
    }

}
