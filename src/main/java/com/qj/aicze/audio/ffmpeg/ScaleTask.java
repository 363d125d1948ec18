package com.qj.aicze.audio.ffmpeg;

/** Re-encodes a video: mode 'quality' at a high quality, 'down' at half its width and height. */
public class ScaleTask extends BaseFFmpegTask {
    public ScaleTask(String mode, String sourcePath, String targetPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        String video = "down".equals(mode) ? "-vf scale=trunc(iw/4)*2:trunc(ih/4)*2" : "-crf 18";
        command = "-y -i " + q(sourcePath) + " " + video + " -c:a copy " + q(targetPath);
        run();
    }
}
