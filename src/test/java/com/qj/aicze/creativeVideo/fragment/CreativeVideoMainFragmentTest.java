/*
 * Shows the creative-video home fragment with the server running and waits until the category
 * answer has given its view pager an adapter. It then expects four pages, with the third tab
 * titled 文字成片. Finally it taps the image-to-video shortcut in the top list and checks that the
 * host starts ImageToVideoActivity.
 */
package com.qj.aicze.creativeVideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.creativeVideo.ui.activity.ImageToVideoActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creative-video home: the video categories become tabs over their pages, and a shortcut opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class CreativeVideoMainFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void showsCategoryTabsAndOpensImageToVideo() {
        CreativeVideoMainFragment fragment = CreativeVideoMainFragment.Companion.newInstance();
        AppCompatActivity host = TestDevice.show(fragment);
        // Waiting on the adapter rather than for a fixed time lets the category answer arrive and
        // be handled on the main looper first.
        ServerRule.await(() -> fragment.getBinding().viewPager.getAdapter() != null);
        assertEquals(4, fragment.getBinding().viewPager.getAdapter().getCount());
        CommonNavigator navigator = (CommonNavigator) fragment.getBinding().indicator.getNavigator();
        // Navigator titles are read by index, so index 2 is the third category's tab.
        assertEquals("文字成片", ((ClipPagerTitleView) navigator.getPagerTitleView(2)).getText());

        fragment.getBinding().rvTop.findViewById(R.id.ivImgToVideo).performClick();
        // The shortcut starts the screen through the host, so the host's shadow records the
        // intent.
        assertEquals(ImageToVideoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
