/*
 * The ffmpeg jobs of the audio and video tools. Each method builds one ffmpeg command from its
 * input and output paths, starts it and returns the running FfmpegTask (which can stop it); the
 * callback hears the end: success with the output path, or failure.
 */
package com.qj.aicze.ffmpeg;

import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;

public class AudioExtractor {

    private static String q(String path) {
        return "\"" + path + "\"";
    }

    private static FfmpegTask run(String command, String output, ExportCallback callback) {
        FfmpegTask task = new FfmpegTask();
        task.executeWithCallback(callback, command, output);
        return task;
    }

    private static FfmpegTask run(String command, String output, ApiCallback callback) {
        return run(command, output, new ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onFailed(message);
                }
            }
        });
    }

    /** The sound track of a video (or an audio file) as an audio file of the output's type. */
    public static FfmpegTask extractAudio(String input, String output, ExportCallback callback) {
        return run("-y -i " + q(input) + " -vn " + q(output), output, callback);
    }

    /** The video as it is, its index moved to the front so that it plays while it loads. */
    public static FfmpegTask extract(String input, String output, ExportCallback callback) {
        return run("-y -i " + q(input) + " -c copy -movflags +faststart " + q(output), output, callback);
    }

    public static FfmpegTask extract(String input, String output, ApiCallback callback) {
        return run("-y -i " + q(input) + " -vn " + q(output), output, callback);
    }

    /** Puts the picture into the video file as its cover. */
    public static FfmpegTask addCover(String video, String cover, String output, ExportCallback callback) {
        return run("-y -i " + q(video) + " -i " + q(cover) + " -map 0 -map 1 -c copy -c:v:1 png"
                + " -disposition:v:1 attached_pic " + q(output), output, callback);
    }

    /** Plays the video (and its sound) speed times as fast. */
    public static FfmpegTask changeSpeed(String input, String output, String speed, ExportCallback callback) {
        return run("-y -i " + q(input) + " -filter:v setpts=PTS/" + speed + " -filter:a atempo=" + speed
                + " " + q(output), output, callback);
    }

    /** Plays the audio speed times as fast, keeping its pitch. */
    public static FfmpegTask changeSpeed(String input, String output, float speed, ApiCallback callback) {
        return run("-y -i " + q(input) + " -vn -filter:a atempo=" + speed + " " + q(output), output, callback);
    }

    /** Keeps the width x height rectangle whose top left corner is at (x, y). */
    public static FfmpegTask cropVideo(String input, float width, float height, float x, float y, String output, ExportCallback callback) {
        return run("-y -i " + q(input) + " -vf crop=" + even(width) + ":" + even(height) + ":" + (int) x + ":" + (int) y
                + " -c:a copy " + q(output), output, callback);
    }

    public static FfmpegTask cutVideo(String input, float width, float height, float x, float y, String output, ExportCallback callback) {
        return cropVideo(input, width, height, x, y, output, callback);
    }

    /** Keeps duration seconds from start (seconds). */
    public static FfmpegTask trimVideo(String input, String start, float duration, String output, ExportCallback callback) {
        return run("-y -ss " + start + " -i " + q(input) + " -t " + duration + " " + q(output), output, callback);
    }

    public static FfmpegTask cutVideo(String input, String start, float duration, String output, ExportCallback callback) {
        return trimVideo(input, start, duration, output, callback);
    }

    /** Writes the picture in the format of the output's type. */
    public static FfmpegTask convertImage(String input, String output, ApiCallback callback) {
        return run("-y -i " + q(input) + " " + q(output), output, callback);
    }

    /** Re-encodes the video smaller; "low", "medium" or "high" quality. */
    public static FfmpegTask compressVideo(String input, String output, String quality, ExportCallback callback) {
        int crf = "high".equals(quality) ? 23 : "low".equals(quality) ? 32 : 28;
        return run("-y -i " + q(input) + " -c:v libx264 -preset veryfast -crf " + crf + " -c:a aac " + q(output), output, callback);
    }

    /** The video without its sound. */
    public static FfmpegTask removeAudio(String input, String output, ExportCallback callback) {
        return run("-y -i " + q(input) + " -c:v copy -an " + q(output), output, callback);
    }

    /** Plays the video backwards; its sound is reversed too, kept as it is, or dropped. */
    public static FfmpegTask reverseVideo(String input, String output, boolean reverseAudio, boolean keepAudio, ExportCallback callback) {
        String audio = !keepAudio ? " -an" : reverseAudio ? " -af areverse" : "";
        return run("-y -i " + q(input) + " -vf reverse" + audio + " " + q(output), output, callback);
    }

    /** Writes the video again in the format of the output's type. */
    public static FfmpegTask convertVideo(String input, String output, ExportCallback callback) {
        return run("-y -i " + q(input) + " " + q(output), output, callback);
    }

    private static int even(float size) {
        return ((int) size) / 2 * 2;
    }
}
