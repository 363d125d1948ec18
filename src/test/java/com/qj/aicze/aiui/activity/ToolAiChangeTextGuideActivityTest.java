package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.web.ui.WebViewActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLEncoder;

/** AI text change: a picture picked from the guide is uploaded and its text-change page opens. */
@RunWith(RobolectricTestRunner.class)
public class ToolAiChangeTextGuideActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signOut() {
        UserManager.getInstance().clearUser();
        CommonSetting.instance().setVipStatus("0");
    }

    @Test
    public void pickedPictureOpensItsPage() throws Exception {
        // Signed in and VIP, set by the test alone (the sign-in and billing stand-ins never do), with all-files access.
        UserManager.getInstance().sessionId = "s1";
        UserManager.getInstance().authType = "weixin";
        UserManager.userId = "u1";
        CommonSetting.instance().setVipStatus("1");
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir(new File(app.getCacheDir(), "sdcard").getPath());
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

        ToolAiChangeTextGuideActivity guide = Robolectric.buildActivity(ToolAiChangeTextGuideActivity.class).setup().get();
        guide.getBinding().uploadButton.performClick();
        ImageToolsTest.agree();
        Intent picker = shadowOf(guide).getNextStartedActivityForResult().intent;
        shadowOf(guide).getNextStartedActivity();
        shadowOf(guide).receiveResult(picker, 19901026, ImageToolsTest.picked(ImageToolsTest.picture()));
        Intent editor = shadowOf(guide).getNextStartedActivity();
        assertEquals(ToolAiChangeTextActivity.class.getName(), editor.getComponent().getClassName());

        ToolAiChangeTextActivity screen = Robolectric.buildActivity(ToolAiChangeTextActivity.class, editor).setup().get();
        screen.getBinding().btnStart.performClick();
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(WebViewActivity.WEB_URL);
        assertTrue(url, url.contains("/changeText?imageUrl=" + URLEncoder.encode(server.getBaseUrl(), "UTF-8")));
    }
}
