/*
 * Sets the volume of the video's sound (vol, 1 keeps it) and, given a background music, mixes the
 * music under it; the callback hears the target path.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

public class VideoTask extends BaseFFmpegTask {
    public VideoTask(String source, String vol, String target, UrlCallback callback) {
        command = "-y -i " + q(source) + " -filter:a volume=" + vol + " -c:v copy " + q(target);
        run(callback, target);
    }

    public VideoTask(String source, String vol, String bg, String target, UrlCallback callback) {
        command = "-y -i " + q(source) + " -i " + q(bg) + " -filter_complex [0:a]volume=" + vol
                + "[a0];[a0][1:a]amix=inputs=2:duration=first[a] -map 0:v -map [a] -c:v copy " + q(target);
        run(callback, target);
    }
}
