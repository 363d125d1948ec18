/*
 * Starts CompositionCorrectionActivity as the camera screen would, with one temporary page file
 * and the essay's text. Each test then waits until SPUtils' COMPOSITION_CORRECTION_NUM reaches 1,
 * which marks the first correction as done. One test picks another grade from the score-marker
 * dialog and checks the rescored text, the stored marker, the mark icon and the six list rows. One
 * checks that the first score shows at once, and one opens full-text polishing and checks the text
 * handed on. The ServerRule here is built with no sign-in, so the start helper signs in itself.
 */
package com.qj.aicze.xzui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

/** Composition correction: the recognised essay is scored by the server, again for another grade. */
@RunWith(RobolectricTestRunner.class)
public class CompositionCorrectionActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** What the camera screen hands on: the page photos and the text read from them. */
    private static CompositionCorrectionActivity start(String essay) throws Exception {
        TestAccount.signInOlderHome();
        ArrayList<String> pages = new ArrayList<>();
        // createTempFile makes a real empty file, so the page path exists on disk.
        pages.add(File.createTempFile("page", ".jpg").getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompositionCorrectionActivity.class)
                .putStringArrayListExtra("key", pages).putExtra("key_index", essay);
        return Robolectric.buildActivity(CompositionCorrectionActivity.class, intent).setup().get();
    }

    @Test
    public void essayIsScoredForThePickedGrade() throws Exception {
        CompositionCorrectionActivity activity = start("春天来了，小草发芽了。我和妈妈去公园放风筝，风筝飞得很高。");
        // Waiting for exactly 1 both detects the first correction and checks that it was counted
        // once.
        ServerRule.await(() -> (int) SPUtils.get("COMPOSITION_CORRECTION_NUM", 0) == 1);
        // 700 ms of idling lets delayed UI steps after the first score run before the marker is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));

        activity.findViewById(R.id.score_marker_tv).performClick();
        RecyclerView grades = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Row 5 of the grade dialog's list is picked, and the assertions below show it is the 高中
        // grade.
        TestDevice.tapRow(grades, 5);

        TextView result = activity.findViewById(R.id.result_tv);
        // Waits on the result text itself, since rescoring is a new server round trip.
        ServerRule.await(() -> result.getText().toString().startsWith("高中"));
        // 29 characters of 400: each item gets 29/400 of its full score, rounded down.
        assertEquals("高中作文，共29字，得4分。", result.getText().toString());
        // The chosen grade is saved to preferences with the 评分标志： prefix.
        assertEquals("评分标志：高中", SPUtils.get("SCORE_MARKER", ""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mark_iv).getVisibility());
        // After rescoring, the activity's own list has six rows.
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    /** The first score comes before the score list is laid out, and still shows. */
    @Test
    public void firstScoreShowsBeforeTheListIsLaidOut() throws Exception {
        CompositionCorrectionActivity activity = start("春天来了，小草发芽了。");
        ServerRule.await(() -> (int) SPUtils.get("COMPOSITION_CORRECTION_NUM", 0) == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The same rule as in the 29-character case applies: 11/400 of each item's score rounds
        // down to 0, so the total is 0分, and 三年级 is the grade used before any is picked.
        assertEquals("三年级作文，共11字，得0分。", ((TextView) activity.findViewById(R.id.result_tv)).getText().toString());
    }

    @Test
    public void polishingOpensThePolishedText() throws Exception {
        CompositionCorrectionActivity activity = start("春天来了 ，小草发芽了！我去 放风筝。");
        ServerRule.await(() -> (int) SPUtils.get("COMPOSITION_CORRECTION_NUM", 0) == 1);

        activity.findViewById(R.id.full_text_polishing_ll).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent polished = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullTextPolishingActivity.class.getName(), polished.getComponent().getClassName());
        // In the polished text the stray spaces are gone and the exclamation mark has become a
        // full stop.
        assertEquals("春天来了，小草发芽了。我去放风筝。", polished.getStringExtra("key"));
    }
}
