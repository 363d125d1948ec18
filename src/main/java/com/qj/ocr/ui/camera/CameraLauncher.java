/*
 * Runs the OCR camera's work (recognising a cropped picture) off the main thread, one job at a
 * time (the maker's OCR module).
 */
package com.qj.ocr.ui.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraLauncher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void launch(Runnable task) {
        EXECUTOR.execute(task);
    }
}
