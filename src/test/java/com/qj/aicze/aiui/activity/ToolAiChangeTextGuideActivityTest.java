/*
 * Drives the AI text-change guide through its upload button, the agreement step and the picker,
 * with pick() returning whatever the guide starts after the picture comes back. A 4097 by 8 PNG
 * must start nothing and show the size toast. A normal picture must open ToolAiChangeTextActivity.
 * Its start button then opens WebViewActivity on a changeText page whose imageUrl begins with the
 * test server's address.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.web.ui.WebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/** AI text change: a picture picked from the guide is uploaded and its text-change page opens; one too large is refused. */
@RunWith(RobolectricTestRunner.class)
public class ToolAiChangeTextGuideActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    /** All-files access, as the user grants it in the settings. */
    @Before
    public void grantAllFiles() {
        TestDevice.grantAllFiles();
    }

    /** The guide's picker answered with the file; what the guide opened next (null: nothing). */
    private static Intent pick(File picture) {
        ToolAiChangeTextGuideActivity guide = Robolectric.buildActivity(ToolAiChangeTextGuideActivity.class).setup().get();
        guide.getBinding().uploadButton.performClick();
        // The agreement step is passed before the picker request is taken from the shadow.
        ImageToolsTest.agree();
        Intent picker = shadowOf(guide).getNextStartedActivityForResult().intent;
        // Drops a plain started activity queued beside the picker, so the last
        // getNextStartedActivity sees only what the result opened.
        shadowOf(guide).getNextStartedActivity();
        shadowOf(guide).receiveResult(picker, 19901026, ImageToolsTest.picked(picture));
        // Null means the guide refused the picture without starting anything.
        return shadowOf(guide).getNextStartedActivity();
    }

    @Test
    public void pictureTooLargeIsRefused() throws Exception {
        // Width 4097 is one pixel over the 4096 limit in the toast, and a height of 8 keeps the
        // file tiny.
        Bitmap wide = Bitmap.createBitmap(4097, 8, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNull(pick(file));
        assertEquals("图片尺寸不能超过4096x4096", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedPictureOpensItsPage() throws Exception {
        Intent editor = pick(ImageToolsTest.picture());
        assertEquals(ToolAiChangeTextActivity.class.getName(), editor.getComponent().getClassName());

        ToolAiChangeTextActivity screen = Robolectric.buildActivity(ToolAiChangeTextActivity.class, editor).setup().get();
        screen.getBinding().btnStart.performClick();
        // The web page opens only after a server round trip, so the test peeks until a start
        // appears instead of taking it at once.
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(WebViewActivity.WEB_URL);
        // imageUrl is URL-encoded, so the expected value is the encoded base URL. This shows the
        // picture's address on the test server is passed.
        assertTrue(url, url.contains("/changeText?imageUrl=" + URLEncoder.encode(server.getBaseUrl(), "UTF-8")));
    }
}
