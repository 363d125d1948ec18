/*
 * Lays the overlay picture or video on the background at (x, y); without a result path the
 * background file is replaced by the result.
 */
package com.qj.aicze.audio.ffmpeg;

import com.qj.aicze.utils.FileUtil;

public class OverlayTask extends BaseFFmpegTask {
    public OverlayTask(String background, String overlay, String result, int x, int y, AudioTasks.TaskListener listener) {
        command = "-y -i " + q(background) + " -i " + q(overlay) + " -filter_complex overlay=" + x + ":" + y + " -c:a copy " + q(result);
        run(listener);
    }

    public OverlayTask(String background, String overlay, int x, int y, AudioTasks.TaskListener listener) {
        this(background, overlay, temp(background), x, y, new AudioTasks.TaskListener() {
            @Override
            public void onStart(int state) {
                if (listener != null) listener.onStart(state);
            }

            @Override
            public void onResult(int code, String msg) {
                if (code == AudioTasks.SUCCESS_CODE) FileUtil.renameFile(temp(background), background);
                if (listener != null) listener.onResult(code, msg);
            }
        });
    }

    /** The file beside the path with ".overlay" before its extension. */
    private static String temp(String path) {
        return path.replaceAll("(\\.[^./]+)?$", ".overlay$1");
    }
}
