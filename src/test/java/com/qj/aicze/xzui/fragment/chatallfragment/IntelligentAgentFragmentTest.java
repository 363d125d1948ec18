package com.qj.aicze.xzui.fragment.chatallfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.ui.adapter.rv.ChatAdapter;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.HomeActivity;
import com.qj.aicze.xzui.activity.creater.ChatActivity;
import com.qj.aicze.xzui.fragment.ChatAllFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * The older chat tab's agents: the server's roles are listed, one tapped opens its chat with its
 * questions, and a question tapped there gets the streamed reply.
 */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAgentFragmentTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void tappedRoleOpensItsChatThatAnswers() throws ReflectiveOperationException {
        // All-files access, as the user grants it in the settings.
        TestDevice.grantAllFiles();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        IntelligentAgentFragment agents = null;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatAllFragment) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof IntelligentAgentFragment) {
                        agents = (IntelligentAgentFragment) page;
                    }
                }
            }
        }
        RecyclerView roles = agents.getView().findViewById(R.id.recycler_view);
        ServerRule.await(() -> roles.getAdapter().getItemCount() == 3);
        TestDevice.tapRow(roles, 1);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals("翻译官", opened.getStringExtra("TITLE"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("       我是翻译官，擅长中译英、英译中。", ((TextView) chat.findViewById(R.id.exp_subName_tv)).getText().toString());
        RecyclerView questions = chat.findViewById(R.id.chat_exp_rv);
        assertEquals(2, questions.getAdapter().getItemCount());

        // Once the chat is idle, the user, with coins as the server's consume answer grants them
        // (the account stays unpaid), taps a question.
        CoinManager.getInstance().saveCoins(2);
        ChatAdapter rows = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter();
        ServerRule.await(() -> !rows.isLoading() && !rows.isAnswering());
        // The screens' requests count as taps for the chat's 2 s guard against double taps: the user
        // waits that out.
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        TestDevice.tapRow(questions, 1);
        String reply = "你说的是「请帮我做一份英译中」，共9个字。";
        ServerRule.await(() -> reply.equals(rows.getData().get(rows.getItemCount() - 1).getContent()));
    }

    @Test
    public void tooLongQuestionIsRefusedAndTheNextIsAnswered() throws ReflectiveOperationException {
        ChatActivity chat = openTranslatorChat();
        ChatAdapter rows = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter();
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        EditText input = chat.findViewById(R.id.m_input_et);

        // A question past the 2000-character limit is refused, and leaves the chat free.
        input.setText(new String(new char[2001]).replace('\0', '长'));
        lastTap.setLong(null, 0L);
        chat.findViewById(R.id.m_send_iv).performClick();
        assertEquals("请精简提问内容后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("请帮我做一份英译中");
        lastTap.setLong(null, 0L);
        chat.findViewById(R.id.m_send_iv).performClick();
        String reply = "你说的是「请帮我做一份英译中」，共9个字。";
        ServerRule.await(() -> rows.getItemCount() > 0 && reply.equals(rows.getData().get(rows.getItemCount() - 1).getContent()));
    }

    @Test
    public void aFailedReplyTakesItsWaitingRowOffTheScreen() throws Exception {
        ChatActivity chat = openTranslatorChat();
        RecyclerView list = chat.findViewById(R.id.recycler_view);
        ChatAdapter rows = (ChatAdapter) list.getAdapter();
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        ((EditText) chat.findViewById(R.id.m_input_et)).setText("请帮我做一份英译中");
        // The server refuses the stream with an error answer.
        ServerRule.withEveryReply("application/json", "{\"code\":500,\"msg\":\"服务繁忙\"}", () -> {
            chat.findViewById(R.id.m_send_iv).performClick();
            ServerRule.await(() -> !rows.isAnswering());
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows.getItemCount(), list.getChildCount());
    }

    /** The translator agent's chat, opened as the agent page opens it, with two coins, once it is free. */
    private static ChatActivity openTranslatorChat() {
        TestDevice.grantAllFiles();
        Intent opened = new Intent().putExtra("from", "IntelligentAgentFragment").putExtra("TITLE", "翻译官")
                .putExtra("TEXT", "{\"name\":\"翻译官\",\"desc\":\"我是翻译官\",\"questionList\":[]}");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CoinManager.getInstance().saveCoins(2);
        ChatAdapter rows = (ChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter();
        ServerRule.await(() -> !rows.isLoading() && !rows.isAnswering());
        return chat;
    }
}
