/*
 * Checks the drawing inspiration screen against the test server. It first posts a drawing request
 * with prompt 雪山日出 through ApiClient2 under code 13080 and waits for its success callback, so a
 * work exists before the screen loads. It then builds the screen, waits for the pager, and takes
 * the first category page's list. The first row must carry the prompt, and tapping its create
 * button must start AIDrawHbActivity with the same work in the serializable "item" extra.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiDraw.ui.activity.AIDrawHbActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.network.bean.WanCyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Drawing inspiration: a page per drawing category but 玩图 and 旅行 ones, listing works to make again. */
@RunWith(RobolectricTestRunner.class)
public class InspirationActivity2Test {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aCategoryPageListsWorksAndMakesOneAgain() {
        // A one-slot array lets the anonymous callback set a flag that the await below polls,
        // since a plain local boolean can't be assigned from inside it.
        boolean[] drawn = {false};
        Map<String, Object> poster = new HashMap<>();
        poster.put("prompt", "雪山日出");
        poster.put("resolution", "64*64");
        poster.put("styleName", "水彩");
        ApiClient2.request(RuntimeEnvironment.getApplication(), "13080", poster, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                drawn[0] = true;
            }
        });
        // Blocks until the drawing request succeeds; otherwise the category pages could load
        // before the work exists.
        ServerRule.await(() -> drawn[0]);

        InspirationActivity2 activity = Robolectric.buildActivity(InspirationActivity2.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager has no adapter until the categories arrive, so it is awaited before the cast.
        ServerRule.await(() -> pager.getAdapter() != null);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());

        RecyclerView works = pages.getItem(0).requireView().findViewById(R.id.draw_rv);
        // The first page's rows arrive after its view exists, so the test waits for at least one
        // before laying the list out.
        ServerRule.await(() -> works.getAdapter().getItemCount() > 0);
        TestDevice.layOut(works);
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, which is why
        // TestDevice.layOut runs just before.
        RecyclerView.ViewHolder first = works.findViewHolderForAdapterPosition(0);
        assertEquals("雪山日出", ((TextView) first.itemView.findViewById(R.id.tvTitle)).getText().toString());
        first.itemView.findViewById(R.id.tvCreate).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawHbActivity.class.getName(), open.getComponent().getClassName());
        // The extra is cast back to the bean type, so the started screen receives the whole work,
        // not just its prompt.
        assertEquals("雪山日出", ((WanCyBean.ItemChuangyiList) open.getSerializableExtra("item")).getPrompt());
    }
}
