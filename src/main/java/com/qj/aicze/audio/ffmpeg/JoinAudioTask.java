package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.FFmpeg;

import java.util.List;

/**
 * Joins audio files one after the other into one file, re-encoded so that files of other rates
 * and channels (a synthesized piece and a silence) join too. Without a listener it has run when
 * the constructor returns, as the synthesizer's pauses need.
 */
public class JoinAudioTask extends BaseFFmpegTask {
    public JoinAudioTask(List<String> audios, String targetPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        StringBuilder inputs = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        for (int i = 0; i < audios.size(); i++) {
            inputs.append(" -i ").append(q(audios.get(i)));
            streams.append("[").append(i).append(":a]");
        }
        command = "-y" + inputs + " -filter_complex " + streams + "concat=n=" + audios.size() + ":v=0:a=1 -ar 44100 -ac 2 " + q(targetPath);
        if (listener == null) {
            FFmpeg.execute(command);
        } else {
            run();
        }
    }
}
