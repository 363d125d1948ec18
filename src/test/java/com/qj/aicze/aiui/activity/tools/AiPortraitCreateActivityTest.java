/*
 * Fetches the portrait categories through DataManager, takes the first item of the first group of
 * the first category, and starts AiPortraitCreateActivity with it under key and TYPE_GENERATE
 * under key2. Tapping create, calling ImageToolsTest.agree and returning a photo lead to
 * AIDrawResultActivity. The counter there must read 1/N, where N is the number of poses in the
 * template's list.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.ImageToolsTest;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.PortraitAndIDCardsItem;
import com.qj.aicze.network.bean.PortraitAndIDCardsResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** AI portrait: a template of the server's portrait list, with the user's photo, gives one picture per pose. */
@RunWith(RobolectricTestRunner.class)
public class AiPortraitCreateActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Test
    public void portraitTemplateGivesAPicturePerPose() throws Exception {
        // Each callback answer is added as one element, so a non-empty outer list means the answer
        // has arrived.
        List<List<PortraitAndIDCardsResult>> categories = new java.util.ArrayList<>();
        // Only onSuccess is overridden, so a failed request adds nothing and the wait below will
        // not be met.
        DataManager.getInstance().requestPortraitIdCards(new ResultCallback<List<PortraitAndIDCardsResult>>() {
            @Override
            public void onSuccess(List<PortraitAndIDCardsResult> data) {
                categories.add(data);
            }
        });
        ServerRule.await(() -> !categories.isEmpty());
        PortraitAndIDCardsItem portrait = categories.get(0).get(0).getList().get(0);

        Intent start = new Intent(RuntimeEnvironment.getApplication(), AiPortraitCreateActivity.class)
                .putExtra("key", portrait).putExtra("key2", AIDrawResultActivity.TYPE_GENERATE);
        AiPortraitCreateActivity create = Robolectric.buildActivity(AiPortraitCreateActivity.class, start).setup().get();
        create.findViewById(R.id.m_create_tv).performClick();
        ImageToolsTest.agree();
        // The photo is delivered by calling onActivityResult directly instead of through a started
        // picker.
        create.onActivityResult(900, Activity.RESULT_OK, ImageToolsTest.picked(ImageToolsTest.picture()));

        // The result screen is built from the intent the create screen started.
        AIDrawResultActivity result = Robolectric.buildActivity(AIDrawResultActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        TextView count = result.findViewById(R.id.show_picture_num);
        // The counter starts with "1/" once the first picture is shown, so the total is read only
        // after that.
        ServerRule.await(() -> count.getText().toString().startsWith("1/"));
        assertEquals("1/" + portrait.getList().size(), count.getText().toString());
    }
}
