package com.qj.aicze.xzui.activity.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.anchor.VoiceEngineHolder;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The older dubbing screen: the text typed is spoken once the engine has its token from the server. */
@RunWith(RobolectricTestRunner.class)
public class DubMainActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);
    @Rule
    public TemporaryFolder sdcard = new TemporaryFolder();

    @Test
    public void tryListenSpeaksTheText() {
        TestDevice.grantAllFiles(sdcard.getRoot());
        DubMainActivity activity = Robolectric.buildActivity(DubMainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText("你好，今天天气很好。");
        activity.findViewById(R.id.tv_try).performClick();

        // The engine asks for its token first and tries again five seconds later.
        ServerRule.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return VoiceEngineHolder.get(activity).progress >= 100;
        });
        assertEquals(100, VoiceEngineHolder.get(activity).progress);
        assertTrue(new File(VoiceEngineHolder.get(activity).getSynthesizerPath()).length() > 0);
    }
}
