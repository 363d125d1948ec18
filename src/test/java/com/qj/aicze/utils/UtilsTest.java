/*
 * Checks the gate in Utils.userTools, which runs the callback's onAllowed only for allowed users,
 * and the daily watermark limit. The counter and the callback are shared per test instance, and
 * signOut after each test clears the static user. The free-use limit comes from ConfigManager, and
 * the VIP flag and the usage count are set through SPUtils.
 */
package com.qj.aicze.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qj.aicze.api.TestAccount;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.ConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /** The signed-in user is static: sign out, so the next test starts signed out. */
    @After
    public void signOut() {
        TestAccount.signOut();
    }

    /**
     * Counts onAllowed calls; it is a field so the anonymous callback can increment it.
     */
    private int allowed;

    private final UserToolsCallback countAllowed = new UserToolsCallback() {
        @Override
        public void onAllowed() {
            allowed++;
        }
    };

    private void useTool(Activity activity) {
        Utils.userTools(activity, countAllowed);
    }

    @Test
    public void toolsRunForSignedInUsersWithinTheFreeUsesOrWithVip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        useTool(activity);
        assertEquals("signed out: the login tip instead", 0, allowed);

        TestAccount.signIn();
        // The free-use count is read from ConfigManager, so the test follows whatever limit is
        // configured.
        int free = ConfigManager.getInstance().getMaxFreeNums();
        for (int i = 0; i < free; i++) {
            useTool(activity);
            // Each allowed use is followed by toolUsedSuccessfully, as the loop does, so the free
            // uses are spent.
            Utils.toolUsedSuccessfully();
        }
        assertEquals(free, allowed);
        useTool(activity);
        assertEquals("free uses spent: the VIP tip instead", free, allowed);

        // With VipStatus "1", the next use is allowed even though the free uses are spent, taking
        // allowed to free + 1.
        SPUtils.put("VipStatus", "1");
        useTool(activity);
        assertEquals(free + 1, allowed);
    }

    @Test
    public void dailyLimitsHoldBackUsersWithoutVipOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One below the limit passes and the limit itself blocks. For example, with a limit of 3,
        // a count of 2 is not limited and a count of 3 is. The VIP flag then lifts the block at
        // the same count.
        SPUtils.put("RemoveWatermark", ConfigManager.getInstance().getMaxFreeNums() - 1);
        assertFalse(Utils.limitToRemoveWatermark(activity));
        SPUtils.put("RemoveWatermark", ConfigManager.getInstance().getMaxFreeNums());
        assertTrue(Utils.limitToRemoveWatermark(activity));
        SPUtils.put("VipStatus", "1");
        assertFalse(Utils.limitToRemoveWatermark(activity));
    }
}
