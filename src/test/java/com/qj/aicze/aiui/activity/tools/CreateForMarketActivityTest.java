/*
 * Walks the market tweet flow screen by screen under Robolectric, building each next activity from
 * the intent the previous one started. Results are handed back with receiveResult, as the system
 * would. The kind chosen from the server's list travels as the "from", "key" and "title" extras
 * and is checked at each hop. The theme typed in the AI form reaches the confirmation screen and
 * then the market screen's input box. A second test starts the AI form directly with two starred
 * rows and checks that creating still finishes it.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.CreaterInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Market tweets: a kind from the server's list opens its video screen, whose text screen's AI
 * button writes the kind's copy, which comes back into the text box.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateForMarketActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void aListedKindsAiButtonWritesItsCopy() {
        MarketTweetActivity kinds = Robolectric.buildActivity(MarketTweetActivity.class).setup().get();
        RecyclerView list = kinds.findViewById(R.id.recycler_view);
        // The list fills from the server asynchronously, so the adapter may be absent or empty at
        // first.
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        TestDevice.tapRow(list, 0);
        Intent detail = shadowOf(kinds).getNextStartedActivity();
        String kind = detail.getStringExtra("from");

        MarketTweetDetailActivity2 video = Robolectric.buildActivity(MarketTweetDetailActivity2.class, detail).setup().get();
        video.findViewById(R.id.m_add_tv).performClick();
        Intent edit = shadowOf(video).getNextStartedActivityForResult().intent;
        // The kind leaves the video screen as "key", the extra the text screen is built from.
        assertEquals(kind, edit.getStringExtra("key"));

        // The kind has a prompt: its AI button opens the kind's form, whose theme is filled in.
        CreateForMarketActivity market = Robolectric.buildActivity(CreateForMarketActivity.class, edit).setup().get();
        market.findViewById(R.id.ai_btn).performClick();
        Intent form = shadowOf(market).getNextStartedActivityForResult().intent;
        assertEquals(AICreateMarketActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(kind, form.getStringExtra("title"));
        AICreateMarketActivity ai = Robolectric.buildActivity(AICreateMarketActivity.class, form).setup().get();
        LinearLayout rows = ai.findViewById(R.id.layout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.m_input_et)).setText("三体");
        ai.findViewById(R.id.m_create_tv).performClick();
        // isFinishing shows the form closed itself after create; its result intent is handed to
        // the market screen next.
        assertTrue(ai.isFinishing());
        shadowOf(market).receiveResult(form, Activity.RESULT_OK, shadowOf(ai).getResultIntent());

        // The copy is written from the theme on the confirmation screen and comes back into the box.
        Intent write = shadowOf(market).getNextStartedActivityForResult().intent;
        assertEquals(GalleryFilmConfirmationActivity.class.getName(), write.getComponent().getClassName());
        GalleryFilmConfirmationActivity confirmation = Robolectric.buildActivity(GalleryFilmConfirmationActivity.class, write).setup().get();
        EditText copy = confirmation.findViewById(R.id.editText);
        // The copy is typed in, a piece every few milliseconds: the clock is moved on while waiting.
        ServerRule.await(() -> {
            // The main looper is paused in Robolectric, so scheduled typing steps only run when
            // its clock is advanced; 20 ms per poll moves the typing on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return copy.getText().toString().contains("三体") && confirmation.findViewById(R.id.confirmButton).isEnabled();
        });
        confirmation.findViewById(R.id.confirmButton).performClick();
        // The confirmation's result intent is delivered to the market screen, which puts the copy
        // into input_edit_text.
        shadowOf(market).receiveResult(write, Activity.RESULT_OK, shadowOf(confirmation).getResultIntent());
        String text = ((EditText) market.findViewById(R.id.input_edit_text)).getText().toString();
        // The text is the failure message, so a miss shows what arrived.
        assertTrue(text, text.contains("三体"));
    }

    @Test
    public void aStarredRowThatStoresNoTextDoesNotStopTheForm() {
        ArrayList<CreaterInfo> creaters = new ArrayList<>();
        // Two starred rows are built: isvaild "" gives key k and "2" gives key k2. Only the first
        // layout row gets text below, so the form must finish despite the other starred row.
        for (String isvaild : new String[]{"", "2"}) {
            CreaterInfo row = new CreaterInfo();
            row.key = "k" + isvaild;
            row.isShowStar = true;
            row.isvaild = isvaild;
            creaters.add(row);
        }
        Intent form = new Intent().putExtra("title", "主题").putExtra("creaters", creaters);
        AICreateMarketActivity ai = Robolectric.buildActivity(AICreateMarketActivity.class, form).setup().get();
        LinearLayout rows = ai.findViewById(R.id.layout);
        ((EditText) rows.getChildAt(0).findViewById(R.id.m_input_et)).setText("三体");
        ai.findViewById(R.id.m_create_tv).performClick();
        // Finishing shows that create was not held back by the second starred row.
        assertTrue(ai.isFinishing());
    }
}
