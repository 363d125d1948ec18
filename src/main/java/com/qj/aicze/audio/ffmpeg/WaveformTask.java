/*
 * Renders one waveform image of an audio file with ffmpeg's showwavespic filter at the given width
 * and height. The constructor formats the command and installs a log callback that reports
 * activity to the listener. It then posts to the main looper, where execute runs and the result
 * goes to the listener if it is non-null.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;

public class WaveformTask extends BaseFFmpegTask {

    /**
     * The width and height ints are formatted with %s, so 800 and 200 give s=800x200. The wave
     * colour is fixed, and -frames:v 1 writes a single image.
     */
    String commandFormat = "-i \"%s\" -filter_complex showwavespic=s=%sx%s:colors=#2be8e6 -frames:v 1 \"%s\"";
    private int retryCount = 0;
    private String inputPath;
    private String outputPath;
    private int width, height;

    public WaveformTask(String inputPath, String outputPath, int width, int height, AudioTasks.TaskListener listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.height = height;
        this.width = width;
        this.listener = listener;
        command = String.format(commandFormat, inputPath, width, height, outputPath);

        setupLogCallback();
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int returnCode, String executeOutput) {
                        if (WaveformTask.this.listener != null)
                            WaveformTask.this.listener.onResult(returnCode, executeOutput);
                    }
                }, command);
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void setupLogCallback() {
        super.setupLogCallback();
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage result) {
                // Each log line, whatever its text, only triggers onStart with 1 when a listener
                // is set.
                result.getText();
                if (listener != null) {
                    listener.onStart(Integer.parseInt("1"));
                }
            }

        });
    }
}
