/*
 * Crops the middle of the video to a frame of the given ratio: 1 square, 2 4:3, 3 16:9, 4 9:16, 5 3:4.
 */
package com.qj.aicze.audio.ffmpeg;

public class CropTask extends BaseFFmpegTask {
    public CropTask(String sourcePath, String targetPath, int radio, AudioTasks.TaskListener listener) {
        int[][] ratios = {{1, 1}, {1, 1}, {4, 3}, {16, 9}, {9, 16}, {3, 4}};
        int[] ratio = ratios[radio >= 0 && radio < ratios.length ? radio : 0];
        String w = "min(iw\\,ih*" + ratio[0] + "/" + ratio[1] + ")";
        String h = "min(ih\\,iw*" + ratio[1] + "/" + ratio[0] + ")";
        command = "-y -i " + q(sourcePath) + " -vf crop=trunc(" + w + "/2)*2:trunc(" + h + "/2)*2 -c:a copy " + q(targetPath);
        run(listener);
    }
}
