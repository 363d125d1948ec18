/*
 * Gives the tailoring screen a 2 s clip through the picker result it asks for on launch, with no
 * click needed. It waits for the public totalDuration (2000 ms) and the 00:02 end label, then
 * presses start-plus twice and cut. It then waits for exactly one mp4 in the works folder together
 * with the success toast. ffprobe must report about 1.4 s: 2 s less two 300 ms steps.
 */
package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dmcbig.mediapicker.entity.Media;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Video tailoring: the span chosen on the range buttons is cut out of the picked video by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoTailorActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theChosenSpanIsCutOut() throws Exception {
        File video = folder.newFile("clip.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=2:size=64x64:rate=10", video.getAbsolutePath());
        // Signed in without VIP: the free uses let the tool run.
        TestAccount.signIn();
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        VideoTailorActivity activity = Robolectric.buildActivity(VideoTailorActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The picker was started during setup, so its intent is already queued.
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        ArrayList<Media> selected = new ArrayList<>();
        selected.add(new Media(video.getAbsolutePath(), video.getName(), 0, 3, video.length(), 1, folder.getRoot().getPath()));
        shadow.receiveResult(picker, 19901026, new Intent().putParcelableArrayListExtra("select_result", selected));
        // The duration is read after the result arrives, so it is awaited before being compared.
        ServerRule.await(() -> activity.totalDuration > 0);
        assertEquals(2000f, activity.totalDuration, 1f);
        assertEquals("00:02", activity.getBinding().tvEndTime.getText().toString());

        // The start moves 300 ms later, twice.
        activity.getBinding().btnStartPlus.performClick();
        activity.getBinding().btnStartPlus.performClick();
        activity.getBinding().btnCut.performClick();
        File dir = new File(CommonConfig.getWorksPath());
        File[][] out = new File[1][];
        // The file alone may still be in progress, so the wait also needs the saved-to-album toast
        // and exactly one mp4 in the folder.
        ServerRule.await(() -> (out[0] = dir.listFiles((d, name) -> name.endsWith(".mp4"))) != null
                && out[0].length == 1 && "裁剪成功（已保存到相册）".equals(ShadowToast.getTextOfLatestToast()));
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                out[0][0].getAbsolutePath()).start();
        // 2.0 − 2 × 0.3 = 1.4 s, with 0.15 s allowed.
        assertEquals(1.4, Double.parseDouble(new String(probe.getInputStream().readAllBytes()).trim()), 0.15);
    }
}
