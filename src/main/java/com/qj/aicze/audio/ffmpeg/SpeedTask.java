/*
 * Plays the video and its sound speed times as fast: the tool job ffmpeg.AudioExtractor.changeSpeed.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.ffmpeg.AudioExtractor;

public class SpeedTask extends BaseFFmpegTask {
    public SpeedTask(String source, String target, float speed, AudioTasks.TaskListener listener) {
        AudioExtractor.changeSpeed(source, target, String.valueOf(speed), export(listener));
    }
}
