/*
 * Keeps length seconds of the media from start (seconds): the tool job ffmpeg.AudioExtractor.trimVideo.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.ffmpeg.AudioExtractor;

public class ClipTask extends BaseFFmpegTask {
    public ClipTask(String source, String target, float start, float length, AudioTasks.TaskListener listener) {
        AudioExtractor.trimVideo(source, String.valueOf(start), length, target, export(listener));
    }
}
