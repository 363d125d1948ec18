/*
 * Joins the audio files one after another into the target, re-encoded so that files of other
 * rates and channels join too. Without a listener it has run when the constructor returns.
 */
package com.qj.aicze.audio.ffmpeg;

import java.util.List;

public class JoinAudioTask extends BaseFFmpegTask {
    public JoinAudioTask(List<String> audios, String target, AudioTasks.TaskListener listener) {
        StringBuilder inputs = new StringBuilder();
        StringBuilder streams = new StringBuilder();
        for (int i = 0; i < audios.size(); i++) {
            inputs.append(" -i ").append(q(audios.get(i)));
            streams.append("[").append(i).append(":a]");
        }
        command = "-y" + inputs + " -filter_complex " + streams + "concat=n=" + audios.size() + ":v=0:a=1 -ar 44100 -ac 2 " + q(target);
        run(listener);
    }
}
