package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.model.Mp3Info;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Joins the mp3 files of a folder, in the order of the list, into one file; listPath holds the list. */
public class MergeMp3Task extends BaseFFmpegTask {
    public MergeMp3Task(String dir, List<Mp3Info> mp3s, String targetPath, String listPath, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        List<String> files = new ArrayList<>();
        for (Mp3Info mp3 : mp3s) files.add(new File(dir, mp3.name).getPath());
        command = "-y -f concat -safe 0 -i " + q(writeList(files, listPath)) + " -c copy " + q(targetPath);
        run();
    }
}
