/*
 * Converts an audio file to two-channel output with FFmpeg and hands the return code and output
 * text to the given listener.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.ExecuteCallback;

public class AudioConvertTask extends BaseFFmpegTask {

    public AudioConvertTask(String source, String target, AudioTasks.TaskListener listener) {
        // With -ac 2 a mono source is upmixed to stereo, and FFmpeg picks the output format from
        // the target's extension.
        String command = " -i \""+ source + "\" -ac 2 \"" + target + "\"";
        this.command = command;
        setupCallbacks();

        // Posting to the main looper defers the run, so the constructor returns before the command
        // starts.
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int i, String s) {
                        listener.onResult(i, s);
                    }
                }, AudioConvertTask.this.command);
            }
        }.sendEmptyMessage(0);


    }
}
