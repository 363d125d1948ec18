package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;

import com.qj.aicze.api.ServerRule;
import com.qj.aicze.binding.MemberReviewsBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Member reviews: the first page shows with the score and count of all reviews, and loading more appends the next page. */
@RunWith(RobolectricTestRunner.class)
public class MemberReviewsActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void reviewsPageAndLoadMore() {
        MemberReviewsActivity activity = Robolectric.buildActivity(MemberReviewsActivity.class).setup().get();
        MemberReviewsBinding binding = activity.getBinding();
        ServerRule.await(() -> binding.recyclerView.getAdapter().getItemCount() == 10);
        // The server keeps 23 reviews, every third of 4 stars and the rest of 5: (16 * 5 + 7 * 4) / 23 = 4.7.
        assertEquals("4.7", binding.averageScoreTv.getText().toString());
        assertEquals("23", binding.totalTv.getText().toString());
        assertEquals(4.7f, binding.ratingBar.getRating(), 0.5f);

        binding.refreshLayout.autoLoadMore();
        ServerRule.await(() -> binding.recyclerView.getAdapter().getItemCount() == 20);
        binding.refreshLayout.autoLoadMore();
        ServerRule.await(() -> binding.recyclerView.getAdapter().getItemCount() == 23);
    }
}
