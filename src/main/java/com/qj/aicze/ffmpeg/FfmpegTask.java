/*
 * One ffmpeg job: execute* runs the command off the main thread (the machine's ffmpeg through
 * mobile-ffmpeg) and reports the end on the main thread; stopTask stops the running ffmpeg.
 */
package com.qj.aicze.ffmpeg;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;

import logging.core.util.Logger;

public class FfmpegTask {
    protected String command;
    private boolean running;

    public void executeWithCallback(ExecuteCallback callback, String command) {
        this.command = command;
        running = true;
        Logger.d("ffmpeg command", command);
        new AsyncFFmpegExecuteTask(command, (returnCode, output) -> {
            running = false;
            if (callback != null) {
                callback.apply(returnCode, output);
            }
        }).execute();
    }

    /** Reports success with the given info, or failure with ffmpeg's code and output. */
    public void executeWithCallback(ExportCallback callback, String command, String successInfo) {
        executeWithCallback((ExecuteCallback) (returnCode, output) -> {
            if (callback == null) {
                return;
            }
            if (returnCode == 0) {
                callback.onSuccess(returnCode, successInfo);
            } else {
                callback.onError(returnCode, output);
            }
        }, command);
    }

    public void executeWithCallback(ExportCallback callback, String command) {
        executeWithCallback(callback, command, "");
    }

    public void executeCommand(ExportCallback callback, String command) {
        executeWithCallback(callback, command);
    }

    public boolean isRunning() {
        return running;
    }

    public void stopTask() {
        if (running) {
            FFmpeg.cancel();
            running = false;
        }
    }
}
