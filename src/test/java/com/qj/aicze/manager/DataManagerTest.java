package com.qj.aicze.manager;

import static org.junit.Assert.assertEquals;

import com.qj.aicze.api.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The manager's lists: the hot tools and the home tools are two menus, whichever is asked for first;
 * a list that a reply left without is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
    @Test
    public void hotToolsAndHomeToolsAreTheirOwnMenus() {
        assertEquals("图生视频", DataManager.getInstance().getHomeTools().get(0).title);
        assertEquals("AI证件照", DataManager.getInstance().getHotTools().get(0).title);
    }

    /** An error reply carries no data: the held lists stay empty, so the next call asks again. */
    @Test
    public void listsOfAnErrorReplyAreAskedForAgain() throws Exception {
        java.lang.reflect.Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        List<Object> answers = new ArrayList<>();
        int asked = ServerRule.withEveryReply("application/json", "{\"code\":500,\"msg\":\"服务繁忙\"}", () -> {
            for (int call = 1; call <= 2; call++) {
                DataManager.getInstance().requestPortraitIdCards(answers::add);
                DataManager.getInstance().requestIdPhotoTemplates(answers::add);
                DataManager.getInstance().requestIdCardReplacements(answers::add);
                DataManager.getInstance().requestHomeExamples(answers::add);
                int expected = 4 * call;
                ServerRule.await(() -> answers.size() == expected);
            }
        });
        assertEquals(8, asked);
    }
}
