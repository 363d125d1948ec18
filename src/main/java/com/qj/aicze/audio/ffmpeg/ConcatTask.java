/*
 * Joins media files with FFmpeg's concat demuxer. The constructor writes every input path into a
 * list file at a fixed location and builds the command from that file and the output path. It then
 * posts the run to the main looper and forwards the result to the listener when one is set. Log
 * lines are discarded.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.qj.aicze.utils.FileUtil;

import java.util.List;

public class ConcatTask extends BaseFFmpegTask {

    List<String> inputFiles;
    String targetPath;

    /**
     * -safe 0 lets the list hold absolute paths, and -c copy joins without re-encoding, so the
     * inputs need matching stream formats.
     */
    final String concatTemplate = "-f concat -safe 0 -i \"%s\" -c copy \"%s\"";
    String listFilePath = "/storage/emulated/0/peiying/temp/joint.txt";

    String lineTemplate = "file '%s'\n";
    String listContent = "";
    private String listDir = "/storage/emulated/0/peiying/temp/";
    public ConcatTask(List<String> inputFiles, String outputPath, AudioTasks.TaskListener listener){
        String content = "";
        this.listener = listener;
        this.inputFiles = inputFiles;
        this.targetPath = outputPath;
        // write the concat demuxer list file
        for (int i = 0; i < this.inputFiles.size(); i++) {
            content += String.format(lineTemplate, this.inputFiles.get(i));
        }
        // The list path is fixed, so each task deletes and rewrites the same file before running.
        FileUtil.delFile(listFilePath);
        FileUtil.saveFile(listFilePath, content, false);
        setupCallbacks();
        command = String.format(concatTemplate, listFilePath, targetPath);
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int i, String s) {
                        if (ConcatTask.this.listener != null) {
                            ConcatTask.this.listener.onResult(i, s);
                        }
                    }
                }, ConcatTask.this.command);
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void setupCallbacks(){
        super.setupCallbacks();
        // Config keeps one log callback, so this no-op replaces any callback registered earlier.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage info) {

            }
        });
    }



}
