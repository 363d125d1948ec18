package com.qj.aicze.audio.ffmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Joins the background clips of a folder whose names start with prefix (each baseDuration seconds) as often as finalDuration needs, under the music; tempPath holds the clip list. */
public class ComposeTask extends BaseFFmpegTask {
    public ComposeTask(String bvDir, String music, String tempPath, String desPath, int baseDuration, int finalDuration, String prefix, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = desPath;
        List<String> clips = new ArrayList<>();
        File[] files = new File(bvDir).listFiles((dir, name) -> name.startsWith(prefix));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) clips.add(file.getPath());
        }
        int total = Math.max(1, clips.size() * baseDuration);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < (finalDuration + total - 1) / total; i++) list.addAll(clips);
        command = "-y -f concat -safe 0 -i " + q(writeList(list, tempPath)) + " -i " + q(music)
                + " -map 0:v -map 1:a -t " + finalDuration + " -c:v copy -c:a aac " + q(desPath);
        run();
    }
}
