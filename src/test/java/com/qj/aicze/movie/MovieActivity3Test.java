/*
 * Drives the script-text library against the test server, moving from one screen to the next by
 * turning each captured started-activity intent into a built activity. The first test checks the
 * two tabs and the commentary lists, then searches for a film and opens its text, checking the
 * title and the character count. The second test switches to the script-text tab, taps a kind and
 * checks that the next screen opens with that kind's sub-kind selected and only its text listed.
 */
package com.qj.aicze.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The script-text library: its commentary tab lists the server's films, and its search leads to a text;
 * a kind tapped in its script-text tab opens selected, with its texts alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieActivity3Test {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void commentaryTabAndSearchLeadToAText() {
        MovieActivity3 library = Robolectric.buildActivity(MovieActivity3.class).setup().get();
        ViewPager pager = library.findViewById(R.id.view_pager);
        // There are two pages and the library opens on index 1, the commentary tab.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Fragment index 1 is taken to be the commentary page, the same index as the current item.
        MovieFragment commentaries = (MovieFragment) library.getSupportFragmentManager().getFragments().get(1);
        RecyclerView films = commentaries.requireView().findViewById(R.id.recycler_view);
        RecyclerView types = commentaries.requireView().findViewById(R.id.type_rv);
        // 4 films and 5 types are what the test server replies with; await polls until both
        // adapters have filled.
        ServerRule.await(() -> films.getAdapter().getItemCount() == 4 && types.getAdapter().getItemCount() == 5);

        library.findViewById(R.id.search_tv).performClick();
        Intent search = shadowOf(library).getNextStartedActivity();
        // The search screen is told which tab it came from: index 1.
        assertEquals(1, search.getIntExtra("key_index", -1));
        MovieSearchActivity searchScreen = Robolectric.buildActivity(MovieSearchActivity.class, search).setup().get();
        ((TextView) searchScreen.findViewById(R.id.search_et)).setText("孤注");
        // Idles the main looper so that work queued by the text change runs before the search
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        searchScreen.findViewById(R.id.search_tv).performClick();
        RecyclerView found = searchScreen.findViewById(R.id.recycler_view);
        ServerRule.await(() -> found.getAdapter().getItemCount() == 1);
        TestDevice.tapRow(found, 0);

        Intent text = shadowOf(searchScreen).getNextStartedActivity();
        MovieInfoActivity info = Robolectric.buildActivity(MovieInfoActivity.class, text).setup().get();
        assertEquals("孤注一掷", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
        // The expected count is the label prefix plus the length of the full text, computed here
        // rather than written as a fixed number.
        assertEquals("当前字数:" + "《孤注一掷》（犯罪，中国，2023）的解说文案。".length(),
                ((TextView) info.findViewById(R.id.size_tv)).getText().toString());
    }

    @Test
    public void tappedKindOpensSelectedWithItsTexts() {
        MovieActivity3 library = Robolectric.buildActivity(MovieActivity3.class).setup().get();
        ((ViewPager) library.findViewById(R.id.view_pager)).setCurrentItem(0);
        RecyclerView kinds = library.textFragment.requireView().findViewById(R.id.recycler_view);
        ServerRule.await(() -> kinds.getAdapter().getItemCount() > 1);
        // 问候's header, then 早安
        TestDevice.tapRow(kinds, 1);

        UniversalTextActivity screen = Robolectric.buildActivity(UniversalTextActivity.class,
                shadowOf(library).getNextStartedActivity()).setup().get();
        RecyclerView texts = screen.findViewById(R.id.right_rv);
        ServerRule.await(() -> texts.getAdapter().getItemCount() > 0);
        RecyclerView subKinds = screen.findViewById(R.id.left_rv);
        // Without a layout pass, findViewHolderForAdapterPosition returns null, because no rows
        // are bound.
        TestDevice.layOut(subKinds);
        // Position 1 selected and position 0 not shows that the screen opened on the tapped kind
        // rather than the first one.
        assertFalse(subKinds.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertTrue(subKinds.findViewHolderForAdapterPosition(1).itemView.isSelected());
        // A single text shows that the right list holds only the selected kind's texts.
        assertEquals(1, texts.getAdapter().getItemCount());
        TestDevice.layOut(texts);
        assertEquals("早安文案", ((TextView) texts.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.title_tv)).getText().toString());
    }
}
