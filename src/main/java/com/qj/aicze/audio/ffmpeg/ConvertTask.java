/*
 * Writes the media in the format of the target's type; the callback hears the target path.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

public class ConvertTask extends BaseFFmpegTask {
    public ConvertTask(String source, String target, UrlCallback callback) {
        command = "-y -i " + q(source) + " " + q(target);
        run(callback, target);
    }
}
