package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.EOeg;
import com.arthenica.mobileffmpeg.S0OGEgO.sosS0Es0e;
import com.qj.aicze.callback.ApiCallbacks.UrlCallback;

public class CoverArtTask extends BaseFFmpegTask {
    public CoverArtTask(String pngPath, String mp3Path, String outputPath, UrlCallback listener) {
        command = " -i \"" + mp3Path + "\" -i \"" + pngPath + "\" -map 0:0 -map 1:0 -c copy -id3v2_version 3 -metadata:s:v title=\"Album cover\" -metadata:s:v comment=\"Cover (Front)\" \"" + outputPath + "\"";
        if (listener == null) {
            EOeg.esEege(command);
        } else {
            setupLogCallback();
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    execute(new sosS0Es0e() {
                        @Override
                        public void SGos00sO0S(int returnCode, String executeOutput) {
                            if (returnCode == 0) {
                                listener.onSuccess("");
                            } else {
                                listener.onFailed("");
                            }
                        }
                    }, command);
                }
            }.sendEmptyMessage(0);
        }
    }

    // 去除音频元数据
    public CoverArtTask(String mp3Path, String outputPath, UrlCallback listener) {
        command = " -i \"" + mp3Path + "\" -map 0:a -codec:a copy -map_metadata -1 -y \"" + outputPath + "\"";
        if (listener == null) {
            EOeg.esEege(command);
        } else {
            setupLogCallback();
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    execute(new sosS0Es0e() {
                        @Override
                        public void SGos00sO0S(int returnCode, String executeOutput) {
                            if (returnCode == 0) {
                                listener.onSuccess("");
                            } else {
                                listener.onFailed("");
                            }
                        }
                    }, command);
                }
            }.sendEmptyMessage(0);
        }
    }
}
