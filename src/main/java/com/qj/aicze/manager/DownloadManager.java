/*
 * Downloads a file (a drawn picture, a video) into a folder under the given name, through
 * DownloadUtil, and reports to the listener on the main thread.
 */
package com.qj.aicze.manager;

import android.os.Handler;
import android.os.Looper;

import com.qj.aicze.utils.DownloadUtil;

import java.io.File;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(String url, String folder, String fileName, DownloadListeners.ImageDownloadListener listener) {
        DownloadUtil.get().download(url, folder, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                mainHandler.post(() -> listener.onDownloadSuccess(url, file.getPath()));
            }

            @Override
            public void onDownloadFailed(Exception e) {
                mainHandler.post(() -> listener.onError(String.valueOf(e.getMessage())));
            }
        });
    }
}
