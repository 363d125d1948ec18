/*
 * Opens the extraction screen on its link tab, checks that the tip states the limit in minutes,
 * then submits a link whose video the server rule serves. The clip is one second of test picture
 * with silent audio, so transcription finds no words. The test waits for the first toast and
 * checks that it is the no-text message.
 */
package com.qj.aicze.aiui.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.TestMedia;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Text from a link (文案提取's first tab): the limits are told in minutes, and a linked video with
 * no speech in it is told so, as the transcription's result arrives from its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractCopyLinkFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aLinkWithoutSpeechIsToldSo() throws Exception {
        String link = "https://v.example/share/quiet7";
        File video = new File(folder.getRoot(), "quiet.mp4");
        // anullsrc gives a mono 16 kHz track of silence with no end of its own, so -t 1 caps the
        // output at one second.
        TestMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x64:rate=10",
                "-f", "lavfi", "-i", "anullsrc=r=16000:cl=mono", "-t", "1", video.getAbsolutePath());
        // The video's bytes are registered with the server rule under the share link, so fetching
        // the link gives this file.
        server.putShared(link, Files.readAllBytes(video.toPath()));
        // Signed in and VIP, set by the test alone.
        TestAccount.signInAsVip();

        ExtractCopyActivity screen = Robolectric.buildActivity(ExtractCopyActivity.class, new Intent().putExtra("key", 0)).setup().get();
        ViewPager pages = screen.findViewById(R.id.vp);
        // getItem(0) of the pager adapter is the link tab instance the pager shows.
        ExtractCopyLinkFragment tab = (ExtractCopyLinkFragment) ((PagerAdapter) pages.getAdapter()).getItem(0);
        assertTrue(((TextView) tab.requireView().findViewById(R.id.m_tip_tv)).getText().toString().contains("时长需小于15分钟"));

        ((EditText) tab.requireView().findViewById(R.id.m_link_et)).setText(link);
        tab.requireView().findViewById(R.id.m_extract_tv).performClick();
        // The toast comes from the transcription's own thread, so the wait is for any toast and
        // its text is checked afterwards.
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未提取到文案，请更换链接后重试", ShadowToast.getTextOfLatestToast());
    }
}
