/*
 * Uses AIDialogueActivity's binding to send a question and watches ChatAdapter's data list as the
 * reply streams into it. The first test waits for a last entry from the assistant ending in a
 * full-width full stop, then checks the question and the whole reply. The second test stores a
 * history under HOME_CHAT_HISTORY plus the user ID and shows that a different user ID opens an
 * empty chat.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qj.aicze.aiui.adapter.chat.ChatAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.StreamInfo2;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** AI chat: a question sent in the AI dialogue gets the streamed reply in the list. */
@RunWith(RobolectricTestRunner.class)
public class AIDialogueActivityTest {
    /** Signed in and VIP, set by the test alone (billing stays unpaid). */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Test
    public void questionGetsStreamedReply() {
        AIDialogueActivity screen = Robolectric.buildActivity(AIDialogueActivity.class).setup().get();
        screen.getBinding().etInput.setText("海边的灯塔");
        screen.getBinding().ivSend.performClick();

        // The adapter's list is read once and then polled, because the test expects it to grow in
        // place as the reply arrives.
        List<StreamInfo2> messages = ((ChatAdapter) screen.getBinding().rvChat.getAdapter()).getData();
        // Streamed parts fill the last entry bit by bit, so the closing full stop is what shows
        // the reply is complete.
        ServerRule.await(() -> !messages.isEmpty() && "assistant".equals(messages.get(messages.size() - 1).getRole())
                && messages.get(messages.size() - 1).getContent().endsWith("。"));
        assertEquals("海边的灯塔", messages.get(0).getContent());
        // The reply repeats the question and counts its 5 characters.
        assertEquals("你说的是「海边的灯塔」，共5个字。", messages.get(messages.size() - 1).getContent());
    }

    @Test
    public void anotherAccountDoesNotSeeTheHistory() {
        // The history key ends in the current user's ID, which is why a different ID misses it.
        SPUtils.put("HOME_CHAT_HISTORY" + UserManager.userId, "[{\"role\":\"user\",\"content\":\"海边的灯塔\"}]");
        AIDialogueActivity first = Robolectric.buildActivity(AIDialogueActivity.class).setup().get();
        assertEquals(1, ((ChatAdapter) first.getBinding().rvChat.getAdapter()).getData().size());

        // The static user ID is reassigned directly, and nothing else about the session changes.
        UserManager.userId = "u2";
        AIDialogueActivity other = Robolectric.buildActivity(AIDialogueActivity.class).setup().get();
        assertTrue(((ChatAdapter) other.getBinding().rvChat.getAdapter()).getData().isEmpty());
    }
}
