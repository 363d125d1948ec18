package com.qj.aicze.audio.ffmpeg;

/** Makes a video of a still picture shown for duration seconds at fps, with the audio played count times; written beside the picture as render.mp4. */
public class RenderTask extends BaseFFmpegTask {
    public RenderTask(String sourcePath, String audioPath, int fps, int duration, int count, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = sibling(sourcePath, "render.mp4");
        command = "-y -loop 1 -framerate " + fps + " -i " + q(sourcePath) + " -stream_loop " + Math.max(0, count - 1)
                + " -i " + q(audioPath) + " -t " + duration + " -pix_fmt yuv420p -c:v libx264 -c:a aac " + q(outputPath);
        run();
    }
}
