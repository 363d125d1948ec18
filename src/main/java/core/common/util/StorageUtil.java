package core.common.util;

import android.os.Environment;
import android.os.StatFs;

/** The external storage: whether it is mounted, where it is, and how many bytes are free on it. */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static boolean isAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static long getFreeSpace(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
