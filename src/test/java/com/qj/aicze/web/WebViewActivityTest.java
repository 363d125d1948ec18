/*
 * Exercises WebViewActivity three ways. First, a page opened through WebPageLauncher is driven
 * through its JavaScript bridge from Java, and the test checks the activities that the bridge
 * starts. Second, an erase-tool link to a file on the local server is loaded, and the test checks
 * that the compat script is injected after loading and that back does not finish the page. Third,
 * a file chooser request is answered with a picked picture through the activity result, and the
 * test checks that the picture reaches the page's callback and that the loading dialog closes.
 */
package com.qj.aicze.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.web.setting.H5BridgeCompat;
import com.qj.aicze.web.setting.WebAppInterface;
import com.qj.aicze.web.setting.WebLinkBuilder;
import com.qj.aicze.web.ui.WebPageLauncher;
import com.qj.aicze.web.ui.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aToolPageOpensAndItsBridgeOpensTheScreensItNames() {
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();
        // open only starts the activity; the test builds the page from the captured intent.
        WebPageLauncher.open(tools, "AI工具", "https://tools.example/page");
        Intent pageIntent = shadowOf(tools).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pageIntent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        // The bridge is built directly on the page, so its methods can be called from Java as the
        // page's JavaScript would call them.
        WebAppInterface bridge = new WebAppInterface(page, true);

        // Page type "3" leads to VipCenterActivity. The bridge's work is posted to the main
        // looper, so the looper is idled before the check.
        bridge.onPageType("3");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.qj.aicze.aiui.activity.mine.VipCenterActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        bridge.postMessage("{\"action\":\"save\",\"success\":true,\"resultUrl\":\"https://files.example/result.png\"}");
        // Advances the main looper by 600 ms so that delayed work from the save message runs. It
        // should open ToolBgPreviewActivity with the result URL and finish the page.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertEquals("com.qj.aicze.aiui.activity.ToolBgPreviewActivity", preview.getComponent().getClassName());
        assertEquals("https://files.example/result.png", preview.getStringExtra("extra_image_url"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anImageToolPageUnderTheSettingGetsItsCompatScriptAndAsksBeforeLeaving() {
        // The link is built around an image on the local server, so the page is loaded from this
        // test's server.
        String url = WebLinkBuilder.INSTANCE.buildEraseLink(server.getBaseUrl() + "/files/a.png");
        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.WEB_URL, url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, pageIntent).setup().get();
        // The page's WebView, in the frame that AgentWeb puts into the container.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_web_container)).getChildAt(0)).getChildAt(0);
        // The page, served by the local server, finishes loading.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // After onPageFinished, the last JavaScript run on the WebView must be the compat inject
        // script.
        assertEquals(H5BridgeCompat.INSTANCE.getInjectScript(), shadowOf(web).getLastEvaluatedJavascript());

        page.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Even after the looper has run, back does not finish this page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPicturePickedForThePageIsHandedOverAndTheLoadingClosed() throws Exception {
        // Built without extras, since only the file chooser path is exercised.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_web_container)).getChildAt(0)).getChildAt(0);
        Uri[][] handed = new Uri[1][];
        // The callback stores the picked URIs; the chooser parameters are passed as null.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> handed[0] = uris, null);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 64 by 48 PNG so the picked file can be read as an image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath()));
        // Delivers the picker's result by hand: request code 900 with a "select_result" list
        // holding the one Media.
        shadowOf(page).callOnActivityResult(900, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));

        // Once the URIs reach the page's callback, idling the looper lets the loading dialog
        // close, and the latest dialog must no longer be showing.
        ServerRule.await(() -> handed[0] != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
