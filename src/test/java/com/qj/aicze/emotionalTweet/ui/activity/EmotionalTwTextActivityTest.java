/*
 * Opens the copywriting library against ServerRule's server and waits for its type pages. It takes
 * the row list of the first page, taps the second row and checks the text set as the activity's
 * result.
 */
package com.qj.aicze.emotionalTweet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The copywriting library: the server's types become pages, and a copy tapped goes back to the tweet. */
@RunWith(RobolectricTestRunner.class)
public class EmotionalTwTextActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void tappedCopyGoesBack() {
        EmotionalTwTextActivity activity = Robolectric.buildActivity(EmotionalTwTextActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ServerRule.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The server's answer is expected to give exactly three types, one page each.
        assertEquals(3, pager.getAdapter().getCount());

        // getItem(0) is the first page's fragment, whose view is the row list itself.
        RecyclerView copies = (RecyclerView) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getView();
        // The first type's list must hold exactly two copies, so row 1 is its last.
        ServerRule.await(() -> copies.getAdapter().getItemCount() == 2);
        TestDevice.tapRow(copies, 1);
        // The tapped copy is returned with RESULT_OK under the key extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("「晚安」问候时光，愿你我都被温柔以待。", shadowOf(activity).getResultIntent().getStringExtra("key"));
    }
}
