/*
 * Pixelates the whole picture of the video, in blocks of pixel pixels, from start to end
 * (seconds), into the target.
 */
package com.qj.aicze.audio.ffmpeg;

public class OverlayVideoTask extends BaseFFmpegTask {
    public OverlayVideoTask(String source, String target, int pixel, float start, float end, AudioTasks.TaskListener listener) {
        int p = Math.max(pixel, 1);
        command = "-y -i " + q(source) + " -filter_complex [0:v]scale=iw/" + p + ":ih/" + p + ",scale=iw*" + p + ":ih*" + p
                + ":flags=neighbor[px];[0:v][px]overlay=enable=between(t\\," + start + "\\," + end + ") -c:a copy " + q(target);
        run(listener);
    }
}
