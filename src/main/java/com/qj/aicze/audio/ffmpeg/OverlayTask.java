package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.utils.FileUtil;

/** Lays a picture or video over a background video at x, y; without a result path the background is replaced. */
public class OverlayTask extends BaseFFmpegTask {
    public OverlayTask(String background, String overlay, String result, int x, int y, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.inputPath = background;
        this.outputPath = result;
        command = "-y -i " + q(background) + " -i " + q(overlay) + " -filter_complex overlay=" + x + ":" + y + " -c:a copy " + q(result);
        run();
    }

    public OverlayTask(String background, String overlay, int x, int y, AudioTasks.TaskListener listener) {
        this(background, overlay, background + ".overlay." + FileUtil.getExtensionName(background), x, y, listener);
        this.replaceOutput = true;
    }
}
