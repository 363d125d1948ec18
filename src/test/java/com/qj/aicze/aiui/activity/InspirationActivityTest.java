/*
 * Builds the video inspiration screen, waits for its pager adapter, and checks the category pages:
 * there are three, the first is not flagged as text-to-video and the second is. The first page's
 * hot list must then fill from the server.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.aiui.fragment.TypeFragment;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inspiration: a page per video category but the digital-human one, each listing its videos. */
@RunWith(RobolectricTestRunner.class)
public class InspirationActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void eachCategoryButTheDigitalHumanListsItsVideos() {
        InspirationActivity activity = Robolectric.buildActivity(InspirationActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ServerRule.await(() -> pager.getAdapter() != null);

        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        // The flag travels in each page fragment's arguments bundle, and requireArguments throws
        // if a page was made without one.
        assertFalse(pages.getItem(0).requireArguments().getBoolean(TypeFragment.ARG_TEXT_TO_VIDEO));
        assertTrue(pages.getItem(1).requireArguments().getBoolean(TypeFragment.ARG_TEXT_TO_VIDEO));
        RecyclerView videos = pages.getItem(0).requireView().findViewById(R.id.hot_list_rv);
        // Only the first page's list is checked, and it is awaited because its items arrive after
        // the screen is set up.
        ServerRule.await(() -> videos.getAdapter().getItemCount() > 0);
    }
}
