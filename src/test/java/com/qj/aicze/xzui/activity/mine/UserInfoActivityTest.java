/*
 * Types a name on UserInfoActivity, presses save, and waits under the ServerRule until the page
 * finishes, then checks the confirmation toast that quotes the name. An @After step empties the
 * name held by UserInfoManager.getInstance() so it doesn't carry into later tests.
 */
package com.qj.aicze.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.db.UserInfoManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older profile page: the name typed is sent to the server and the page closes on its answer. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @After
    public void clearName() {
        // Runs after each test, so a name saved here isn't seen by later tests that read the same
        // UserInfoManager instance.
        UserInfoManager.getInstance().name = "";
    }

    @Test
    public void savedNameClosesThePage() {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.m_username_et)).setText("小鹅");
        activity.findViewById(R.id.m_save_tv).performClick();

        ServerRule.await(activity::isFinishing);
        assertEquals("已保存：小鹅", ShadowToast.getTextOfLatestToast());
        // The await already required isFinishing to be true; this assert records it as the test's
        // outcome.
        assertTrue(activity.isFinishing());
    }
}
