package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.fragment.MineFragment;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in: a new user signs in with the server through the quick login's WeChat button or the login screen's ways. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void weChatQuickLoginShowsTheSignedInUserOnTheMineTab() {
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.sign_weixin_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ServerRule.await(login::isFinishing);
        // One user for both homes, not VIP.
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
        ServerRule.await(() -> "0".equals(CommonSetting.instance().getVipStatus()));

        MineFragment mine = new MineFragment();
        TestDevice.show(mine);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(mine, R.id.m_name_tv).startsWith("微信用户"));
        assertEquals("ID：" + UserManager.userId, text(mine, R.id.m_user_id_tv));
        assertEquals("您还没有开通会员哦~", text(mine, R.id.m_userinfo_tv));
    }

    @Test
    public void loginScreenWaysNeedTheAgreementsThenSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.qq);
        assertEquals("请先阅读并同意用户服务条款和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.m_choice_iv);
        click(login, R.id.mobile);
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        click(login, R.id.qq);
        ServerRule.await(login::isFinishing);
        assertEquals("qq", UserManager.getInstance().authType);
        assertTrue(UserManager.getInstance().isLogin());
    }

    private static String text(MineFragment mine, int id) {
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }

    /** The bindings' click listeners take one tap per frame, so the frame is run after each tap. */
    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
