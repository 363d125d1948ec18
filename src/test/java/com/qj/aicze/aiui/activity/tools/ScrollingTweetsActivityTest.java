package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.qj.aicze.R;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import localserver.LocalServer;

/** Scrolling tweets: the typed text, checked by the server, is made into the task's video. */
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
        ServerRule.await(() -> (int) ReflectionHelpers.getField(activity, "remainingPoints") > 0);

        File cache = new File(CommonConfig.getCachePath());
        ((TextView) activity.findViewById(R.id.content_edit)).setText("春风吹过田野。小河流向远方。");
        activity.findViewById(R.id.generate_button).performClick();

        ServerRule.await(() -> {
            File[] videos = cache.listFiles((dir, name) -> name.startsWith("work_") && name.endsWith(".mp4"));
            return videos != null && videos.length > 0 && videos[0].length() > 0
                    && !(boolean) ReflectionHelpers.getField(activity, "generating");
        });
        assertTrue(activity.findViewById(R.id.generate_button).isEnabled());
    }
}
