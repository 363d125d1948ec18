package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login: nobody is signed in, so the VIP centre sends the user to login, where signing in fails. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void notSignedInLeadsToLoginWhichSignsNobodyIn() {
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView userId = vip.findViewById(R.id.tv_user_id);
        assertEquals("请登录", userId.getText().toString());
        userId.performClick();
        Intent started = shadowOf(vip).getNextStartedActivity();
        assertEquals("com.qj.aicze.aiui.activity.mine.PreLoginActivity", started.getComponent().getClassName());

        // The quick login's "other ways" opens this screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.wx);
        assertEquals("请先阅读并同意用户服务条款和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.m_choice_iv);
        click(login, R.id.mobile);
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.wx);
        assertEquals("登录失败，请稍候重试:登录服务不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** The bindings' click listeners take one tap per frame, so the frame is run after each tap. */
    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
