/*
 * Drives the scrolling-tweets screen end to end with native graphics. A signed-in VIP account
 * waits for its points to reach the screen, then types two sentences. It picks a solid background
 * colour at full opacity in the background sheet and presses generate. The test waits until a
 * non-empty work_*.mp4 sits in the cache folder and the activity's private generating flag is
 * false. It then checks the colour of a pixel block from the video's first frame, read back
 * through ffmpeg.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.TestMedia;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;

import localserver.LocalServer;

/** Scrolling tweets: the typed text, checked by the server, is made into the task's video, over the chosen background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScrollingTweetsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void typedTextBecomesTheVideo() throws Exception {
        // Signed in and VIP, set by the test alone; the server then gives the user's free points.
        LocalServer.setSignedIn(true);
        TestAccount.signInAsVip();
        ScrollingTweetsActivity activity = Robolectric.buildActivity(ScrollingTweetsActivity.class).setup().get();
        // Storage access granted, as the permission screen would.
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));
        // Reads the private remainingPoints field by reflection and unboxes it as an int. The
        // await keeps the generate click from running before the server's points have reached the
        // screen.
        ServerRule.await(() -> (int) ReflectionHelpers.getField(activity, "remainingPoints") > 0);

        // The cache folder is resolved once here and scanned later for the made video.
        File cache = new File(CommonConfig.getCachePath());
        ((TextView) activity.findViewById(R.id.content_edit)).setText("春风吹过田野。小河流向远方。");
        // 背景设置: 纯色背景's #FF456A at full 透明度, then 确定.
        activity.findViewById(R.id.background_button).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.color_bg_tv).performClick();
        // Row index 2 of the colour list is the colour the final pixel check expects, #FF456A.
        TestDevice.tapRow(sheet.findViewById(R.id.recycler_view_color), 2);
        SeekBar opacity = sheet.findViewById(R.id.sb_speed);
        opacity.setProgress(100);
        // setProgress on its own does not end a tracking gesture, so the listener's
        // onStopTrackingTouch is called by hand, as lifting a finger would.
        shadowOf(opacity).getOnSeekBarChangeListener().onStopTrackingTouch(opacity);
        sheet.findViewById(R.id.tv_ok).performClick();
        activity.findViewById(R.id.generate_button).performClick();

        FileFilter made = file -> file.getName().startsWith("work_") && file.getName().endsWith(".mp4");
        // A file can already exist and hold bytes while it is still being written, so the private
        // generating flag must also be false before the frame is read.
        ServerRule.await(() -> {
            File[] videos = cache.listFiles(made);
            return videos != null && videos.length > 0 && videos[0].length() > 0
                    && !(boolean) ReflectionHelpers.getField(activity, "generating");
        });
        assertTrue(activity.findViewById(R.id.generate_button).isEnabled());
        // The video's first frame, below the text: the chosen colour.
        File pixel = folder.newFile("pixel.rgb");
        // crop=2:2:360:1000 keeps a 2x2 block at x=360, y=1000. Written as raw rgb24, the file
        // holds 12 bytes, and its first three are the top-left pixel's red, green and blue.
        TestMedia.ffmpeg("-i", cache.listFiles(made)[0].getPath(), "-frames:v", "1", "-vf", "crop=2:2:360:1000",
                "-f", "rawvideo", "-pix_fmt", "rgb24", pixel.getPath());
        byte[] rgb = Files.readAllBytes(pixel.toPath());
        // & 0xFF turns Java's signed bytes into 0..255, so byte -1 reads as 255.
        int r = rgb[0] & 0xFF, g = rgb[1] & 0xFF, b = rgb[2] & 0xFF;
        // The sum of absolute channel differences from FF,45,6A (255,69,106) must stay under 24,
        // which allows for encoding loss. For example, 250,70,110 gives 5+1+4=10 and passes. The
        // message shows the values actually read.
        assertTrue(r + "," + g + "," + b, Math.abs(r - 0xFF) + Math.abs(g - 0x45) + Math.abs(b - 0x6A) < 24);
    }
}
