package com.qj.aicze.xzui.activity.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/** The older dubbing screen: the text typed is spoken once the engine has its token from the server. */
@RunWith(RobolectricTestRunner.class)
public class DubMainActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    /** Making the dubbing: the progress dialog closes on the engine's end and the result screen plays the speech. */
    @Test
    public void dubbingOpensTheSpokenResult() {
        TestDevice.grantAllFiles(sdcard.getRoot());
        // The phone's storage is mounted, with room for the speech.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        DubMainActivity activity = Robolectric.buildActivity(DubMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText("你好，今天天气很好。");
        activity.findViewById(R.id.tv_dub_create).performClick();

        // The engine asks for its token first and tries again five seconds later.
        Intent[] result = new Intent[1];
        ServerRule.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return (result[0] = shadowOf(activity).getNextStartedActivity()) != null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DubResultActivity.class.getName(), result[0].getComponent().getClassName());
        DubResultActivity screen = Robolectric.buildActivity(DubResultActivity.class, result[0]).setup().get();
        assertFalse(screen.isFinishing());
        assertNotEquals("00:00", ((TextView) screen.findViewById(R.id.total_dur)).getText().toString());
    }
}
