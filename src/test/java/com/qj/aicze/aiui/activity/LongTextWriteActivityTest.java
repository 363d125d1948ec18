package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.UserManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Long-text writing: a topic's catalogue streams in first, then the text written from it. */
@RunWith(RobolectricTestRunner.class)
public class LongTextWriteActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signOut() {
        UserManager.getInstance().clearUser();
    }

    @Test
    public void theCatalogueComesFirstThenTheContent() {
        UserManager.getInstance().sessionId = "s1";
        UserManager.getInstance().authType = "weixin";
        UserManager.userId = "u1";
        LongTextWriteActivity activity = Robolectric.buildActivity(LongTextWriteActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView catalog = activity.findViewById(R.id.long_text_catalog_tv);
        TextView content = activity.findViewById(R.id.long_text_content_tv);
        TextView contentButton = activity.findViewById(R.id.long_text_content_btn);
        assertFalse(contentButton.isEnabled());

        ((EditText) activity.findViewById(R.id.long_text_topic_et)).setText("人工智能");
        activity.findViewById(R.id.long_text_catalog_btn).performClick();
        ServerRule.await(contentButton::isEnabled);
        String catalogue = catalog.getText().toString();
        assertTrue(catalogue, catalogue.contains("人工智能") && catalogue.contains("longTextCataStream"));

        contentButton.performClick();
        ServerRule.await(() -> contentButton.isEnabled() && content.length() > 0);
        String text = content.getText().toString();
        assertTrue(text, text.contains("longTextCont") && text.contains(catalogue));
    }
}
