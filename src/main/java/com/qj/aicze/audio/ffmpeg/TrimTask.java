/*
 * Trims the silence at both ends of the audio (or the video's sound) into the target.
 */
package com.qj.aicze.audio.ffmpeg;

public class TrimTask extends BaseFFmpegTask {
    public TrimTask(String sourcePath, String targetPath, AudioTasks.TaskListener listener) {
        String ends = "silenceremove=start_periods=1:start_threshold=-50dB,areverse";
        command = "-y -i " + q(sourcePath) + " -af " + ends + "," + ends + " -c:v copy " + q(targetPath);
        run(listener);
    }
}
