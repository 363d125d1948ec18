/*
 * Robolectric tests of template search. open() shows PptTemplateFragment, taps its search button
 * and builds MaterialTemplateSearchActivity from the started intent. search() types a word, taps
 * search and moves the main looper on by 500 ms. One test expects two laid-out rows named 灰色商务 and
 * 蓝色商务 for 商务. The other fills the list first, then searches an unmatched word and an empty one,
 * and expects an empty list with the empty view shown.
 */
package com.qj.aicze.aiui.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Template search, opened by the PPT template page's 搜索: a word lists the templates whose names hold it; an unmatched word or none shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTemplateSearchActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void keywordListsTheTemplatesWhoseNamesHoldIt() {
        MaterialTemplateSearchActivity search = open();
        RecyclerView list = search.findViewById(R.id.template_recycler);
        search(search, "商务");
        ServerRule.await(() -> {
            // The list is laid out on every poll, since child views appear only after layout and
            // results may arrive between polls.
            TestDevice.layOut(list);
            return list.getChildCount() > 0;
        });
        assertEquals(2, list.getChildCount());
        // The names are checked in the order the laid-out children hold them.
        assertEquals("灰色商务", ((TextView) list.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertEquals("蓝色商务", ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void unmatchedWordAndEmptyKeywordShowTheEmptyState() {
        MaterialTemplateSearchActivity search = open();
        RecyclerView list = search.findViewById(R.id.template_recycler);
        for (String word : new String[]{"火星", ""}) {
            // Each word follows a search that matched, so the empty state has to replace a filled
            // list rather than be left over from the start.
            search(search, "商务");
            ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
            search(search, word);
            ServerRule.await(() -> list.getAdapter().getItemCount() == 0);
            // The word is passed as the failure message, so a failure shows which of the two cases
            // left the empty view hidden.
            assertTrue(word, search.findViewById(R.id.template_empty).findViewById(R.id.empty_cl).isShown());
        }
    }

    private static MaterialTemplateSearchActivity open() {
        AppCompatActivity page = TestDevice.show(new PptTemplateFragment());
        page.findViewById(R.id.search_button).performClick();
        return Robolectric.buildActivity(MaterialTemplateSearchActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** Types the word and taps 搜索, past the search's debounce. */
    private static void search(MaterialTemplateSearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.search_input)).setText(word);
        search.findViewById(R.id.search_button).performClick();
        // The 500 ms step is meant to get past the debounce, so the typed search is sent before
        // the caller checks the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
