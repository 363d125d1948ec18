package com.qj.aicze.movie;

import static org.junit.Assert.assertEquals;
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

/** The script-text library: its commentary tab lists the server's films, and its search leads to a text. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivity3Test {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void commentaryTabAndSearchLeadToAText() {
        MovieActivity3 library = Robolectric.buildActivity(MovieActivity3.class).setup().get();
        ViewPager pager = library.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        MovieFragment commentaries = (MovieFragment) library.getSupportFragmentManager().getFragments().get(1);
        RecyclerView films = commentaries.requireView().findViewById(R.id.recycler_view);
        RecyclerView types = commentaries.requireView().findViewById(R.id.type_rv);
        ServerRule.await(() -> films.getAdapter().getItemCount() == 4 && types.getAdapter().getItemCount() == 5);

        library.findViewById(R.id.search_tv).performClick();
        Intent search = shadowOf(library).getNextStartedActivity();
        assertEquals(1, search.getIntExtra("key_index", -1));
        MovieSearchActivity searchScreen = Robolectric.buildActivity(MovieSearchActivity.class, search).setup().get();
        ((TextView) searchScreen.findViewById(R.id.search_et)).setText("孤注");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        searchScreen.findViewById(R.id.search_tv).performClick();
        RecyclerView found = searchScreen.findViewById(R.id.recycler_view);
        ServerRule.await(() -> found.getAdapter().getItemCount() == 1);
        TestDevice.tapRow(found, 0);

        Intent text = shadowOf(searchScreen).getNextStartedActivity();
        MovieInfoActivity info = Robolectric.buildActivity(MovieInfoActivity.class, text).setup().get();
        assertEquals("孤注一掷", ((TextView) info.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("当前字数:" + "《孤注一掷》（犯罪，中国，2023）的解说文案。".length(),
                ((TextView) info.findViewById(R.id.size_tv)).getText().toString());
    }
}
