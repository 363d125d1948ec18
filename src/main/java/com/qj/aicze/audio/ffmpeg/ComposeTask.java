/*
 * Joins the background videos of bvDir whose names begin with predix (in name order), each cut to
 * baseDuration milliseconds and repeated until finalDuration milliseconds, under the music; the
 * concat list is written to tempPath, the video to desPath.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.util.Arrays;

public class ComposeTask extends BaseFFmpegTask {
    public ComposeTask(String bvDir, String music, String tempPath, String desPath, int baseDuration, int finalDuration, String predix, AudioTasks.TaskListener listener) {
        File[] videos = new File(bvDir).listFiles((dir, name) -> name.startsWith(predix));
        StringBuilder list = new StringBuilder();
        if (videos != null) {
            Arrays.sort(videos);
            for (File video : videos) {
                list.append("file '").append(video.getAbsolutePath()).append("'\noutpoint ").append(baseDuration / 1000f).append("\n");
            }
        }
        FileUtil.delFile(tempPath);
        FileUtil.saveFile(tempPath, list.toString(), false);
        command = "-y -stream_loop -1 -f concat -safe 0 -i " + q(tempPath) + " -i " + q(music) + " -map 0:v -map 1:a -t "
                + finalDuration / 1000f + " -c:v libx264 -pix_fmt yuv420p -c:a aac " + q(desPath);
        run(listener);
    }
}
