package com.qj.aicze.aiui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.network.bean.VideoTagData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Good-mixed video from the user's own clips: the clips handed to the material screen are sent to
 * the server in their order as one video, and the result screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodMixedCustomizeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void clipsBecomeAGoodMixedVideoTask() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GoodMixedCustomizeNavigationKt.startGoodMixedCustomizeActivity(home);
        Intent open = shadowOf(home).getNextStartedActivity();
        GoodMixedCustomizeActivity screen = Robolectric.buildActivity(GoodMixedCustomizeActivity.class, open).setup().get();

        // Without clips nothing is sent.
        screen.findViewById(R.id.btnCreate).performClick();
        assertEquals("请先添加素材", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        EventBus.getDefault().post(new VideoTagData("", server.getBaseUrl() + "/files/a.mp4", ""));
        EventBus.getDefault().post(new VideoTagData("", server.getBaseUrl() + "/files/b.mp4", ""));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(2 + 1, list.getAdapter().getItemCount()); // the two clips and the add footer

        screen.findViewById(R.id.btnCreate).performClick();
        ServerRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodMixedCreateSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertNull(result.getSerializableExtra("goodMixeds"));
    }
}
