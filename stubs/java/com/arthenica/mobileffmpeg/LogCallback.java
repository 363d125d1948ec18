// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): receives each output line of ffmpeg.
package com.arthenica.mobileffmpeg;

public interface LogCallback {
    void apply(LogMessage message);
}
