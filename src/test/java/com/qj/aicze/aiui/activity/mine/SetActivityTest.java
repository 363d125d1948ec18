/*
 * Starts each test signed in through TestAccount.signInWithServer and checks the sign-out both in
 * the app and on the server. One test taps the sign-out label directly. The other goes from
 * Settings to UnregisterActivity, fetches its WebView page over HTTP to show the server serves it,
 * and confirms deletion through an alert dialog. serverStatus sends request 1117 and returns the
 * status field, which both tests expect to read 100001 after signing out.
 */
package com.qj.aicze.aiui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Settings: a signed-in user signs out, or deletes the account (its page served by the app's
 * server), and is signed out, on the server too.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInWithServer);

    @Test
    public void signOutClearsTheUser() {
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        View signOut = activity.findViewById(R.id.m_out_login_tv);
        // Visibility is asserted first because performClick still works on a hidden view.
        assertEquals(View.VISIBLE, signOut.getVisibility());
        signOut.performClick();
        // Lets the work posted by the tap run before the user state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(activity.isFinishing());
        // The server's side can lag behind the app, so the status is waited for instead of
        // asserted.
        ServerRule.await(() -> "100001".equals(serverStatus()));
    }

    @Test
    public void unregisterFromSettingsSignsOut() throws IOException {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.m_unregister_ll).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UnregisterActivity.class.getName(), next.getComponent().getClassName());

        UnregisterActivity activity = Robolectric.buildActivity(UnregisterActivity.class, next).setup().get();
        // Its page comes from the server that the setting names.
        String page = shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
        // The shadow WebView only records the URL, so the page is fetched directly to check its
        // heading.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>注销账号</h1>"));
        }
        activity.findViewById(R.id.confirm).performClick();
        // The confirm button opens an alert, and deletion goes ahead only through its positive
        // button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ServerRule.await(activity::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("100001", serverStatus());
    }

    /** The status of the server's answer to the account's consumption query (1117). */
    private static String serverStatus() {
        // The callback fills this holder, and the wait below polls it until it is set.
        AtomicReference<String> status = new AtomicReference<>();
        ApiClient2.post(null, "1117", null, result -> status.set(JsonParser.parseString(result).getAsJsonObject().get("status").getAsString()));
        ServerRule.await(() -> status.get() != null);
        return status.get();
    }
}
