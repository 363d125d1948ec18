/*
 * Gives the stitching screen a picker result with two one-second clips of different sizes, starts
 * it and waits for the works screen intent. A picture job is then requested directly through
 * ApiClient2, so a later image work exists. The video page must still list the stitching work
 * first and show no image rows. Tapping that row opens the merge-work screen, whose download
 * inserts a MediaStore row. The saved file in the tmp path must be 720x1280 and about 2 s long.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.aiui.activity.VideoMegeWorkActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Video stitching: two picked videos are brought to one form, uploaded and joined into one video,
 * which 我的作品 lists, opens and saves.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoStitchingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void twoVideosBecomeOne() throws Exception {
        // The two clips differ in source and size (64x64, 96x48), so one output size shows they
        // were brought to one form.
        File first = clip("first.mp4", "testsrc", "64x64");
        File second = clip("second.mp4", "smptebars", "96x48");
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        VideoStitchingActivity activity = Robolectric.buildActivity(VideoStitchingActivity.class).setup().get();
        activity.findViewById(R.id.upload_layout).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The upload click starts a picker for a result. Its intent is answered with the picked
        // list under "select_result" and request code 19901026.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(first.getAbsolutePath(), first.getName(), 0, 3, first.length(), 1, folder.getRoot().getPath()));
        picked.add(new Media(second.getAbsolutePath(), second.getName(), 0, 3, second.length(), 2, folder.getRoot().getPath()));
        shadow.receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        // Clearing the queue drops the picker intent, so the later await sees the works screen and
        // not the picker.
        shadow.clearNextStartedActivities();
        // Runs the result handling on the main looper before start is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.start_button).performClick();

        // Done, the work list opens.
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the intent that ends the wait.
        ServerRule.await(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(AllWorkActivity.class.getName(), next[0].getComponent().getClassName());

        // With a picture work made after it, the user opens 我的 → 我的作品: its 视频 page lists the
        // stitched work first and no picture.
        File picture = folder.newFile("picture.png");
        ffmpeg("-f", "lavfi", "-i", "color=red:size=32x32", "-frames:v", "1", picture.getAbsolutePath());
        boolean[] cut = {false};
        // Sends request "13081" with the uploaded picture's URL as inputurl. Its callback only
        // sets the flag the next wait reads.
        ApiClient2.request(activity, "13081", Collections.singletonMap("inputurl",
                server.put("/files/upload/picture.png", Files.readAllBytes(picture.toPath()))), result -> cut[0] = true);
        ServerRule.await(() -> cut[0]);
        AllWorkActivity works = Robolectric.buildActivity(AllWorkActivity.class).setup().get();
        // Page 1 of the works pager is the video page; its fragment's root view is the
        // RecyclerView.
        RecyclerView rows = (RecyclerView) ((PagerAdapter) works.getBinding().viewPager.getAdapter()).getItem(1).getView();
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        ServerRule.await(() -> !listed.getData().isEmpty());
        // Row 0 must be the stitching work even though the picture work came later; the loop then
        // shows no image type is listed at all.
        assertTrue(((WorkTaskBean3) listed.getItem(0)).getTaskName().startsWith("视频拼接"));
        for (Object row : listed.getData()) {
            assertNotEquals("image", ((WorkTaskBean3) row).getType());
        }

        // Its row opens the stitched work, whose 下载视频 saves the video: both parts, in the one size
        // they were brought to.
        TestDevice.tapRow(rows, 0);
        // Tapping row 0 must start VideoMegeWorkActivity, which is built from that intent.
        Intent open = shadowOf(works).getNextStartedActivity();
        assertEquals(VideoMegeWorkActivity.class.getName(), open.getComponent().getClassName());
        VideoMegeWorkActivity work = Robolectric.buildActivity(VideoMegeWorkActivity.class, open).setup().get();
        work.findViewById(R.id.download_tv).performClick();
        ShadowContentResolver album = shadowOf(work.getContentResolver());
        // Saving inserts a MediaStore row, and its DISPLAY_NAME is the file name looked up in the
        // tmp path.
        ServerRule.await(() -> !album.getInsertStatements().isEmpty());
        String saved = album.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // Splitting on whitespace turns output like "720,1280\n2.000000\n" into ["720,1280",
        // "2.000000"].
        String[] probe = probe(new File(CommonConfig.getTmpPath(), saved)).trim().split("\\s+");
        assertEquals("720,1280", probe[0]);
        // Two 1 s clips join to about 2 s, with 0.3 s allowed.
        assertEquals(2.0, Double.parseDouble(probe[1]), 0.3);
    }

    private File clip(String name, String source, String size) throws Exception {
        File file = folder.newFile(name);
        // Each clip gets a sine audio track, and -shortest caps it at the 1 s video.
        ffmpeg("-f", "lavfi", "-i", source + "=duration=1:size=" + size + ":rate=10",
                "-f", "lavfi", "-i", "sine=duration=1", "-shortest", file.getAbsolutePath());
        return file;
    }

    /** "width,height" of the video stream, then the duration in seconds. */
    private static String probe(File file) throws Exception {
        // stderr is merged into stdout, so an ffprobe error ends up in the returned text and
        // breaks the caller's parse. -select_streams v:0 limits width and height to the first
        // video stream.
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "csv=p=0", file.getAbsolutePath()).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Output is read to the end before waitFor, so a full pipe cannot block the process.
        process.waitFor();
        return out;
    }
}
