/*
 * Drives each sign-in path through Robolectric screens against the rule's server, then checks what
 * UserManager, UserInfoManager and CommonSetting hold afterwards. Taps go through the click
 * helper, which runs the main looper after each one so the next tap is not dropped. Results that
 * arrive later are waited for with ServerRule.await on a condition. The phone test reads the code
 * the server prints by swapping System.out and resets the static Utils.lastClickTime by
 * reflection. The last test signs in, signs in again through LoginManager, and compares the phone
 * number kept across the two sessions.
 */
package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.fragment.MineFragment;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.LoginManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-in: a new user signs in with the server through the quick login's WeChat button, the login screen's ways or the phone number. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * No sign-in step is handed to the rule, so each test signs in through the screens itself.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void weChatQuickLoginShowsTheSignedInUserOnTheMineTab() {
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.sign_weixin_btn).performClick();
        // The first tap opens a dialog, and its tv_ok button has to be pressed before the screen
        // can finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The sign-in answer arrives asynchronously, so the test waits for the screen to close
        // instead of asserting at once.
        ServerRule.await(login::isFinishing);
        // One user for both homes, not VIP.
        assertTrue(UserInfoManager.getInstance().isLoggedIn());
        // The VIP status is filled separately from the sign-in, so it gets its own wait, with "0"
        // expected for this user.
        ServerRule.await(() -> "0".equals(CommonSetting.instance().getVipStatus()));

        MineFragment mine = new MineFragment();
        TestDevice.show(mine);
        // Runs main-thread work posted up to two seconds ahead so the fragment's labels are filled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(mine, R.id.m_name_tv).startsWith("微信用户"));
        // The label uses a full-width colon after "ID" followed by the static user ID.
        assertEquals("ID：" + UserManager.userId, text(mine, R.id.m_user_id_tv));
        assertEquals("您还没有开通会员哦~", text(mine, R.id.m_userinfo_tv));
    }

    @Test
    public void loginScreenWaysNeedTheAgreementsThenSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.qq);
        // With the agreement not yet ticked, the tap only shows this toast and signs nobody in.
        assertEquals("请先阅读并同意用户服务条款和隐私政策", ShadowToast.getTextOfLatestToast());
        click(login, R.id.m_choice_iv);
        click(login, R.id.mobile);
        // The mobile button starts MobileLoginActivity instead of signing in, and
        // getNextStartedActivity consumes that intent.
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Now that the agreement is ticked, the same button signs in and closes the screen.
        click(login, R.id.qq);
        ServerRule.await(login::isFinishing);
        assertEquals("qq", UserManager.getInstance().authType);
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void phoneNumberSignsInWithTheCodeSentToItAndBothLoginScreensClose() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.m_choice_iv);
        click(login, R.id.mobile);
        // The mobile screen is built from the intent LoginActivity started, so it gets whatever
        // extras that screen passed.
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // The mobile screen has its own agreement tick, which is separate from the login screen's.
        click(mobile, R.id.m_choice_iv);
        ((EditText) mobile.findViewById(R.id.m_phone_et)).setText("13800138000");
        // SMS isn't rebuilt: the server prints the code that it sends.
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The real stream is kept so that the finally block can put it back.
        PrintStream out = System.out;
        // Auto-flush is on so each printed line reaches the buffer as soon as it is written.
        System.setOut(new PrintStream(printed, true));
        try {
            // The code's sender ignores a tap within 800 ms of the last one that any screen counted
            // (a static of Utils, kept from earlier tests): the user waits that out.
            Field lastTap = Utils.class.getDeclaredField("lastClickTime");
            lastTap.setAccessible(true);
            // The field is static, so the target is null, and zero puts the last counted tap far
            // in the past.
            lastTap.setLong(null, 0L);
            click(mobile, R.id.m_code_tv);
            ServerRule.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restoring inside finally means later tests print normally even when the wait fails.
            System.setOut(out);
        }
        // Captures the digits after the number, for example "SMS code for 13800138000 is 482913"
        // gives group(1) "482913".
        Matcher code = Pattern.compile("SMS code for 13800138000 is (\\d+)").matcher(printed.toString());
        assertTrue(code.find());

        ((EditText) mobile.findViewById(R.id.m_code_et)).setText("000000");
        click(mobile, R.id.m_login_tv);
        // A wrong code gives the failure toast with the server's reason appended, and the user
        // stays signed out.
        ServerRule.await(() -> "登录失败，请稍候重试:验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        ((EditText) mobile.findViewById(R.id.m_code_et)).setText(code.group(1));
        click(mobile, R.id.m_login_tv);
        // A correct code closes the mobile screen and the login screen under it.
        ServerRule.await(() -> mobile.isFinishing() && login.isFinishing());
        assertEquals("phone", UserManager.getInstance().authType);
        assertTrue(UserManager.getInstance().isLogin());
    }

    @Test
    public void signingTheStoredAccountInAgainKeepsItsPhoneNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.m_choice_iv);
        click(login, R.id.m_one_login_ll);
        ServerRule.await(login::isFinishing);
        String number = UserInfoManager.getInstance().telephone;
        // The session ID is kept so the test can tell when the second sign-in has replaced it.
        String session = UserManager.getInstance().sessionId;
        assertFalse(number.isEmpty());
        // The home's refresh signs the stored account in again.
        LoginManager.getInstance().login(login);
        // A new session ID shows that the second sign-in's answer has been applied before the
        // number is compared.
        ServerRule.await(() -> !session.equals(UserManager.getInstance().sessionId));
        assertEquals(number, UserInfoManager.getInstance().telephone);
    }

    private static String text(MineFragment mine, int id) {
        return ((TextView) mine.requireView().findViewById(id)).getText().toString();
    }

    /** The bindings' click listeners take one tap per frame, so the frame is run after each tap. */
    private static void click(LoginActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the pending main-looper tasks, including the one that accepts the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
