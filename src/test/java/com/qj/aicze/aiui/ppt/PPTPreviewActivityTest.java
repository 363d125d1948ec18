/*
 * Robolectric tests of the PPT preview under a VIP sign-in. madePpt() stores an outline through
 * request 1060, then opens the preview with MainIdea, OutlineId and TemplateId and waits until its
 * PptStreamFragment reaches state 1. page() fetches the URL last loaded in that fragment's
 * WebView. One test opens a template from the list and checks that 下载 saves its .pptx into the
 * works path. Another opens a made PPT from my works, exports it, swaps the template through
 * ReplaceTemplateActivity and checks that the second export names the new template. The last test
 * exports in format 1 and checks for a PDF header.
 */
package com.qj.aicze.aiui.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.PptTemplateAdapter;
import com.qj.aicze.aiui.adapter.rv.WorkListAdapter;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * The PPT preview's rows: a template's (下载 saves its file) and a made PPT's (导出 saves the made file,
 * and after 换模板 the PPT made anew in the new template), each with its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PPTPreviewActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Test
    public void aTemplateFromTheListIsDownloaded() throws Exception {
        // The list is created with 商务 as its last argument, which the first row's 灰色商务 page below
        // relies on.
        PptTemplateListFragment list = PptTemplateListFragment.newInstance(null, "", "", 0, "商务");
        TestDevice.show(list);
        RecyclerView rows = (RecyclerView) list.getView();
        ServerRule.await(() -> rows.getAdapter().getItemCount() > 0);
        TestDevice.tapRow(rows, 0);
        Intent opened = shadowOf(list.requireActivity()).getNextStartedActivity();
        PPTPreviewActivity preview = Robolectric.buildActivity(PPTPreviewActivity.class, opened).setup().get();

        // A template shows the second bottom bar and hides the first; the made PPT in the next
        // test shows the opposite pair.
        assertEquals(View.VISIBLE, preview.findViewById(R.id.m_bottom_ll2).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.m_bottom_ll).getVisibility());
        assertEquals("下载", ((TextView) preview.findViewById(R.id.m_download_tv)).getText().toString());
        assertTrue(page(preview).contains("<h1>灰色商务</h1>"));

        TestDevice.grantAllFiles();
        preview.findViewById(R.id.m_download_tv).performClick();
        // The download asks for confirmation first, and the dialog's submit gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.m_submit_tv).performClick();
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        // A .pptx is a zip archive, so the first slide's XML entry is read as text to find the
        // title.
        try (ZipFile saved = new ZipFile(new File(CommonConfig.getWorksPath(), "灰色商务.pptx"))) {
            assertTrue(new String(saved.getInputStream(saved.getEntry("ppt/slides/slide1.xml")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("<t>灰色商务</t>"));
        }
    }

    @Test
    public void aMadePptFromMyWorksIsExportedAndMadeAnewInAnotherTemplate() throws Exception {
        PptStreamFragment task = madePpt();
        // The TaskId query parameter of the loaded URL is what identifies this PPT among my works.
        String[] taskId = {Uri.parse(shadowOf(task.getWebView()).getLastLoadedUrl()).getQueryParameter("TaskId")};
        MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView rows = works.findViewById(R.id.recycler_view);
        WorkListAdapter listed = (WorkListAdapter) rows.getAdapter();
        // The row is looked up by TaskId and not by position, so other listed works do not affect
        // which one is tapped.
        ServerRule.await(() -> listed.getData().stream().anyMatch(work -> taskId[0].equals(work.getTaskId())));
        TestDevice.tapRow(rows, listed.getData().indexOf(listed.getData().stream()
                .filter(work -> taskId[0].equals(work.getTaskId())).findFirst().get()));
        PPTPreviewActivity preview = Robolectric.buildActivity(PPTPreviewActivity.class,
                shadowOf(works).getNextStartedActivity()).setup().get();

        assertEquals(View.VISIBLE, preview.findViewById(R.id.m_bottom_ll).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.m_bottom_ll2).getVisibility());
        assertEquals("导出", ((TextView) preview.findViewById(R.id.m_export_tv)).getText().toString());
        // The page text is passed as the failure message, so a failing check shows what the server
        // returned.
        assertTrue(page(preview), page(preview).contains("<h2>游玩路线</h2>"));

        TestDevice.grantAllFiles();
        preview.findViewById(R.id.m_export_tv).performClick();
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        try (ZipFile saved = new ZipFile(new File(CommonConfig.getWorksPath(), "春游计划.pptx"))) {
            assertTrue(new String(saved.getInputStream(saved.getEntry("ppt/slides/slide3.xml")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("<t>游玩路线</t>"));
        }

        // 换模板: another template; the preview makes the PPT anew in it, and 导出 saves that one.
        preview.findViewById(R.id.m_switch_tv).performClick();
        // 换模板 starts for a result, so the intent is taken from the for-result record and is later
        // handed back through receiveResult.
        Intent replacing = shadowOf(preview).getNextStartedActivityForResult().intent;
        ReplaceTemplateActivity replace = Robolectric.buildActivity(ReplaceTemplateActivity.class, replacing).setup().get();
        RecyclerView templates = (RecyclerView) replace.getSupportFragmentManager().findFragmentById(R.id.content_fl).getView();
        ServerRule.await(() -> templates.getAdapter().getItemCount() > 1);
        PptTemplateAdapter offered = (PptTemplateAdapter) templates.getAdapter();
        // Picks row 1 when row 0 is the current template 商务-灰色商务, otherwise row 0, so the tapped
        // template differs from the one in use.
        int other = "商务-灰色商务".equals(offered.getItem(0).getId()) ? 1 : 0;
        TestDevice.tapRow(templates, other);
        ServerRule.await(replace::isFinishing);
        // Robolectric does not deliver the result by itself, so the replace screen's result code
        // and intent are passed back to the preview here.
        shadowOf(preview).receiveResult(replacing, shadowOf(replace).getResultCode(), shadowOf(replace).getResultIntent());
        PptStreamFragment shown = (PptStreamFragment) preview.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The wait needs a different fragment instance in the container that has also reached
        // state 1, so the old fragment's state cannot satisfy it.
        ServerRule.await(() -> preview.getSupportFragmentManager().findFragmentById(R.id.fl_container) != shown
                && ((PptStreamFragment) preview.getSupportFragmentManager().findFragmentById(R.id.fl_container)).getState() == 1);
        // Clearing the toasts makes the next wait depend on this export's own 保存成功 rather than the
        // first export's.
        ShadowToast.reset();
        preview.findViewById(R.id.m_export_tv).performClick();
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        try (ZipFile saved = new ZipFile(new File(CommonConfig.getWorksPath(), "春游计划.pptx"))) {
            assertTrue(new String(saved.getInputStream(saved.getEntry("ppt/slides/slide3.xml")).readAllBytes(),
                    StandardCharsets.UTF_8).contains("<sld template=\"" + offered.getItem(other).getId() + "\"><t>游玩路线</t>"));
        }
    }

    /** A made PPT exported in the format other than .pptx: the saved .pdf is a PDF, not the PPT file renamed. */
    @Test
    public void aMadePptIsExportedAsAPdf() throws Exception {
        PptStreamFragment task = madePpt();
        TestDevice.grantAllFiles();
        // Format 1 is the non-.pptx export named in the method comment.
        task.requestExport(1);
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        byte[] saved = Files.readAllBytes(new File(CommonConfig.getWorksPath(), "春游计划.pdf").toPath());
        // Only the first four bytes are decoded, as US-ASCII, and compared with the PDF signature.
        assertEquals("%PDF", new String(saved, 0, 4, StandardCharsets.US_ASCII));
    }

    /** A kept outline, made into a PPT in a template as the template screen opens the preview; the made PPT's page. */
    private static PptStreamFragment madePpt() {
        Map<String, Object> outline = new HashMap<>();
        outline.put("outlineId", "spring-trip");
        outline.put("outline", "# 春游计划\n## 出发时间\n## 游玩路线\n");
        boolean[] kept = {false};
        // The callback only flags success; if the request fails, the flag stays false and the wait
        // below does not end.
        ApiClient2.request(RuntimeEnvironment.getApplication(), "1060", outline, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                kept[0] = true;
            }
        });
        ServerRule.await(() -> kept[0]);
        PPTPreviewActivity making = Robolectric.buildActivity(PPTPreviewActivity.class, new Intent()
                .putExtra("MainIdea", "春游计划").putExtra("OutlineId", "spring-trip")
                .putExtra("TemplateId", "商务-灰色商务")).setup().get();
        PptStreamFragment task = (PptStreamFragment) making.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Returns only once the state is 1, so callers can read the URL loaded in the fragment's
        // WebView.
        ServerRule.await(() -> task.getState() == 1);
        return task;
    }

    /** The page that the preview's PPT shows, as the server answers it. */
    private static String page(PPTPreviewActivity preview) throws Exception {
        PptStreamFragment ppt = (PptStreamFragment) preview.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The last loaded URL is opened directly with a stream, not through the WebView, to get
        // the page body as UTF-8 text.
        try (InputStream in = new URL(shadowOf(ppt.getWebView()).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
