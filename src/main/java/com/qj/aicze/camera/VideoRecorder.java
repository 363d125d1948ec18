package com.qj.aicze.camera;

import android.content.Context;

import com.qj.aicze.utils.FileUtil;

import java.io.File;

/**
 * Where the teleprompter's current recording goes: the output path while it is filmed, and
 * saveRecord puts the finished video into the gallery. reset forgets the path.
 */
public class VideoRecorder {
    private String outputPath;

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void saveRecord(Context context, VideoRecorder recorder) {
        File video = recorder.outputPath == null ? null : new File(recorder.outputPath);
        if (video != null && video.length() > 0) {
            FileUtil.saveVideoToMediaStore(video, context);
        }
    }

    public void reset() {
        outputPath = null;
    }
}
