/*
 * Checks two of AudioExtractor's ffmpeg jobs through one shared callback that writes its outcome
 * into a text buffer, which a polling helper waits on. A one-second clip with a test picture and a
 * sine tone is first made with the ffmpeg helper. removeAudio on that clip must report success
 * with the output path and leave a non-empty file. The buffer is then cleared, and reverseVideo on
 * an empty file must report only the error.
 */
package com.qj.aicze.ffmpeg;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** The video tools' ffmpeg jobs make their output file, and a broken input reports the failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioExtractorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Empty means no callback has run yet: awaitResult polls on its length, so it must be cleared
     * before each new job.
     */
    private final StringBuilder result = new StringBuilder();

    private final ExtractCallbacks.ExportCallback callback = new ExtractCallbacks.ExportCallback() {
        @Override
        public void onSuccess(int code, String info) {
            // The first assertion expects info to be exactly the output path, so success writes
            // "ok " plus that path.
            result.append("ok ").append(info);
        }

        @Override
        public void onError(int code, String message) {
            // Code and message are dropped, so the assertion only checks that the failure path
            // ran.
            result.append("error");
        }
    };

    private void awaitResult() throws InterruptedException {
        // Polls at most 600 rounds of 50 ms, about 30 seconds, and stops as soon as either
        // callback writes. It does not fail on a timeout; the following assertEquals does.
        for (int i = 0; i < 600 && result.length() == 0; i++) {
            Thread.sleep(50);
            // Idling the main looper lets callbacks that were posted to it run under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void removeAudioWritesTheVideoAndABrokenInputFails() throws Exception {
        File video = folder.newFile("in.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", video.getAbsolutePath());

        File out = new File(folder.getRoot(), "silent.mp4");
        AudioExtractor.removeAudio(video.getAbsolutePath(), out.getAbsolutePath(), callback);
        awaitResult();
        assertEquals("ok " + out.getAbsolutePath(), result.toString());
        assertTrue(out.length() > 0);

        // Without this reset, awaitResult would return at once on the earlier "ok" text and the
        // error check would compare against it.
        result.setLength(0);
        // newFile makes an empty file, so ffmpeg has nothing to decode.
        File broken = folder.newFile("broken.mp4");
        AudioExtractor.reverseVideo(broken.getAbsolutePath(), new File(folder.getRoot(), "r.mp4").getAbsolutePath(),
                false, true, callback);
        awaitResult();
        assertEquals("error", result.toString());
    }
}
