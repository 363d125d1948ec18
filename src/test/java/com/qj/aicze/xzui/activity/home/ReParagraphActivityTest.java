/*
 * Runs ReParagraphActivity end to end under Robolectric. A one-paragraph composition is saved
 * through WriteManager under index 7. The activity is then started with the paragraph's id, text
 * and that index as extras, and a requirement is typed and committed. The test waits for the
 * activity to finish and then reads the stored change back. The ServerRule, built from
 * TestAccount::signInOlderHome, wraps the test method, and the write limit is set to "3" before
 * anything else is built.
 */
package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.manager.bean.ParagraphInfo;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Rewriting one paragraph of a saved composition by a requirement: the new text is kept first. */
@RunWith(RobolectricTestRunner.class)
public class ReParagraphActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void paragraphIsRewrittenByTheRequirement() {
        CommonSetting.instance().setAIWriteLimit("3");
        ParagraphInfo paragraph = new ParagraphInfo();
        paragraph.id = 1;
        paragraph.paragraph = "春天的公园很美。";
        paragraph.changes = new ArrayList<>();
        WriteInfo composition = new WriteInfo();
        composition.topic = "春天";
        composition.paragraphs = new ArrayList<>();
        composition.paragraphs.add(paragraph);
        // The composition is saved under index 7, the activity gets the same 7 as its "index"
        // extra, and the result is read back under "topic_7", so all three must agree.
        WriteManager.getInstance().saveWriteInfo(7, composition);

        // As the composition's page starts it for a paragraph.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReParagraphActivity.class)
                .putExtra("id", 1).putExtra("input", paragraph.paragraph).putExtra("index", 7);
        ReParagraphActivity activity = Robolectric.buildActivity(ReParagraphActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.m_input_et)).setText("加上花的颜色");
        activity.findViewById(R.id.m_commit_tv).performClick();

        // Polls until the activity calls finish, and only after that are the stored changes read.
        ServerRule.await(activity::isFinishing);
        // The rewrite is expected as the first entry of the paragraph's own changes list, not as a
        // replacement of paragraph.paragraph.
        ParagraphInfo change = WriteManager.getInstance().getWriteInfo("topic_7").paragraphs.get(0).changes.get(0);
        assertEquals("加上花的颜色", change.require);
        // The new text must begin with the original sentence and a line break, and end with the
        // requirement numbered 要求1 with a full stop added. The text itself is passed as the
        // failure message, so a mismatch shows what came back.
        assertTrue(change.paragraph, change.paragraph.startsWith("春天的公园很美。\n"));
        assertTrue(change.paragraph, change.paragraph.endsWith("要求1：加上花的颜色。"));
    }
}
