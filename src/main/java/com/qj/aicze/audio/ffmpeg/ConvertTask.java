package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

/** Converts a media file to the format that the target's extension names. */
public class ConvertTask extends BaseFFmpegTask {
    public ConvertTask(String sourcePath, String targetPath, UrlCallback callback) {
        this.outputPath = targetPath;
        command = "-y -i " + q(sourcePath) + " " + q(targetPath);
        run(callback);
    }
}
