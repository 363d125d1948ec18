package com.qj.aicze.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qj.aicze.web.setting.WebAppInterface;
import com.qj.aicze.web.ui.WebPageLauncher;
import com.qj.aicze.web.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void aToolPageOpensAndItsBridgeOpensTheScreensItNames() {
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageLauncher.open(tools, "AI工具", "https://tools.example/page");
        Intent pageIntent = shadowOf(tools).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pageIntent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        WebAppInterface bridge = new WebAppInterface(page, true);

        bridge.onPageType("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.qj.aicze.aiui.activity.mine.VipCenterActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        bridge.postMessage("{\"action\":\"save\",\"success\":true,\"resultUrl\":\"https://files.example/result.png\"}");
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals("com.qj.aicze.aiui.activity.ToolBgPreviewActivity", preview.getComponent().getClassName());
        assertEquals("https://files.example/result.png", preview.getStringExtra("extra_image_url"));
        assertTrue(page.isFinishing());
    }
}
