/*
 * Base of the ffmpeg tasks: a task builds its ffmpeg command (and, where it reads the input's
 * streams, the input's media information), then execute runs the command off the main thread and
 * hands the return code and output to the callback on the main thread. setupLogCallback (also
 * named setupCallbacks) routes ffmpeg's output lines to the log; a task may replace it with its
 * own LogCallback. run starts the command for a TaskListener (without one it runs at once on the
 * caller's thread, so the output stands when the call returns) or for a UrlCallback.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.AsyncFFmpegExecuteTask;
import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.ffmpeg.ExtractCallbacks;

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

    protected void run(AudioTasks.TaskListener listener) {
        this.listener = listener;
        if (listener == null) {
            FFmpeg.execute(command);
            return;
        }
        setupCallbacks();
        execute(listener::onResult, command);
    }

    protected void run(UrlCallback callback, String outputPath) {
        setupCallbacks();
        execute((code, output) -> {
            if (code == AudioTasks.SUCCESS_CODE) {
                callback.onSuccess(outputPath);
            } else {
                callback.onFailed(output);
            }
        }, command);
    }

    /** The listener as the callback of the shared tool jobs (ffmpeg.AudioExtractor). */
    static ExtractCallbacks.ExportCallback export(AudioTasks.TaskListener listener) {
        return new ExtractCallbacks.ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                if (listener != null) listener.onResult(code, info);
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) listener.onResult(code, message);
            }
        };
    }

    static ExtractCallbacks.ExportCallback export(UrlCallback callback, String outputPath) {
        return new ExtractCallbacks.ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                callback.onSuccess(outputPath);
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailed(message);
            }
        };
    }

    static String q(String path) {
        return "\"" + path + "\"";
    }
}
