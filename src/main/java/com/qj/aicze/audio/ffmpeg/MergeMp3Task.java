/*
 * Joins the mp3 files of the list (their file names in dir), in list order, into the target; the
 * concat list is written to listPath.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;

import java.util.List;

public class MergeMp3Task extends BaseFFmpegTask {
    public MergeMp3Task(String dir, List<Mp3Info> mp3s, String targetPath, String listPath, AudioTasks.TaskListener listener) {
        StringBuilder list = new StringBuilder();
        for (Mp3Info mp3 : mp3s) {
            list.append("file '").append(dir).append(mp3.getFileName()).append("'\n");
        }
        FileUtil.delFile(listPath);
        FileUtil.saveFile(listPath, list.toString(), false);
        command = "-y -f concat -safe 0 -i " + q(listPath) + " -c copy " + q(targetPath);
        run(listener);
    }
}
