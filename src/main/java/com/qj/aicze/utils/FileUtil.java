/*
 * Collects static file helpers used across the app: existence tests, recursive deletes, copies
 * through one shared 8 KB buffer loop, name and extension parsing that drops a URL's query, text
 * and bitmap writing, media durations and gallery export. Many methods turn failure into "", 0,
 * false or null, or just log it, while copyFile(String, String), copyFile(File, File) and readfile
 * declare IOException. getDurationAsync answers on the main thread, but the copyFile overload with
 * ApiCallback answers on its worker thread. The saveToMediaStore overloads call each other: a
 * wildcard mime type goes to the File overload, which picks a concrete type and calls back.
 */
package com.qj.aicze.utils;

import android.content.ContentValues;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logging.core.util.Logger;

/**
 * The app's file helpers: tests, copies, deletes, names, text and bitmap files, media durations,
 * and handing finished works to the gallery.
 */
public class FileUtil {

    /**
     * The duration of a media file, found off the main thread and reported on it.
     */
    public interface Callback {
        void onSuccess(int duration);

        /**
         * Called with the exception when the file cannot be read or has no duration tag.
         */
        void onError(Throwable throwable);
    }

    public static boolean isExist(String path) {
        // A null path gives false rather than an exception.
        return path != null && new File(path).exists();
    }

    public static boolean isExistFolder(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    public static void delFile(String path) {
        if (path != null) {
            // A missing file is ignored, because delete then just returns false.
            new File(path).delete();
        }
    }

    /**
     * Deletes what the folder holds, keeping the folder.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // A sub-folder is emptied before it is deleted, because File.delete fails on a folder
            // that still has entries.
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }

    public static void deleteDir(String path) {
        delAllFile(path);
        new File(path).delete();
    }

    public static boolean renameFile(String from, String to) {
        // Returns false when the rename fails, for example when the source is missing.
        return new File(from).renameTo(new File(to));
    }

    /**
     * The size in bytes, or 0 when there is no such file.
     */
    public static long getFileSize(Context context, String path) {
        File file = path == null ? null : new File(path);
        // A folder also gives 0, because isFile is false for it.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static void copyFile(String source, String target) throws IOException {
        copyFile(new File(source), new File(target));
    }

    public static void copyFile(File source, File target) throws IOException {
        // Parent folders are made first so the target can be opened in a folder that does not
        // exist yet. An existing target is overwritten.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop. Neither stream is closed
        // here; the callers own them.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Writes the raw resource or drawable to the path.
     */
    public static void copyResourceToPath(Context context, int resId, String path) {
        try (InputStream in = context.getResources().openRawResource(resId); OutputStream out = new FileOutputStream(path)) {
            copy(in, out);
        } catch (IOException e) {
            // An IO failure is logged and not passed on, so the caller cannot tell it from
            // success.
            Logger.e(e.getMessage());
        }
    }

    public static List<File> readfile(String folder) throws java.io.IOException {
        List<File> files = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder, which yields an empty list.
        // Sub-folders are left out of the result.
        File[] list = new File(folder).listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * The text of a data file shipped in the app's assets, or "" when there is none.
     */
    public static String readJson(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The bytes are decoded as UTF-8 only after the whole asset is read, so a multi-byte
            // character split across two buffer reads stays intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static String readTxt(String path) {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Lines are joined with '\n' and no trailing newline is added, so "a\r\nb\n" reads
                // back as "a\nb".
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable file gives "", the same as an empty file.
            return "";
        }
        return text.toString();
    }

    public static void saveFile(String path, String content, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // FileWriter uses the platform default charset, which is UTF-8 on Android. With append
        // false, the file's old content is replaced.
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content);
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
    }

    public static void saveFileFromInternalStorage(String path, String content, boolean append) {
        saveFile(path, content, append);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters for lossy formats such as JPEG; PNG is lossless and ignores it.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The name after the last '/', without its query.
     */
    public static String extractFileNameAndExByPath(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    public static String getFileNameAndEx(String path) {
        return extractFileNameAndExByPath(path);
    }

    public static String getFileNameNoEx(String name) {
        // Only the last dot counts, so "a.tar.gz" gives "a.tar".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static String extractFileNameByPath(String path) {
        return getFileNameNoEx(extractFileNameAndExByPath(path));
    }

    public static String extractFileName(String url) {
        return extractFileNameAndExByPath(url);
    }

    /**
     * The extension without the dot, or "" when the name has none.
     */
    public static String getExtensionName(String path) {
        String name = extractFileNameAndExByPath(path);
        int dot = name.lastIndexOf('.');
        // The extension is taken from the name after its query is cut, so "x/a.tar.gz?v=2" gives
        // "gz" and "x/README" gives "".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getExtensionNameFromUrl(String url) {
        return getExtensionName(url);
    }

    /**
     * The folder part of the path, ending with '/'.
     */
    public static String getPath(String path) {
        // With no '/', lastIndexOf returns -1, so the result is "".
        return path.substring(0, path.lastIndexOf('/') + 1);
    }

    public static String getFileLastModifiedTime(String path) {
        // A missing file has lastModified 0, which formats as the epoch in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(new File(path).lastModified()));
    }

    /**
     * The duration in milliseconds, or 0 when it cannot be read.
     */
    public static long getMp4Duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A file with no duration tag gives 0, the same as a file that cannot be opened.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            // release is wrapped in its own try because it may throw, and an exception here would
            // otherwise replace the value already being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static void getDurationAsync(String path, Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // A missing duration tag makes parseInt throw, so the caller gets onError rather
                // than a duration of 0.
                int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // Both outcomes are posted to the main looper, so the callback may touch views.
                main.post(() -> callback.onSuccess(duration));
            } catch (Exception e) {
                main.post(() -> callback.onError(e));
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file: Uri already carries the path; any other Uri is looked up in its DATA column.
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        // Returns null when the provider has no row, the column is missing or the query throws.
        return null;
    }

    public static boolean upZipFile(String zipPath, String folder) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(folder, entry.getName());
                // An entry whose canonical path does not start with the target folder's canonical
                // path is skipped rather than written.
                if (!target.getCanonicalPath().startsWith(new File(folder).getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parent folders are made because an entry's file can come before its folder
                    // entry, or appear without one.
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        // copy reads only the current entry, because ZipInputStream reports end of
                        // stream at the end of each entry.
                        copy(zip, out);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Logger.e(e.getMessage());
            return false;
        }
    }

    /**
     * Hands a finished file to the gallery (the media store), by its mime type; a wildcard one
     * (image/*) takes the type from the file's extension.
     */
    public static Uri saveToMediaStore(Context context, String path, String mimeType) {
        File file = new File(path);
        if (mimeType.endsWith("/*")) {
            return saveToMediaStore(file, context);
        }
        boolean video = mimeType.startsWith("video");
        boolean audio = mimeType.startsWith("audio");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // Any type that is neither video nor audio goes to the images collection.
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : audio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 on, the entry is placed by a relative folder and filled by copying
            // the bytes below. Earlier versions instead point the entry's DATA at the existing
            // file, so nothing is copied.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, video ? Environment.DIRECTORY_MOVIES
                    : audio ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_PICTURES);
        } else {
            values.put(MediaStore.MediaColumns.DATA, path);
        }
        Uri uri = context.getContentResolver().insert(collection, values);
        // A null Uri from insert skips the copy and is returned as it is.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (InputStream in = new FileInputStream(file); OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                copy(in, out);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
        return uri;
    }

