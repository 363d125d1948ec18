/*
 * The camera module's background threads: work handed to execute runs on a small shared pool, off
 * the main thread.
 */
package com.my.ocr.ui.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraThreadPool {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
