/*
 * Runs work on the main thread for the maker's camera module: at once (posted when called from
 * another thread) or after a delay.
 */
package com.cyranor.camera.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadRunner {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void run(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
