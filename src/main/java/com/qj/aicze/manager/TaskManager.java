/*
 * The one video-making task of the tweet-video screens: a screen registers its work (addTask /
 * setCurrentTask) and the other screens refuse a second one while it runs (hasRunningTask). The
 * work's picture (imagesUrl, a long picture scrolls through the frame) becomes a video of the
 * given width/height ratio, with the work's background music at its volume, through ffmpeg; the
 * callback gets the path of the made file. exportWork makes the video of a saved work once into
 * its cache path.
 */
package com.qj.aicze.manager;

import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.ffmpeg.ExtractCallbacks;
import com.qj.aicze.ffmpeg.FfmpegTask;
import com.qj.aicze.network.bean.DBWorkInfo;
import com.qj.aicze.network.bean.StreamInfo;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;

import java.io.File;

public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    /** Frame width of the made videos; the height follows the ratio. */
    private static final int WIDTH = 720;

    private volatile DBWorkInfo currentTask;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public boolean hasRunningTask() {
        return currentTask != null;
    }

    public boolean isTaskRunning() {
        return hasRunningTask();
    }

    public boolean isGenerating() {
        return hasRunningTask();
    }

    /** The running work; null ends it. */
    public void setCurrentTask(DBWorkInfo work) {
        currentTask = work;
    }

    public void addTask(DBWorkInfo work) {
        setCurrentTask(work);
    }

    public void startTask(DBWorkInfo work, float ratio, ApiCallback callback) {
        createVideoTask(work, ratio, callback);
    }

    /** Makes the work's video; the task ends with it, and the callback gets the file or the failure. */
    public void createVideoTask(DBWorkInfo work, float ratio, ApiCallback callback) {
        String outPath = CommonConfig.getCachePath() + "work_" + System.currentTimeMillis() + ".mp4";
        makeVideo(work, ratio, outPath, new ExtractCallbacks.ExportCallback() {
            @Override
            public void onSuccess(int code, String path) {
                work.videoLocal = path;
                if (currentTask == work) {
                    currentTask = null;
                }
                callback.onSuccess(path);
            }

            @Override
            public void onError(int code, String message) {
                if (currentTask == work) {
                    currentTask = null;
                }
                callback.onFailed(message);
            }
        });
    }

    public void exportVideo(DBWorkInfo work, ExtractCallbacks.ExportCallback callback) {
        exportWork(work, callback);
    }

    /** The work's video in its cache path, made there first when it isn't yet. */
    public void exportWork(DBWorkInfo work, ExtractCallbacks.ExportCallback callback) {
        String cachePath = StringUtil.isEmpty(work.getWorksCachePath())
                ? CommonConfig.getCachePath() + "work_" + work.id + ".mp4" : work.getWorksCachePath();
        if (FileUtil.isExist(cachePath) && new File(cachePath).length() > 0) {
            callback.onSuccess(0, cachePath);
            return;
        }
        if (!StringUtil.isEmpty(work.videoLocal) && FileUtil.isExist(work.videoLocal)) {
            try {
                FileUtil.copyFile(work.videoLocal, cachePath);
                callback.onSuccess(0, cachePath);
            } catch (Exception e) {
                callback.onError(-1, String.valueOf(e.getMessage()));
            }
            return;
        }
        makeVideo(work, ratioOf(work.videoRatio), cachePath, callback);
    }

    /** "9:16" as width/height; 9/16 when the work names none. */
    private static float ratioOf(String videoRatio) {
        try {
            String[] parts = videoRatio.split(":");
            return Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]);
        } catch (RuntimeException e) {
            return 9.0F / 16.0F;
        }
    }

    /**
     * The picture fills the frame's width; a taller one scrolls from top to bottom over the video's
     * length, a shorter one stands in the middle. A chat tweet's (type 4) lies at its preview's scale,
     * from the top, over the preview's background (CommonConfig.getChatTweetImageBgPath) that fills
     * the frame; a scrolling tweet's (type 5) text lies so over its preview's render (imageLocal).
     * The length is that of reading the text, at four characters a second and five seconds at least.
     */
    private void makeVideo(DBWorkInfo work, float ratio, String outPath, ExtractCallbacks.ExportCallback callback) {
        String picture = FileUtil.isExist(work.imagesUrl) ? work.imagesUrl : work.imageLocal;
        if (StringUtil.isEmpty(picture) || !FileUtil.isExist(picture)) {
            callback.onError(-1, "视频素材不存在");
            return;
        }
        new File(outPath).getParentFile().mkdirs();
        int height = Math.round(WIDTH / ratio / 2) * 2;
        int characters = work.txt == null ? 0 : work.txt.length();
        if (work.type == 4 && work.txt != null) {
            // A chat tweet's text is its lines as JSON: the lines' own characters are read.
            characters = 0;
            for (StreamInfo line : GsonUtils.jsonToList(work.txt, StreamInfo.class)) {
                characters += line.getContent().length();
            }
        }
        int seconds = Math.max(5, characters / 4);
        String frameRate = work.frameRate != null && work.frameRate.matches("[1-9]\\d*") ? work.frameRate : "25";
        boolean music = !StringUtil.isEmpty(work.bgmPath) && FileUtil.isExist(work.bgmPath);
        String background = work.type == 4 ? CommonConfig.getChatTweetImageBgPath() : work.type == 5 ? work.imageLocal : null;
        boolean overBackground = FileUtil.isExist(background);
        StringBuilder command = new StringBuilder("-y -loop 1 -framerate " + frameRate + " -i \"" + picture + "\"");
        if (overBackground) {
            command.append(" -loop 1 -framerate ").append(frameRate).append(" -i \"").append(background).append("\"");
        }
        if (music) {
            command.append(" -stream_loop -1 -i \"").append(work.bgmPath).append("\"");
        }
        command.append(" -t ").append(seconds);
        if (overBackground) {
            // The chat's lines or the tweet's text at the preview's scale, from its top, over the background that fills the frame.
            command.append(" -filter_complex \"[0:v][1:v]scale2ref=w=main_w*").append(WIDTH).append("/iw:h=ow*main_h/main_w[p][r];[r]scale=")
                    .append(WIDTH).append(":").append(height).append(",setsar=1[b];[b][p]overlay=(W-w)/2:'min(0,H-h)*t/")
                    .append(seconds).append("'\"");
        } else {
            command.append(" -vf \"scale=").append(WIDTH).append(":-2,pad=").append(WIDTH)
                    .append(":'max(ih,").append(height).append(")':0:'(oh-ih)/2',crop=").append(WIDTH).append(":").append(height)
                    .append(":0:'(ih-").append(height).append(")*t/").append(seconds).append("'\"");
        }
        command.append(" -pix_fmt yuv420p -c:v libx264");
        if (music) {
            String volume = StringUtil.isEmpty(work.bgmVolume) ? "0.5" : work.bgmVolume;
            command.append(" -af volume=").append(volume).append(" -c:a aac");
        }
        command.append(" \"").append(outPath).append("\"");
        new FfmpegTask().executeWithCallback(callback, command.toString(), outPath);
    }
}
