/*
 * Cuts a section out of an audio file using ffmpeg's -ss and -t options and reports success or
 * failure through a UrlCallback with an empty string. One constructor writes to the temporary MP3
 * path from CommonConfig and always runs through the main looper. The other takes an explicit
 * output path and, with a null listener, runs the command synchronously instead. Both overwrite
 * existing output because of -y.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.utils.CommonConfig;

public class AudioTrimTask extends BaseFFmpegTask {
    /**
     * The callback calls listener without a null check, so this constructor needs a non-null
     * listener.
     */
    public AudioTrimTask(String inputFilePath, String startTime, String duration, UrlCallback listener) {
        // -ss and -t come after -i, so they act on the output: startTime "5" with duration "10"
        // keeps seconds 5 to 15. Every call writes the same temp path, so each trim overwrites the
        // last.
        command = " -y -i \"" + inputFilePath + "\" -ss " + startTime + " -t " + duration + " \"" + CommonConfig.getMp3TmpPath() + "\"";
        setupLogCallback();
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new ExecuteCallback() {
                    @Override
                    public void apply(int returnCode, String executeOutput) {
                        // Any code other than AudioTasks.SUCCESS_CODE counts as failure and yields
                        // the fixed message.
                        if (returnCode == AudioTasks.SUCCESS_CODE) {
                            listener.onSuccess("");
                        } else {
                            listener.onFailed("裁剪失败");
                        }
                    }
                }, command);
            }
        }.sendEmptyMessage(0);
    }

    public AudioTrimTask(String inputFilePath, String startTime, String duration, String outPath, UrlCallback listener) {
        command = " -y -i \"" + inputFilePath + "\" -ss " + startTime + " -t " + duration + " \"" + outPath + "\"";
        // A null listener selects the blocking path, where the return code is not checked.
        if (listener == null) {
            // 执行命令行音频裁剪任务
            FFmpeg.execute(command);
        } else {
            setupLogCallback();
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    execute(new ExecuteCallback() {
                        @Override
                        public void apply(int returnCode, String executeOutput) {
                            if (returnCode == AudioTasks.SUCCESS_CODE) {
                                listener.onSuccess("");
                            } else {
                                listener.onFailed("裁剪失败");
                            }
                        }
                    }, command);
                }
            }.sendEmptyMessage(0);
        }
    }
}
