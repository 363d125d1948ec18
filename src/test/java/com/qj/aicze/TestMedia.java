/*
 * Test support: the media files that tests hand to the app are made by the machine's ffmpeg, and
 * the app's output is read back with its tools. run() runs a command and gives what it printed
 * (a failed run fails the test); ffmpeg() runs ffmpeg, overwriting its output file.
 */
package com.qj.aicze;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

public final class TestMedia {
    private TestMedia() {
    }

    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, process.waitFor());
        return out;
    }

    public static void ffmpeg(String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "ffmpeg";
        command[1] = "-y";
        command[2] = "-nostdin";
        System.arraycopy(args, 0, command, 3, args.length);
        run(command);
    }
}
