package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings: a signed-in user signs out, or deletes the account, and is signed out. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void signOutClearsTheUser() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        View signOut = activity.findViewById(R.id.m_out_login_tv);
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unregisterFromSettingsSignsOut() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.m_unregister_ll).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnregisterActivity.class.getName(), next.getComponent().getClassName());

        UnregisterActivity activity = Robolectric.buildActivity(UnregisterActivity.class, next).setup().get();
        activity.findViewById(R.id.confirm).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
    }
}
