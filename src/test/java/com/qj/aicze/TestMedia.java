/*
 * Test support: the media files that tests hand to the app are made by the machine's ffmpeg, and
 * the app's output is read back with its tools. run() runs a command and gives what it printed
 * (a failed run fails the test); ffmpeg() runs ffmpeg, overwriting its output file.
 * videoSaying() makes a video whose speech is carried by its text track, which the server's
 * recognizer stand-in reads. pickSound() answers the audio tools' add button with a sound.
 */
package com.qj.aicze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.qj.aicze.aiui.extract.AddMediaActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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

    /** A one-second video at video (a path ending in .mp4) that says speech; its bytes. */
    public static byte[] videoSaying(File video, String speech) throws Exception {
        File subtitles = new File(video.getPath() + ".srt");
        Files.write(subtitles.toPath(), ("1\n00:00:00,000 --> 00:00:01,000\n" + speech + "\n").getBytes(StandardCharsets.UTF_8));
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-i", subtitles.getAbsolutePath(), "-c:s", "mov_text", video.getAbsolutePath());
        return Files.readAllBytes(video.toPath());
    }

    /**
     * Answers the add screen that caller opened (AddMediaActivity, which asks the system's audio
     * picker for a sound) with sound, as the user picks it.
     */
    public static void pickSound(Activity caller, File sound) {
        Intent add = shadowOf(caller).getNextStartedActivity();
        assertEquals(AddMediaActivity.class.getName(), add.getComponent().getClassName());
        AddMediaActivity picker = Robolectric.buildActivity(AddMediaActivity.class, add).setup().get();
        ShadowActivity shadow = shadowOf(picker);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals("audio/*", pick.getType());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sound)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
