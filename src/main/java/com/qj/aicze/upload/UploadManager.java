/* The name some callers give UploadManager2. */
package com.qj.aicze.upload;

public class UploadManager extends UploadManager2 {
    private static UploadManager instance;

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public static UploadManager getInstance(android.content.Context context) {
        return getInstance();
    }

    /** Uploads a file under the name it is given (its extension kept) to the "convert" folder. */
    public void upload(String path, String name, String mimeType, UploadCallback callback) {
        int dot = name.lastIndexOf('.');
        upload(path, "convert", dot > 0 ? name.substring(0, dot) : name, dot > 0 ? name.substring(dot + 1) : "bin", "", callback);
    }
}
