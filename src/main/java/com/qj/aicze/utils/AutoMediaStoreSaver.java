/*
 * Copies an existing image or video file into the shared media collection and returns the new
 * content Uri, or null on any failure. saveFileToGallery drives the flow: it derives the MIME type
 * from the file's extension, asks getAvailableFileName for a display name not yet used in that
 * collection, inserts a MediaStore row, streams the bytes into it and then publishes the row. On
 * Android Q and later it marks the row pending while writing and clears the flag afterwards. On
 * older releases it writes to a real path in the public folder and asks the media scanner to index
 * it.
 */
package com.qj.aicze.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.hjq.toast.Toaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AutoMediaStoreSaver {
    /**
     * Looks up the exact DISPLAY_NAME in the whole images or video collection, whatever the
     * folder, and reports true as soon as one row matches; try-with-resources closes the cursor
     * even when query returns null.
     */
    private static boolean fileExistsInMediaStore(Context context, String fileName, String mimeType, boolean isImage) {
        Uri contentUri = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
        String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
        String[] selectionArgs = {fileName};

        try (Cursor cursor = context.getContentResolver().query(
                contentUri, projection, selection, selectionArgs, null)) {

            return cursor != null && cursor.moveToFirst();
        }
    }

    /**
     * 获取可用的文件名（处理重复情况）
     */
    private static String getAvailableFileName(Context context, String originalName,
                                               String mimeType, boolean isImage) {
        // Example: "photo.JPG" with "image/jpeg" gives base "photo" and the extension MimeTypeMap
        // maps the type to, so the candidates run "photo.jpg", then "photo(1).jpg", "photo(2).jpg"
        // until one is free.
        String baseName = removeExtension(originalName);
        String extension = getExtensionFromMimeType(mimeType);

        // 如果没有获取到扩展名，从原文件名中提取
        if (extension == null) {
            extension = getFileExtension(originalName);
        }

        String newName = baseName + "." + extension;
        int count = 0;

        // 循环检查文件名是否重复，直到找到可用的名字
        while (fileExistsInMediaStore(context, newName, mimeType, isImage)) {
            count++;
            newName = baseName + "(" + count + ")." + extension;
            LogUtils.d("TAG", "getAvailableFileName: 文件名重复: " + newName);
        }

        return newName;
    }

    /**
     * 根据MIME类型获取文件扩展名
     */
    private static String getExtensionFromMimeType(String mimeType) {
        if (mimeType == null) return null;

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(mimeType);
    }

    /**
     * 从文件名中提取扩展名
     */
    private static String getFileExtension(String fileName) {
        // Uses the last dot, so "clip.final.mp4" yields "mp4"; a name with no dot yields the empty
        // string rather than null.
        int dotIndex = fileName.lastIndexOf('.');
        return dotIndex != -1 ? fileName.substring(dotIndex + 1) : "";
    }

    /**
     * 根据扩展名获取MIME类型
     */
    private static String getMimeTypeFromExtension(String extension) {
        if (extension == null) return null;
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension);
    }

    /**
     * 移除文件名中的扩展名
     */
    private static String removeExtension(String fileName) {
        // Cuts at the last dot, so "a.b.c" becomes "a.b"; a name with no dot is returned whole.
        int dotIndex = fileName.lastIndexOf('.');
        return dotIndex != -1 ? fileName.substring(0, dotIndex) : fileName;
    }

    /**
     * 保存文件到媒体库
     * @param context 上下文
     * @param filePath 文件路径
     * @param isShowToast 是否显示提示信息
     */
    public static Uri saveFileToGallery(Context context, File filePath, boolean isShowToast) {
        // A null or missing source fails early, before any MediaStore row is created, so nothing
        // needs rolling back.
        if (filePath == null || !filePath.exists()) {
            Toaster.show("文件不存在");
            return null;
        }

        // The extension is lowercased so that "IMG.PNG" and "img.png" resolve to the same MIME
        // type; an unknown extension gives null and the save stops here.
        String drawable = getMimeTypeFromExtension(getFileExtension(filePath.getName())
                .toLowerCase());
        if (drawable == null) {
            Toaster.show("保存失败");
            return null;
        }

        // Only image and video top-level types are accepted; the flag picks both the target
        // collection and the Pictures or Movies folder.
        boolean isImage = drawable.startsWith("image");
        boolean isVideo = drawable.startsWith("video");

        if (!isImage && !isVideo) {
            Toaster.show("不支持的文件类型");
            LogUtils.d("AutoMediaSaver", "不支持的文件类型：" + drawable);
            return null;
        }

        String folderName = isImage ?
                Environment.DIRECTORY_PICTURES :
                Environment.DIRECTORY_MOVIES;

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        // 获取可用的文件名（自动处理重复）
        String file = getAvailableFileName(context, filePath.getName(), drawable, isImage);
        // The display name is checked before insert, but another writer could take it between the
        // check and the insert; MediaStore then decides the final name.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file);
        values.put(MediaStore.MediaColumns.MIME_TYPE, drawable);

        Uri targetUri;
        // Q and later place the file through RELATIVE_PATH on the primary external volume instead
        // of a filesystem path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folderName);
            // IS_PENDING=1 hides the row from other apps until the copy below finishes and the
            // flag is set back to 0.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);

            targetUri = isImage ?
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) :
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        } else {
            // Before Q the row needs an absolute DATA path, so the public folder is created if
            // needed and the target file is named inside it.
            File dir = Environment.getExternalStoragePublicDirectory(folderName);
            if (!dir.exists()) dir.mkdirs();

            File destFile = new File(dir, file);

            values.put(MediaStore.MediaColumns.DATA, destFile.getAbsolutePath());
            targetUri = isImage ?
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }

        Uri savedUri = null;
        try {
            // insert returns null when the provider refuses the row; that is treated as a failure
            // with nothing to clean up.
            savedUri = resolver.insert(targetUri, values);
            if (savedUri == null) {
                Toaster.show("保存失败");
                return null;
            }

            // Streams the source in 4096-byte chunks into the provider's output stream; both
            // streams close before the row is published.
            try (InputStream in = new FileInputStream(filePath);
                 OutputStream out = resolver.openOutputStream(savedUri)) {

                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                out.flush();
            }

            // Only the Q branch clears values, so the older branch can still read back the DATA
            // path it stored before the insert and hand it to the scanner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(savedUri, values, null, null);
            } else {
                // 扫描实际写入的文件路径
                MediaScannerConnection.scanFile(
                        context,
                        new String[]{values.getAsString(MediaStore.MediaColumns.DATA)},
                        null,
                        null
                );
            }

            // isShowToast gates only the success message; every failure path above calls
            // Toaster.show regardless.
            if (isShowToast)
                Toaster.show("已保存到相册");
            return savedUri;

        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the inserted row keeps a half-written or pending entry out of the gallery
            // when the copy throws.
            if (savedUri != null) {
                resolver.delete(savedUri, null, null);
            }
            Toaster.show("保存失败");
            return null;
        }
    }
}
