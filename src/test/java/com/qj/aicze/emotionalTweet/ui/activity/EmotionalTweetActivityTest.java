package com.qj.aicze.emotionalTweet.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.TaskListActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.tts.TtsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Emotional tweet: two sample templates are chosen on the sample screen and come back into the
 * list, and the video of the copy made of them goes to the server as a task, with the default
 * voice, after which the works are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionalTweetActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Taps the row of a list once the server's rows are laid out in it. */
    private static void tapRow(Activity activity, int listId, int row) {
        RecyclerView list = activity.findViewById(listId);
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > row);
        TestDevice.tapRow(list, row);
    }

    /** Chooses a template on the sample screen that the tweet screen opened, and hands it back. */
    private static void chooseSample(EmotionalTweetActivity tweet, int row) {
        Intent request = shadowOf(tweet).getNextStartedActivityForResult().intent;
        EmotionalTweetSampleActivity samples = Robolectric.buildActivity(EmotionalTweetSampleActivity.class, request).setup().get();
        tapRow(samples, R.id.rv, row);
        shadowOf(tweet).receiveResult(request, shadowOf(samples).getResultCode(), shadowOf(samples).getResultIntent());
    }

    @Test
    public void chosenSamplesBecomeAVideoTask() {
        // Signed in, set by the test alone.
        TestAccount.signIn();

        EmotionalTweetActivity tweet = Robolectric.buildActivity(EmotionalTweetActivity.class).setup().get();
        tapRow(tweet, R.id.mainRecycler, 0);
        chooseSample(tweet, 0);
        tweet.findViewById(R.id.sampleListButton).performClick();
        chooseSample(tweet, 1);
        RecyclerView chosen = tweet.findViewById(R.id.mainRecycler);
        assertEquals(2, chosen.getAdapter().getItemCount());

        ((EditText) tweet.findViewById(R.id.inputEdit)).setText("秋天的海边，风吹过你的名字。");
        tweet.findViewById(R.id.generateButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ServerRule.await(() -> "任务创建完成".equals(ShadowToast.getTextOfLatestToast()));
        Intent works = shadowOf(tweet).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), works.getComponent().getClassName());
        assertEquals("WorkFragmentV3", works.getStringExtra(TaskListActivity.FRAGMENT_NAME));
        // No voice was chosen: the task went with the default one, from the downloaded list.
        assertEquals("al_sijia", TtsManager.getInstance().getAnchor(EmotionalTweetActivity.ANCHOR_KEY).getDetail().getAnchor().getId());
    }
}
