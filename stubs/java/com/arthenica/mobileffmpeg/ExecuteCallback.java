// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): the end of an asynchronous run.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(int returnCode, String commandOutput);
}
