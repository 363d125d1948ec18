/*
 * Produces an MP4 from audio, either by remuxing it with stream copy or by looping a still image
 * over it. Each constructor sets command first and then posts to a handler on the main looper,
 * which runs the command and reports to the UrlCallback.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Looper;

import com.qj.aicze.callback.UrlCallback;
import logging.core.util.Logger;

public class Mp3ToMp4Task extends BaseFFmpegTask {
    public Mp3ToMp4Task(String musicPath, String outputPath, UrlCallback listener) {
        // Stream copy remuxes without re-encoding, so the input's codecs must be ones MP4 can
        // hold.
        command = " -i \"" + musicPath + "\" -c:v copy -c:a copy -y \"" + outputPath + "\"";
        setupLogCallback();
        new ExportHandler(this, Looper.getMainLooper(), listener, outputPath).sendEmptyMessage(0);
    }

    // 封面到视频
    public Mp3ToMp4Task(String coverPath, String audioPath, String outputPath, UrlCallback listener) {
        // -loop 1 repeats the image without end and -shortest stops when the audio ends. The frame
        // size is 640*480 with the yuv420p pixel format.
        command = "-loop 1 -i \""+coverPath+"\" -i \"" + audioPath + "\" -s  \"640*480\" -pix_fmt yuv420p -shortest -y \"" + outputPath + "\"";
        Logger.log("Mp3ToMp4  command=="+command);
        setupLogCallback();
        new LogExportHandler(this, Looper.getMainLooper(), listener, outputPath).sendEmptyMessage(0);
    }
}
