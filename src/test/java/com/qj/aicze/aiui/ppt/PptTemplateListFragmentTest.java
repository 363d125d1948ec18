/*
 * Checks that collecting a template in its preview changes the collect status that the template
 * list passes to the preview. openTemplate shows the list for the office category, waits for rows,
 * taps the first one and returns the preview intent. The test opens that preview, taps its collect
 * button and waits for the success toast. It then opens a new list and reads the status again.
 */
package com.qj.aicze.aiui.ppt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** PPT template favourite: a template collected in its preview stands collected in the template list. */
@RunWith(RobolectricTestRunner.class)
public class PptTemplateListFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void collectedTemplateStaysCollected() throws Exception {
        server.put("/files/ppt/templates/office/green.png", new byte[]{1, 2, 3});

        Intent preview = openTemplate();
        // A new list is built on each call to openTemplate, so the second reading reflects the
        // server's state after the collect.
        assertEquals("1", preview.getStringExtra("CollectStatus"));
        PPTPreviewActivity page = Robolectric.buildActivity(PPTPreviewActivity.class, preview).setup().get();
        page.findViewById(R.id.m_collect_tv).performClick();
        ServerRule.await(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals("0", openTemplate().getStringExtra("CollectStatus"));
    }

    /** The template list's office template, tapped with no outline: the preview it opens. */
    private static Intent openTemplate() {
        PptTemplateListFragment list = PptTemplateListFragment.newInstance(null, "", "", 0, "office");
        AppCompatActivity host = TestDevice.show(list);
        RecyclerView templates = (RecyclerView) list.getView();
        // layOut runs inside the wait because a RecyclerView only gains child views after a layout
        // pass once its adapter has been filled.
        ServerRule.await(() -> {
            TestDevice.layOut(templates);
            return templates.getChildCount() > 0;
        });
        templates.getChildAt(0).performClick();
        return shadowOf(host).getNextStartedActivity();
    }
}
