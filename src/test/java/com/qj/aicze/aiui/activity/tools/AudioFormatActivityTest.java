/*
 * Makes a one-second sine WAV with ffmpeg in a temporary folder, signs in without VIP and grants
 * file access rooted in a folder under it. It then taps row 1 of the format grid, taps the switch,
 * picks the sound and submits. It waits for exactly one non-empty voice*.aac in the works path and
 * asks ffprobe for the codec of its stream.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static com.qj.aicze.TestMedia.pickSound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Audio format conversion: a picked sound is written again by ffmpeg in the format chosen on the grid. */
@RunWith(RobolectricTestRunner.class)
public class AudioFormatActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedSoundIsConvertedToTheChosenFormat() throws Exception {
        File sound = folder.newFile("voice.wav");
        ffmpeg("-f", "lavfi", "-i", "sine=duration=1", sound.getAbsolutePath());
        // Signed in without VIP: the free uses let the tool run.
        TestAccount.signIn();
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        AudioFormatActivity activity = Robolectric.buildActivity(AudioFormatActivity.class).setup().get();
        // Row 1 of the grid is the format that the final check expects to be aac.
        TestDevice.tapRow(activity.getBinding().recyclerView, 1);
        activity.getBinding().switchTv.performClick();
        pickSound(activity, sound);
        assertEquals("voice.wav", activity.getBinding().tvAudioName.getText().toString());

        activity.getBinding().submitTv.performClick();
        File dir = new File(CommonConfig.getWorksPath());
        // A one-slot array lets the lambda below store the listing it makes.
        File[][] out = new File[1][];
        // The listing is null while the folder is missing, and the length check waits for the file
        // to have content before it is probed.
        ServerRule.await(() -> (out[0] = dir.listFiles((d, name) -> name.startsWith("voice") && name.endsWith(".aac"))) != null
                && out[0].length == 1 && out[0][0].length() > 0);
        // ffprobe has to be on the PATH of the machine running the test.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0",
                out[0][0].getAbsolutePath()).start();
        // csv=p=0 prints the codec name alone, so trimming the output gives "aac".
        assertEquals("aac", new String(probe.getInputStream().readAllBytes()).trim());
    }
}
