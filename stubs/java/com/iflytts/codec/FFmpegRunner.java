// Stand-in for the codec module com.iflytts.codec (native LAME/resampler): runs the machine's `ffmpeg`
// program for the module's classes.
package com.iflytts.codec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class FFmpegRunner {

    private FFmpegRunner() {
    }

    /** Runs ffmpeg quietly with the arguments; its exit code (non-zero when it can't run). */
    static int run(String... arguments) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y"));
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
