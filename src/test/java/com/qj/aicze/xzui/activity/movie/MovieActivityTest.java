package com.qj.aicze.xzui.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.ui.adapter.rv.MovieAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Film commentaries: a searched title lists the server's commentary, which opens with its text. */
@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void searchedTitleListsItsCommentary() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MovieAdapter movies = (MovieAdapter) list.getAdapter();
        // The screen first lists every commentary; a search sent before that answer came back
        // would be replaced by it.
        ServerRule.await(() -> movies.getData().size() > 1);
        ((TextView) activity.findViewById(R.id.search_et)).setText("星际穿越");
        activity.findViewById(R.id.search_tv).performClick();

        // The empty list's placeholder counts as an item too: wait for the searched title itself.
        ServerRule.await(() -> movies.getData().size() == 1 && "星际穿越".equals(movies.getData().get(0).getTitle()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestDevice.tapRow(list, 0);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("星际穿越", info.getStringExtra("key_index"));
        assertEquals("[{\"content\":\"《星际穿越》的解说文案。\"}]", info.getStringExtra("key"));
    }
}
