/*
 * Drives CreateActivity, the Create2Activity form opened from AllToolsActivity, OriginalActivity
 * with AdvancedSetupActivity, and SummaryActivity, with a signed-in account on the test server.
 * Quota and VIP values in CommonSetting are set before the screen that uses them is built.
 * Streamed answers are read through CreaterActivityTest.streamedResult on the ResultShowActivity
 * intent. Other tests inspect the ParamsInfos parcelled under key_index or a screen's own views.
 */
package com.qj.aicze.aiui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllToolsActivity;
import com.qj.aicze.aiui.activity.CreaterActivityTest;
import com.qj.aicze.aiui.activity.ResultShowActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.xzui.activity.AdvancedSetupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-key create, writing form and summary screens: the typed text goes to the server and its answer shows; the create screen's more examples show them all. */
@RunWith(RobolectricTestRunner.class)
public class WritingToolsTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void oneKeyCreateStreamsTheWrittenRequirement() {
        // Limit and used count are stored as strings, set here before the create screen exists.
        CommonSetting.instance().setAIWriteLimit("1");
        CommonSetting.instance().setAIWriteNum("0");
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class,
                new Intent().putExtra("input", "写一篇春天的短文")).setup().get();
        // The requirement typed through the "input" extra is sent when this view is clicked.
        create.findViewById(R.id.m_create_gv).performClick();

        Intent request = shadowOf(create).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), request.getComponent().getClassName());
        // streamedResult returns the text streamed for this request; the check expects it to
        // contain the requirement.
        String text = CreaterActivityTest.streamedResult(request);
        assertTrue(text, text.contains("写一篇春天的短文"));
    }

    @Test
    public void oneKeyCreateCopiesTheResultBox() {
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.m_result_tv)).setText("春天来了。");
        create.findViewById(R.id.m_copy_tv).performClick();
        // The copy must land as the first item of the primary clip.
        assertEquals("春天来了。", create.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void oneKeyCreateShowsMoreExamples() {
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RecyclerView examples = create.findViewById(R.id.example_rv);
        // Three examples show at first; more_tv expands the same adapter to 10.
        assertEquals(3, examples.getAdapter().getItemCount());
        create.findViewById(R.id.more_tv).performClick();
        assertEquals(10, examples.getAdapter().getItemCount());
    }

    @Test
    public void aWritingFormsResultStreams() {
        // The office section's first tool, as the all-tools screen opens it with its template.
        AllToolsActivity tools = Robolectric.buildActivity(AllToolsActivity.class).setup().get();
        LinearLayout sections = tools.findViewById(R.id.section_container_ll);
        ((GridView) sections.getChildAt(2).findViewById(R.id.section_grid_gv)).performItemClick(null, 0, 0);
        Create2Activity form = Robolectric.buildActivity(Create2Activity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        LinearLayout rows = form.findViewById(R.id.layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText input = rows.getChildAt(i).findViewById(R.id.m_input_et);
            // Some form rows have no input field; every field found gets the same text.
            if (input != null) {
                input.setText("春季销售总结");
            }
        }
        form.findViewById(R.id.m_create_tv).performClick();

        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), request.getComponent().getClassName());
        String text = CreaterActivityTest.streamedResult(request);
        // The answer must contain both the typed text and magicChatStream.
        assertTrue(text, text.contains("春季销售总结") && text.contains("magicChatStream"));
    }

    @Test
    public void aWritingFormSentAgainQuotesItsAnswerOnce() {
        AllToolsActivity tools = Robolectric.buildActivity(AllToolsActivity.class).setup().get();
        LinearLayout sections = tools.findViewById(R.id.section_container_ll);
        ((GridView) sections.getChildAt(2).findViewById(R.id.section_grid_gv)).performItemClick(null, 0, 0);
        Create2Activity form = Robolectric.buildActivity(Create2Activity.class, shadowOf(tools).getNextStartedActivity()).setup().get();
        ((EditText) ((LinearLayout) form.findViewById(R.id.layout)).getChildAt(0).findViewById(R.id.m_input_et)).setText("春季销售总结");
        // Two sends in a row must each carry the text wrapped in one pair of quotes. If a second
        // send quoted the stored value again, the check would fail.
        for (int i = 0; i < 2; i++) {
            form.findViewById(R.id.m_create_tv).performClick();
            // The click's main-thread work runs first, so its started intent is ready to read.
            shadowOf(Looper.getMainLooper()).idle();
            ParamsInfos infos = shadowOf(form).getNextStartedActivity().getParcelableExtra("key_index");
            assertEquals("\"春季销售总结\"", infos.conditions.get(0));
        }
    }

    @Test
    public void rewriteSendsTheTextWithItsLevelAndIntensity() {
        // Senior limit and used count, as strings, set before the screen is built.
        CommonSetting.instance().setSeniorLimit("1");
        CommonSetting.instance().setSeniorNum("0");
        OriginalActivity original = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        String text = "春天来了，花开了，草绿了，燕子从南方飞回来了。孩子们在田野里放风筝，老人们在树下喝茶聊天，处处都是春天的气息。";
        ((EditText) original.findViewById(R.id.m_input_et)).setText(text);
        original.findViewById(R.id.m_hign_original_ll).performClick();

        ServerRule.await(() -> shadowOf(original).peekNextStartedActivity() != null);
        Intent request = shadowOf(original).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), request.getComponent().getClassName());
        // The request is keyed "14019". The rewrite carries the full text, 中度改写 as its change type
        // and intensity 1.
        assertEquals("14019", request.getStringExtra("key"));
        ParamsInfos infos = request.getParcelableExtra("key_index");
        assertEquals(text, infos.content);
        assertEquals("中度改写", infos.changeType);
        assertEquals(1, infos.intensity);
    }

    @Test
    public void advancedSetupOffersTheServersOptionsAndTheChoiceComesBack() {
        OriginalActivity original = Robolectric.buildActivity(OriginalActivity.class).setup().get();
        // The page sends the option lists that it has loaded so far (1018 "articleType", "reader", "style").
        Intent[] sent = new Intent[1];
        // Each click starts a new intent holding the lists loaded so far. The loop clicks again
        // until all three hold 4 entries, consuming each intent so sent[0] is the latest. The
        // style list is read under the key styLe as sent, and the one-element array lets the
        // lambda store the intent.
        ServerRule.await(() -> {
            original.findViewById(R.id.advanced_setup_tv).performClick();
            sent[0] = shadowOf(original).getNextStartedActivity();
            return sent[0].getStringArrayListExtra("styLe").size() == 4 && sent[0].getStringArrayListExtra("reader").size() == 4
                    && sent[0].getParcelableArrayListExtra("articleType").size() == 4;
        });
        AdvancedSetupActivity setup = Robolectric.buildActivity(AdvancedSetupActivity.class, sent[0]).setup().get();
        // OK is pressed without changing anything, so the first returned choice is articleType1-2.
        setup.findViewById(R.id.ok_tv).performClick();

        Intent chosen = shadowOf(setup).getResultIntent();
        assertEquals("articleType1-2", chosen.getStringArrayListExtra("key").get(0));
        // sent[0] serves as the request the result answers.
        shadowOf(original).receiveResult(sent[0], Activity.RESULT_OK, chosen);
        // A returned choice makes the second extra-function row visible.
        assertEquals(View.VISIBLE, original.findViewById(R.id.original_extra_function2).getVisibility());
    }

    @Test
    public void summaryOfTheTypedTextShowsForAMember() {
        // The summary is for members only: test code alone sets the paid state.
        CommonSetting.instance().setVipStatus("1");
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        ((EditText) summary.findViewById(R.id.m_input_et)).setText("春天来了。花开了，草绿了！");
        summary.findViewById(R.id.m_summary_tv).performClick();

        TextView result = summary.findViewById(R.id.m_result_tv);
        ServerRule.await(() -> result.getText().length() > 0);
        // The text 春天来了。花开了，草绿了！ has 5 + 4 + 4 = 13 characters and two sentence ends, 。 and ！. So
        // the result is the first sentence followed by （原文13字，2句）.
        assertEquals("春天来了。（原文13字，2句）", result.getText().toString());
        assertEquals(View.VISIBLE, summary.findViewById(R.id.m_summary_ll).getVisibility());
    }

    @Test
    public void summaryWithoutMembershipOpensTheVipCenter() {
        // Without the VIP setting the click opens VipCenterActivity at once, so nothing is
        // awaited.
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).setup().get();
        ((EditText) summary.findViewById(R.id.m_input_et)).setText("春天来了。");
        summary.findViewById(R.id.m_summary_tv).performClick();

        assertEquals(VipCenterActivity.class.getName(), shadowOf(summary).getNextStartedActivity().getComponent().getClassName());
    }
}
