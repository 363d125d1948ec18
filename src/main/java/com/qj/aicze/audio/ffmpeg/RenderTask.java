/*
 * Makes a video of count pictures (the source is their numbered name pattern, such as
 * dir/%d.png) shown one after another over duration milliseconds at fps frames a second, with the
 * audio as its sound; the video is written to the temporary directory's render.mp4.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.utils.CommonConfig;

public class RenderTask extends BaseFFmpegTask {
    public RenderTask(String source, String audio, int fps, int duration, int count, AudioTasks.TaskListener listener) {
        float perSecond = count * 1000f / Math.max(duration, 1);
        command = "-y -framerate " + perSecond + " -i " + q(source) + " -i " + q(audio) + " -frames:v " + count
                + " -r " + fps + " -t " + duration / 1000f + " -c:v libx264 -pix_fmt yuv420p -c:a aac -shortest "
                + q(CommonConfig.getTmpPath() + "render.mp4");
        run(listener);
    }
}
