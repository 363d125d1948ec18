/*
 * Checks that a PPT category fragment removed from its host before the server's category answer
 * arrives leaves its view pager without an adapter. The fragment is shown with the server running,
 * removed at once, and only then are pending answers let through.
 */
package com.qj.aicze.aiui.ppt;

import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PPT categories: a page left before the server's categories arrive drops them. */
@RunWith(RobolectricTestRunner.class)
public class PptCategoryFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pageLeftBeforeItsCategoriesArriveDropsThem() {
        PptCategoryFragment categories = new PptCategoryFragment();
        AppCompatActivity host = TestDevice.show(categories);
        // The pager is taken before the removal, so the assertion still reads the same pager after
        // the fragment's view is torn down.
        ViewPager pages = categories.getBinding().viewPager;
        host.getSupportFragmentManager().beginTransaction().remove(categories).commitNow();
        // The answers still on their way arrive.
        ServerRule.awaitAnswers();

        assertNull(pages.getAdapter());
    }
}
