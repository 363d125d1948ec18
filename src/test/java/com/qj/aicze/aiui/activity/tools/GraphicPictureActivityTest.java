/*
 * Drives the graphic picture screen with native graphics and a temporary folder as shared storage.
 * The screen opens the text editor for a result, the test answers with sixty paragraphs, and the
 * pages built from that text are counted. After the save tap the test polls the main looper until
 * the success toast appears or twenty seconds pass. A PNG in the cache dir is then decoded and
 * scanned for drawn text.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.qj.aicze.TestDevice;
import com.qj.aicze.api.TestAccount;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Graphic picture: a long text is cut into 9:16 pages, which are saved as pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicPictureActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void signOut() {
        TestAccount.signOut();
    }

    @Test
    public void aLongTextBecomesSavedPages() throws Exception {
        TestAccount.signInAsVip();
        TestDevice.grantAllFiles(folder.newFolder("sdcard"));

        GraphicPictureActivity activity = Robolectric.buildActivity(GraphicPictureActivity.class).setup().get();
        // Idling runs the work queued at start-up, after which the editor intent is expected.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent edit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EditeTextActivity.class.getName(), edit.getComponent().getClassName());
        StringBuilder text = new StringBuilder();
        // Sixty numbered sentences make the text long enough to need more than one page.
        for (int i = 0; i < 60; i++) {
            text.append("第").append(i).append("段：春天来了，花开满园，鸟儿在枝头歌唱。");
        }
        shadow.receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("key", text.toString()));
        shadowOf(Looper.getMainLooper()).idle();

        int pages = activity.getBinding().imageRv.getAdapter().getItemCount();
        // The preview height in the message helps tell a too-short text from an unmeasured
        // preview.
        assertTrue("pages: " + pages + ", preview height " + activity.getBinding().previewLayout.getMeasuredHeight(), pages > 1);

        File[] before = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".png"));
        activity.getBinding().titleBar.rightTv.performClick();
        long end = System.currentTimeMillis() + 20_000;
        // String.valueOf turns a missing toast into "null", so the comparison never throws.
        while (!"保存成功，请到相册查看".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = activity.getCacheDir().listFiles((dir, name) -> name.endsWith(".png"));
        // before may be null when the cache dir lists nothing, and is then counted as zero.
        assertTrue(saved.length > (before == null ? 0 : before.length));
        byte[] png = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap page = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The page's text is drawn on its background.
        boolean written = false;
        // Scans every second row and stops at the first pixel unlike the corner one; a page of one
        // flat colour fails.
        for (int y = 0; y < page.getHeight() && !written; y += 2) {
            for (int x = 0; x < page.getWidth() && !written; x++) {
                written = page.getPixel(x, y) != page.getPixel(0, 0);
            }
        }
        assertTrue(written);
    }
}
