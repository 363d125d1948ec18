package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The older home tab's watermark removal: an unpaid account is sent to charge for it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkActivityTest {
    @Before
    public void signIn() {
        // All-files access, as the user grants it in the settings.
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard").getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        UserInfoManager.userId = "u1";
        UserInfoManager.sessionId = "s1";
    }

    @After
    public void signOut() {
        UserInfoManager.userId = "";
        UserInfoManager.sessionId = "";
    }

    @Test
    public void unpaidWatermarkRemovalOpensCharging() {
        // The home tab's "remove watermark" entry starts this screen.
        RemoveWatermarkActivity screen = Robolectric.buildActivity(RemoveWatermarkActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.tv_copy_url)).setText("https://v.example/share/abc");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.play_layout).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
