/*
 * Drives the create hub with a single-field form. For most tests form() builds a free-text field;
 * one test builds a keyed option field whose last choice opens a box for typing. Each field's row
 * is found by a tag equal to its index, so "0" is the only row here. A submit tap starts the
 * result screen, and streamedResult() builds that screen from the intent and pumps the main looper
 * until the server's streamed reply ends. The reply repeats the answer it received together with
 * its length, so each expected string shows exactly how the answer was sent. An empty answer must
 * produce a toast and must start nothing.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.CreaterInfo;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/** Writing from the create hub: the form's answers go to the server and its streamed text shows. */
@RunWith(RobolectricTestRunner.class)
public class CreaterActivityTest {
    /**
     * The test server answers the write request by repeating the answer it received and counting
     * its characters.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theFormsAnswersComeBackAsStreamedText() {
        TestAccount.signIn();
        // One free writing use left, as the consume request stores it.
        CommonSetting.instance().setAIWriteLimit("1");
        // The limit and the used count go in as strings, as the settings store them.
        CommonSetting.instance().setAIWriteNum("0");

        CreaterActivity creater = Robolectric.buildActivity(CreaterActivity.class, form()).setup().get();
        // The field's row, tagged with its promptIndex.
        ((EditText) creater.findViewById(R.id.layout).findViewWithTag("0").findViewById(R.id.m_input_et)).setText("春天的早晨");
        creater.findViewById(R.id.m_create_tv).performClick();

        Intent request = shadowOf(creater).getNextStartedActivity();
        // The count 7 in the expected text is the five typed characters plus the two quotation
        // marks wrapped around a free-text answer.
        assertEquals(ResultShowActivity.class.getName(), request.getComponent().getClassName());
        // The magic-chat command (14038) carries the answers; the reply is built from them.
        assertEquals("关于「\"春天的早晨\"」：magicChatStream已完成，共7字。", streamedResult(request));
    }

    /**
     * Submitting the same form twice must not wrap the answer in quotes a second time.
     */
    @Test
    public void aSecondSubmitSendsTheAnswerQuotedOnce() {
        TestAccount.signIn();
        CommonSetting.instance().setAIWriteLimit("1");
        CommonSetting.instance().setAIWriteNum("0");
        CreaterActivity creater = Robolectric.buildActivity(CreaterActivity.class, form()).setup().get();
        ((EditText) creater.findViewById(R.id.layout).findViewWithTag("0").findViewById(R.id.m_input_et)).setText("春天的早晨");
        creater.findViewById(R.id.m_create_tv).performClick();
        // The binding takes one tap a frame.
        shadowOf(Looper.getMainLooper()).idle();
        // Second submit of the same form, made after the frame has run.
        creater.findViewById(R.id.m_create_tv).performClick();

        // The first launch is thrown away; only the second submit's payload is checked.
        shadowOf(creater).getNextStartedActivity();
        ParamsInfos sent = shadowOf(creater).getNextStartedActivity().getParcelableExtra("key_index");
        // With one field, conditions must hold exactly one entry, quoted only once even after a
        // second submit.
        assertEquals(Collections.singletonList("\"春天的早晨\""), sent.conditions);
    }

    @Test
    public void aCustomOptionSendsTheTypedText() {
        TestAccount.signIn();
        CommonSetting.instance().setAIWriteLimit("1");
        CommonSetting.instance().setAIWriteNum("0");
        // A keyed option field whose last choice lets the user type the answer.
        CreaterInfo style = new CreaterInfo();
        // Type 1 together with infos makes the row show an option grid instead of a plain text
        // box.
        style.type = 1;
        style.key = "style";
        style.title = "风格";
        style.infos = new String[]{"幽默", "自定义"};
        ArrayList<CreaterInfo> creaters = new ArrayList<>();
        creaters.add(style);
        Intent form = new Intent().putExtra("title", "写文章").putExtra("promptId", "102").putExtra("creaters", creaters);

        CreaterActivity creater = Robolectric.buildActivity(CreaterActivity.class, form).setup().get();
        View row = creater.findViewById(R.id.layout).findViewWithTag("0");
        GridView options = row.findViewById(R.id.m_table_gv);
        // Position 1 is the last choice, which must reveal the custom box.
        options.performItemClick(null, 1, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.custom_cl).getVisibility());
        ((EditText) row.findViewById(R.id.m_input_et)).setText("温柔");
        creater.findViewById(R.id.m_create_tv).performClick();

        // The typed text replaces the option and, unlike the free-text field, goes unquoted: the
        // two characters give a count of 2.
        assertEquals("关于「温柔」：magicChatStream已完成，共2字。", streamedResult(shadowOf(creater).getNextStartedActivity()));
    }

    /** The result screen that request opens: its text once the server's stream has ended. */
    public static String streamedResult(Intent request) {
        ResultShowActivity result = Robolectric.buildActivity(ResultShowActivity.class, request).setup().get();
        EditText text = result.findViewById(R.id.m_result_tv);
        // Polls instead of idling once, because the reply arrives in pieces from the server. Each
        // pass moves the main looper 200 ms ahead so that posted updates land. The text counts as
        // finished only once it ends with the closing phrase that comes last in the reply.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return text.getText().toString().endsWith("字。");
        });
        return text.getText().toString();
    }

    @Test
    public void anEmptyAnswerIsRefused() {
        // Nothing is typed into the field before the tap.
        CreaterActivity creater = Robolectric.buildActivity(CreaterActivity.class, form()).setup().get();
        creater.findViewById(R.id.m_create_tv).performClick();

        assertEquals("请输入你想输入的内容！", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(creater).getNextStartedActivity());
    }

    /** The extras a creation tool opens the hub with: one free-text field. */
    private static Intent form() {
        CreaterInfo field = new CreaterInfo();
        field.title = "主题";
        field.hintStr = "写什么";
        // limit 20 is set for the field, as a tool's form would set it.
        field.limit = 20;
        ArrayList<CreaterInfo> creaters = new ArrayList<>();
        creaters.add(field);
        Intent intent = new Intent();
        intent.putExtra("title", "写文章");
        // promptId is a string extra that the hub reads from the intent.
        intent.putExtra("promptId", "101");
        intent.putExtra("creaters", creaters);
        return intent;
    }
}
