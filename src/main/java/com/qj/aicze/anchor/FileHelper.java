/*
 * The file checks and deletes of the voice synthesizers; a path given to delete may be a file or
 * a whole folder.
 */
package com.qj.aicze.anchor;

import com.qj.aicze.utils.FileUtil;

public class FileHelper {

    public static boolean exists(String path) {
        return FileUtil.isExist(path);
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    /** A file that is there and not empty. */
    public static boolean isValidFile(String path) {
        return getFileSize(path) > 0;
    }

    public static long getFileSize(String path) {
        return FileUtil.getFileSize(null, path);
    }

    public static void delete(String path) {
        if (FileUtil.isExistFolder(path)) {
            FileUtil.deleteDir(path);
        } else {
            FileUtil.delFile(path);
        }
    }

    public static void deleteFile(String path) {
        delete(path);
    }
}
