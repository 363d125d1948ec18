/*
 * Takes the steady background noise out of the sound, keeping any video as it is.
 */
package com.qj.aicze.audio.ffmpeg;

public class FilterTask extends BaseFFmpegTask {
    public FilterTask(String sourcePath, String targetPath, AudioTasks.TaskListener listener) {
        command = "-y -i " + q(sourcePath) + " -af afftdn -c:v copy " + q(targetPath);
        run(listener);
    }
}
