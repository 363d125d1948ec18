/*
 * Drives AIImageEditActivity against ServerRule. It waits for the style tabs, picks the second
 * style, hands in a picture as the picker's result and waits for its upload. It then commits and
 * follows the started DrawWorksResultActivity to the edited picture's URL, which desktop ImageIO
 * reads to check its size and colour. Each step waits on a visible effect of the step before it.
 */
package com.qj.aicze.aiDraw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.DrawWorksResultActivity;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

/** AI image edit: a picked picture, a chosen style and its description give the edited picture. */
@RunWith(RobolectricTestRunner.class)
public class AIImageEditActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pictureAndStyleGiveEditedPicture() throws Exception {
        AIImageEditActivity screen = Robolectric.buildActivity(AIImageEditActivity.class).setup().get();
        // The style categories come from the server, one tab each.
        ServerRule.await(() -> screen.getBinding().pagerContainer.getAdapter() != null);
        assertEquals(3, screen.getBinding().pagerContainer.getAdapter().getCount());
        // Runs the posted work so the pager's first page and its style list exist before
        // findViewById looks for them.
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing a style puts its suggested description in the text box.
        RecyclerView styles = screen.getBinding().pagerContainer.findViewById(R.id.rv_style);
        // The list is laid out by hand, 1080 pixels square, so its rows are created; getChildAt(1)
        // is then the second style, whose description is 改成风格2的样子.
        styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        styles.layout(0, 0, 1080, 1080);
        styles.getChildAt(1).performClick();
        assertEquals("改成风格2的样子", screen.getBinding().etContent.getText().toString());

        screen.getBinding().btnImgAdd.performClick();
        // Takes the picker intent from the started-for-result queue, then drains the plain
        // started-activity queue so the later peek sees only the result screen.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        // 19901026 is passed as the result's request code, with a picked picture as its data.
        shadowOf(screen).receiveResult(picker, 19901026, ImageToolsTest.picked(ImageToolsTest.picture()));
        // The upload's loading closes once the picture is stored.
        ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.getBinding().tvCommit.performClick();

        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(DrawWorksResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the edited picture as a URL in its url extra, and ImageIO
        // downloads and decodes it.
        BufferedImage edited = ImageIO.read(new URL(result.getStringExtra("url")));
        // Width and height are checked apart from colour, so an answer of another size fails here.
        assertEquals(64, edited.getWidth());
        assertEquals(48, edited.getHeight());
        // The red backdrop took the style's hue.
        assertNotEquals(0xFF0000, edited.getRGB(2, 2) & 0xFFFFFF);
    }
}
