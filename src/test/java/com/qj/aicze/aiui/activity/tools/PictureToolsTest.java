/*
 * Runs three picture tools under Robolectric with a generated picture from ImageToolsTest, signing
 * in as VIP before each test and out after it. The format test taps commit twice to reach the
 * no-picture and same-format toasts, then converts to the format at grid position 3 and reads the
 * file header of the result. The ID photo and portrait tests start their create screens with a
 * hand-built template and feed the picked photo straight to onActivityResult. They then check the
 * title, path and template ids passed on to the AI result screen.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.PortraitAndIDCardsItem;
import com.qj.aicze.network.bean.PortraitAndIDCardsItemChild;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** Picture format conversion, the AI ID photo and the AI portrait: a picture the test makes goes through each. */
@RunWith(RobolectricTestRunner.class)
public class PictureToolsTest {
    /** Signed in and VIP, set by the test alone (billing stays unpaid). */
    @Before
    public void signIn() {
        TestAccount.signInAsVip();
    }

    @After
    public void signOut() {
        // Signing out after each test keeps the account state from reaching other test classes.
        TestAccount.signOut();
    }

    @Test
    public void pictureIsWrittenInTheChosenFormat() throws Exception {
        PictureTransformActivity activity = Robolectric.buildActivity(PictureTransformActivity.class).setup().get();
        activity.findViewById(R.id.m_commit_tv).performClick();
        // Commit before any picture is picked stops at a toast.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // onActivityResult is called directly, as if a picker had answered.
        activity.onActivityResult(900, Activity.RESULT_OK, ImageToolsTest.picked(ImageToolsTest.picture()));
        // The picture is a PNG and PNG is chosen: nothing to convert.
        ((GridView) activity.findViewById(R.id.format_grid)).performItemClick(null, 2, 2);
        activity.findViewById(R.id.m_commit_tv).performClick();
        assertEquals("图片格式相同，无需转换", ShadowToast.getTextOfLatestToast());

        GridView formats = activity.findViewById(R.id.format_grid);
        formats.performItemClick(null, 3, 3);
        activity.findViewById(R.id.m_commit_tv).performClick();
        // The result screen is started only after the conversion, so it is awaited.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransformResultActivity.class.getName(), result.getComponent().getClassName());
        byte[] webp = Files.readAllBytes(new File(result.getStringExtra("output")).toPath());
        // A WebP file is a RIFF container: bytes 0–3 read RIFF, 4–7 hold the size, and 8–11 read
        // WEBP.
        assertEquals("WEBP", new String(webp, 8, 4, StandardCharsets.US_ASCII));
    }

    @Test
    public void idPhotoTemplateGoesWithThePhotoToTheResult() throws Exception {
        PortraitAndIDCardsItem template = new PortraitAndIDCardsItem();
        template.setName("蓝底证件照");
        template.setTemplate_id("t7");
        template.setCove_url("https://cdn.example/t7.png");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AiIdCardCreateActivity.class)
                .putExtra("key", template).putExtra("key2", AIDrawResultActivity.TYPE_GENERATE);
        AiIdCardCreateActivity activity = Robolectric.buildActivity(AiIdCardCreateActivity.class, start).setup().get();
        activity.findViewById(R.id.m_create_tv).performClick();
        ImageToolsTest.agree();
        File photo = ImageToolsTest.picture();
        activity.onActivityResult(900, Activity.RESULT_OK, ImageToolsTest.picked(photo));

        // The result screen is started within onActivityResult, so no wait is needed here.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("蓝底证件照", result.getStringExtra("title"));
        // The photo's own path is passed on.
        assertEquals(photo.getPath(), result.getStringExtra("path"));
        // An ID photo template sends its single template_id as a one-item list.
        assertEquals(Arrays.asList("t7"), result.getStringArrayListExtra("templateIds"));
    }

    @Test
    public void portraitTakesAllItsStyles() throws Exception {
        PortraitAndIDCardsItem portrait = new PortraitAndIDCardsItem();
        portrait.setName("海边写真");
        java.util.List<PortraitAndIDCardsItemChild> styles = new java.util.ArrayList<>();
        for (String id : new String[]{"p1", "p2"}) {
            PortraitAndIDCardsItemChild style = new PortraitAndIDCardsItemChild();
            style.setTemplate_id(id);
            styles.add(style);
        }
        portrait.setList(styles);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AiPortraitCreateActivity.class)
                .putExtra("key", portrait).putExtra("key2", AIDrawResultActivity.TYPE_GENERATE);
        AiPortraitCreateActivity activity = Robolectric.buildActivity(AiPortraitCreateActivity.class, start).setup().get();
        activity.findViewById(R.id.m_create_tv).performClick();
        ImageToolsTest.agree();
        activity.onActivityResult(900, Activity.RESULT_OK, ImageToolsTest.picked(ImageToolsTest.picture()));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("海边写真", result.getStringExtra("title"));
        // A portrait sends the template_id of each child style, in list order.
        assertEquals(Arrays.asList("p1", "p2"), result.getStringArrayListExtra("templateIds"));
    }
}
