package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.xzui.activity.HomeActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older home tab's watermark removal: an unpaid account is sent to charge for it. */
@RunWith(RobolectricTestRunner.class)
public class RemoveWatermarkActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Before
    public void grantAllFiles() {
        // All-files access, as the user grants it in the settings.
        TestDevice.grantAllFiles();
    }

    @Test
    public void unpaidWatermarkRemovalOpensCharging() {
        // The older home's first tab: its "remove watermark" entry starts this screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.tv_remove_mark).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(RemoveWatermarkActivity.class.getName(), opened.getComponent().getClassName());
        RemoveWatermarkActivity screen = Robolectric.buildActivity(RemoveWatermarkActivity.class, opened).setup().get();
        ((TextView) screen.findViewById(R.id.tv_copy_url)).setText("https://v.example/share/abc");
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.play_layout).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
