/*
 * Makes a video of the count numbered frames of the source pattern (such as dir/%d.png) played at
 * fps frames a second, at most duration milliseconds long, with the audio as its sound; the video
 * is written to the temporary directory's frames.mp4.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.utils.CommonConfig;

public class RenderFramesTask extends BaseFFmpegTask {
    public RenderFramesTask(String source, String audio, int fps, int duration, int count, AudioTasks.TaskListener listener) {
        command = "-y -framerate " + fps + " -i " + q(source) + " -i " + q(audio) + " -frames:v " + count
                + " -t " + duration / 1000f + " -c:v libx264 -pix_fmt yuv420p -c:a aac "
                + q(CommonConfig.getTmpPath() + "frames.mp4");
        run(listener);
    }
}
