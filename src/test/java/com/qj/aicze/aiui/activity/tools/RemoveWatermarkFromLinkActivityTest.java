package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.ffmpeg;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text from a link: a pasted share link is parsed by the server and the speech of its video comes back as text. */
@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkFromLinkActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pastedLinkGivesTheSpokenText() throws Exception {
        String link = "https://v.example/share/xyz789";
        // The shared video; what it says is carried by its text track, which the server's
        // recognizer stand-in reads.
        File subtitles = folder.newFile("speech.srt");
        Files.write(subtitles.toPath(), "1\n00:00:00,000 --> 00:00:01,000\n欢迎来到直播间\n".getBytes(StandardCharsets.UTF_8));
        File video = new File(folder.getRoot(), "shared.mp4");
        ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-i", subtitles.getAbsolutePath(), "-c:s", "mov_text", video.getAbsolutePath());
        server.put("/files/parsed/" + Integer.toHexString(link.hashCode()) + ".mp4", Files.readAllBytes(video.toPath()));
        // Signed in and VIP, set by the test alone (the sign-in and billing stand-ins never do).
        TestAccount.signInAsVip();

        RemoveWatermarkFromLinkActivity activity = Robolectric.buildActivity(RemoveWatermarkFromLinkActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.m_link_et)).setText("复制打开看看 " + link);
        activity.findViewById(R.id.m_extract_tv).performClick();
        EditText result = activity.findViewById(R.id.m_result_et);
        ServerRule.await(() -> result.getText().length() > 0);
        assertEquals("欢迎来到直播间", result.getText().toString());
    }
}
