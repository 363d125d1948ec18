/*
 * Runs a market-tweet work end to end against the test server. The test first creates a work from
 * typed copy on MarketTweetDetailActivity2 and finds it as row 0 of AllWorkActivity's video tab.
 * It then opens that work in VideoWorkActivity2 and its editor, redraws the second shot and makes
 * the video again. videoRows and newestWork are reused for both the first works page and the one
 * the editor opens. The final checks need the same id but different downloaded bytes, so the
 * remade result must really change.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.tools.MarketTweetDetailActivity2;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.tts.TtsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;

/**
 * A made work's page: a market tweet's work offers 编辑, whose editor lists the work's shots; one
 * shot drawn again, 生成视频 makes the work again under its id.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWorkActivity2Test {
    /** Signed in and VIP, set by the test alone (billing stays unpaid). */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    /** The video list of the works page that intent opens, once it holds a work. */
    private static RecyclerView videoRows(Intent intent) {
        // The works activity is built from whichever intent was started, and the pager's page at
        // index 1 is taken as the video list, so the adapter's page order decides which list this
        // is.
        ViewPager pages = Robolectric.buildActivity(AllWorkActivity.class, intent).setup().get().getBinding().viewPager;
        // The fragment's root view is cast straight to RecyclerView, which holds only while that
        // fragment's layout root is the list itself.
        RecyclerView rows = (RecyclerView) ((PagerAdapter) pages.getAdapter()).getItem(1).getView();
        // The list fills from the server after setup. Returning before it holds data would make
        // newestWork's get(0) throw IndexOutOfBoundsException.
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() > 0);
        return rows;
    }

    /**
     * Row 0 is treated as the newest work, so the list's order decides which work the test
     * follows.
     */
    private static WorkTaskBean3 newestWork(RecyclerView rows) {
        return (WorkTaskBean3) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(0);
    }

    @Test
    public void aMarketTweetWorkIsEditedAndMadeAgain() throws Exception {
        // The create flow is started only after TtsManager reports a current anchor.
        ServerRule.await(() -> TtsManager.getInstance().getCurrentAnchor() != null);
        MarketTweetDetailActivity2 tweet = Robolectric.buildActivity(MarketTweetDetailActivity2.class,
                new Intent().putExtra("from", "书单带货").putExtra("key", "1")).setup().get();
        // The style list must be filled from the server before create is clicked.
        ServerRule.await(() -> ((RecyclerView) tweet.findViewById(R.id.m_style_rv)).getAdapter().getItemCount() > 0);
        ((EditText) tweet.findViewById(R.id.m_input_et)).setText("春天的花园开满了花。孩子们在草地上奔跑。");
        tweet.findViewById(R.id.m_create_tv).performClick();
        // The toast text is the signal that the task was accepted. Only after it is the works
        // page's intent read.
        ServerRule.await(() -> "任务创建完成".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity consumes the intent, so the works page can be built from it only
        // once.
        RecyclerView rows = videoRows(shadowOf(tweet).getNextStartedActivity());
        WorkTaskBean3 work = newestWork(rows);
        // The first result is downloaded now and kept, because the same work id is expected to
        // point at different content after the remake.
        byte[] made = new URL(work.getResult()).openStream().readAllBytes();

        TestDevice.tapRow(rows, 0);
        // The row's page is started from the works activity built inside videoRows, which the test
        // holds no reference to, so the intent is read from the application's shadow.
        Intent opened = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VideoWorkActivity2 page = Robolectric.buildActivity(VideoWorkActivity2.class, opened).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.modify_video_tv).getVisibility());
        page.findViewById(R.id.modify_video_tv).performClick();
        // peek leaves the intent in place for the getNextStartedActivity call on the next line.
        ServerRule.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        VideoWorkEditorActivity2 editor = Robolectric.buildActivity(VideoWorkEditorActivity2.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView shots = editor.findViewById(R.id.img_rv);
        // The work has exactly two shots. Index 1 is tapped below, so at least two are needed.
        assertEquals(2, shots.getAdapter().getItemCount());

        TestDevice.tapRow(shots, 1);
        ((EditText) editor.findViewById(R.id.input_et)).setText("夕阳下的草地");
        editor.findViewById(R.id.redraw_tv).performClick();
        // The video button's selected state is taken as the sign that the redraw has finished.
        ServerRule.await(() -> editor.findViewById(R.id.tv_video).isSelected());
        editor.findViewById(R.id.tv_video).performClick();
        // The editor finishing marks the remake as sent. Its next started intent is the works page
        // read below.
        ServerRule.await(editor::isFinishing);

        WorkTaskBean3 again = newestWork(videoRows(shadowOf(editor).getNextStartedActivity()));
        assertEquals(work.getId(), again.getId());
        assertFalse(Arrays.equals(made, new URL(again.getResult()).openStream().readAllBytes()));
    }
}
