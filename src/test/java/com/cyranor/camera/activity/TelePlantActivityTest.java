/*
 * Holds two teleprompter checks, both of which write TEXT_TYPE 1 to the default MMKV before the
 * activity is built. The first saves a 200-line script, opens TelePlantActivity through
 * startTelePlantActivity, checks the text and the hidden btnAddDialogs, and expects starting to
 * move the scroller. The second clicks start and pause across two sessions and expects the
 * scroller to be still at the end.
 */
package com.cyranor.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyranor.camera.database.PlantDatabase;
import com.cyranor.camera.utils.MMKV;
import com.cyranor.camera.widget.AutoScrollView;
import com.qj.aicze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Teleprompter: a saved script opens in the prompter and scrolls once started in scroll mode. */
@RunWith(RobolectricTestRunner.class)
public class TelePlantActivityTest {

    @Test
    public void savedScriptScrollsOnStart() {
        StringBuilder script = new StringBuilder();
        // The 200 lines make the text far taller than the 300-pixel scroller laid out below, so
        // there is room to scroll.
        for (int i = 0; i < 200; i++) script.append("第").append(i).append("行台词。\n");
        long id = PlantDatabase.getInstance().insertText(script.toString());
        // Written before the activity is created so the prompter reads mode 1 while it sets itself
        // up.
        MMKV.defaultMMKV().encodeInt("TEXT_TYPE", 1);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TelePlantIntentKt.startTelePlantActivity(home, id);
        Intent started = shadowOf(home).getNextStartedActivity();
        TelePlantActivity prompter = Robolectric.buildActivity(TelePlantActivity.class, started).setup().get();

        android.widget.TextView content = prompter.findViewById(R.id.tvContent);
        assertEquals(script.toString(), content.getText().toString());
        assertEquals(View.GONE, prompter.findViewById(R.id.btnAddDialogs).getVisibility());

        prompter.findViewById(R.id.llStart).performClick();
        assertEquals("结束提词", ((android.widget.TextView) prompter.findViewById(R.id.tvStartText)).getText().toString());
        View scroller = prompter.findViewById(R.id.autoScrollView);
        // Robolectric does no real layout, so the sizes are given by hand: a 300-pixel viewport
        // over 6000 pixels of text leaves up to 5700 pixels to scroll.
        scroller.layout(0, 0, 400, 300);
        content.layout(0, 0, 400, 6000);
        // Advancing the main looper by two seconds runs the scroller's posted steps, and any
        // positive scrollY passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(scroller.getScrollY() > 0);
    }

    @Test
    public void pauseInSecondSessionPauses() {
        MMKV.defaultMMKV().encodeInt("TEXT_TYPE", 1);
        Intent intent = new Intent().putExtra("id", PlantDatabase.getInstance().insertText("第一行台词。"));
        TelePlantActivity prompter = Robolectric.buildActivity(TelePlantActivity.class, intent).setup().get();
        View start = prompter.findViewById(R.id.llStart);
        View pause = prompter.findViewById(R.id.btPause);
        // The clicks go start, pause, start, start, pause, so the final pause falls in a later
        // session and not only the first; the scroller must not be scrolling after it.
        start.performClick();
        pause.performClick();
        start.performClick();
        start.performClick();
        pause.performClick();
        assertFalse(((AutoScrollView) prompter.findViewById(R.id.autoScrollView)).isScrolled());
    }
}
