package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

/** Converts an audio file to stereo in the target's format and answers with the target's path. */
public class AudioConvertTaskUrl extends BaseFFmpegTask {
    public AudioConvertTaskUrl(String sourcePath, String targetPath, UrlCallback callback) {
        this.outputPath = targetPath;
        command = "-y -i " + q(sourcePath) + " -ac 2 " + q(targetPath);
        run(callback);
    }
}
