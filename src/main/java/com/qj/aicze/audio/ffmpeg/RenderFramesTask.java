package com.qj.aicze.audio.ffmpeg;

/** Makes a video of count numbered frames (source is their printf pattern, such as dir/%d.png) at fps with the audio, at most duration seconds long; written beside the frames as frames.mp4. */
public class RenderFramesTask extends BaseFFmpegTask {
    public RenderFramesTask(String sourcePath, String audioPath, int fps, int duration, int count, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = sibling(sourcePath, "frames.mp4");
        command = "-y -framerate " + fps + " -i " + q(sourcePath) + " -i " + q(audioPath) + " -frames:v " + count
                + " -t " + duration + " -pix_fmt yuv420p -c:v libx264 -c:a aac -shortest " + q(outputPath);
        run();
    }
}
