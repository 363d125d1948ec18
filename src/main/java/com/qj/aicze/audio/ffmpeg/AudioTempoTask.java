package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.EEEO0EsEsG_2;
import com.arthenica.mobileffmpeg.GoO0Ssgsso;
import com.arthenica.mobileffmpeg.S0OGEgO.sosS0Es0e;

public class AudioTempoTask extends BaseFFmpegTask {

    String commandFormat = "-i \"%s\" -filter:a atempo=%f -vn \"%s\"";
    private String inputPath;
    private String outputPath;
    private float tempo;

    public AudioTempoTask(String inputPath, String outputPath, float tempo, AudioTasks.TaskListener listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.tempo = tempo;
        this.listener = listener;
        mediaInfo = com.arthenica.mobileffmpeg.sosS0Es0e.SEoGg(inputPath);
        command = String.format(commandFormat, inputPath, this.tempo, outputPath);

        setupLogCallback();
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                execute(new sosS0Es0e() {
                    @Override
                    public void SGos00sO0S(int returnCode, String executeOutput) {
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
        Config.sosS0Es0e(new GoO0Ssgsso() {
            @Override
            public void SGos00sO0S(EEEO0EsEsG_2 result) {
            }

        });
    }
}
