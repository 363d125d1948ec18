/*
 * Holds two tests of GoodMixedCustomizeActivity, which gets its clips only as VideoTagData posted
 * on the default EventBus, so the screen must be set up before posting. The first test opens the
 * screen through the Kotlin navigation helper and checks that an empty list refuses to create. It
 * then posts two generated one-second clips uploaded to the test server, creates, and follows the
 * success screen to TaskListActivity. There it downloads the finished work and probes its streams
 * and length with ffprobe. The second test posts three clips, swipes the first away through the
 * adapter's draggable module, and reads the renumbered index labels.
 */
package com.qj.aicze.aiui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.TestMedia;
import com.qj.aicze.aiui.activity.TaskListActivity;
import com.qj.aicze.aiui.adapter.GoodMixedeCustomAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.VideoTagData;
import com.qj.aicze.network.bean.WorkTaskBean3;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Good-mixed video from the user's own clips: the clips handed to the material screen are sent to
 * the server in their order as one video, and the result screen opens; the video is among the works.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodMixedCustomizeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void clipsBecomeAGoodMixedVideoTask() throws Exception {
        // A bare Activity gives the navigation helper a context whose started intent can be read
        // back through its shadow.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GoodMixedCustomizeNavigationKt.startGoodMixedCustomizeActivity(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        GoodMixedCustomizeActivity screen = Robolectric.buildActivity(GoodMixedCustomizeActivity.class, open).setup().get();

        // Without clips nothing is sent.
        screen.findViewById(R.id.btnCreate).performClick();
        // With no clips the click only shows this toast and starts no activity.
        assertEquals("请先添加素材", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Two uploaded clips of a second each, with sound.
        for (String name : new String[]{"a.mp4", "b.mp4"}) {
            File clip = folder.newFile(name);
            // The lavfi test pattern, 64x48 at 10 fps, is paired with a sine tone and cut with
            // -shortest, so each clip lasts one second and has an audio stream.
            TestMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10", "-f", "lavfi", "-i", "sine=duration=1",
                    "-shortest", clip.getPath());
            // server.put's return value, the uploaded file's address, becomes the clip's middle
            // field; the other two fields are empty.
            EventBus.getDefault().post(new VideoTagData("", server.put("/files/test/" + name, Files.readAllBytes(clip.toPath())), ""));
        }
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The count is clips plus one footer, so two clips give 3.
        assertEquals(2 + 1, list.getAdapter().getItemCount()); // the two clips and the add footer

        screen.findViewById(R.id.btnCreate).performClick();
        // Creation goes to the server first, so the test waits; peek leaves the intent for the
        // next line.
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodMixedCreateSuccessActivity.class.getName(), result.getComponent().getClassName());
        // A custom-clip creation passes no sample under goodMixeds.
        assertNull(result.getSerializableExtra("goodMixeds"));

        // The works list it as made: the two seconds joined at the 9:16 size, without their sound (keepAudio is off).
        GoodMixedCreateSuccessActivity success = Robolectric.buildActivity(GoodMixedCreateSuccessActivity.class, result).setup().get();
        success.findViewById(R.id.btnWorks).performClick();
        TaskListActivity works = Robolectric.buildActivity(TaskListActivity.class, shadowOf(success).getNextStartedActivity()).setup().get();
        // The works list is found by the fragment tag WorkFragmentV3, whose root view is cast to
        // the RecyclerView.
        RecyclerView rows = (RecyclerView) works.getSupportFragmentManager().findFragmentByTag("WorkFragmentV3").getView();
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0);
        WorkTaskBean3 work = (WorkTaskBean3) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        assertTrue(work.getTaskName().startsWith("好物混剪自定义素材"));
        // The rows are laid out so that child 0 exists before its state text is read.
        TestDevice.layOut(rows);
        assertEquals("已完成", ((TextView) rows.getChildAt(0).findViewById(R.id.state_tv)).getText().toString());
        File video = folder.newFile("work.mp4");
        try (InputStream in = new URL(work.getResult()).openStream()) {
            Files.write(video.toPath(), in.readAllBytes());
        }
        // ffprobe prints one CSV token per stream (codec_type,width,height) and then the duration,
        // each split on whitespace. A video-only result is two tokens, such as "video,720,1280"
        // and about 2.0. An audio stream would add a token and fail the length check.
        String[] probe = TestMedia.run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height:format=duration",
                "-of", "csv=p=0", video.getPath()).trim().split("\\s+");
        assertEquals("video,720,1280", probe[0]);
        assertEquals(2, probe.length);
        // Two one-second clips joined give about 2.0 s, within 0.3 s.
        assertEquals(2.0, Double.parseDouble(probe[1]), 0.3);
    }

    /** A clip swiped away: the clips after it move up a place, and their rows show the new places. */
    @Test
    public void aSwipedAwayClipRenumbersTheRest() throws Exception {
        // Built without an intent, since only the list is used here.
        GoodMixedCustomizeActivity screen = Robolectric.buildActivity(GoodMixedCustomizeActivity.class).setup().get();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            // Empty contents are enough: this test looks only at order and numbering.
            EventBus.getDefault().post(new VideoTagData("", server.put("/files/test/" + name, new byte[0]), ""));
        }
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Layout is needed for findViewHolderForAdapterPosition to return holders.
        TestDevice.layOut(list);
        ((GoodMixedeCustomAdapter) list.getAdapter()).getDraggableModule().getItemTouchHelperCallback()
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        // The list is laid out again after the removal so the remaining holders rebind at their
        // new positions.
        TestDevice.layOut(list);

        // After the first of three clips goes, positions 0 and 1 must show "1" and "2".
        for (int place = 0; place < 2; place++) {
            TextView number = list.findViewHolderForAdapterPosition(place).itemView.findViewById(R.id.tvIndex);
            assertEquals(String.valueOf(place + 1), number.getText().toString());
        }
    }
}
