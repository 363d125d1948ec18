/*
 * Re-encodes the video: "quality" keeps its size at high quality, "down" halves its size.
 */
package com.qj.aicze.audio.ffmpeg;

public class ScaleTask extends BaseFFmpegTask {
    public ScaleTask(String mode, String source, String target, AudioTasks.TaskListener listener) {
        String video = "down".equals(mode) ? "-vf scale=trunc(iw/4)*2:trunc(ih/4)*2 -c:v libx264 -crf 23" : "-c:v libx264 -crf 18";
        command = "-y -i " + q(source) + " " + video + " -pix_fmt yuv420p -c:a copy " + q(target);
        run(listener);
    }
}
