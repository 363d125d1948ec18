/*
 * Checks the application that Robolectric creates from the manifest, and the routes ARouter finds
 * once that application has set it up. The first test expects appContext and getInstance() to hold
 * that same object and expects startup to have set screenWidth. The second test signs in as VIP,
 * taps the fourth tab of TeleprompterHomeActivity to reach AITextActivity, and resolves
 * /app/recordTrans to a RecordTransProvider.
 */
package com.qj.aicze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.recordtrans.RecordTransProvider;
import com.qj.aicze.teleprompter.ui.AITextActivity;
import com.qj.aicze.teleprompter.ui.TeleprompterHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    @Test
    public void theManifestsApplicationStartsAsBaseApplication() {
        Application application = RuntimeEnvironment.getApplication();
        // Uses instanceof rather than an exact class match, so any subclass of BaseApplication
        // also passes.
        assertTrue(application instanceof BaseApplication);
        assertSame(application, BaseApplication.appContext);
        assertSame(application, BaseApplication.getInstance());
        // Only positive once startup has stored a width; zero would mean it was never set.
        assertTrue(BaseApplication.screenWidth > 0);
    }

    /** ARouter, as the application sets it up, finds the build's routes: the teleprompter's AI text entry and the record-translation provider. */
    @Test
    public void arouterFindsTheRoutesOfTheBuild() {
        // Signed in and VIP, set by the test alone (billing stays unpaid).
        TestAccount.signInAsVip();
        // The finally clause signs out even when an assertion fails, so the signed-in state does
        // not carry into later tests.
        try {
            TeleprompterHomeActivity home = Robolectric.buildActivity(TeleprompterHomeActivity.class).setup().get();
            // getChildAt(3) is the tab bar's fourth child, and the started activity is read from
            // the application's shadow rather than the home's.
            home.<android.view.ViewGroup>findViewById(R.id.tabLayout).getChildAt(3).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AITextActivity.class.getName(), started.getComponent().getClassName());

            assertTrue(ARouter.getInstance().build("/app/recordTrans").navigation() instanceof RecordTransProvider);
        } finally {
            TestAccount.signOut();
        }
    }
}
