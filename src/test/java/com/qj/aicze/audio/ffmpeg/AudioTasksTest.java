/*
 * Checks that silences generated with AudioTasks and then joined with a null listener yield, once
 * the calls return, one file whose duration FFprobe reports as their sum. The test runs under a
 * plain Application, so the app's own application class is not used.
 */
package com.qj.aicze.audio.ffmpeg;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.arthenica.mobileffmpeg.FFprobe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The dubbing's pauses: silences made and joined without a listener stand, joined, when the calls return. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioTasksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void silencesJoinIntoOneFileOfTheirSummedLength() throws Exception {
        String first = folder.getRoot() + "/a.mp3";
        String second = folder.getRoot() + "/b.mp3";
        String joined = folder.getRoot() + "/joined.mp3";
        AudioTasks.generateSilence(first, 0.5f);
        AudioTasks.generateSilence(second, 1.0f);
        AudioTasks.joinAudios(Arrays.asList(first, second), joined, null);
        // 0.5 s plus 1.0 s gives 1.5 s; the joined length may differ from that by up to 0.1 s.
        assertEquals(1.5, Double.parseDouble(FFprobe.getMediaInformation(joined).getDuration()), 0.1);
    }
}
