/*
 * Exercises the text dubbing screen in Robolectric with ServerRule's server. One test taps the
 * first example row and expects its title to land in the script input. The other goes through the
 * AI writing chain: the dubbing screen starts the writer for a result, the writer starts the
 * confirmation screen, and that screen's use button ends it. The test then expects the dubbing
 * screen's input to hold the confirmed script.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Text dubbing: a tapped example script, or one that AI写文案 writes, becomes the text to dub. */
@RunWith(RobolectricTestRunner.class)
public class SzrPyWenbenActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void aTappedExampleBecomesTheScript() {
        SzrPyWenbenActivity activity = Robolectric.buildActivity(SzrPyWenbenActivity.class).setup().get();
        RecyclerView examples = activity.findViewById(R.id.voiceList);
        // The list is laid out first so findViewHolderForAdapterPosition(0) has a holder to
        // return; before layout it returns null.
        TestDevice.layOut(examples);

        View first = examples.findViewHolderForAdapterPosition(0).itemView;
        String example = ((TextView) first.findViewById(R.id.tvTitle)).getText().toString();
        first.performClick();

        TextView script = activity.findViewById(R.id.inputText);
        // A non-empty title keeps the equality check from passing on two empty strings.
        assertTrue(example.length() > 0);
        assertEquals(example, script.getText().toString());
    }

    @Test
    public void aWrittenScriptStillTypingWhenTheStreamEndsCanBeUsed() {
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();
        SzrPyWenbenActivity activity = Robolectric.buildActivity(SzrPyWenbenActivity.class).setup().get();
        activity.findViewById(R.id.aiczButton).performClick();
        // The writer is started for a result, so its Intent is taken from the for-result queue.
        Intent write = shadowOf(activity).getNextStartedActivityForResult().intent;
        SzrAiczActivity aicz = Robolectric.buildActivity(SzrAiczActivity.class, write).setup().get();
        ((EditText) aicz.findViewById(R.id.topicEdit)).setText("春天的花园");
        aicz.findViewById(R.id.generateButton).performClick();
        // Waits for the writer to start the confirmation screen once the server has answered.
        ServerRule.await(() -> shadowOf(aicz).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(aicz).getNextStartedActivity();

        // The script streams in faster than it is typed, a letter every 50ms: the clock is moved on while waiting.
        SzrAiczConfirmationActivity result = Robolectric.buildActivity(SzrAiczConfirmationActivity.class, confirm).setup().get();
        View use = result.findViewById(R.id.actionButton);
        // Each poll moves the main-looper clock on by 50 ms, one typed letter, so the typing runs
        // on without real waits; the loop ends as soon as the use button is enabled.
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return use.isEnabled();
        });
        use.performClick();
        assertTrue(result.isFinishing());
        // Idling after the click lets what it posted run before the two texts are compared.
        shadowOf(Looper.getMainLooper()).idle();
        String script = ((TextView) result.findViewById(R.id.contentEditText)).getText().toString();
        // The topic typed on the writer must appear in the script, which is also the failure
        // message.
        assertTrue(script, script.contains("春天的花园"));
        // The dubbing screen's input must hold exactly the script shown on the confirmation
        // screen.
        assertEquals(script, ((TextView) activity.findViewById(R.id.inputText)).getText().toString());
    }
}
