/*
 * Shows the hot video list for type "7" and waits until its first page of ten rows has loaded from
 * the server rule. It then taps the first row and checks that the chat screen is started with a
 * pending question.
 */
package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.ChatActivity;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hot videos: the list of a type loads page by page, and a video opens the chat with its prompt. */
@RunWith(RobolectricTestRunner.class)
public class HotVideoListFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aHotVideoOpensTheChatWithItsPrompt() {
        HotVideoListFragment fragment = HotVideoListFragment.newInstance("7");
        AppCompatActivity host = TestDevice.show(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.hot_list_rv);
        // The wait is for exactly ten rows; a different count keeps it waiting, so a second page
        // loading early would stall it.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 10);
        TestDevice.tapRow(list, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The expected text holds the type "7" that was given to newInstance.
        assertEquals("写一个热门视频7-1同款的脚本", open.getStringExtra(ChatActivity.EXTRA_PENDING_QUESTION));
    }
}
