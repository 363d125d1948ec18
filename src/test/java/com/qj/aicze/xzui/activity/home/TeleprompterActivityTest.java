/*
 * Four Robolectric tests drive TeleprompterActivity through its buttons and the dialogs they open,
 * with no ServerRule. Results are read from SPUtils preferences, started intents, the script
 * view's animation and its layout margins. The flow they rely on: the edit dialog stores the
 * script under "teleprompter_tip"; a first record press starts the countdown; a second press ends
 * recording and hands the temp file to SaveVideoActivity; and the settings dialog's speed bar and
 * mode choice act on the running screen. Main-looper idling between clicks lets the delayed steps
 * run.
 */
package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Teleprompter: the edited script is kept, a recording started after the countdown is handed on to
 * be saved, the speed changes while recording, the chosen mode stays when the settings open
 * again, and closing them in the regular mode moves the text down.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleprompterActivityTest {
    @Test
    public void recordingOfTheScriptGoesToTheSaveScreen() {
        // All-files access, as the user grants it in the settings.
        TestDevice.grantAllFiles();
        TeleprompterActivity activity = Robolectric.buildActivity(TeleprompterActivity.class).setup().get();
        // The edit icon opens a dialog, whose input and OK button are reached through
        // ShadowDialog's latest dialog.
        activity.findViewById(R.id.m_edit_iv).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_et)).setText("大家好，今天讲三件事。");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        // Confirming writes the script to preferences at once, with no looper idle needed before
        // reading it.
        assertEquals("大家好，今天讲三件事。", SPUtils.get("teleprompter_tip", ""));

        // Clicks are taken again once the main thread has run (ButterKnife's debouncing).
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.m_record_iv).performClick();
        // The default countdown is three seconds; recording starts after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds covers the three-second countdown; nothing has been started yet, since
        // recording has only begun.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.m_record_iv).performClick();
        // The second press stops recording, and one more second of idling lets the hand-off to the
        // save screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), save.getComponent().getClassName());
        // The recording goes to the temp path, named after the activity's simple class name with
        // an .mp4 ending.
        assertEquals(CommonConfig.getTmpPath() + "TeleprompterActivity.mp4", save.getStringExtra("path"));
    }

    @Test
    public void theSpeedChangesWhileRecordingAtTheFastestSetting() {
        TestDevice.grantAllFiles();
        // Speed 5 is stored before the activity is built, so it is already in place when recording
        // begins.
        SPUtils.put("font_speed", 5);
        TeleprompterActivity activity = Robolectric.buildActivity(TeleprompterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.m_record_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        activity.findViewById(R.id.m_set_iv).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.m_speed2_sb)).setProgress(4);
        // After the second speed bar is moved to 4 mid-recording, the script view must still carry
        // an animation with a positive duration.
        assertTrue(activity.findViewById(R.id.m_content_tv).getAnimation().getDuration() > 0);
    }

    @Test
    public void followModeStaysChosenWhenTheSettingsOpenAgain() {
        // The follow mode is picked with RECORD_AUDIO already granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TeleprompterActivity activity = Robolectric.buildActivity(TeleprompterActivity.class).setup().get();
        activity.findViewById(R.id.m_set_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.m_mind_tv).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.m_set_iv).performClick();
        // Picking m_mind_tv must have stored 1 under "model"; the default 2 given to get would
        // come back if nothing had been saved.
        assertEquals((Object) 1, SPUtils.get("model", 2));
    }

    @Test
    public void closingTheSettingsInTheRegularModeMovesTheTextDown() {
        // visible() attaches the window so that a layout pass can run and the margin can be read.
        TeleprompterActivity activity = Robolectric.buildActivity(TeleprompterActivity.class).setup().visible().get();
        activity.findViewById(R.id.m_set_iv).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring the decor view runs layout after the dismiss has changed the margin.
        activity.getWindow().getDecorView().measure(0, 0);

        View text = activity.findViewById(R.id.m_content_tv);
        // The expected top margin is 80dp converted to pixels with the screen density.
        assertEquals(Utils.dip2px(activity, 80), ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).topMargin);
    }
}
