/*
 * Static helpers for the MP3 encoding code: chunked stream reads and writes, null-tolerant file
 * deletion and existence checks, quiet stream closing, and path parsing that feeds Android's
 * MimeTypeMap for MIME lookup. The helpers keep no state between calls.
 */
package app.audio.mp3;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.qj.aicze.utils.StringUtil;

public class AudioFileUtils {
    /**
     * Returns the count from FileInputStream.read, which is -1 at end of file and can be less than
     * buffer.length.
     */
    public static final int readChunk(FileInputStream fis, byte[] buffer) throws IOException {
        return fis.read(buffer);
    }

    /**
     * Only paths that StringUtil.isEmpty rejects reach File; a missing file is skipped and the
     * boolean result of delete is dropped.
     */
    public static final void deleteFileIfNotEmpty(String path) {
        if (!StringUtil.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }

        // Uses the last dot, so "a.tar.gz" gives "gz", "a." gives "" and a name with no dot also
        // gives "".
        int dot = path.lastIndexOf(".");
        if (dot == -1) {
            return "";
        } else {
            return path.substring(dot + 1);
        }
    }

    public static final void writeChunk(FileOutputStream fos, byte[] mp3buf, int encLen)
            throws IOException {
        // A zero or negative length writes nothing.
        if (encLen <= 0) {
            return;
        }

        int length = encLen;
        // Clamps so the write never runs past the buffer: encLen 5000 with a 4096-byte buffer
        // writes 4096 bytes.
        if (length > mp3buf.length) {
            length = mp3buf.length;
        }
        fos.write(mp3buf, 0, length);
    }

    public static String getMimeTypeFromName(String path) {
        String ext = getFileExtension(path);
        // MimeTypeMap returns null for an extension it does not map, so callers must handle null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    public static final void deleteFile(String path) {
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void closeInput(InputStream is) {
        if (is == null) {
            return;
        }

        // Close failures are printed and swallowed, so callers can use this in cleanup without
        // their own try block.
        try {
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeOutput(OutputStream os) {
        if (os == null) {
            return;
        }

        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String getBaseName(String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }

        // dot > 0 keeps a leading-dot name whole; "/sdcard/rec.pcm" becomes "/sdcard/rec" here and
        // "rec" after the slash step.
        int dot = path.lastIndexOf('.');
        if (dot > 0) {
            path = path.substring(0, dot);
        }
        dot = path.lastIndexOf("/");
        if (dot >= 0) {
            // A path ending in "/" names no file, so null is returned.
            if (dot == path.length() - 1) {
                return null;
            }
            path = path.substring(dot + 1);
        }
        return path;
    }

    public static String getMimeType(File file) {
        return getMimeTypeFromName(file.getName());
    }

    public static final boolean fileExists(String path) {
        if (path != null) {
            return new File(path).exists();
        }
        return false;
    }
}