    /** The media type of the path's extension, or the fallback when MimeTypeMap does not know it. */
    public static String getMimeType(String path, String fallback) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionName(path).toLowerCase(Locale.ROOT));
        return mimeType != null ? mimeType : fallback;
    }

    public static Uri saveToMediaStore(File file, Context context) {
        String ext = getExtensionName(file.getName()).toLowerCase(Locale.ROOT);
        // Only mp4 and mov count as video, and only png as PNG; every other extension is treated
        // as JPEG.
        String mime = ext.equals("mp4") || ext.equals("mov") ? "video/mp4" : ext.equals("png") ? "image/png" : "image/jpeg";
        return saveToMediaStore(context, file.getPath(), mime);
    }

    public static Uri saveVideoToMediaStore(File file, Context context) {
        return saveToMediaStore(context, file.getPath(), "video/mp4");
    }

    public static Uri saveImageToGallery2(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".png");
        // Returns null when the bitmap could not be written. The PNG stays in the cache folder
        // after it is handed to the gallery.
        return saveBitmapToFile(bitmap, Bitmap.CompressFormat.PNG, file.getPath())
                ? saveToMediaStore(context, file.getPath(), "image/png") : null;
    }

    /** Saves the text as a .txt file in the works folder and tells the user where it lies. */
    public static void exportTxt(String text, Activity activity) {
        // The file is named by the current time in milliseconds. saveFile logs a failure rather
        // than reporting it, so the tip shows the path either way.
        String path = CommonConfig.getWorksPath() + System.currentTimeMillis() + ".txt";
        saveFile(path, text, false);
        Utils.showTip(activity, "成功导出，保存路径：" + path, "取消", "知道了", null);
    }

    /** Asks how a PPT is exported and hands on the answer: 1 saves it to the phone, 2 shares it to WeChat. */
    public static void exportPPT(Activity activity, ExportCallback callback) {
        com.qj.aicze.aiui.dialog.DialogUtils.showTipDialog(activity, "导出PPT", "请选择导出方式", "分享到微信", "保存到手机", null,
                (dialog, view) -> callback.onExport(2), (dialog, view) -> callback.onExport(1), null);
    }

    /** Copies the file on a worker thread; the callback hears the copy's path, or why it failed. */
    public static void copyFile(String source, String target, com.qj.aicze.callback.ApiCallback callback) {
        // The callback runs on this worker thread, not on the main thread, unlike
        // getDurationAsync.
        new Thread(() -> {
            try {
                copyFile(source, target);
                callback.onSuccess(target);
            } catch (IOException e) {
                // String.valueOf turns a null message into the text "null" rather than passing
                // null on.
                callback.onFailed(String.valueOf(e.getMessage()));
            }
        }).start();
    }

    /** The text file's text, cut to at most maxChars characters. */
    public static String readTxt(String path, int maxChars) {
        String text = readTxt(path);
        // With maxChars 100 and a 250-character file, the first 100 characters are kept; shorter
        // text is returned whole.
        return text.length() > maxChars ? text.substring(0, maxChars) : text;
    }

    public interface ExportCallback {
        void onExport(int downType);
    }
}
