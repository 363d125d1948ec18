/*
 * Main-looper handler that starts a MetadataTask's command when its message arrives, keeping the
 * source path so the result listener can replace that file.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MetadataHandler extends Handler {
    final MetadataTask task;
    final String inputPath;

    MetadataHandler(MetadataTask task, Looper looper, String inputPath) {
        super(looper);
        this.task = task;
        this.inputPath = inputPath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        task.execute(new MetadataResultListener(this), task.command);
    }
}
