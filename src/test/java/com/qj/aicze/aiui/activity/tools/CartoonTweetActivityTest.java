/*
 * Drives the cartoon tweet screen under Robolectric against the local test server. A story is
 * typed, the generate button is tapped and the follow-up dialog's negative button is chosen, then
 * the test waits for the storyboard screen to be started. The first test opens that storyboard
 * from the captured intent and counts its rows. The second repeats the tap under two ratio
 * settings, which live in CommonSetting and so are set before each tap, and reads the resolution
 * field of the "key3" extra from each started intent.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Cartoon tweet: the story's sentences become the storyboard's shots, one each. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTweetActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void storyBecomesShots() {
        CartoonTweetActivity activity = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_edit)).setText("从前有座山。山里有座庙！庙里有个老和尚");
        activity.findViewById(R.id.generate_button).performClick();
        // "直接生成": without the AI copy first.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it; the start only comes after server work, hence the wait.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryboardActivity.class.getName(), started.getComponent().getClassName());
        StoryboardActivity storyboard = Robolectric.buildActivity(StoryboardActivity.class, started).setup().get();
        RecyclerView shots = storyboard.findViewById(R.id.rv);
        // Rows only exist as child views after a layout pass, which getChildAt(1) needs.
        TestDevice.layOut(shots);
        shadowOf(Looper.getMainLooper()).idle();
        // The text splits at 。 and ！ and keeps the unterminated tail, so 从前有座山 / 山里有座庙 / 庙里有个老和尚
        // give three shots; the second row shows its number and the sentence without its mark, 2.
        // 山里有座庙.
        assertEquals(3, shots.getAdapter().getItemCount());
        assertEquals("2. 山里有座庙", ((TextView) shots.getChildAt(1).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void wideRatioLeavesTheStyleItsOwnResolution() {
        CartoonTweetActivity activity = Robolectric.buildActivity(CartoonTweetActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_edit)).setText("从前有座山。");
        List<String> resolutions = new ArrayList<>();
        // 16:9 (ratio id 4) draws at 1280:960; 9:16 afterwards at the style's own 720:1280.
        for (int ratio : new int[]{1, 0}) {
            CommonSetting.instance().setVideoRadioPosition(ratio);
            activity.findViewById(R.id.generate_button).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            // The loop sets position 1 and then 0, and the expected list below follows that order;
            // each started intent is consumed, so the next wait sees only the next one.
            resolutions.add(ReflectionHelpers.getField(shadowOf(activity).getNextStartedActivity().getSerializableExtra("key3"), "resolution"));
        }
        assertEquals(Arrays.asList("1280:960", "720:1280"), resolutions);
    }
}
