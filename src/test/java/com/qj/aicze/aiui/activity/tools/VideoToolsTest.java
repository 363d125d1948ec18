/*
 * Drives each video tool screen under Robolectric against a real one-second clip made by ffmpeg,
 * then checks what the tool wrote with ffprobe. Each test builds its screen, answers the media
 * picker through pick, presses the screen's action button and waits in awaitOutput for the single
 * matching file in the works folder. While it waits it idles the main looper, so callbacks posted
 * from the tool's background work can run. The shared video field is set in setUp and may be
 * replaced by a test before its screen is built, since pick reads it at call time. The cut and
 * crop tests also call settle, so the crop frame has taken the video's shape before the cut.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.TestDevice;
import com.qj.aicze.TestMedia;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** The video tools: a video picked on the screen is handed to ffmpeg and the tool's output file appears. */
@RunWith(RobolectricTestRunner.class)
public class VideoToolsTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File video;

    @Before
    public void setUp() throws Exception {
        // The clip has both a 64x64 picture and a sine tone, and -shortest ends it with the
        // shorter input, so the remove-audio and extraction tests have an audio stream to drop or
        // keep.
        video = folder.newFile("clip.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", video.getAbsolutePath());
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();
        // grantAllFiles is given a fresh folder under the temporary root, so files the screens
        // write land there and are removed with it after each test.
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));
    }

    /** Answers the picker that the screen opens on entry with the test's video. */
    private void pick(Activity activity, View pickButton) {
        ShadowActivity shadow = shadowOf(activity);
        // A screen that opens the picker on entry has already queued it here; only when nothing is
        // queued is the pick button clicked, which covers screens that wait for the user.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        if (started == null) {
            pickButton.performClick();
            started = shadow.getNextStartedActivityForResult();
        }
        Intent picker = started.intent;
        // Fails early if the button started something other than the media picker.
        assertEquals(PickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<Media> selected = new ArrayList<>();
        // The Media points at the test's video by absolute path with its real length, so the
        // screen reads the same file that ffmpeg wrote.
        selected.add(new Media(video.getAbsolutePath(), video.getName(), 0, 3, video.length(), 1, folder.getRoot().getPath()));
        // receiveResult takes the request code from the started intent, so the answer reaches the
        // screen as the reply to that picker request.
        shadow.receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", selected));
    }

    /**
     * Returns the output only when exactly one file in the works folder ends with the suffix and
     * it is not empty; two matches or an empty file keep it waiting, and after 600 rounds of 50 ms
     * (about 30 seconds) it returns null, which the callers' assertNotNull turns into a failure.
     */
    private static File awaitOutput(String suffix) throws Exception {
        File dir = new File(CommonConfig.getWorksPath());
        for (int i = 0; i < 600; i++) {
            // listFiles gives null while the works folder does not exist yet, which the next check
            // treats as no output.
            File[] files = dir.listFiles((d, name) -> name.endsWith(suffix));
            if (files != null && files.length == 1 && files[0].length() > 0) {
                return files[0];
            }
            Thread.sleep(50);
            // Idling the main looper each round runs any callbacks the tool's work posted to the
            // main thread, which the finished output may depend on.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    /**
     * Lists the codec type of each stream of the chosen kind ("v" or "a"); a file with no such
     * stream prints nothing, so the result is the empty string, which the tests use to show a
     * stream is absent.
     */
    private static String probe(File file, String stream) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", stream, "-show_entries",
                "stream=codec_type", "-of", "csv=p=0", file.getAbsolutePath()).start();
        // Output is read to its end before waitFor, so ffprobe is not left blocked on a full pipe.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    /** Lays the screen out and runs its looper for a second, as the video's size is read and its frame placed. */
    private static void settle(Activity activity) {
        // The deadline is taken once; each round lays the window out and advances the looper by
        // 100 ms, and the condition turns true once about a second of real time has passed.
        long settled = System.currentTimeMillis() + 1000;
        ServerRule.await(() -> {
            TestDevice.layOut(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return System.currentTimeMillis() > settled;
        });
    }

    /** "width,height" of the video's stream. */
    private static String size(String path) throws Exception {
        // Prints one "width,height" line per stream; the videos measured here are made without
        // sound, so a single pair such as "160,88" comes back.
        return TestMedia.run("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", path).trim();
    }

    @Test
    public void compressionWritesTheCompressedVideo() throws Exception {
        VideoCompressionActivity activity = Robolectric.buildActivity(VideoCompressionActivity.class).setup().get();
        pick(activity, activity.getBinding().btnSelect);
        activity.getBinding().btnCompress.performClick();
        // Compression output is recognised by its name ending in "Playback.mp4"; the only check is
        // that it holds a video stream.
        File out = awaitOutput("Playback.mp4");
        assertNotNull(out);
        assertEquals("video", probe(out, "v"));
    }

    @Test
    public void coverPickedBeforeTheVideoAsksForTheVideo() {
        VideoCoverActivity activity = Robolectric.buildActivity(VideoCoverActivity.class).setup().get();
        // The video picker opened on entry is left unanswered; a cover is picked first.
        shadowOf(activity).getNextStartedActivityForResult();
        // With the entry picker already taken from the queue, pick finds nothing queued and clicks
        // the cover button, so the file answers the cover request and no video is set.
        pick(activity, activity.getBinding().pickCoverButton);
        activity.getBinding().convertButton.performClick();
        // Converting with a cover but no video must show the toast asking for a video.
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAudioWritesAVideoWithoutSound() throws Exception {
        VideoRemoveAudioActivity activity = Robolectric.buildActivity(VideoRemoveAudioActivity.class).setup().get();
        pick(activity, activity.getBinding().pickButton);
        activity.getBinding().exportButton.performClick();
        File out = awaitOutput("RemoveAudio.mp4");
        assertNotNull(out);
        assertEquals("video", probe(out, "v"));
        // An empty probe of the audio streams shows the export dropped the sound while the picture
        // stayed.
        assertEquals("", probe(out, "a"));
    }

    @Test
    public void variableSpeedWritesTheVideo() throws Exception {
        VideoVariableSpeedActivity activity = Robolectric.buildActivity(VideoVariableSpeedActivity.class).setup().get();
        pick(activity, activity.getBinding().btnSelect);
        activity.getBinding().btnExport.performClick();
        File out = awaitOutput("VariableSpeed.mp4");
        assertNotNull(out);
        assertEquals("video", probe(out, "v"));
    }

    @Test
    public void audioExtractionWritesTheSound() throws Exception {
        VideoAudioExtractionActivity activity = Robolectric.buildActivity(VideoAudioExtractionActivity.class).setup().get();
        pick(activity, activity.getBinding().btnPick);
        activity.getBinding().btnExtract.performClick();
        // Extraction output is matched by the ".mp3" ending alone; the checks require an audio
        // stream and no video stream.
        File out = awaitOutput(".mp3");
        assertNotNull(out);
        assertEquals("audio", probe(out, "a"));
        assertEquals("", probe(out, "v"));
    }

    @Test
    public void cutKeepsTheFramedPartOfThePicture() throws Exception {
        // A size that the host reports for no file: the screen reads it through ffprobe.
        video = folder.newFile("wide.mp4");
        // A 160x120 clip with no sound; the field is replaced before the screen is built so pick
        // hands this file over.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=160x120:rate=10", video.getAbsolutePath());
        VideoCutActivity activity = Robolectric.buildActivity(VideoCutActivity.class).setup().get();
        pick(activity, activity.getBinding().pickButton);
        // The crop frame takes the video's shape once its size is read; then the 16:9 ratio is chosen.
        settle(activity);
        // Row 2 of the ratio list is the 16:9 choice; idling 200 ms lets the frame update before
        // the cut button is pressed.
        TestDevice.tapRow(activity.getBinding().ratioRecycler, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.getBinding().cutButton.performClick();
        File out = awaitOutput("wide.mp4");
        assertNotNull(out);
        // The full width of 160 is kept and the height cut from 120 to 88, so the result is the
        // framed strip, not the whole picture.
        assertEquals("160,88", size(out.getAbsolutePath()));
    }

    @Test
    public void backdropCropKeepsTheChosenRatio() throws Exception {
        // A 16:9 video cut to the 9:16 frame the screen starts with.
        video = folder.newFile("backdrop.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=640x360:rate=10", video.getAbsolutePath());
        VideoCutNextActivity activity = Robolectric.buildActivity(VideoCutNextActivity.class).setup().get();
        pick(activity, activity.getBinding().pickButton);
        settle(activity);
        activity.getBinding().cutButton.performClick();
        // The picker was started first; the cropped video goes on to the backdrop screen.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so the loop passes over the
        // picker intent and any others until the one for the backdrop screen comes up; the
        // one-element array carries it out of the lambda.
        ServerRule.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(VideoBackdropAddActivity.class.getName()));
        // The cropped file reaches the backdrop screen as a Media in the "key" extra, and its path
        // is measured directly.
        Media cropped = next[0].getParcelableExtra("key");
        String[] size = size(cropped.path).split(",");
        // 9/16 is 0.5625 and the 0.02 tolerance allows pixel rounding: for instance 202x360 would
        // give 0.561 and pass, while an uncropped 640x360 gives 1.78 and fails.
        assertEquals(9 / 16.0, Double.parseDouble(size[0]) / Double.parseDouble(size[1]), 0.02);
    }
}
