/*
 * Makes a three-second test video with ffmpeg and opens GoodMixedVideoCutActivity on its path. The
 * test moves the trimmer's first SeekBar to 1 and clicks the view labelled 保存. The cut clip must
 * then arrive as exactly one VideoTagData on the default EventBus, stored in the app's external
 * files directory and about two seconds long. Receiver is registered before the screen opens and
 * unregistered in finally, so the bus keeps no receiver even when an assert fails. collect
 * flattens the trimmer's view tree so its controls can be found without ids.
 */
package com.qj.aicze.aiui.activity.main;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.arthenica.mobileffmpeg.FFprobe;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.VideoTagData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Good-mixed clip cut: the part of a video the user keeps is cut out and handed to the screen that waits for it. */
@RunWith(RobolectricTestRunner.class)
public class GoodMixedVideoCutActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Receives the cut clip, as the clip list of the good-mixed screen does. */
    public static class Receiver {
        /**
         * Package-private, so the test reads it directly after the screen finishes.
         */
        final List<VideoTagData> clips = new ArrayList<>();

        @Subscribe
        public void onClip(VideoTagData clip) {
            // Every posted clip is kept, so the size check can catch a second post.
            clips.add(clip);
        }
    }

    @Test
    public void keptPartIsCutOut() throws Exception {
        File video = folder.newFile("clip.mp4");
        // With -g 1 every frame is a keyframe, so a cut at 1 s need not snap to an earlier
        // keyframe.
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=3:size=64x64:rate=10",
                "-g", "1", video.getAbsolutePath());
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodMixedVideoCutActivity.class)
                    .putExtra("videoPath", video.getAbsolutePath());
            GoodMixedVideoCutActivity screen = Robolectric.buildActivity(GoodMixedVideoCutActivity.class, intent).setup().get();
            List<View> views = new ArrayList<>();
            collect(screen.getBinding().trimmer, views);
            // The start bar moves to 1 s; the end stays at the video's end (3 s).
            views.stream().filter(v -> v instanceof SeekBar).map(v -> (SeekBar) v).findFirst().get().setProgress(1);
            // The save control is found by its text, as the first TextView in tree order whose
            // text matches.
            views.stream().filter(v -> v instanceof TextView && "保存".contentEquals(((TextView) v).getText()))
                    .findFirst().get().performClick();

            // The screen finishing marks the cut as done and posted.
            ServerRule.await(screen::isFinishing);
            assertEquals(1, receiver.clips.size());
            String cut = receiver.clips.get(0).localPath;
            // The cut must be written directly in the external files directory, not in a
            // subfolder.
            assertTrue(cut, new File(cut).getParent().equals(screen.getExternalFilesDir(null).getPath()));
            double seconds = Double.parseDouble(FFprobe.getMediaInformation(cut).getDuration());
            // Keeping 1 s to 3 s gives 2 s, within 0.15 s.
            assertEquals(2.0, seconds, 0.15);
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    /**
     * Walks the tree depth first, adding each parent before its children, so findFirst above
     * returns the earliest match in that order.
     */
    private static void collect(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
