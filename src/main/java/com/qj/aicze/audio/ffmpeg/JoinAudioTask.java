package com.qj.aicze.audio.ffmpeg;

import java.util.List;

/** Joins audio files one after the other into one file. */
public class JoinAudioTask extends BaseFFmpegTask {
    public JoinAudioTask(List<String> audios, String targetPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        command = "-y -f concat -safe 0 -i " + q(writeList(audios, targetPath + ".txt")) + " " + q(targetPath);
        run();
    }
}
