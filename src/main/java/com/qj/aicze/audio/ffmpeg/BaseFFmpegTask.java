package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.FileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * The base of the audio and video ffmpeg tasks: each task builds its command, then runs it off
 * the main thread and reports the return code to its listener (0 is success). A task with no
 * target of its own writes beside its source and, with replaceOutput, puts the result in the
 * source's place.
 */
public class BaseFFmpegTask {

    protected String command;
    protected AudioTasks.TaskListener listener;
    protected MediaInformation mediaInfo;
    protected String inputPath;
    protected String outputPath;
    protected boolean replaceOutput;

    /** Hook for the tasks that set their callbacks before running; nothing to set by default. */
    public void setupCallbacks() {
    }

    /** Hook for the tasks that follow ffmpeg's log; nothing to follow by default. */
    public void setupLogCallback() {
    }

    public void execute(ExecuteCallback callback, String command) {
        new AsyncFFmpegExecuteTask(command, callback).execute();
    }

    /** Runs the command from the main thread; the listener gets the code and the output path. */
    protected void run() {
        new Handler(Looper.getMainLooper()).post(() -> execute((rc, output) -> {
            if (rc == AudioTasks.SUCCESS_CODE && replaceOutput) {
                FileUtil.delAllFile(inputPath);
                FileUtil.renameFile(outputPath, inputPath);
            }
            if (listener != null) {
                listener.onResult(rc, rc == AudioTasks.SUCCESS_CODE ? (replaceOutput ? inputPath : outputPath) : output);
            }
        }, command));
    }

    /** Runs the command and answers the callback with the output path, or its failure. */
    protected void run(UrlCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> execute((rc, output) -> {
            if (callback == null) return;
            if (rc == AudioTasks.SUCCESS_CODE) {
                callback.onSuccess(outputPath);
            } else {
                callback.onFailed(output);
            }
        }, command));
    }

    /** Writes an ffmpeg concat list of the files and gives its path, or null when it can't be written. */
    protected static String writeList(List<String> files, String listPath) {
        try (FileWriter writer = new FileWriter(listPath)) {
            for (String file : files) {
                writer.write("file '" + file.replace("'", "'\\''") + "'\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(listPath).delete();
            return null;
        }
        return listPath;
    }

    protected static String q(String path) {
        return "\"" + path + "\"";
    }

    protected static String sibling(String path, String name) {
        File file = new File(path);
        return new File(file.getParentFile(), name).getPath();
    }
}
