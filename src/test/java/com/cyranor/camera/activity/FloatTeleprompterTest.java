/*
 * Saves a script, grants the overlay permission and starts the floating teleprompter from the
 * application context. It then reads the window manager's shadow to find the single added view,
 * checks its text, taps its close button and checks that no view remains. The permission is set
 * before the start call so that the call already sees it granted.
 */
package com.cyranor.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyranor.camera.database.PlantDatabase;
import com.cyranor.camera.widget.FloatWindowView;
import com.qj.aicze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Floating prompter: a saved script floats over other apps until its close button is pressed. */
@RunWith(RobolectricTestRunner.class)
public class FloatTeleprompterTest {

    @Test
    public void scriptFloatsUntilClosed() {
        Application app = RuntimeEnvironment.getApplication();
        long id = PlantDatabase.getInstance().insertText("浮窗里的台词");
        ShadowSettings.setCanDrawOverlays(true);

        FloatTeleprompterKt.startFloatTeleprompter(app, id);

        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        // Exactly one view means the floating window is the only view the start call added to the
        // window manager.
        assertEquals(1, views.size());
        FloatWindowView floating = (FloatWindowView) views.get(0);
        assertEquals("浮窗里的台词", ((TextView) floating.findViewById(R.id.tv_content)).getText().toString());

        floating.findViewById(R.id.image_destroy).performClick();
        // getViews() is read again after the click; zero means the close button removed the
        // floating window itself.
        assertEquals(0, windows.getViews().size());
    }
}
