/*
 * Builds the subtitle settings screen against ServerRule's server, waits for its style list, then
 * changes the style, the size and the switch. It saves and reads each value back from
 * CommonSetting.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.CommonSetting;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Digital-human subtitle settings: the chosen style, size and switch are saved for the digital-human video. */
@RunWith(RobolectricTestRunner.class)
public class SzrVideoSettingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void chosenSettingsAreSaved() {
        SzrVideoSettingActivity activity = Robolectric.buildActivity(SzrVideoSettingActivity.class).setup().get();
        RecyclerView styles = activity.findViewById(R.id.rvTextStyle);
        // More than one style is needed so that row 1 exists to tap.
        ServerRule.await(() -> styles.getAdapter() != null && styles.getAdapter().getItemCount() > 1);

        // Row 1 is the second style, and the saved stroke position is expected to equal this
        // index, 1.
        TestDevice.tapRow(styles, 1);
        ((SeekBar) activity.findViewById(R.id.caption_size_sb)).setProgress(42);
        // One click of the switch hides the caption section, and the saved switch flag is then
        // expected to be false.
        activity.findViewById(R.id.m_switch_iv).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.caption_ll).getVisibility());
        activity.findViewById(R.id.tv_save).performClick();

        // CommonSetting is read after the save click, so the values checked are those the save
        // wrote.
        assertEquals(42, CommonSetting.instance().getSrtSizeSzr());
        assertEquals(1, CommonSetting.instance().getStrokePositionSzr());
        assertFalse(CommonSetting.instance().getIsSrtSzr());
        assertTrue(activity.isFinishing());
    }
}
