package com.qj.aicze.aiui.activity.tools;

import static com.qj.aicze.TestMedia.videoSaying;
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
        server.putShared(link, videoSaying(new File(folder.getRoot(), "shared.mp4"), "欢迎来到直播间"));
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();

        RemoveWatermarkFromLinkActivity activity = Robolectric.buildActivity(RemoveWatermarkFromLinkActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.m_link_et)).setText("复制打开看看 " + link);
        activity.findViewById(R.id.m_extract_tv).performClick();
        EditText result = activity.findViewById(R.id.m_result_et);
        ServerRule.await(() -> result.getText().length() > 0);
        assertEquals("欢迎来到直播间", result.getText().toString());
    }
}
