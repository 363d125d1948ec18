/*
 * Checks that tapping the drawing fragment's spell button starts the prompt-word screen, and that
 * the screen's left list fills with groups from the bundled data. The fragment is shown in a host
 * activity first so that its view exists before the click. The recorded intent is then used to
 * build the real screen. The list is laid out before any row is read, because a view holder exists
 * only for a row that has been laid out.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.fragment.AiDrawFragment;
import com.qj.aicze.api.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawing tab's spell generator lists the prompt-word groups of the bundled ai_curses.data. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawCursesActivityTest {
    /**
     * Runs the test server around each test in this class.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void drawingTabOpensSpellGroups() {
        AiDrawFragment fragment = new AiDrawFragment();
        AppCompatActivity host = TestDevice.show(fragment);
        fragment.requireView().findViewById(R.id.curses_gv).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AIDrawCursesActivity.class.getName(), started.getComponent().getClassName());
        // Building from the recorded intent gives the screen exactly the extras the fragment sent;
        // setup() takes it through create, start and resume.
        AIDrawCursesActivity curses = Robolectric.buildActivity(AIDrawCursesActivity.class, started).setup().get();
        RecyclerView groups = curses.findViewById(R.id.left_rv);
        TestDevice.layOut(groups);
        // One row a category, named by its groups; the second holds the two style groups.
        assertEquals(12, groups.getAdapter().getItemCount());
        // Position 1 is the second row. findViewHolderForAdapterPosition returns null for a row
        // that was never laid out, which is why layOut runs before this.
        TextView styles = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv);
        assertEquals("艺术风格 动漫风格", styles.getText().toString());
    }
}
