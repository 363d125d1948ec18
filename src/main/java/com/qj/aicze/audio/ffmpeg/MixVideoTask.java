/*
 * Puts the audio under the video as its sound track, in place of the video's own sound.
 */
package com.qj.aicze.audio.ffmpeg;

public class MixVideoTask extends BaseFFmpegTask {
    public MixVideoTask(String sourcePath, String audioPath, String targetPath, AudioTasks.TaskListener listener) {
        command = "-y -i " + q(sourcePath) + " -i " + q(audioPath) + " -map 0:v -map 1:a -c:v copy -shortest " + q(targetPath);
        run(listener);
    }
}
