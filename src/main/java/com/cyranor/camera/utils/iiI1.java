/*
 * Runs work on the main thread for the maker's camera module: at once (posted when called from
 * another thread) or after a delay. The class and member names are the ones its callers use.
 */
package com.cyranor.camera.utils;

import android.os.Handler;
import android.os.Looper;

public final class iiI1 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private iiI1() {
    }

    public static void iiLl丨11LI(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void LliL(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
