/*
 * Drives the search screen under Robolectric: typing one character filters the creation list, and
 * a tap on a found row must start the creation screen with that row's title and prompt id as
 * extras. No server rule is used, so the rows come from the app itself.
 */
package com.qj.aicze.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older tools page's search: a found row opens the creation screen of its own sort. */
@RunWith(RobolectricTestRunner.class)
public class AggregateSearchActivityTest {
    @Test
    public void theSecondFoundRowOpensItsSort() {
        AggregateSearchActivity search = Robolectric.buildActivity(AggregateSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("稿");
        // Runs the work queued on the main looper, so a filter posted by the text change reaches
        // the list before its rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView found = search.findViewById(R.id.rv_ai_creation);
        assertEquals(2, found.getAdapter().getItemCount());

        // Position 1 is the second of the two found rows; findViewByPosition gives a view only for
        // rows already laid out by setup.
        found.getLayoutManager().findViewByPosition(1).performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(CreaterActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("新闻稿", open.getStringExtra("title"));
        assertEquals("11029", open.getStringExtra("promptId"));
    }
}
