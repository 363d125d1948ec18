/*
 * Signs in, opens the copywriting screen and follows its custom button to the custom creation
 * screen. There a topic is typed, the second length option is chosen and the form is submitted.
 * The intent that results must open the result screen with key 14012, and it must carry a
 * ParamsInfos whose content folds the topic and the length into one sentence. Signing out after
 * each test keeps the session out of later tests.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.qj.aicze.R;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.network.bean.ParamsInfos;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Copywriting: the custom creation's topic and chosen length become the writing request. */
@RunWith(RobolectricTestRunner.class)
public class CopywritingCreateActivityTest {
    @After
    public void signOut() {
        TestAccount.signOut();
    }

    @Test
    public void theCustomTopicAndLengthBecomeTheRequest() {
        TestAccount.signIn();
        CopywritingCreateActivity copywriting = Robolectric.buildActivity(CopywritingCreateActivity.class).setup().get();
        copywriting.findViewById(R.id.custom_button).performClick();
        Intent open = shadowOf(copywriting).getNextStartedActivity();
        assertEquals(CustomCreateActivity.class.getName(), open.getComponent().getClassName());

        CustomCreateActivity custom = Robolectric.buildActivity(CustomCreateActivity.class, open).setup().get();
        ((EditText) custom.findViewById(R.id.content_edit)).setText("春天");
        GridView lengths = custom.findViewById(R.id.option_list);
        // Position 1 is the second length option; the expected content below shows that it stands
        // for 500.
        lengths.performItemClick(null, 1, 1);
        custom.findViewById(R.id.submit_button).performClick();

        Intent request = shadowOf(custom).getNextStartedActivity();
        assertEquals(ResultShowActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("14012", request.getStringExtra("key"));
        // getParcelableExtra returns null when the extra is absent, so a missing payload fails on
        // the next line.
        ParamsInfos infos = request.getParcelableExtra("key_index");
        assertEquals("以春天为创作主题，写一篇500字左右的文章", infos.content);
    }
}
