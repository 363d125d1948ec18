/*
 * Robolectric tests of the tools tab, each showing ToolsFragment2 in a host activity. One test
 * finds the video-grid row whose item id is 42, taps it and expects VocalSplitActivity to start.
 * Another test signs in as VIP, counts the rows with id 8 and expects exactly one, so a duplicated
 * entry fails. The last test taps the first text-tool row and builds the started
 * ArticleExtractionActivity from that intent. It then puts a link on the clipboard and checks that
 * the paste button copies it into the link field.
 */
package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.main.VocalSplitActivity;
import com.qj.aicze.aiui.activity.tools.ArticleExtractionActivity;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter2;
import com.qj.aicze.api.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tools tab: a tool of its video grid opens its screen, each tool listed once; the article tool pastes a copied link. */
@RunWith(RobolectricTestRunner.class)
public class ToolsFragment2Test {
    @Test
    public void theVocalSplitToolOpensItsScreen() {
        ToolsFragment2 fragment = new ToolsFragment2();
        AppCompatActivity host = TestDevice.show(fragment);
        RecyclerView video = fragment.requireView().findViewById(R.id.video_tool_menu_rv);
        MenuAdapter2 adapter = (MenuAdapter2) video.getAdapter();
        // The position is searched for rather than fixed, so reordering the grid does not break
        // the test; the loop's only stop is finding a row with id 42.
        int position = 0;
        while (adapter.getItem(position).id != 42) {
            position++;
        }
        TestDevice.tapRow(video, position);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VocalSplitActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void aVipUserSeesTheWatermarkRemovalToolOnce() {
        // VIP set by the test alone; watermark-free mode is off by default.
        TestAccount.signInAsVip();
        ToolsFragment2 fragment = new ToolsFragment2();
        TestDevice.show(fragment);
        MenuAdapter2 adapter = (MenuAdapter2) ((RecyclerView) fragment.requireView().findViewById(R.id.video_tool_menu_rv)).getAdapter();
        int removals = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each row with id 8 adds one, so a count of 0 and a count of 2 both fail the
            // assertion below.
            removals += adapter.getItem(position).id == 8 ? 1 : 0;
        }
        assertEquals(1, removals);
    }

    @Test
    public void theArticleToolPastesTheCopiedLink() {
        ToolsFragment2 fragment = new ToolsFragment2();
        AppCompatActivity host = TestDevice.show(fragment);
        // 文章提取 is the first of the text tools.
        TestDevice.tapRow(fragment.requireView().findViewById(R.id.text_tool_menu_rv), 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        // Robolectric only records the start request and never launches the activity, so the
        // recorded intent is replayed into a set-up ArticleExtractionActivity.
        ArticleExtractionActivity article = Robolectric.buildActivity(ArticleExtractionActivity.class, open).setup().get();

        String link = "https://mp.example/s/article42";
        ((ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", link));
        article.findViewById(R.id.tv_paste).performClick();
        assertEquals(link, ((EditText) article.findViewById(R.id.m_link_et)).getText().toString());
    }
}
