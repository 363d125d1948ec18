// Stand-in for the library FFmpegKit (com.arthenica.ffmpegkit): called on the worker thread when a run ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
