package com.qj.aicze.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a folder on a background thread. The listener is called on that thread:
 * with the progress in percent while the length is known, then with the file or the failure.
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        default void onDownloading(int progress) {
        }

        default void onDownloadFailed(Exception e) {
        }
    }

    public void download(String url, String folder, String name, OnDownloadListener listener) {
        try {
            download(new URL(url), folder, name, listener);
        } catch (IOException e) {
            listener.onDownloadFailed(e);
        }
    }

    public void download(URL url, String folder, String name, OnDownloadListener listener) {
        new Thread(() -> {
            File file = new File(folder, name);
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                running = connection;
                if (connection.getResponseCode() / 100 != 2) {
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    throw new IOException("HTTP " + code + " for " + url);
                }
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                listener.onDownloadSuccess(file);
            } catch (Exception e) {
                file.delete();
                listener.onDownloadFailed(e);
            }
        }).start();
    }

    /** The connection of the latest download, which cancelDownload closes. */
    private volatile HttpURLConnection running;

    /** Stops the latest download: its connection closes, and its listener hears of the failure. */
    public void cancelDownload() {
        HttpURLConnection connection = running;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
