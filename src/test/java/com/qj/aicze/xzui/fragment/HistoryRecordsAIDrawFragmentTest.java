/*
 * Makes one drawing through AIDrawActivity, then finds it on the first tab of the history page,
 * all under the ServerRule with the local server set to signed in. The drawing's result intent is
 * kept so that its "TITLE" extra can be compared with the listed record's URL, which ties the
 * history entry to that same drawing. The history activity is started from the intent the history
 * button produced, and its first pager fragment's RecyclerView is polled until it has a row.
 */
package com.qj.aicze.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.network.requests.bean.RecordAIDrawResult;
import com.qj.aicze.ui.adapter.rv.AIDrawRecordAdapter;
import com.qj.aicze.xzui.activity.AIDrawActivity;
import com.qj.aicze.xzui.activity.AIDrawResultActivity;
import com.qj.aicze.xzui.activity.HistoryRecordsAIDrawActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The older drawing history: a drawing the signed-in user made is listed on its page. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordsAIDrawFragmentTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void drawingIsListedInTheHistory() {
        // The local server is set to signed in before any screen sends a request.
        LocalServer.setSignedIn(true);
        AIDrawActivity drawing = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        // The text-to-image page draws the prompt (a user with coins) and opens its result.
        CoinManager.getInstance().saveCoins(10);
        ((EditText) drawing.findViewById(R.id.input_et)).setText("雪夜里的红色灯塔");
        drawing.findViewById(R.id.submit_gv).performClick();
        Intent[] result = new Intent[1];
        // The assignment inside the lambda keeps the intent, because getNextStartedActivity takes
        // it off the queue and it can't be read a second time.
        ServerRule.await(() -> (result[0] = shadowOf(drawing).getNextStartedActivity()) != null);
        assertEquals(AIDrawResultActivity.class.getName(), result[0].getComponent().getClassName());

        drawing.findViewById(R.id.tv_history).performClick();
        Intent opened = shadowOf(drawing).getNextStartedActivity();
        HistoryRecordsAIDrawActivity history = Robolectric.buildActivity(HistoryRecordsAIDrawActivity.class, opened).setup().get();
        ViewPager pages = history.findViewById(R.id.viewPager);
        // getItem(0) gives the first page's fragment, and requireView needs that fragment's view
        // to have been created during setup.
        RecyclerView records = ((com.qj.aicze.aiui.adapter.PagerAdapter) pages.getAdapter()).getItem(0).requireView().findViewById(R.id.ai_draw_rv);
        ServerRule.await(() -> records.getAdapter().getItemCount() > 0);
        // Row 0 is taken to be the drawing just made.
        RecordAIDrawResult.DataDTO latest = ((AIDrawRecordAdapter) records.getAdapter()).getItem(0);
        assertEquals("雪夜里的红色灯塔", latest.getDescription());
        // The result page's TITLE extra must equal the record's URL.
        assertEquals(result[0].getStringExtra("TITLE"), latest.getUrl());
        // The list must fill more than three quarters of the pager's height; for a 1000 px pager
        // that means more than 750 px, using integer division.
        assertTrue(records.getHeight() > pages.getHeight() * 3 / 4);
    }
}
