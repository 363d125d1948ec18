/*
 * Builds an emoji storyboard from two rows whose pictures the local server serves, deletes the
 * first row, makes the video and opens the works list from the intent the screen starts. The
 * work's name is then compared with the surviving row's words, so the check depends both on the
 * delete and on the naming from the first spoken row.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.TaskListActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.network.bean.WorkTaskBean3;
import com.qj.aicze.tts.TtsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Emoji storyboard: the video is made of the rows as the user left them, a deleted row left out. */
@RunWith(RobolectricTestRunner.class)
public class EmojiStoryBoardActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void deletedRowIsLeftOutOfTheVideo() {
        ArrayList<StoryboardBean> rows = new ArrayList<>();
        for (String words : new String[]{"甲说话。", "乙说话。"}) {
            StoryboardBean row = new StoryboardBean();
            row.setScreenWords(words);
            row.setPicUrl(server.getBaseUrl() + "/files/emoji.png");
            rows.add(row);
        }
        Intent start = new Intent().putParcelableArrayListExtra("key", rows).putExtra("key3", "emoji");
        EmojiStoryBoardActivity screen = Robolectric.buildActivity(EmojiStoryBoardActivity.class, start).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        TestDevice.layOut(list);
        // Tapping the first row's picture selects it, so the delete button below removes that row.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        screen.findViewById(R.id.make_del_tv).performClick();
        // The buttons take one tap a frame.
        shadowOf(Looper.getMainLooper()).idle();
        // The voice comes from the downloaded anchor list.
        ServerRule.await(() -> TtsManager.getInstance().getCurrentAnchor() != null);
        screen.findViewById(R.id.tv_edit).performClick();
        // Making the video ends in starting the works list after server calls, so the wait peeks
        // without consuming the intent.
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // The work is named after the first words it speaks: the remaining row's.
        TaskListActivity works = Robolectric.buildActivity(TaskListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The fragment tagged WorkFragmentV3 has the RecyclerView as its root view, hence the
        // cast.
        RecyclerView made = (RecyclerView) works.getSupportFragmentManager().findFragmentByTag("WorkFragmentV3").getView();
        ServerRule.await(() -> ((BaseQuickAdapter<?, ?>) made.getAdapter()).getData().size() > 0);
        WorkTaskBean3 work = (WorkTaskBean3) ((BaseQuickAdapter<?, ?>) made.getAdapter()).getData().get(0);
        // Only 乙说话。 remains, and the name is those words without the final 。.
        assertEquals("乙说话", work.getTaskName());
    }
}
