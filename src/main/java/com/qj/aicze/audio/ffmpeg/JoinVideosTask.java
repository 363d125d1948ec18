/*
 * Joins the videos one after another: the tool job ffmpeg.VideoConcatTask; the callback hears the
 * target path.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.ffmpeg.VideoConcatTask;

import java.util.ArrayList;

public class JoinVideosTask extends BaseFFmpegTask {
    public JoinVideosTask(ArrayList<String> paths, String targetPath, UrlCallback callback) {
        new VideoConcatTask(paths, targetPath, export(callback, targetPath));
    }
}
