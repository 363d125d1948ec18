/*
 * Tells the system's media store about a file saved to storage, so it shows in the gallery.
 */
package com.qj.aicze.aiui.activity.main;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScanner {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
