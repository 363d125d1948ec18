/*
 * Robolectric tests of the short video extraction fragment, each signing in as VIP before showing
 * it. The first test registers a generated video under a share link with the server rule. It then
 * types that link and taps extract, and polls the host's started activities until the rewriting
 * screen opens with the video's spoken text as its content extra. The second test types text that
 * holds no link and checks that the loading dialog is closed once the main looper has drained.
 */
package com.qj.aicze.aiui.fragment;

import static com.qj.aicze.TestMedia.videoSaying;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.tools.ExtractInnovationActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Short video extraction: a pasted share link's speech becomes the text of the rewriting screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoExtractFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theLinkedVideoSpeechOpensTheRewriting() throws Exception {
        // The same string is both the key given to putShared and the text typed into the link
        // field, so the fragment's request finds the shared video.
        String link = "https://v.example/share/short42";
        server.putShared(link, videoSaying(new File(folder.getRoot(), "shared.mp4"), "今天教大家做蛋糕"));
        // Signed in and VIP, set by the test alone.
        TestAccount.signInAsVip();

        ShortVideoExtractFragment fragment = new ShortVideoExtractFragment();
        AppCompatActivity host = TestDevice.show(fragment);
        ((EditText) fragment.requireView().findViewById(R.id.m_link_et)).setText(link);
        fragment.requireView().findViewById(R.id.extract_txt_btn).performClick();
        Intent[] open = new Intent[1];
        // The started intent is polled rather than read once, since the click may not start the
        // activity at once; the one-element array lets the lambda store it, as lambdas capture
        // only effectively final locals.
        ServerRule.await(() -> (open[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(ExtractInnovationActivity.class.getName(), open[0].getComponent().getClassName());
        assertEquals("今天教大家做蛋糕", open[0].getStringExtra("content"));
    }

    @Test
    public void aTextWithoutALinkEndsTheLoading() {
        TestAccount.signInAsVip();
        ShortVideoExtractFragment fragment = new ShortVideoExtractFragment();
        TestDevice.show(fragment);
        ((EditText) fragment.requireView().findViewById(R.id.m_link_et)).setText("今天教大家做蛋糕");
        fragment.requireView().findViewById(R.id.extract_txt_btn).performClick();
        // Draining the main looper runs any posted work first, so the dialog's final state is what
        // gets checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.loadingDialog.isShowing());
    }
}
