// Stand-in for the library mobile-ffmpeg (com.arthenica.mobileffmpeg): hands the arguments on to the
// machine's `ffmpeg` program and returns its exit code (output in Config.getLastCommandOutput()).
package com.arthenica.mobileffmpeg;

public final class FFmpeg {

    private FFmpeg() {
    }

    public static int execute(String command) {
        return execute(Config.parseArguments(command));
    }

    public static int execute(String[] arguments) {
        return Config.run("ffmpeg", arguments);
    }

    /** Stops every running ffmpeg. */
    public static void cancel() {
        Config.cancelAll();
    }
}
