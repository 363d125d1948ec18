/*
 * Tells whether a path names a file that holds data.
 */
package app.common.util.file;

import java.io.File;

public class FileCheck {

    public static boolean isValid(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
