/*
 * Adds a music track to a video. It probes the source; when the source has audio, it mixes that
 * audio (scaled by volume) with the music at 1.5. Otherwise it copies the video and encodes the
 * music as AAC. The chosen command runs on the main looper, and each log line calls onStart(1) on
 * the listener.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.StreamInformation;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFprobe;

public class VolumeMixTask extends BaseFFmpegTask {

    /**
     * Volume "0.8" gives [0:a]volume=0.8; amix duration=first ends the mix with the source audio,
     * and -map 0:v:0 with -c:v copy keeps the first video stream unchanged.
     */
    final String mixTemplate = "-i \"%s\" -i \"%s\" -filter_complex [0:a]volume=%s[a1];[1:a]volume=1.5[a2];[a1][a2]amix=inputs=2:duration=first[aout] -map [aout] -c:v copy -map 0:v:0 \"%s\"";
    /**
     * With no audio in the source, FFmpeg's default stream selection takes the audio from the
     * music input.
     */
    final String silentTemplate = "-i \"%s\" -i \"%s\" -c:v copy -c:a aac -strict experimental \"%s\"";
    private float volume;

    private String sourcePath;
    private String targetPath;

    private int mediaType = 0;

    public VolumeMixTask(String source, String volume, String music, String target, AudioTasks.TaskListener listener) {
        this.sourcePath = source;
        this.targetPath = target;
        this.listener = listener;
        this.mediaInfo = FFprobe.getMediaInformation(source);
        boolean hasAudio = false;
        // A failed probe leaves mediaInfo null and hasAudio false, so the silent template is used.
        if (this.mediaInfo != null) {
            for (StreamInformation stream : this.mediaInfo.getStreams()) {
                if ("audio".equals(stream.getType())) {
                    hasAudio = true;
                    break;
                }
            }
        }
        // mix both tracks when the source has audio, otherwise just add the music
        if (hasAudio) {
            this.command = String.format(mixTemplate, source, music, volume, target);
        } else {
            this.command = String.format(silentTemplate, source, music, target);
        }
        setupCallbacks();
        new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int i, String s) {
                        if (VolumeMixTask.this.listener != null) {
                            VolumeMixTask.this.listener.onResult(i, s);
                        }
                    }
                }, VolumeMixTask.this.command);
            }
        }.sendEmptyMessage(0);

    }

    @Override
    public void setupCallbacks(){
        super.setupCallbacks();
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
