/*
 * A main-looper handler for delayed UI work of the camera module's screens.
 */
package com.cyranor.camera.utils;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler extends Handler {
    public WeakHandler(Looper looper) {
        super(looper);
    }
}
