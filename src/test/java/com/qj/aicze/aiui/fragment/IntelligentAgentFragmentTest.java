/*
 * Shows the agent list fragment, waits for the server rule to fill it and taps the first agent.
 * The intent the tap starts is used to build ChatActivity, which must hold a fragment tagged
 * "ChatFragment" and show the agent's name as its title.
 */
package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.ChatActivity;
import com.qj.aicze.aiui.adapter.rv.ChatRoleAdapter;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Assistants: an agent of the agent list opens its chat, titled with the agent's name. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAgentFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void agentOpensItsChat() {
        IntelligentAgentFragment fragment = new IntelligentAgentFragment();
        AppCompatActivity host = TestDevice.show(fragment);
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // The agents are the server's chatRole setting.
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        // The name is read before the tap, so the title check compares against the row that was
        // actually tapped.
        String name = ((ChatRoleAdapter) list.getAdapter()).getItem(0).name;
        TestDevice.tapRow(list, 0);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // Building the chat from the started intent runs it with the extras the list put in.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("ChatFragment"));
        // The chat's title must equal the first agent's name read from the adapter.
        assertEquals(name, chat.getTitle().toString());
    }
}
