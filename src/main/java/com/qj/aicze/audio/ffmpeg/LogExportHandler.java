/*
 * Handler that, when its message arrives, runs the owning Mp3ToMp4Task's command with a
 * LogExportCallback and keeps the listener and output path for that callback. It works like
 * ExportHandler but reports through the logging callback, and it also needs command set before the
 * message is sent.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qj.aicze.callback.UrlCallback;

class LogExportHandler extends Handler {
    final Mp3ToMp4Task task;
    final UrlCallback listener;
    final String outputPath;

    LogExportHandler(Mp3ToMp4Task task, Looper looper, UrlCallback listener, String outputPath) {
        super(looper);
        this.task = task;
        this.listener = listener;
        this.outputPath = outputPath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        task.execute(new LogExportCallback(this), task.command);
    }
}
