/*
 * Loads the drawing gallery against the test server, waits for one page per server category, and
 * taps the second picture of the shown page to open AIDrawInfoActivity. The details screen must
 * show that picture's prompt, and its submit button must start AIDrawActivity with the same item
 * passed as a parcelable.
 */
package com.qj.aicze.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.requests.bean.AiDrawInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older drawing gallery: the server's categories become pages, a picture opens its details, "draw the same" hands it on. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawEntranceActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void galleryPictureOpensItsPromptAndDrawsTheSame() {
        // The work tab's drawing entry starts the gallery with no extras.
        AIDrawEntranceActivity gallery = Robolectric.buildActivity(AIDrawEntranceActivity.class).setup().get();
        ViewPager pages = gallery.findViewById(R.id.home_view_pager);
        // The test server's categories give four pages; await polls until the adapter is set and
        // filled.
        ServerRule.await(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 4);
        // The layout pass and the idle let the page fragments create their views, so that the
        // picture list can be found.
        TestDevice.layOut(pages);
        shadowOf(Looper.getMainLooper()).idle();

        // findViewById returns the first ai_draw_rv in the view tree, which the test takes to be
        // the shown page's list.
        RecyclerView pictures = gallery.findViewById(R.id.ai_draw_rv);
        assertEquals(2, pictures.getAdapter().getItemCount());
        TestDevice.tapRow(pictures, 1);
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AIDrawInfoActivity.class.getName(), opened.getComponent().getClassName());

        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class, opened).setup().get();
        // The prompt is the text the test server gives the second picture of the first list.
        assertEquals("wallList1的第2幅画", ((TextView) info.findViewById(R.id.call_word_tv)).getText().toString());
        info.findViewById(R.id.submit_gv).performClick();
        Intent same = shadowOf(info).getNextStartedActivity();
        assertEquals(AIDrawActivity.class.getName(), same.getComponent().getClassName());
        // The same ListDTO travels under "key", so the drawing screen gets the prompt unchanged.
        assertEquals("wallList1的第2幅画", same.<AiDrawInfo.ListDTO>getParcelableExtra("key").getPrompt());
    }
}
