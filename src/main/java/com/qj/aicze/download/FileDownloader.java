/*
 * Downloads one file over HTTP into a folder on a worker thread, reporting the percentage as it
 * goes and the saved file (or the error) at the end.
 */
package com.qj.aicze.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One shared instance, but each download call starts its own thread named "file-download", so
 * several downloads can run at once and every callback arrives on that worker thread, not on the
 * caller's.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    private static final FileDownloader INSTANCE = new FileDownloader();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public void download(URL url, String dirPath, String fileName, DownloadCallback callback) {
        new Thread(() -> {
            File file = new File(dirPath, fileName);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                // Any status outside 200 to 299 fails here: for 404, 404 / 100 is 4, so the
                // exception lands in the catch, which reports the failure.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new java.io.IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                int lastProgress = -1;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        // Multiplying the long done count before dividing keeps the percentage
                        // exact; for example, total 20000 and done 8192 give 819200 / 20000 = 40.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // lastProgress starts at -1, so the first chunk always reports, and later
                        // chunks report only when the whole percentage changes.
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            callback.onDownloading(progress);
                        }
                    }
                }
                // Reached only after try-with-resources has closed both streams, so the file is
                // complete on disk when the caller gets it.
                callback.onDownloadSuccess(file);
            } catch (Exception e) {
                // Removes a partial file. An exception thrown by a callback, including
                // onDownloadSuccess, also lands here, which deletes the saved file and reports a
                // failure.
                file.delete();
                callback.onDownloadFailed(e);
            } finally {
                // The connection is still null only if openConnection itself threw.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "file-download").start();
    }
}
