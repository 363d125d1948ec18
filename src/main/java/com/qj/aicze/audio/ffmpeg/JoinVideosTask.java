/*
 * Lists the paths in a file named after the target plus .txt and joins them through FFmpeg's
 * concat demuxer without re-encoding (-c copy).
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.callback.UrlCallback;
import java.util.ArrayList;

/** Joins videos one after the other. */
public class JoinVideosTask extends BaseFFmpegTask {
    public JoinVideosTask(ArrayList<String> paths, String targetPath, UrlCallback callback) {
        this.outputPath = targetPath;
        command = "-y -f concat -safe 0 -i " + q(writeList(paths, targetPath + ".txt")) + " -c copy " + q(targetPath);
        run(callback);
    }
}
