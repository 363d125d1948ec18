/*
 * Two Robolectric tests of ChargeActivity, run with the ServerRule signed in through the older
 * home. The first fills the plan grid. Then, for WeChat and for Alipay, it walks the pay button,
 * the agreement dialog, the payment-way dialog and a confirming AlertDialog, and waits for the
 * toast reporting the payment as unfinished. After both rounds the account must still not be a
 * VIP. The second test calls ServiceStatusFetcher directly, with the activity as context, and
 * parses its answer as CouponInfos.
 */
package com.qj.aicze.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.Gson;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.api.requests.ServiceStatusFetcher;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.network.bean.CouponInfos;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older charge screen: paying a plan by WeChat or Alipay makes its order on the server, and
 * stays unpaid; its coupon lookup is answered (no coupon issued).
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void payingMakesAnOrderAndStaysUnpaid() {
        // The older home readies the plans' store at its start.
        ChargeManager.getInstance().handle("");
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // Paying starts only after the plan grid has at least one item.
        ServerRule.await(() -> ((android.widget.GridView) screen.findViewById(R.id.m_vip_gv)).getCount() > 0);
        for (int way : new int[] {R.id.m_wx_ll, R.id.m_alipay_ll}) {
            // Resetting toasts each round means the wait below sees only this round's toast, not
            // the previous payment way's.
            ShadowToast.reset();
            screen.findViewById(R.id.m_pay_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The check lets one loop body handle a round whether or not the agreement dialog
            // comes first.
            if (dialog.findViewById(R.id.m_sure_tv) != null) {
                // The membership agreement, asked once.
                dialog.findViewById(R.id.m_sure_tv).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After agreeing, the payment-way dialog is the new latest dialog, so it has to be
                // fetched again.
                dialog = ShadowDialog.getLatestDialog();
            }
            dialog.findViewById(way).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            // The answer comes once the server has made the order: the payment itself can't be had.
            ServerRule.await(() -> ShadowToast.getLatestToast() != null);
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        }
        // Neither unfinished payment may have made the account a VIP.
        assertFalse(ChargeManager.getInstance().isVip());
    }

    @Test
    public void couponLookupIsAnsweredWithNoCoupon() {
        ChargeActivity screen = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        // A one-slot array lets the anonymous callback hand its answer to the polling lambda.
        String[] answer = new String[1];
        new ServiceStatusFetcher(screen).fetchServiceStatus(new UrlCallback() {
            @Override
            public void onSuccess(String response) {
                answer[0] = response;
            }

            @Override
            public void onFailed(String error) {
                // Failures are stored with a prefix so they also end the wait, and then fail at
                // the parse or the size check instead of leaving the wait running.
                answer[0] = "failed: " + error;
            }
        });
        ServerRule.await(() -> answer[0] != null);
        // The answer is parsed into CouponInfos, and its coupo list must be empty.
        assertEquals(0, new Gson().fromJson(answer[0], CouponInfos.class).coupo.size());
    }
}
