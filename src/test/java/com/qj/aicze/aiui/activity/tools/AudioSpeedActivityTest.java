/*
 * Makes a two-second sine WAV with ffmpeg, signs in as VIP, grants file access rooted in a
 * temporary sdcard folder and picks the sound through addLayout. After setting the bar to its end
 * and submitting, it waits for SpeedResultActivity's intent and probes the file named in its
 * output extra. It then checks that the result screen's back button closes it.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static com.qj.aicze.TestMedia.pickSound;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Audio speed: a sound picked from the phone's audio is written again by ffmpeg at the speed set on the bar. */
@RunWith(RobolectricTestRunner.class)
public class AudioSpeedActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedSoundBecomesAFasterCopy() throws Exception {
        File sound = folder.newFile("voice.wav");
        ffmpeg("-f", "lavfi", "-i", "sine=duration=2", sound.getAbsolutePath());
        TestAccount.signInAsVip();
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        AudioSpeedActivity activity = Robolectric.buildActivity(AudioSpeedActivity.class).setup().get();
        activity.getBinding().addLayout.performClick();
        pickSound(activity, sound);
        assertEquals("voice.wav", activity.getBinding().audioName.getText().toString());
        // Clears the intents from picking the sound, so the next started activity read below is
        // the result screen.
        shadowOf(activity).clearNextStartedActivities();

        // The bar's end is twice the speed.
        activity.getBinding().seekbar.setProgress(100);
        activity.getBinding().submitTv.performClick();
        // A one-slot array lets the wait's lambda keep the intent it found.
        Intent[] result = new Intent[1];
        ServerRule.await(() -> (result[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SpeedResultActivity.class.getName(), result[0].getComponent().getClassName());
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                result[0].getStringExtra("output")).start();
        // Two seconds played at twice the speed gives 2 / 2 = 1.0 seconds, within 0.1.
        assertEquals(1.0, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.1);

        // The result screen's back button closes it.
        SpeedResultActivity resultScreen = Robolectric.buildActivity(SpeedResultActivity.class, result[0]).setup().get();
        resultScreen.getBinding().titleBar.backIv.performClick();
        // The back tap finishes the result screen.
        assertTrue(resultScreen.isFinishing());
    }
}
