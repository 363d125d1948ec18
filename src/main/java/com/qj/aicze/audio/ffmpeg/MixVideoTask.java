package com.qj.aicze.audio.ffmpeg;

/** Gives a video another sound track: the picture of the video with the audio of the other file. */
public class MixVideoTask extends BaseFFmpegTask {
    public MixVideoTask(String sourcePath, String audioPath, String targetPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        command = "-y -i " + q(sourcePath) + " -i " + q(audioPath) + " -map 0:v -map 1:a -c:v copy -c:a aac -shortest " + q(targetPath);
        run();
    }
}
