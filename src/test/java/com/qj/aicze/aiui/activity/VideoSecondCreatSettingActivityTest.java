/*
 * Opens the second-creation watermark settings and waits until the style list has more than one
 * row and the font list has an adapter. It then picks position row 2 and style row 1. A name with
 * a blocked word is saved first: the field must gain a red span, the screen must stay open and the
 * stored name stay empty. A plain name is then saved, the screen finishes, and the name, mark
 * switch, position and stroke style are read back.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watermark of the second creation: its name passes the server's word check, then name, position and style are kept. */
@RunWith(RobolectricTestRunner.class)
public class VideoSecondCreatSettingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void checkedWatermarkIsSavedAndABlockedNameIsRefused() {
        VideoSecondCreatSettingActivity activity = Robolectric.buildActivity(VideoSecondCreatSettingActivity.class).setup().get();
        RecyclerView styles = activity.findViewById(R.id.rvTextStyle);
        RecyclerView fonts = activity.findViewById(R.id.rv_font);
        // More than one style row is needed because row 1 is tapped below.
        ServerRule.await(() -> styles.getAdapter().getItemCount() > 1 && fonts.getAdapter() != null);

        TestDevice.tapRow(activity.findViewById(R.id.rvPosition), 2);
        TestDevice.tapRow(styles, 1);
        EditText name = activity.findViewById(R.id.etMarkName);

        name.setText("赌博水印");
        activity.findViewById(R.id.tv_save).performClick();
        // The refused word is marked red in the field.
        ServerRule.await(() -> name.getText().getSpans(0, name.length(), ForegroundColorSpan.class).length > 0);
        assertFalse(activity.isFinishing());
        // The refused name is not stored, so the mark name keeps its empty starting value.
        assertEquals("", FontManager.getInstance().getMarkName());

        name.setText("小林的视频");
        activity.findViewById(R.id.tv_save).performClick();
        ServerRule.await(activity::isFinishing);
        assertEquals("小林的视频", FontManager.getInstance().getMarkName());
        assertTrue(CommonSetting.instance().getIsMark());
        assertEquals(2, CommonSetting.instance().getMarkPosition());
        // Position row 2 is kept as 2, while "3" is stored as the request value, one above the
        // row.
        assertEquals("3", SPUtils.get("MarkReqPosition", ""));
        // Stroke position 1 is the style row tapped earlier.
        assertEquals(1, CommonSetting.instance().getMarkStrokePosition());
    }
}
