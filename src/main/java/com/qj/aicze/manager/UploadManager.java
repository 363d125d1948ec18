/*
 * Uploads a user's file for the image tools and recognition through TosFileUploader, under
 * TosFileUploader.INPUT_PREFIX, and answers with the file's URL: to an ApiCallback (onSuccess(url)
 * or onFailed(reason)), or to an UploadCallback with progress.
 */
package com.qj.aicze.manager;

import android.content.Context;

import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.upload.UploadCallback;

import java.io.File;

public class UploadManager {
    private static UploadManager instance;

    public static synchronized UploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /** name gets the file's extension when it has none. */
    public void upload(Context context, String path, String name, ApiCallback callback) {
        File file = new File(path);
        String key = TosFileUploader.INPUT_PREFIX + (name.contains(".") ? name : name + extensionOf(file));
        TosFileUploader.getInstance().uploadFile(key, file, new TosFileUploader.UploadListener() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailed(String errorMsg) {
                callback.onFailed(errorMsg);
            }

            @Override
            public void onSuccess(String url) {
                callback.onSuccess(url);
            }
        });
    }

    public void uploadFile(Context context, String path, String name, ApiCallback callback) {
        upload(context, path, name, callback);
    }

    /** remoteName is the object's name; mimeType says what it is and is not part of the key. */
    public void upload(String path, String remoteName, String mimeType, UploadCallback callback) {
        String key = TosFileUploader.INPUT_PREFIX + remoteName;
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

    private static String extensionOf(File file) {
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }
}
