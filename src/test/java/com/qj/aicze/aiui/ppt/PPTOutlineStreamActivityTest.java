/*
 * Robolectric tests of the outline streaming screen. The first test follows the whole topic flow.
 * The preview's sheet takes a topic and PPTOutlineStreamActivity streams an outline. Generate
 * opens SelectTemplateActivity, where a template is picked from the resumed list page. The preview
 * it starts then makes the PPT, loads a page holding OutlineId and TaskId, and my works lists one
 * entry. The other two tests start the stream screen from a document through the LongText and
 * IsOriginal extras, and use 放弃 plus the sheet's confirm to remake the outline: once after it
 * ends, and once while it is still being typed.
 */
package com.qj.aicze.aiui.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.aiui.adapter.rv.PptTemplateAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** PPT from a topic: the outline streams in, a template is chosen, and the preview makes the PPT. */
@RunWith(RobolectricTestRunner.class)
public class PPTOutlineStreamActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void aTopicsOutlineAndATemplateMakeThePpt() throws Exception {
        // The topic, as the preview's "new PPT" sheet takes it.
        PPTPreviewActivity start = Robolectric.buildActivity(PPTPreviewActivity.class).setup().get();
        start.findViewById(R.id.m_submit_tv).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.input_cet)).setText("春游计划");
        sheet.findViewById(R.id.submit_tv).performClick();

        PPTOutlineStreamActivity outline = Robolectric.buildActivity(PPTOutlineStreamActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        RecyclerView items = outline.findViewById(R.id.outline_recycler);
        // The stream is paced on the main looper, so each poll moves its clock by 500 ms until the
        // first rows appear.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return items.getAdapter().getItemCount() > 0;
        });
        // The title, then the three chapters the server made of the topic.
        assertEquals(4, items.getAdapter().getItemCount());
        outline.findViewById(R.id.generate_button).performClick();

        Intent choose = shadowOf(outline).getNextStartedActivity();
        assertEquals(SelectTemplateActivity.class.getName(), choose.getComponent().getClassName());
        SelectTemplateActivity select = Robolectric.buildActivity(SelectTemplateActivity.class, choose).setup().visible().get();
        ViewPager pages = select.findViewById(R.id.view_pager);
        // The pager's adapter may be set after setup, so it is awaited before its pages are looked
        // up.
        ServerRule.await(() -> pages.getAdapter() != null);
        // The "all" tab lists the server's own templates; picking one and going on opens the preview.
        RecyclerView[] templates = new RecyclerView[1];
        ServerRule.await(() -> {
            // The pager may hold neighbouring pages as fragments too, so the resumed list fragment
            // is taken as the page on screen.
            templates[0] = (RecyclerView) select.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof PptTemplateListFragment && f.isResumed()).findFirst().get().getView();
            // The list is measured and laid out at 1080 by 1920 on each poll, since its rows exist
            // only after layout.
            templates[0].measure(1080, 1920);
            templates[0].layout(0, 0, 1080, 1920);
            return templates[0].getChildCount() > 0;
        });
        // The first template's id is read before the click so the preview's TemplateId extra can
        // be compared with it.
        String chosen = ((PptTemplateAdapter) templates[0].getAdapter()).getItem(0).getId();
        templates[0].getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent preview = shadowOf(select).getNextStartedActivity();
        assertEquals(PPTPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("春游计划", preview.getStringExtra("MainIdea"));
        assertEquals(chosen, preview.getStringExtra("TemplateId"));
        PPTPreviewActivity made = Robolectric.buildActivity(PPTPreviewActivity.class, preview).setup().get();
        PptStreamFragment ppt = (PptStreamFragment) made.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The wait ends as soon as the state leaves 0, and the assertion then requires exactly 1,
        // so any other end state fails.
        ServerRule.await(() -> ppt.getState() != 0);
        assertEquals(1, ppt.getState());
        String shown = shadowOf(ppt.getWebView()).getLastLoadedUrl();
        assertTrue(shown, shown.contains("OutlineId=") && shown.contains("TaskId="));

        // My works lists the PPT just made.
        MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = works.findViewById(R.id.recycler_view);
        // Exactly one entry is awaited, so a work listed twice would never satisfy the wait.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aDocumentsOutlineMadeAnewComesFromTheDocumentAgain() {
        // Only the document extras are set and no topic, so any outline text has to come from
        // LongText.
        Intent document = new Intent().putExtra("LongText", "春游计划\n一、出发时间").putExtra("IsOriginal", true);
        PPTOutlineStreamActivity outline = Robolectric.buildActivity(PPTOutlineStreamActivity.class, document).setup().get();
        EditText streamed = outline.findViewById(R.id.input_text);
        // Pass 0 checks the first outline and pass 1 the one remade after 放弃; both must hold 出发时间
        // from the document, so a remake that dropped the document would fail.
        for (int pass = 0; pass < 2; pass++) {
            if (pass == 1) {
                // 放弃, then 重新生成 in the sheet that asks.
                outline.findViewById(R.id.discard_button).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_tv).performClick();
            }
            ServerRule.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // 三、总结 is the last heading, so the text is checked only after the stream has
                // reached its end.
                return streamed.getText().toString().contains("三、总结");
            });
            assertTrue(streamed.getText().toString(), streamed.getText().toString().contains("出发时间"));
        }
    }

    @Test
    public void anOutlineMadeAnewWhileTypedComesOnce() {
        Intent document = new Intent().putExtra("LongText", "春游计划").putExtra("IsOriginal", true);
        PPTOutlineStreamActivity outline = Robolectric.buildActivity(PPTOutlineStreamActivity.class, document).setup().get();
        EditText streamed = outline.findViewById(R.id.input_text);
        ServerRule.await(() -> {
            // Small 50 ms steps stop as soon as any text shows, so the remake starts while the
            // first stream is still typing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return streamed.getText().length() > 0;
        });
        // 放弃 and 重新生成 while the first line is still being typed.
        outline.findViewById(R.id.discard_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_confirm_tv).performClick();
        TextView status = outline.findViewById(R.id.status_text);
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The wait ends when the status shows the 生成完毕_ string resource.
            return status.getText().toString().equals(outline.getString(R.string.生成完毕_));
        });
        // An exact match, so text left over from the first stream, or a second copy of the
        // outline, would make it differ.
        assertEquals("# 春游计划\n## 一、春游计划是什么\n## 二、春游计划的要点\n## 三、总结\n", streamed.getText().toString());
    }
}
