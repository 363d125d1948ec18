/*
 * Opens VipCenterActivity in two ways: launched through Utils.goVipCenter from a plain Activity
 * and paid for, or started while the API base URL points at a closed port. Plan rows are counted
 * in product_list_ll, three from the server and four from the bundled list, so the count shows
 * which source filled the list. The second test changes the ApiUrl.PROPERTY system property and
 * restores the rule's base URL in finally, so later requests go back to the rule's server.
 */
package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.qj.aicze.R;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * VIP centre: the plans come from the server (or, when it can't be reached, from the bundled
 * charge.data), and paying for one answers unpaid, so no VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void payingForAPlanStaysUnpaid() {
        // A plain host activity lets the test capture the intent goVipCenter starts and build the
        // VIP screen from it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Utils.goVipCenter(home, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class, started).setup().get();

        ServerRule.await(() -> {
            LinearLayout plans = vip.findViewById(R.id.product_list_ll);
            // The list is checked for null as well as for its count, since it may not exist yet
            // while the wait polls.
            return plans != null && plans.getChildCount() == 3;
        });
        ((CheckBox) vip.findViewById(R.id.agree_cb)).setChecked(true);
        vip.findViewById(R.id.pay_wx_tv).performClick();
        // Runs the payment's posted work so its toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        // An unpaid answer leaves the user without VIP.
        assertFalse(VipManager.getInstance().isVip());
    }

    @Test
    public void unreachableServerShowsTheBundledPlans() {
        // Nothing listens on the discard port of this machine, so the product request fails.
        System.setProperty(ApiUrl.PROPERTY, "http://127.0.0.1:9");
        try {
            VipCenterActivity vip = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
            ServerRule.await(() -> {
                LinearLayout plans = vip.findViewById(R.id.product_list_ll);
                return plans != null && plans.getChildCount() == 4;
            });
        } finally {
            // Runs even when the wait fails, so later tests reach the rule's server.
            System.setProperty(ApiUrl.PROPERTY, server.getBaseUrl());
        }
    }
}
