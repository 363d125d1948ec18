package com.qj.aicze.audio.ffmpeg;

/** Crops a video around its centre to a ratio, by the id of DataManager's crop ratios (1 9:16, 2 1:1, 3 3:4, 4 16:9, 5 4:3). */
public class CropTask extends BaseFFmpegTask {
    public CropTask(String sourcePath, String targetPath, int radio, AudioTasks.TaskListener listener) {
        this.listener = listener;
        this.outputPath = targetPath;
        int[][] ratios = {{9, 16}, {1, 1}, {3, 4}, {16, 9}, {4, 3}};
        int[] r = ratios[Math.max(0, Math.min(ratios.length - 1, radio - 1))];
        String w = "trunc(min(iw\\,ih*" + r[0] + "/" + r[1] + ")/2)*2";
        String h = "trunc(min(ih\\,iw*" + r[1] + "/" + r[0] + ")/2)*2";
        command = "-y -i " + q(sourcePath) + " -vf crop=" + w + ":" + h + " -c:a copy " + q(targetPath);
        run();
    }
}
