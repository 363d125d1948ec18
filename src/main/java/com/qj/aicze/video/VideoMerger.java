/*
 * Readies the videos of a stitching job for the server, which joins them: each video in turn is
 * converted by ffmpeg to one common form (H.264 at 720x1280 and 30 fps, AAC stereo at 44.1 kHz),
 * so that the parts can be joined as they are, and then uploaded. The listener hears each upload's
 * progress and end; onFinished gets the uploaded addresses in the videos' order, and the first
 * failure stops the job with onError.
 */
package com.qj.aicze.video;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.ffmpeg.FfmpegTask;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VideoMerger {

    public interface MergeListener {
        /** The video at index was converted and uploaded to url. */
        void onSuccess(int index, String path, String url);

        /** Upload progress of the video at index, from 0 to 1. */
        void onProgress(int index, String path, float progress);

        void onFinished(List<String> urls);

        void onError(int index, String path, String message);
    }

    private static final String CONVERT = "-i \"%s\" -vf scale=720:1280:force_original_aspect_ratio=decrease,"
            + "pad=720:1280:(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30 -c:v libx264 -preset veryfast -crf 23 -pix_fmt yuv420p "
            + "-c:a aac -ar 44100 -ac 2 -movflags +faststart -y \"%s\"";

    private final FfmpegTask task = new FfmpegTask();

    public void merge(List<Media> medias, MergeListener listener) {
        next(new ArrayList<>(medias), 0, new ArrayList<>(), listener);
    }

    private void next(List<Media> medias, int index, List<String> urls, MergeListener listener) {
        if (index >= medias.size()) {
            listener.onFinished(urls);
            return;
        }
        String path = medias.get(index).path;
        String converted = CommonConfig.getTmpPath() + "merge_" + index + "_" + System.currentTimeMillis() + ".mp4";
        task.executeWithCallback(new ExportCallback() {
            @Override
            public void onSuccess(int code, String info) {
                upload(medias, index, converted, urls, listener);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(index, path, message);
            }
        }, String.format(CONVERT, path, converted));
    }

    private void upload(List<Media> medias, int index, String converted, List<String> urls, MergeListener listener) {
        UploadManager2.getInstance().upload(converted, "video_stitching", UUID.randomUUID().toString(), "mp4", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
                listener.onProgress(index, converted, progress);
            }

            @Override
            public void onUploadFinish(boolean success, String msg, String url) {
                if (!success) {
                    listener.onError(index, converted, msg);
                    return;
                }
                urls.add(url);
                listener.onSuccess(index, converted, url);
                next(medias, index + 1, urls, listener);
            }
        });
    }
}
