/*
 * What a K4LVideoTrimmer tells its screen about a trim: it started, its result (the trimmed file),
 * the user cancelled, or it failed.
 */
package com.qj.aicze.widget.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
