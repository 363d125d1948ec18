/*
 * Changes an audio file's playback speed with ffmpeg's atempo filter, writing from the input path
 * to the output path. The constructor stores the paths and tempo, probes the input into the
 * inherited mediaInfo and formats the command. It then installs an empty log callback and posts to
 * the main looper, where execute runs and passes the return code and output to the listener if one
 * is set.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.FFprobe;

import java.util.Locale;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;

public class AudioTempoTask extends BaseFFmpegTask {

    /**
     * The %f tempo is formatted with Locale.US so it always uses a dot: 1.5 becomes "1.500000"
     * even under a locale that writes "1,500000".
     */
    String commandFormat = "-i \"%s\" -filter:a atempo=%f -vn \"%s\"";
    private String inputPath;
    private String outputPath;
    private float tempo;

    public AudioTempoTask(String inputPath, String outputPath, float tempo, AudioTasks.TaskListener listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.tempo = tempo;
        this.listener = listener;
        // FFprobe probes the input synchronously, before the command string is built.
        mediaInfo = FFprobe.getMediaInformation(inputPath);
        command = String.format(Locale.US, commandFormat, inputPath, this.tempo, outputPath);

        setupLogCallback();
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int returnCode, String executeOutput) {
                        if (AudioTempoTask.this.listener != null)
                            AudioTempoTask.this.listener.onResult(returnCode, executeOutput);
                    }
                }, command);
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void setupLogCallback() {
        super.setupLogCallback();
        // The empty callback still replaces whatever log callback was registered before, so an
        // earlier task's callback stops receiving log lines.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage result) {
            }

        });
    }
}
