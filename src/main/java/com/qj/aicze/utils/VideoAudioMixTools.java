/*
 * Lays a recorded voice over a video with ffmpeg: the video's own sound and the voice are mixed at
 * the given volumes (1 = as recorded) into a new mp4 in the output folder. A voice recorded as raw
 * PCM (.pcm, 16 kHz mono) is read as such. The listener hears of a finished mix.
 */
package com.qj.aicze.utils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;

public class VideoAudioMixTools {

    public interface OnVideoAudioMixListener {
        void onSuccess(int task, String sourcePath, String targetPath);
    }

    private static int taskCount;

    public static void audioMix(String videoPath, String audioPath, float videoVolume, float audioVolume,
                                String outputDir, OnVideoAudioMixListener listener) {
        new File(outputDir).mkdirs();
        int task = ++taskCount;
        String target = new File(outputDir, "mix_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        String voiceInput = audioPath.endsWith(".pcm")
                ? "-f s16le -ar 16000 -ac 1 -i \"" + audioPath + "\""
                : "-i \"" + audioPath + "\"";
        String command = "-y -i \"" + videoPath + "\" " + voiceInput
                + " -filter_complex [0:a]volume=" + videoVolume + "[a0];[1:a]volume=" + audioVolume
                + "[a1];[a0][a1]amix=inputs=2:duration=first[a]"
                + " -map 0:v -map [a] -c:v copy -c:a aac \"" + target + "\"";
        FFmpegKit.executeAsync(command, session -> {
            if (ReturnCode.isSuccess(session.getReturnCode()) && new File(target).length() > 0 && listener != null) {
                listener.onSuccess(task, videoPath, target);
            }
        });
    }
}
