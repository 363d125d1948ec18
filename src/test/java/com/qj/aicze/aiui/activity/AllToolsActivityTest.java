/*
 * Opens the all-tools screen and checks that its section container holds five sections. It then
 * taps the first tool in the grids of the first and third sections. The first tap must start the
 * extract-copy screen. The second must start the writing screen with a promptId extra. Each launch
 * is read with getNextStartedActivity, which removes the intent, so the second check sees only the
 * second launch.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.main.Create2Activity;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The all-tools screen: its five sections open a tool's screen, a writing tool with its template. */
@RunWith(RobolectricTestRunner.class)
public class AllToolsActivityTest {
    @Test
    public void aToolOfASectionOpensItsScreen() {
        AllToolsActivity tools = Robolectric.buildActivity(AllToolsActivity.class).setup().get();
        LinearLayout sections = tools.findViewById(R.id.section_container_ll);
        assertEquals(5, sections.getChildCount());

        GridView common = sections.getChildAt(0).findViewById(R.id.section_grid_gv);
        // With a null view, performItemClick still reaches the grid's item listener with position
        // 0 and id 0.
        common.performItemClick(null, 0, 0);
        Intent open = shadowOf(tools).getNextStartedActivity();
        assertEquals(ExtractCopyActivity.class.getName(), open.getComponent().getClassName());

        GridView office = sections.getChildAt(2).findViewById(R.id.section_grid_gv);
        office.performItemClick(null, 0, 0);
        Intent write = shadowOf(tools).getNextStartedActivity();
        assertEquals(Create2Activity.class.getName(), write.getComponent().getClassName());
        // The extra is read as a String, so the id must match as text.
        assertEquals("11005", write.getStringExtra("promptId"));
    }
}
