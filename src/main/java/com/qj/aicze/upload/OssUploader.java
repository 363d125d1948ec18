/*
 * The name MediaTransfer gives UploadManager2: uploads a local file to the app's storage and tells
 * an UploadCallback.
 */
package com.qj.aicze.upload;

import android.content.Context;

import com.qj.aicze.manager.TosFileUploader;

import java.io.File;

public class OssUploader extends UploadManager2 {
    private static OssUploader instance;

    public static synchronized OssUploader getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploader();
        }
        return instance;
    }

    /** Drops the storage client; the next upload makes a new one. */
    public void cancelUpload() {
        TosFileUploader.getInstance().release();
    }

    /** Uploads the file under its own name in the folder. */
    public void uploadTimeLimited(String path, String folder, String prefix, UploadCallback callback) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        upload(path, folder, dot < 0 ? name : name.substring(0, dot), dot < 0 ? "" : name.substring(dot + 1), prefix, callback);
    }
}
