/*
 * Checks that the older home screen, started for the first time with the channel set to vivo,
 * sends an event whose eventType reads "1" to the server's ad-event log. The log size before the
 * start lets the test read only the event this run adds, and the channel is cleared after each
 * test.
 */
package com.qj.aicze.api.requests;

import static org.junit.Assert.assertEquals;

import com.qj.aicze.AppConstants;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.xzui.activity.HomeActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import localserver.LocalServer;

/** The conversion reports: the older home's first run reports the activation for its channel. */
@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void clearChannel() {
        // APP_CHANNEL is static and would otherwise carry vivo into later tests.
        AppConstants.APP_CHANNEL = "";
    }

    @Test
    public void theOlderHomesFirstRunReportsTheActivation() {
        // The device's shared storage, which the home's set-up reads.
        ShadowEnvironment.addExternalDir(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sdcard").getPath());
        AppConstants.APP_CHANNEL = "vivo";
        // The log may already hold events from earlier tests, so the index of the first new entry
        // is recorded rather than assuming an empty log.
        int before = LocalServer.adEvents().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        ServerRule.await(() -> LocalServer.adEvents().size() > before);
        assertEquals("1", LocalServer.adEvents().get(before).get("eventType").getAsString());
    }
}
