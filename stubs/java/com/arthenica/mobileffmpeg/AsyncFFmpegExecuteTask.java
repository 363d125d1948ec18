// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): runs ffmpeg on a worker thread and
// hands the exit code and output to the callback on the main thread.
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

public class AsyncFFmpegExecuteTask {

    private final String[] arguments;
    private final ExecuteCallback callback;

    public AsyncFFmpegExecuteTask(String command, ExecuteCallback callback) {
        this(Config.parseArguments(command), callback);
    }

    public AsyncFFmpegExecuteTask(String[] arguments, ExecuteCallback callback) {
        this.arguments = arguments;
        this.callback = callback;
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int rc = Config.run("ffmpeg", arguments, output);
            if (callback != null) main.post(() -> callback.apply(rc, output.toString()));
        }, "ffmpeg").start();
    }
}
