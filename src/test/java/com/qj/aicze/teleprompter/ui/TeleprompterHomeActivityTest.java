/*
 * Saves two scripts in PlantDatabase, starts the teleprompter home through TeleprompterLauncher
 * from a plain activity, and waits for its list to show every saved script. Tapping add with no
 * signed-in user must then start PreLoginActivity.
 */
package com.qj.aicze.teleprompter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyranor.camera.database.PlantDatabase;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Teleprompter home: the saved scripts are listed; adding one asks a signed-out user to log in first. */
@RunWith(RobolectricTestRunner.class)
public class TeleprompterHomeActivityTest {

    @Test
    public void listsSavedScriptsAndGatesAdding() {
        PlantDatabase.getInstance().insertText("第一段台词");
        PlantDatabase.getInstance().insertText("第二段台词");
        // A bare Activity serves as the launcher's host, so the intent that
        // TeleprompterLauncher.start sends can be captured and built.
        Activity tools = Robolectric.buildActivity(Activity.class).setup().get();

        TeleprompterLauncher.start(tools);
        Intent started = shadowOf(tools).getNextStartedActivity();
        TeleprompterHomeActivity home = Robolectric.buildActivity(TeleprompterHomeActivity.class, started).setup().get();

        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The expected count is read back from the database instead of being fixed at 2, so any
        // rows already stored are counted as well.
        int saved = PlantDatabase.getInstance().getAll().size();
        // The list fills asynchronously; await polls until it shows every stored script.
        ServerRule.await(() -> list.getAdapter().getItemCount() == saved);

        home.findViewById(R.id.btAdd).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.qj.aicze.aiui.activity.mine.PreLoginActivity", next.getComponent().getClassName());
    }
}
