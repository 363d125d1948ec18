/*
 * Starts WeChatServiceActivity under the ServerRule and waits until the QR-code answer is stored
 * in SPUtils under "CreateQyQrCodeu1", then parses it as WxQrCodeBean. The stored code must expire
 * later than now, and its qr_code URL must open and return a non-empty body.
 */
package com.qj.aicze.xzui.activity.mine;

import static org.junit.Assert.assertTrue;

import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.requests.bean.WxQrCodeBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;

/** The customer-service page: the user's QR code comes from the server, is kept until it ends, and can be fetched. */
@RunWith(RobolectricTestRunner.class)
public class WeChatServiceActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void qrCodeComesFromTheServer() throws Exception {
        Robolectric.buildActivity(WeChatServiceActivity.class).setup();
        // The key reads as empty until the answer is stored, so a non-empty value ends the wait.
        ServerRule.await(() -> !"".equals(SPUtils.get("CreateQyQrCodeu1", "")));
        WxQrCodeBean code = GsonUtils.jsonToBean((String) SPUtils.get("CreateQyQrCodeu1", ""), WxQrCodeBean.class);
        // expire_time is compared with System.currentTimeMillis, so it is taken as epoch
        // milliseconds.
        assertTrue(code.getExpire_time() > System.currentTimeMillis());
        // The stream is opened through java.net.URL and closed by try-with-resources even if the
        // read fails.
        try (InputStream image = new URL(code.getQr_code()).openStream()) {
            assertTrue(image.readAllBytes().length > 0);
        }
    }
}
