package com.qj.aicze.audio.ffmpeg;

/** Blurs a video, in boxes of pixel size, from start to end seconds. */
public class OverlayVideoTask extends BaseFFmpegTask {
    public OverlayVideoTask(String sourcePath, String targetPath, int pixel, float start, float end, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        command = "-y -i " + q(sourcePath) + " -vf \"boxblur=" + pixel + ":enable='between(t," + start + "," + end + ")'\" -c:a copy " + q(targetPath);
        run();
    }
}
