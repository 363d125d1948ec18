package com.qj.aicze.audio.ffmpeg;

/** Cuts the silence at the start and at the end of an audio file. */
public class TrimTask extends BaseFFmpegTask {
    public TrimTask(String sourcePath, String targetPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        String trim = "silenceremove=start_periods=1:start_threshold=-50dB";
        command = "-y -i " + q(sourcePath) + " -af " + trim + ",areverse," + trim + ",areverse " + q(targetPath);
        run();
    }
}
