// Stand-in for the library FFmpegKit (com.arthenica.ffmpegkit): one run of the machine's `ffmpeg` program.
package com.arthenica.ffmpegkit;

import com.arthenica.mobileffmpeg.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpegSession {
    private final String[] arguments;
    private final StringBuilder output = new StringBuilder();
    private volatile Process process;
    private ReturnCode returnCode;
    private String failStackTrace;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    void run() {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) output.append(line).append('\n');
            }
            returnCode = new ReturnCode(process.waitFor());
        } catch (IOException e) {
            failStackTrace = String.valueOf(e);
            returnCode = new ReturnCode(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            returnCode = new ReturnCode(ReturnCode.CANCEL);
        }
    }

    void cancel() {
        Process p = process;
        if (p != null) p.destroy();
    }

    public String[] getArguments() {
        return arguments;
    }

    public String getCommand() {
        return String.join(" ", arguments);
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return output.toString();
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    static String[] parse(String command) {
        return Config.parseArguments(command);
    }
}
