/*
 * Three Robolectric tests of ReWriteActivity's commit button, all signed in through the same
 * ServerRule. With free uses and a network, the title and draft give a saved WriteInfo and a start
 * of WriteResultActivity. With no active network, an alert states the reason. With no write limit
 * set, only the charge screen is started. Each test reads its outcome a different way: started
 * intents from the activity's shadow, the latest AlertDialog's message, or WriteManager's stored
 * composition.
 */
package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Rewriting a composition: the title and the draft come back written, saved for the result page. */
@RunWith(RobolectricTestRunner.class)
public class ReWriteActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void titleAndDraftComeBackAsAComposition() {
        // Free uses as the server's consume answer grants them (the account stays unpaid).
        CommonSetting.instance().setAIWriteLimit("3");
        ReWriteActivity activity = Robolectric.buildActivity(ReWriteActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.m_title_et)).setText("我的老师");
        ((TextView) activity.findViewById(R.id.m_content_et)).setText("她讲课很认真");
        activity.findViewById(R.id.m_commit_tv).performClick();

        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it; polling stops once the server's answer has led to a started
        // activity.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(WriteResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The new composition is keyed by "topic_" plus WriteManager's current write count, so the
        // entry read is the one counted last.
        WriteInfo written = WriteManager.getInstance().getWriteInfo("topic_" + WriteManager.getInstance().getWriteNum());
        assertEquals("我的老师", written.topic);
        // The title line is left out; each further line of the server's text is a paragraph.
        assertEquals(3, written.paragraphs.size());
        // Index 0 isn't checked. The draft comes back as requirement 1 with a full stop added, and
        // the length requirement follows as requirement 2.
        assertEquals("要求1：她讲课很认真。", written.paragraphs.get(1).paragraph);
        assertEquals("要求2：600-800字。", written.paragraphs.get(2).paragraph);
    }

    @Test
    public void offlineTheReasonIsShown() {
        CommonSetting.instance().setAIWriteLimit("3");
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info makes ConnectivityManager report no connection, which is the
        // case the message below answers.
        shadowOf(net).setActiveNetworkInfo(null);
        ReWriteActivity activity = Robolectric.buildActivity(ReWriteActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.m_title_et)).setText("我的老师");
        activity.findViewById(R.id.m_commit_tv).performClick();

        // Runs the queued main-thread work so the dialog exists before its message is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有网络,请联网", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void withoutFreeUsesTheChargeScreenOpens() {
        // Unlike the other two tests, no setAIWriteLimit call is made here, so the account has no
        // free uses.
        ReWriteActivity activity = Robolectric.buildActivity(ReWriteActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.m_title_et)).setText("我的老师");
        activity.findViewById(R.id.m_commit_tv).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.qj.aicze.xzui.activity.mine.ChargeActivity", next.getComponent().getClassName());
        // A second get returning null shows that the commit started the charge screen and nothing
        // after it.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
