/*
 * Starts MovieInfoActivity with a JSON array of two paragraphs and checks that the count label
 * shows the sum of their lengths. It taps the second row, checks that MovieEditActivity is started
 * with that paragraph, then feeds back an edited result and checks that the count reflects a
 * replacement.
 */
package com.qj.aicze.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.xzui.activity.movie.MovieEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Movie text: a paragraph of the shown text goes to the editor, and its rewrite replaces it. */
@RunWith(RobolectricTestRunner.class)
public class MovieInfoActivityTest {
    @Test
    public void rewrittenParagraphReplacesTheOld() {
        // "ab" and "cde" are 2 + 3 = 5 characters, which is the count asserted below.
        Intent start = new Intent().putExtra("key", "[{\"content\":\"ab\"},{\"content\":\"cde\"}]")
                .putExtra("key_index", "片名").putExtra("key_type", 2);
        MovieInfoActivity activity = Robolectric.buildActivity(MovieInfoActivity.class,
                start.setClassName("com.qj.aicze", MovieInfoActivity.class.getName())).setup().get();
        TextView size = activity.findViewById(R.id.size_tv);
        assertEquals("当前字数:5", size.getText().toString());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 1 is the second paragraph, "cde".
        TestDevice.tapRow(list, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("cde", edit.getStringExtra("key"));

        // The editor hands back the chosen rewrite under the same names.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("key", "cdefg").putExtra("key_index", edit.getIntExtra("key_index", -1)));
        // Replacing "cde" (3) with "cdefg" (5) gives 2 + 5 = 7. Keeping the old paragraph and
        // adding the new one would give 10, so 7 shows a replacement.
        assertEquals("当前字数:7", size.getText().toString());
    }
}
