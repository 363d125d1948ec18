/*
 * Base of the ffmpeg tasks: a task builds its ffmpeg command (and, where it reads the input's
 * streams, the input's media information), then execute runs the command off the main thread and
 * hands the return code and output to the callback on the main thread. setupLogCallback (also
 * named setupCallbacks) routes ffmpeg's output lines to the log; a task may replace it with its
 * own LogCallback.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.MediaInformation;

import logging.core.util.Logger;

public abstract class BaseFFmpegTask {
    protected String command;
    protected AudioTasks.TaskListener listener;
    protected MediaInformation mediaInfo;
    protected String inputPath;
    protected String outputPath;
    /** When set, the output replaces the input file once the command has run. */
    protected boolean replaceOutput;

    public void setupLogCallback() {
        Config.enableLogCallback(message -> Logger.d("ffmpeg", message.getText()));
    }

    public void setupCallbacks() {
        setupLogCallback();
    }

    public void execute(ExecuteCallback callback, String command) {
        Logger.d("ffmpeg command", command);
        new AsyncFFmpegExecuteTask(command, callback).execute();
    }
}
