/*
 * Shows HomeFragment in a host without the server rule and taps the office tab. The hot-tools grid
 * is checked against ToolManager's list for that tab, then "more" is pressed and the start of
 * AllToolsActivity is checked.
 */
package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AllToolsActivity;
import com.qj.aicze.manager.ToolManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older aiui home tab: a tab shows its hot tools, and "more" opens all tools. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void tabShowsItsToolsAndMoreOpensAllTools() {
        HomeFragment fragment = new HomeFragment();
        AppCompatActivity host = TestDevice.show(fragment);
        GridView hot = fragment.requireView().findViewById(R.id.hot_tools_gv);

        fragment.requireView().findViewById(R.id.tab_office_tv).performClick();
        // The grid must show exactly as many tools as ToolManager gives for the tab's label, and
        // the same first title.
        assertEquals(ToolManager.getHotTools("职场").size(), hot.getAdapter().getCount());
        assertEquals(ToolManager.getHotTools("职场").get(0).title, ((com.qj.aicze.network.bean.TextBean) hot.getAdapter().getItem(0)).title);

        // ButterKnife takes one click a frame.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        fragment.requireView().findViewById(R.id.more_ll).performClick();
        // The click starts the all-tools screen with a plain start, read from the host's queue.
        assertEquals(AllToolsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
