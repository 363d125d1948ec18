package com.qj.aicze.xzui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Live-selling copy: the product typed in, with a word count, comes back written of it, in the result panel. */
@RunWith(RobolectricTestRunner.class)
public class AILivingActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @Test
    public void productComesBackAsLiveSellingCopy() {
        // Free uses as the server's consume answer grants them (the account stays unpaid).
        CommonSetting.instance().setAIWriteLimit("3");
        AILivingActivity activity = Robolectric.buildActivity(AILivingActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.m_input_et)).setText("保温杯");
        ((TextView) activity.findViewById(R.id.m_size_et)).setText("200");
        activity.findViewById(R.id.m_create_tv).performClick();

        View panel = activity.findViewById(R.id.m_create_ll);
        TextView result = activity.findViewById(R.id.m_result_tv);
        ServerRule.await(() -> result.getText().length() > 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(result.getText().toString(), result.getText().toString().startsWith("保温杯\n这是一篇以「保温杯」为题"));
    }
}
