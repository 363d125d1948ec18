/*
 * Robolectric tests of the older writing tabs. The creation test resets the stored favorites and
 * lays out the right-hand list. It taps that list's first tool row and checks that CreaterActivity
 * starts with the tool's promptId. It then taps the same row's collect icon and checks both the
 * COLLECT_DATA string and the fragment's displayList, which must now begin with the favorites
 * header followed by the tool. The work test taps the first hot entry and expects promptId 151
 * with its title.
 */
package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.CreaterActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The older aiui writing tabs: a tool opens the writing screen with its prompt; collecting a tool makes the favorites. */
@RunWith(RobolectricTestRunner.class)
public class WritingFragmentsTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Finds the list in the fragment's view and lays it out, because view holders exist only for
     * laid-out rows and findViewHolderForAdapterPosition returns null before layout.
     */
    private static RecyclerView laidOut(Fragment fragment, int id) {
        RecyclerView list = fragment.requireView().findViewById(id);
        TestDevice.layOut(list);
        return list;
    }

    @Test
    public void creationToolOpensWritingAndCollects() {
        // An empty JSON array makes the collect below the first favorite, which the displayList
        // checks at the end rely on.
        SPUtils.put("COLLECT_DATA", "[]");
        CreaterFragment2 fragment = new CreaterFragment2();
        AppCompatActivity host = TestDevice.show(fragment);
        RecyclerView right = laidOut(fragment, R.id.right_rv);
        // Row 0 is the first category's header, row 1 its first tool.
        SortInfo tool = fragment.rightAdapter.getItem(1);
        right.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreaterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tool.promptId, started.getStringExtra("promptId"));

        right.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collect_iv).performClick();
        // The collect may post its update, so the looper is drained before storage and displayList
        // are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((String) SPUtils.get("COLLECT_DATA", "[]")).contains(tool.promptId));
        // The first favorite puts the favorites category first in the grid, with the tool under its header.
        assertEquals("我的收藏", fragment.displayList.get(0).title);
        assertEquals(tool.promptId, fragment.displayList.get(1).promptId);
    }

    @Test
    public void workHotEntryOpensItsPrompt() {
        WorkFragment fragment = new WorkFragment();
        AppCompatActivity host = TestDevice.show(fragment);
        laidOut(fragment, R.id.hot_rv).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreaterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("151", started.getStringExtra("promptId"));
        assertEquals("公文写作", started.getStringExtra("title"));
    }
}
