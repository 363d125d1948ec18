/*
 * Downloads a list of pictures one after another into the image folder and hands each to the
 * gallery. The callback runs on the main thread: once when all are saved, or at the first failure.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;

public class ImageBatchDownloader {

    public interface Callback {
        void onAllSuccess();

        void onFailed(String reason, Exception e);
    }

    public static void startDownload(Context context, List<String> urls, Callback callback) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        next(app, urls, 0, callback, main);
    }

    private static void next(Context context, List<String> urls, int index, Callback callback, Handler main) {
        if (index >= urls.size()) {
            main.post(callback::onAllSuccess);
            return;
        }
        String url = urls.get(index);
        String name = System.currentTimeMillis() + "_" + index + (url.toLowerCase().contains(".png") ? ".png" : ".jpg");
        DownloadUtil.get().download(url, CommonConfig.getImagePath(), name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                FileUtil.saveToMediaStore(context, file.getPath(), name.endsWith(".png") ? "image/png" : "image/jpeg");
                next(context, urls, index + 1, callback, main);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                main.post(() -> callback.onFailed(String.valueOf(e.getMessage()), e));
            }
        });
    }
}
