/*
 * Launches the splash screen and checks that the consent dialog shows first and that two seconds
 * of idle time start no home screen. Tapping agree must then store the version code under
 * VERSION_KEY. After that, 1.5 seconds of idle time must start MainActivity and finish the splash.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.qj.aicze.R;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theLauncherAsksForConsentThenOpensTheHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("the consent sheet shows first", consent);
        // Two seconds is longer than the 1.5 seconds the home needs after consent, so nothing
        // started here shows the start waits on consent, not on time.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull("no home before consent", shadowOf(splash).getNextStartedActivity());

        consent.findViewById(R.id.tv_ok).performClick();
        // Agreeing writes the current version code under VERSION_KEY before the delayed start
        // below.
        assertEquals(Utils.getVersionCode(), (int) SPUtils.get(SplashActivity.VERSION_KEY, 0));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.qj.aicze.aiui.activity.MainActivity", home.getComponent().getClassName());
        // The splash finishes itself once the home starts, so back does not return to it.
        assertTrue(splash.isFinishing());
    }
}
