package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.LogUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Video stitching: two picked videos are brought to one form, uploaded and joined into one video. */
@RunWith(RobolectricTestRunner.class)
public class VideoStitchingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoVideosBecomeOne() throws Exception {
        File first = clip("first.mp4", "testsrc", "64x64");
        File second = clip("second.mp4", "smptebars", "96x48");
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        VideoStitchingActivity activity = Robolectric.buildActivity(VideoStitchingActivity.class).setup().get();
        activity.findViewById(R.id.upload_layout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(first.getAbsolutePath(), first.getName(), 0, 3, first.length(), 1, folder.getRoot().getPath()));
        picked.add(new Media(second.getAbsolutePath(), second.getName(), 0, 3, second.length(), 2, folder.getRoot().getPath()));
        shadow.receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        shadow.clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.start_button).performClick();

        // Done, the work list opens; the server's answer to the stitching task is in the log.
        Intent[] next = new Intent[1];
        ServerRule.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(AllWorkActivity.class.getName(), next[0].getComponent().getClassName());
        String log = new String(Files.readAllBytes(new File(LogUtils.sFilePath).toPath()), StandardCharsets.UTF_8);
        Matcher result = Pattern.compile("\"resultUrl\":\"([^\"]+)\"").matcher(log);
        assertNotNull(log, result.find() ? result.group(1) : null);
        File joined = folder.newFile("joined.mp4");
        try (InputStream in = new URL(result.group(1)).openStream()) {
            Files.write(joined.toPath(), in.readAllBytes());
        }
        // One video of both parts: their two seconds, in the one size they were brought to.
        String[] probe = probe(joined).trim().split("\\s+");
        assertEquals("720,1280", probe[0]);
        assertEquals(2.0, Double.parseDouble(probe[1]), 0.3);
    }

    private File clip(String name, String source, String size) throws Exception {
        File file = folder.newFile(name);
        ffmpeg("-f", "lavfi", "-i", source + "=duration=1:size=" + size + ":rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", file.getAbsolutePath());
        return file;
    }

    /** "width,height" of the video stream, then the duration in seconds. */
    private static String probe(File file) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", file.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor();
        return out;
    }
}
