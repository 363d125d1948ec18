/*
 * Mixes a background music file with a voice recording into one MP3 by building a single ffmpeg
 * filter-graph command in the constructor. The music is looped without end, cut to the range in
 * startAndEnd and scaled by mixAudioVolume, while the voice is delayed slightly and scaled by
 * voiceVolume before the two are mixed. With no listener the command runs on the calling thread;
 * otherwise it is posted to the main looper, and results and log activity go to the listener.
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

public class AudioMixTask extends BaseFFmpegTask {
    public AudioMixTask(String musicPath, String audioPath, String startAndEnd, String mixAudioVolume, String voiceVolume, String outputPath, AudioTasks.TaskListener listener) {
        // startAndEnd is pasted in as atrim's options, so "10:40" keeps seconds 10 to 40 of the
        // looped music (30 s). amix with duration=longest makes the output as long as the longer
        // of that cut and the voice.
        command = " -i  \"" + musicPath + "\" -vn -i \"" + audioPath + "\" -vn -y " +
                " -filter_complex [0:a]volume=1.0[d0];" +
                "[d0]aloop=loop=-1:size=2e+09[aconcat];" +
                "[aconcat]atrim=" + startAndEnd + ",volume=" + mixAudioVolume + ":eval=frame[acut];" +
                "[1]adelay=1.0|1.0,volume=" + voiceVolume + "[del1];" +
                "[acut][del1]amix=2:duration=longest" +
                " -c:a libmp3lame -q:a 0 \"" + outputPath + "\"";
        this.listener = listener;
        if (listener == null) {
            // FFmpeg.execute blocks until the command finishes, and its return code is not used
            // here.
            FFmpeg.execute(command);
        } else {
            setupLogCallback();
            // Posting an empty message defers execute to a later pass of the main looper, so it
            // runs on the main thread after this constructor has returned.
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    execute(new ExecuteCallback() {
                        @Override
                        public void apply(int returnCode, String executeOutput) {
                            if (AudioMixTask.this.listener != null)
                                AudioMixTask.this.listener.onResult(returnCode, executeOutput);
                        }
                    }, command);
                }
            }.sendEmptyMessage(0);
        }
    }


    @Override
    public void setupLogCallback() {
        super.setupLogCallback();
        // enableLogCallback replaces the library's single log callback, so a task created later
        // takes over log lines from this one.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage result) {
                if (listener != null) {
                    // Each log line calls onStart with 1, so one run can produce many onStart
                    // calls.
                    listener.onStart(Integer.parseInt("1"));
                }
            }

        });
    }
}
