/*
 * Callbacks of the ffmpeg jobs: ExportCallback hears a job's success (code 0 and what it made,
 * such as the output path) or its failure (ffmpeg's return code and output).
 */
package com.qj.aicze.ffmpeg;

public class ExtractCallbacks {
    public interface ExportCallback {
        void onSuccess(int code, String info);

        void onError(int code, String message);
    }
}
