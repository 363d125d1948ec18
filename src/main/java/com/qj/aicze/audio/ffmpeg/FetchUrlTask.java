package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

/** Copies a remote media address to a local file. */
public class FetchUrlTask extends BaseFFmpegTask {
    public FetchUrlTask(String url, String targetPath, UrlCallback callback) {
        this.outputPath = targetPath;
        command = "-y -i " + q(url) + " -c copy " + q(targetPath);
        run(callback);
    }
}
