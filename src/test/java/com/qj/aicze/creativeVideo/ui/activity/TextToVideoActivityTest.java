/*
 * Drives the text-to-video screen with an account that the rule signs in as VIP. It waits for the
 * server's templates and pulls an example prompt. It then submits a prompt the server refuses and
 * one it accepts. The refused one must leave the screen open, and the accepted one must start the
 * works screen.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Text to video: the server's templates and example prompts show, and a checked prompt gives a video task. */
@RunWith(RobolectricTestRunner.class)
public class TextToVideoActivityTest {
    /**
     * Signing in as VIP is handed to the rule instead of being done inside the test.
     */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Test
    public void aPromptGivesAVideoTask() {
        TextToVideoActivity activity = Robolectric.buildActivity(TextToVideoActivity.class).setup().get();
        RecyclerView templates = activity.findViewById(R.id.rvIdeas);
        // The five text-to-video templates (belongtype 6) of the server.
        ServerRule.await(() -> templates.getAdapter().getItemCount() == 5);

        EditText content = activity.findViewById(R.id.etContent);
        // The example prompts come in an answer of their own.
        ServerRule.await(() -> activity.findViewById(R.id.tvRandomExample).performClick()
                && content.getText().toString().startsWith("创意6-"));

        // A prompt containing 赌博 is expected to be refused by a toast naming that word, with the
        // screen left open.
        content.setText("街头赌博");
        activity.findViewById(R.id.btnCreate).performClick();
        ServerRule.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("赌博"));
        assertFalse(activity.isFinishing());

        content.setText("雨后的城市");
        activity.findViewById(R.id.btnCreate).performClick();
        // The accepted prompt is followed by the works screen being started, which may wait on the
        // server's answer.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent works = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllWorkActivity.class.getName(), works.getComponent().getClassName());
    }
}
