package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.MainActivity;
import com.qj.aicze.aiui.adapter.rv.ChatMessageAdapter;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.StreamInfo;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** AI chat: on the home's chat tab a prompt is sent and the streamed reply shows. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    private View chat;

    /** The rows the chat list shows. */
    private List<StreamInfo> rows() {
        return ((ChatMessageAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getItems();
    }

    @Before
    public void openChatTab() {
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signIn();
        ShadowEnvironment.addExternalDir(sdcard.getRoot().getPath());
        // A phone's screen is in touch mode: a cleared focus leaves no view focused.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.m_chat_ll).performClick();
        // The home's start-up work refreshes the VIP state from the billing stand-in (unpaid);
        // the test makes the account VIP after that.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "-1".equals(CommonSetting.instance().getVipStatus());
        });
        CommonSetting.instance().setVipStatus("1");
        for (androidx.fragment.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ChatFragment) {
                chat = tab.requireView();
            }
        }
    }

    @Test
    public void promptGetsStreamedReply() {
        int before = rows().size();
        ((EditText) chat.findViewById(R.id.m_input_et)).setText("今天吃什么");
        chat.findViewById(R.id.m_send_iv).performClick();
        // The local server builds its reply from the prompt and streams it in pieces.
        String reply = "你说的是「今天吃什么」，共5个字。";
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows().size() == before + 2 && reply.equals(rows().get(before + 1).getContent());
        });
        assertEquals("今天吃什么", rows().get(before).getContent());
        assertEquals("assistant", rows().get(before + 1).getRole());
    }

    @Test
    public void emptyPromptIsRefused() {
        int before = rows().size();
        ((EditText) chat.findViewById(R.id.m_input_et)).setText("   ");
        chat.findViewById(R.id.m_send_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入您的问题", ShadowToast.getTextOfLatestToast());
        assertEquals(before, rows().size());
    }

    @Test
    public void minorsModeTurnsASwipeBackFromTheChat() {
        ViewPager pages = chat.getRootView().findViewById(R.id.viewpager);
        pages.setCurrentItem(0, false);
        SPUtils.put("protectionMinors", "1");
        pages.setCurrentItem(2, false);
        assertEquals(0, pages.getCurrentItem());
    }
}
