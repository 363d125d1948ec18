package com.qj.aicze.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.api.requests.FreeNumApi;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.network.requests.bean.RecordAIDrawResult;
import com.qj.aicze.ui.adapter.rv.AIDrawRecordAdapter;
import com.qj.aicze.xzui.activity.AIDrawActivity;
import com.qj.aicze.xzui.activity.HistoryRecordsAIDrawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import localserver.LocalServer;

/** The older drawing history: a drawing the signed-in user made is listed on its page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordsAIDrawFragmentTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void drawingIsListedInTheHistory() {
        LocalServer.setSignedIn(true);
        AIDrawActivity drawing = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        // The text-to-image page's own drawing request.
        HashMap<String, String> params = new HashMap<>();
        params.put("prompt", "雪夜里的红色灯塔");
        params.put("styles", "1");
        params.put("resolution", "768:1024");
        String[] drawn = new String[1];
        new FreeNumApi(drawing).submitDraw(params, new UrlCallback() {
            @Override
            public void onSuccess(String result) {
                drawn[0] = result;
            }

            @Override
            public void onFailed(String result) {
                drawn[0] = "";
            }
        });
        ServerRule.await(() -> drawn[0] != null);

        drawing.findViewById(R.id.tv_history).performClick();
        Intent opened = shadowOf(drawing).getNextStartedActivity();
        HistoryRecordsAIDrawActivity history = Robolectric.buildActivity(HistoryRecordsAIDrawActivity.class, opened).setup().get();
        ViewPager pages = history.findViewById(R.id.viewPager);
        RecyclerView records = ((com.qj.aicze.aiui.adapter.PagerAdapter) pages.getAdapter()).getItem(0).requireView().findViewById(R.id.ai_draw_rv);
        ServerRule.await(() -> records.getAdapter().getItemCount() > 0);
        RecordAIDrawResult.DataDTO latest = ((AIDrawRecordAdapter) records.getAdapter()).getItem(0);
        assertEquals("雪夜里的红色灯塔", latest.getDescription());
        assertEquals(JsonParser.parseString(drawn[0]).getAsJsonObject().getAsJsonObject("data").get("results").getAsString(), latest.getUrl());
    }
}
