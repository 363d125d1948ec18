/*
 * Builds an FFmpeg command that scales the sound with the volume filter and copies the picture
 * stream unchanged; the second form also mixes background music in.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;

/** Sets the volume of a video's sound; with background music, mixes that music under it. */
public class VideoTask extends BaseFFmpegTask {
    public VideoTask(String sourcePath, String volume, String targetPath, UrlCallback callback) {
        this.outputPath = targetPath;
        command = "-y -i " + q(sourcePath) + " -af volume=" + volume + " -c:v copy " + q(targetPath);
        run(callback);
    }

    public VideoTask(String sourcePath, String volume, String musicPath, String targetPath, UrlCallback callback) {
        this.outputPath = targetPath;
        // -stream_loop -1 repeats the music without end, and amix duration=first ends the mix
        // together with the video's own sound.
        command = "-y -i " + q(sourcePath) + " -stream_loop -1 -i " + q(musicPath) + " -filter_complex [0:a]volume=" + volume
                + "[a0];[a0][1:a]amix=inputs=2:duration=first[a] -map 0:v -map [a] -c:v copy " + q(targetPath);
        run(callback);
    }
}
