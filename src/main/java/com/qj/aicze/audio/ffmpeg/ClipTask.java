package com.qj.aicze.audio.ffmpeg;

/** Cuts length seconds of a media file from start. */
public class ClipTask extends BaseFFmpegTask {
    public ClipTask(String sourcePath, String targetPath, float start, float length, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        command = "-y -ss " + start + " -t " + length + " -i " + q(sourcePath) + " " + q(targetPath);
        run();
    }
}
