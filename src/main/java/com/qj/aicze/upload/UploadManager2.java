/*
 * Uploads a local file to the app's storage through TosFileUploader, under the key
 * "<folder>/<name>.<extension>" (behind the prefix, when one is given), and reports progress and
 * the file's URL to an UploadCallback on the main thread.
 */
package com.qj.aicze.upload;

import com.qj.aicze.manager.TosFileUploader;

import java.io.File;

public class UploadManager2 {
    private static UploadManager2 instance;

    public static synchronized UploadManager2 getInstance() {
        if (instance == null) {
            instance = new UploadManager2();
        }
        return instance;
    }

    public void upload(String path, String folder, String name, String extension, String prefix, UploadCallback callback) {
        String key = (prefix == null ? "" : prefix) + folder + "/" + name + "." + extension;
        TosFileUploader.getInstance().uploadFile(key, new File(path), new TosFileUploader.UploadListener() {
            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress / 100f);
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onUploadFinish(false, errorMsg, "");
            }

            @Override
            public void onSuccess(String url) {
                callback.onUploadFinish(true, key, url);
            }
        });
    }

    public void uploadFile(String path, String folder, String name, String extension, String prefix, UploadCallback callback) {
        upload(path, folder, name, extension, prefix, callback);
    }
}
