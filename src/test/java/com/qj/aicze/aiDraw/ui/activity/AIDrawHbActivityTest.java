package com.qj.aicze.aiDraw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.draw.adapter.CreativeAdapter;
import com.qj.aicze.network.bean.WanCyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.URL;

/** AI drawing, posters: a prompt and a style give a poster of the chosen ratio among the works. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawHbActivityTest {
    /** Signed in and VIP, set by the test alone (billing stays unpaid). */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Test
    public void promptGivesPosterAmongWorks() throws Exception {
        AIDrawHbActivity screen = Robolectric.buildActivity(AIDrawHbActivity.class).setup().get();
        // The styles come from the server, after the custom entry; the first of them is selected.
        ServerRule.await(() -> screen.getBinding().rvStyle.getAdapter() != null);
        assertEquals(4, screen.getBinding().rvStyle.getAdapter().getItemCount());
        screen.getBinding().etPrompt.setText("海边的灯塔");
        screen.getBinding().btnGenerate.performClick();

        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(AllWorkActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The works list shows the poster, a picture of the first ratio (9:16, 576x1024).
        screen.onMoreChuangyiClick(null);
        Intent listIntent = shadowOf(screen).getNextStartedActivity();
        AIDrawHbListActivity list = Robolectric.buildActivity(AIDrawHbListActivity.class, listIntent).setup().get();
        RecyclerView works = list.findViewById(R.id.rv_list);
        ServerRule.await(() -> works.getAdapter().getItemCount() > 0);
        WanCyBean.ItemChuangyiList poster = ((CreativeAdapter) works.getAdapter()).getItem(0);
        assertEquals("海边的灯塔", poster.getPrompt());
        try (DataInputStream in = new DataInputStream(new URL(poster.getCoverurl().get(0)).openStream())) {
            in.skipBytes(16);
            assertEquals(576, in.readInt());
            assertEquals(1024, in.readInt());
        }
    }
}
