/*
 * Covers AIDrawCursesActivity, the prompt-word picker. In the first test, the text-to-image
 * fragment opens the picker, a word is picked from the server's catalogue, and the returned result
 * is fed back to the fragment's host, whose input must then hold that word. In the second test,
 * the picker starts in random mode; the first tap picks words and changes the button's label, and
 * the second tap returns a non-empty TEXT extra.
 */
package com.qj.aicze.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.xzui.fragment.AiDrawTextToImageFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older drawing page's description generator: a picked prompt word becomes the prompt. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawCursesActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pickedWordBecomesThePrompt() {
        // Created with a null argument and hosted by TestDevice.show, which returns the host
        // activity that receives the result.
        AiDrawTextToImageFragment fragment = AiDrawTextToImageFragment.newInstance(null);
        AppCompatActivity host = TestDevice.show(fragment);
        // Tapping curses_gv starts the picker; the test builds it from the captured intent.
        fragment.requireView().findViewById(R.id.curses_gv).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        AIDrawCursesActivity curses = Robolectric.buildActivity(AIDrawCursesActivity.class, started).setup().get();

        // The catalogue comes from the server: twelve categories on the left, their groups on the right.
        RecyclerView categories = curses.findViewById(R.id.left_rv);
        RecyclerView groups = curses.findViewById(R.id.right_rv);
        // A non-null adapter on the right list means the catalogue reply has arrived.
        ServerRule.await(() -> groups.getAdapter() != null);
        // The test server's catalogue has 12 categories.
        assertEquals(12, categories.getAdapter().getItemCount());
        TestDevice.layOut(groups);
        // Each group row holds its own child_rv list of words; word 2 of the first group is
        // tapped.
        RecyclerView words = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.child_rv);
        TestDevice.tapRow(words, 2);
        TextView save = curses.findViewById(R.id.save_tv);
        // Picking a word switches the button from the random label to 确定.
        assertEquals("确定", save.getText().toString());
        save.performClick();

        assertEquals(AIDrawCursesActivity.RESULT_CODE_SELECT, shadowOf(curses).getResultCode());
        // Feeds the picker's result code and intent back to the host, as a finished activity would
        // deliver them.
        shadowOf(host).receiveResult(started, shadowOf(curses).getResultCode(), shadowOf(curses).getResultIntent());
        // The input receives exactly the picked word, replacing its text.
        assertEquals("高清", ((EditText) fragment.requireView().findViewById(R.id.input_et)).getText().toString());
    }

    @Test
    public void randomPicksWords() {
        // Built without extras, so it loads the catalogue on its own.
        AIDrawCursesActivity curses = Robolectric.buildActivity(AIDrawCursesActivity.class).setup().get();
        RecyclerView groups = curses.findViewById(R.id.right_rv);
        ServerRule.await(() -> groups.getAdapter() != null);
        TextView save = curses.findViewById(R.id.save_tv);
        // The button starts in random mode; a tap picks five to nine words of the catalogue.
        assertEquals("随机", save.getText().toString());
        // The first tap picks random words and switches the label, but returns nothing yet.
        save.performClick();
        assertEquals("确定", save.getText().toString());
        // ButterKnife takes the next tap once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap confirms, and the result's TEXT extra holds the picked words.
        save.performClick();
        assertFalse(shadowOf(curses).getResultIntent().getStringExtra("TEXT").isEmpty());
    }
}
