/*
 * Covers the subtitle settings screen in two tests. The first waits for the font and style lists
 * and taps ratio row 2, which is saved at once and leads a server preview address into
 * video_preview. It then picks style row 1, sets size 42 and saves, expecting size 42, color
 * FFE14DFF and a finished screen. The second opens with KEY_OPEN_GUIDE 1, taps the guide's next
 * button, and expects a finish with result -1 (RESULT_OK) and GUIDE_KEY 2.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Subtitle settings: the chosen ratio, style and size are saved where the tweet screens read them. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void chosenSettingsAreSaved() {
        VideoSettingActivity activity = Robolectric.buildActivity(VideoSettingActivity.class).setup().get();
        RecyclerView fonts = activity.findViewById(R.id.rv_font);
        RecyclerView styles = activity.findViewById(R.id.rvTextStyle);
        ServerRule.await(() -> fonts.getAdapter() != null && styles.getAdapter().getItemCount() > 0);

        // A ratio tap saves the ratio and asks the server for a preview of it.
        TestDevice.tapRow(activity.findViewById(R.id.rv_radio), 2);
        // The ratio is saved on the tap itself, before any save press.
        assertEquals(2, CommonSetting.instance().getVideoRadioPosition());
        // The preview address comes back from a server call, so its stored value is awaited.
        ServerRule.await(() -> ((String) SPUtils.get("video_preview", "")).contains("/files/preview/"));

        TestDevice.tapRow(styles, 1);
        ((SeekBar) activity.findViewById(R.id.caption_size_sb)).setProgress(42);
        activity.findViewById(R.id.tv_save).performClick();

        assertEquals(42, CommonSetting.instance().getSrtSize());
        // The colour is not set directly; it comes from style row 1.
        assertEquals("FFE14DFF", CommonSetting.instance().getSrtColor());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideNextGoesBackToTheFilm() {
        // The gallery film's guide opens the settings at its save step; "next" returns to the film.
        VideoSettingActivity activity = Robolectric.buildActivity(VideoSettingActivity.class,
                new Intent().putExtra("KEY_OPEN_GUIDE", 1)).setup().get();
        // Idling lets the guide, which opens after setup, be added before its next button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().findViewById(R.id.btn_guide_next).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(-1, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("GUIDE_KEY", 0));
    }

}
