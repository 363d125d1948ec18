package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Watermark removal: a pasted share link is parsed by the server and its video is saved. */
@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pastedLinkGivesTheVideo() throws Exception {
        String link = "https://v.example/share/abc123";
        byte[] video = "video bytes of abc123".getBytes("UTF-8");
        // The server answers the parse with an address of its storage; the test puts the video there.
        server.putShared(link, video);
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();

        RemoveWatermarkActivity activity = Robolectric.buildActivity(RemoveWatermarkActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.tv_copy_url)).setText("复制这个链接 " + link + " 打开看看");
        // What the download area runs once storage access is granted.
        activity.parseAndRemoveWatermark();

        File dir = new File(CommonConfig.getTmpPath());
        ServerRule.await(() -> {
            File[] files = dir.listFiles((d, name) -> name.startsWith("mark_") && name.endsWith(".mp4"));
            return files != null && files.length == 1 && files[0].length() == video.length;
        });
        File[] files = dir.listFiles((d, name) -> name.startsWith("mark_"));
        assertArrayEquals(video, Files.readAllBytes(files[0].toPath()));
        assertEquals(1, (int) SPUtils.get("RemoveWatermark", 0));
    }
}
