/*
 * Reads the media at the URL into the target file as it is; the callback hears the target path.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

public class FetchUrlTask extends BaseFFmpegTask {
    public FetchUrlTask(String url, String target, UrlCallback callback) {
        command = "-y -i " + q(url) + " -c copy " + q(target);
        run(callback, target);
    }
}
