/*
 * Types into AITextActivity's title and content fields and checks each field's live "typed/limit"
 * counter. It then taps generate with no signed-in user and checks that the next screen is
 * PreLoginActivity.
 */
package com.qj.aicze.teleprompter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.qj.aicze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** AI script form: it counts what is typed and sends a signed-out user to log in before generating. */
@RunWith(RobolectricTestRunner.class)
public class AITextActivityTest {

    @Test
    public void countsInputAndGatesGenerating() {
        AITextActivity form = Robolectric.buildActivity(AITextActivity.class).setup().get();

        ((EditText) form.findViewById(R.id.etTitle)).setText("开学第一课");
        ((EditText) form.findViewById(R.id.etContent)).setText("讲讲暑假见闻");
        // The title has 5 characters against a limit of 30, and the content has 6 against a limit
        // of 300.
        assertEquals("5/30", ((TextView) form.findViewById(R.id.tvTitleCount)).getText().toString());
        assertEquals("6/300", ((TextView) form.findViewById(R.id.tvContentCount)).getText().toString());

        // Nothing in this test signs in, so generate opens the login screen instead of generating.
        form.findViewById(R.id.btnGenerate).performClick();
        assertEquals("com.qj.aicze.aiui.activity.mine.PreLoginActivity",
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }
}
