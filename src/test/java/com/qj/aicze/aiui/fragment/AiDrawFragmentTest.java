package com.qj.aicze.aiui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.net.URL;

/** AI drawing: a prompt on the drawing tab gives a result picture of the chosen ratio. */
@RunWith(RobolectricTestRunner.class)
public class AiDrawFragmentTest {
    /** Signed in and VIP, set by the test alone (billing stays unpaid). */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Test
    public void promptGivesResultPicture() throws Exception {
        AiDrawFragment fragment = new AiDrawFragment();
        AppCompatActivity host = TestDevice.show(fragment);
        // The styles come from the server; the first is selected.
        ServerRule.await(() -> !fragment.textBeans.isEmpty());
        ((EditText) fragment.requireView().findViewById(R.id.input_et)).setText("海边的灯塔");
        fragment.requireView().findViewById(R.id.submit_gv).performClick();

        ServerRule.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AIDrawResultActivity.class.getName(), started.getComponent().getClassName());
        AIDrawResultActivity result = Robolectric.buildActivity(AIDrawResultActivity.class, started).setup().get();
        assertEquals("1/1", ((TextView) result.findViewById(R.id.show_picture_num)).getText().toString());
        // The picture is a PNG of the square ratio that the tab preselects (768x768).
        try (DataInputStream in = new DataInputStream(new URL(started.getStringExtra("TITLE")).openStream())) {
            in.skipBytes(16);
            assertEquals(768, in.readInt());
            assertEquals(768, in.readInt());
        }
    }
}
