/*
 * Edits MP3 metadata with ffmpeg in one of two forms, chosen by constructor: one embeds an image
 * as front-cover art, the other keeps only the audio and drops all metadata. Both copy streams
 * without re-encoding. With a null listener the command runs synchronously in the constructor.
 * Otherwise it runs from the main looper, and success or failure goes to the UrlCallback with an
 * empty string.
 */
package com.qj.aicze.audio.ffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.qj.aicze.callback.UrlCallback;

public class CoverArtTask extends BaseFFmpegTask {
    public CoverArtTask(String pngPath, String mp3Path, String outputPath, UrlCallback listener) {
        // -map 0:0 takes the MP3's first stream and -map 1:0 the image, and -c copy keeps both as
        // they are. -id3v2_version 3 writes ID3v2.3 tags, and -metadata:s:v sets the attached
        // picture's title and comment.
        command = " -i \"" + mp3Path + "\" -i \"" + pngPath + "\" -map 0:0 -map 1:0 -c copy -id3v2_version 3 -metadata:s:v title=\"Album cover\" -metadata:s:v comment=\"Cover (Front)\" \"" + outputPath + "\"";
        if (listener == null) {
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
                                // Failure passes an empty message, unlike the trim task's fixed
                                // text.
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
        // -map 0:a keeps only audio streams, so an embedded cover picture is dropped as well.
        // -map_metadata -1 removes the global tags, and -y overwrites the output.
        command = " -i \"" + mp3Path + "\" -map 0:a -codec:a copy -map_metadata -1 -y \"" + outputPath + "\"";
        if (listener == null) {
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
                                listener.onFailed("");
                            }
                        }
                    }, command);
                }
            }.sendEmptyMessage(0);
        }
    }
}
