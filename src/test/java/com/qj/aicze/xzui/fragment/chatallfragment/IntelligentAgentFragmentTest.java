package com.qj.aicze.xzui.fragment.chatallfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.xzui.activity.creater.ChatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older chat tab's agents: a tapped agent opens its chat with the questions it offers. */
@RunWith(RobolectricTestRunner.class)
public class IntelligentAgentFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void agentOpensItsChatWithItsQuestions() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IntelligentAgentFragment fragment = new IntelligentAgentFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        ServerRule.await(() -> list.getAdapter().getItemCount() > 0);
        TestDevice.tapRow(list, 0);

        Intent started = shadowOf(host).getNextStartedActivity();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_exp_ll).getVisibility());
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.chat_exp_rv)).getAdapter().getItemCount());
    }
}
