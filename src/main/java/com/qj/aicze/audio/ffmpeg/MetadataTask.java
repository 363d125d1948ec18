/*
 * Writes a description tag into a media file by stream copy, probing the source first and running
 * the command on the main looper through MetadataHandler. Without a target path it writes to
 * FileUtil.getPath(source) plus "metadata.mp4" and marks the result to replace the source.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.FFprobe;
import com.qj.aicze.utils.FileUtil;

public class MetadataTask extends BaseFFmpegTask{

    /**
     * -c copy copies the streams unchanged, so only the container metadata differs from the
     * source.
     */
    String metadataTemplate = "-i \"%s\" -metadata description=\"%s\" -c copy \"%s\"";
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
        this.mediaInfo = FFprobe.getMediaInformation(sourcePath);
        this.command = String.format(metadataTemplate, sourcePath, metaText, outputPath);
        setupCallbacks();
        new MetadataHandler(this, Looper.getMainLooper(), sourcePath)
                .sendEmptyMessage(0);
    }

    @Override
    public void setupCallbacks() {
        super.setupCallbacks();
        // Replaces any earlier log callback with a no-op.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage info) {
            }
        });
    }

}
