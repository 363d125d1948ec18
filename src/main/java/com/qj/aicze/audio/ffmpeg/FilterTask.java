/*
 * Runs one FFmpeg command that passes the source audio through the afftdn denoising filter and
 * writes the result to the target file.
 */
package com.qj.aicze.audio.ffmpeg;

/** Lowers the background noise of a recording. */
public class FilterTask extends BaseFFmpegTask {
    public FilterTask(String sourcePath, String targetPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        command = "-y -i " + q(sourcePath) + " -af afftdn " + q(targetPath);
        run();
    }
}
