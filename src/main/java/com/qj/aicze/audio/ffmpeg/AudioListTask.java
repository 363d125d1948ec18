/*
 * Lays the audio down once for each entry of the list, one after another, into the target; the
 * concat list is written to temp.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.network.requests.bean.AudioInfo;
import com.qj.aicze.utils.FileUtil;

import java.util.List;

public class AudioListTask extends BaseFFmpegTask {
    public AudioListTask(String audio, List<AudioInfo> audios, String target, String temp, AudioTasks.TaskListener listener) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < audios.size(); i++) {
            list.append("file '").append(audio).append("'\n");
        }
        FileUtil.delFile(temp);
        FileUtil.saveFile(temp, list.toString(), false);
        command = "-y -f concat -safe 0 -i " + q(temp) + " -c copy " + q(target);
        run(listener);
    }
}
