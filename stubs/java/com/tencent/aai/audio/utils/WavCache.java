// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): saves recorded PCM to a file.
package com.tencent.aai.audio.utils;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class WavCache {

    private WavCache() {
    }

    public static DataOutputStream creatPmcFileByPath(String filePath, String fileName) {
        try {
            File dir = new File(filePath);
            if (!dir.exists()) dir.mkdirs();
            return new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(dir, fileName))));
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the samples little-endian, as PCM files are. */
    public static void savePcmData(DataOutputStream outputStream, short[] data, int length) {
        if (outputStream == null) return;
        try {
            for (int i = 0; i < length; i++) {
                outputStream.writeByte(data[i] & 0xFF);
                outputStream.writeByte((data[i] >> 8) & 0xFF);
            }
        } catch (IOException ignored) {
            // the file is left as far as it got
        }
    }

    public static void closeDataOutputStream(DataOutputStream outputStream) {
        if (outputStream == null) return;
        try {
            outputStream.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
