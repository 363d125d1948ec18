package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.network.requests.bean.AudioInfo;

import java.util.List;

/**
 * Mixes audio clips into a base audio, each from its start time (milliseconds); the mix is first
 * written to temp and then copied to the target.
 */
public class AudioListTask extends BaseFFmpegTask {
    public AudioListTask(String audio, List<AudioInfo> audios, String targetPath, String temp, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.inputPath = targetPath;
        this.outputPath = temp;
        this.replaceOutput = true;
        StringBuilder inputs = new StringBuilder("-y -i " + q(audio));
        StringBuilder filter = new StringBuilder();
        StringBuilder mix = new StringBuilder("[0:a]");
        for (int i = 0; i < audios.size(); i++) {
            AudioInfo info = audios.get(i);
            inputs.append(" -i ").append(q(info.path));
            filter.append("[").append(i + 1).append(":a]adelay=").append(info.startTime).append("|").append(info.startTime)
                    .append("[d").append(i + 1).append("];");
            mix.append("[d").append(i + 1).append("]");
        }
        command = inputs + " -filter_complex \"" + filter + mix + "amix=inputs=" + (audios.size() + 1)
                + ":duration=longest:normalize=0\" " + q(temp);
        run();
    }
}
