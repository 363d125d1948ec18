/*
 * Types a short text into the keyword screen, taps extract, and waits until the results panel is
 * visible. It then checks that the list holds two keywords and that the copy button puts them on
 * the clipboard. Coins are set before the case and reset after it.
 */
package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.CoinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Keyword extraction: the text's keywords are listed, most frequent first, and copied comma-joined. */
@RunWith(RobolectricTestRunner.class)
public class ExtractWordActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Before
    public void giveCoins() {
        // The account's coins, as the server's consume answer grants them (it stays unpaid).
        CoinManager.getInstance().saveCoins(2);
    }

    /**
     * The coins are reset to zero, so the two given here don't carry into later tests through the
     * shared coin manager.
     */
    @After
    public void clearCoins() {
        CoinManager.getInstance().saveCoins(0);
    }

    @Test
    public void keywordsAreListedAndCopied() {
        ExtractWordActivity activity = Robolectric.buildActivity(ExtractWordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.m_input_et)).setText("大容量，保温杯。保温杯");
        activity.findViewById(R.id.m_extract_tv).performClick();

        View results = activity.findViewById(R.id.m_compare_ll);
        // The keywords come from the server off the test thread, so the panel's visibility is
        // polled for.
        ServerRule.await(() -> results.getVisibility() == View.VISIBLE);
        ListView list = activity.findViewById(R.id.m_compare_lv);
        // The input holds 保温杯 twice and 大容量 once, giving two distinct keywords; the copied text
        // puts the more frequent one first, joined by a comma.
        assertEquals(2, list.getAdapter().getCount());
        activity.findViewById(R.id.m_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("保温杯,大容量", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
