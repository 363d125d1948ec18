/*
 * Strips silent stretches from audio with FFmpeg's silenceremove filter, running the command on
 * the main looper and passing the result to the listener when one is set.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;

public class SilenceRemoveTask extends BaseFFmpegTask {

    /**
     * stop_periods=-1 removes silence throughout the file; with duration "0.5", any stretch below
     * -30 dB lasting 0.5 s or more is cut.
     */
    String silenceTemplate = " -i \"%s\" -af silenceremove=stop_periods=-1:stop_duration=%s:stop_threshold=-30dB \"%s\"";
    public SilenceRemoveTask(String duration, String input, String output, AudioTasks.TaskListener listener){
        this.listener = listener;
        // Arguments are ordered input, duration, output to match the template, not the
        // constructor's parameter order.
        this.command = String.format(silenceTemplate, input, duration, output);
        setupCallbacks();
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int i, String s) {
                        if (SilenceRemoveTask.this.listener != null) {
                            SilenceRemoveTask.this.listener.onResult(i, s);
                        }
                    }
                }, SilenceRemoveTask.this.command);
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void setupCallbacks(){
        super.setupCallbacks();
        // onStart(1) is sent once per FFmpeg log line, and this replaces any earlier log callback.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage info) {
                info.getText();
                if (listener != null) {
                    listener.onStart(Integer.parseInt("1"));
                }
            }
        });
    }



}
