package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Long-text writing: a topic streams into a catalog, the catalog into the text, and the text lands on the history page. */
@RunWith(RobolectricTestRunner.class)
public class LongTextWriteActivityTest {
    /** The writing streams run for a signed-in, bound user. */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void topicToCatalogToTextToHistory() {
        SPUtils.put("LONG_TEXT_HISTORY", "[]");
        LongTextWriteActivity activity = Robolectric.buildActivity(LongTextWriteActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.topic_et)).setText("城市夜跑");
        activity.findViewById(R.id.catalog_btn).performClick();
        TextView catalog = activity.findViewById(R.id.catalog_tv);
        ServerRule.await(() -> catalog.getText().toString().contains("城市夜跑"));

        activity.findViewById(R.id.content_btn).performClick();
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        ServerRule.await(() -> pager.getCurrentItem() == 1);
        String text = ((TextView) activity.findViewById(R.id.content_tv)).getText().toString();
        // The text is written from the catalog, which holds the topic.
        assertTrue(text, text.contains("城市夜跑"));
        LinearLayout history = activity.findViewById(R.id.list_ll);
        ServerRule.await(() -> history.getChildCount() == 1);
        assertEquals(text, ((TextView) history.getChildAt(0)).getText().toString());
    }
}
