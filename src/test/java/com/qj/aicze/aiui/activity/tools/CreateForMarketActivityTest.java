package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.qj.aicze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Market tweets: the AI button opens the AI copy screen with the category's writing template. */
@RunWith(RobolectricTestRunner.class)
public class CreateForMarketActivityTest {
    @Test
    public void theAiButtonOpensTheCategorysTemplate() {
        Intent in = new Intent().putExtra("key", "书单带货");
        CreateForMarketActivity market = Robolectric.buildActivity(CreateForMarketActivity.class, in).setup().get();
        market.findViewById(R.id.ai_btn).performClick();
        Intent open = shadowOf(market).getNextStartedActivity();
        assertEquals(AICreateMarketActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("11467", open.getStringExtra("promptId"));
        Robolectric.buildActivity(AICreateMarketActivity.class, open).setup();
    }
}
