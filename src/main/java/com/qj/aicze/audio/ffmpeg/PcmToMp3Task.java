/*
 * Encodes raw PCM recordings to MP3 with libmp3lame. One constructor applies a volume filter,
 * trims the start and runs on the main looper. The other upmixes to 44.1 kHz stereo and runs
 * synchronously when no listener is given. With the volume constructor, every log line also
 * triggers onStart(1).
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;

public class PcmToMp3Task  extends BaseFFmpegTask {

    /**
     * Input is read as mono 16 kHz signed 16-bit little-endian; -ss 0.1 skips 1600 samples (3200
     * bytes), and volume=2 doubles the amplitude.
     */
    String pcmTemplate = "-hide_banner -y -ac 1 -ar 16000 -f s16le -ss 0.1 -i \"%s\" -filter:a volume=%s -c:a libmp3lame -q:a 2 \"%s\"";
    private int retryCount = 0;
    private String pcmPath;
    private String volume;
    private String mp3Path;

    public PcmToMp3Task(String inputPath, String volume, String outputPath, AudioTasks.TaskListener listener) {
        this.pcmPath = inputPath;
        this.volume = volume;
        this.mp3Path = outputPath;
        this.listener = listener;
        // Format arguments follow the template order: input, volume, output.
        this.command = String.format(pcmTemplate, inputPath, volume, outputPath);
        setupCallbacks();
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int i, String s) {
                        if (PcmToMp3Task.this.listener != null) {
                            PcmToMp3Task.this.listener.onResult(i, s);
                        }
                    }
                }, PcmToMp3Task.this.command);
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void setupCallbacks() {
        super.setupCallbacks();
        // onStart(1) fires for each log line, not once per task, and this replaces any earlier log
        // callback.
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

    /**
     * This constructor does not call setupCallbacks, so it leaves the current log callback in
     * place.
     */
    public PcmToMp3Task(String sourcePath, String targetPath, AudioTasks.TaskListener listener){
        this.listener = listener;
        // -ac 2 -ar 44100 turns the mono 16 kHz input into stereo 44.1 kHz; -q:a 0 is LAME's
        // highest VBR quality.
        String command = "-y -ac 1 -ar 16000 -f s16le -i \"" + sourcePath + "\" -ac 2 -ab 320k -ar 44100 -c:a libmp3lame -q:a 0 \"" + targetPath + "\"";
        this.command = command;
        // without a listener the conversion runs synchronously
        if(listener == null) {
            // FFmpeg.execute blocks the calling thread until the conversion ends.
            FFmpeg.execute(command);
        }else {
            new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    execute(new ExecuteCallback() {
                        @Override
                        public void apply(int i, String s) {
                            if (PcmToMp3Task.this.listener != null) {
                                PcmToMp3Task.this.listener.onResult(i, s);
                            }
                        }
                    }, PcmToMp3Task.this.command);
                }
            }.sendEmptyMessage(0);
        }
    }





}
