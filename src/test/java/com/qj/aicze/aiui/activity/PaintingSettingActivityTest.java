package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qj.aicze.R;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Painting setting: the chosen source (local pictures or AI) is kept for the drawing screens. */
@RunWith(RobolectricTestRunner.class)
public class PaintingSettingActivityTest {
    @Test
    public void chosenSourceIsKept() {
        PaintingSettingActivity activity = Robolectric.buildActivity(PaintingSettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_upload).performClick();
        assertTrue(CommonSetting.instance().getIsPaintingSettingsLocal());
        // ButterKnife takes a second click only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ai_draw_tv).performClick();
        assertFalse(CommonSetting.instance().getIsPaintingSettingsLocal());
    }
}
