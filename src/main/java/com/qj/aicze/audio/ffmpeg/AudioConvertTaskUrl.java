/*
 * Writes the audio as two channels in the format of the target's type, as AudioConvertTask does;
 * the callback hears the target path.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

public class AudioConvertTaskUrl extends BaseFFmpegTask {
    public AudioConvertTaskUrl(String source, String target, UrlCallback callback) {
        command = "-y -i " + q(source) + " -ac 2 " + q(target);
        run(callback, target);
    }
}
