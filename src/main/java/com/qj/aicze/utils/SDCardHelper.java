package com.qj.aicze.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * The shared storage's folder and the free space on a volume.
 */
public class SDCardHelper {
    public static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Free bytes on the volume that holds the path.
     */
    public static long getAvailableSpace(String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
