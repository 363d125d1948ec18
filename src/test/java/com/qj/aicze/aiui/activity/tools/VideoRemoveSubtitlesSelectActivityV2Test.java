/*
 * Starts the eraser screen from a bare host activity and builds it from the intent that was
 * started. It waits for the server's route list and for the overlay's laid-out width to match its
 * layout params, then presses cut. After the dialog's OK it builds the works screen from the next
 * intent and waits for rows on its second pager page. It downloads the first work's result, which
 * ffprobe must report at 640x360, the source clip's size.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.TestMedia;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.WorkTaskBean3;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The subtitle eraser: the band marked on a chosen video is cleaned by the server, and the work is that whole video. */
@RunWith(RobolectricTestRunner.class)
public class VideoRemoveSubtitlesSelectActivityV2Test {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void workIsTheChosenVideoAtItsSize() throws Exception {
        File video = folder.newFile("clip.mp4");
        // A 640x360 source gives a known size for the whole-video check at the end.
        TestMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=640x360:rate=10", video.getPath());
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The static starter is called on a plain host, and the screen is built from the intent
        // that host recorded, so the path extra arrives as the app sends it.
        VideoRemoveSubtitlesSelectActivityV2.startWithPath(home, video.getPath());
        VideoRemoveSubtitlesSelectActivityV2 screen = Robolectric.buildActivity(VideoRemoveSubtitlesSelectActivityV2.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The server's routes load, the single-region one chosen first; the overlay takes the picture's shape with its frame over the lower band.
        RecyclerView routes = screen.findViewById(R.id.route_list);
        // getAdapter is dereferenced directly, so the route list's adapter must exist from setup;
        // only its items come later.
        ServerRule.await(() -> routes.getAdapter().getItemCount() > 0);
        View overlay = screen.findViewById(R.id.subSelectView);
        // Layout is repeated until the overlay's real width equals the width set in its params. A
        // param width of 0 means the overlay is not yet sized to the picture.
        ServerRule.await(() -> {
            TestDevice.layOut(screen.getWindow().getDecorView());
            return overlay.getLayoutParams().width > 0 && overlay.getWidth() == overlay.getLayoutParams().width;
        });

        // 去字幕 on that route; the work, first in the works list, is the whole video with the band cleaned.
        screen.findViewById(R.id.cut_button).performClick();
        // The null check comes first because no dialog may have been shown yet.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        PagerAdapter pages = (PagerAdapter) Robolectric.buildActivity(AllWorkActivity.class, shadowOf(screen).getNextStartedActivity())
                .setup().get().getBinding().viewPager.getAdapter();
        // Page 1 of the works pager holds the list the made work lands in; the fragment's root
        // view is that RecyclerView.
        RecyclerView rows = (RecyclerView) pages.getItem(1).getView();
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0);
        // Row 0 is taken as the work just made.
        WorkTaskBean3 work = (WorkTaskBean3) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
        File made = folder.newFile("work.mp4");
        try (InputStream in = new URL(work.getResult()).openStream()) {
            Files.write(made.toPath(), in.readAllBytes());
        }
        // csv=p=0 prints the bare "640,360", so trim is enough for an exact compare.
        assertEquals("640,360", TestMedia.run("ffprobe", "-v", "error", "-show_entries", "stream=width,height", "-of", "csv=p=0", made.getPath()).trim());
    }
}
