/*
 * Opens MovieEditActivity with a two-clause sentence in the "key" extra, presses intelligent
 * rewrite, and waits under the ServerRule for the list's first row. That row must be a
 * MovieContentBean holding the server's rewrite: the two clauses swapped, with a full stop added.
 */
package com.qj.aicze.xzui.activity.movie;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.MovieContentBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A commentary's sentence rewritten by the server is added under the original. */
@RunWith(RobolectricTestRunner.class)
public class MovieEditActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void intelligentRewriteAddsTheNewSentence() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieEditActivity.class).putExtra("key", "他走进房间，看见了她");
        MovieEditActivity activity = Robolectric.buildActivity(MovieEditActivity.class, intent).setup().get();
        activity.findViewById(R.id.intelligent_rewrite_tv).performClick();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait ends on the first row, which is taken to be the server's answer.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        // BaseQuickAdapter's getData gives the bean behind row 0, and the cast to MovieContentBean
        // is checked at runtime.
        MovieContentBean rewritten = (MovieContentBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0);
        assertEquals("看见了她，他走进房间。", rewritten.getContent());
    }
}
