/*
 * Saves a script to PlantDatabase, launches the camera through CameraLauncher from a bare
 * activity, then builds the recorded CameraActivity from that intent and checks the tvScript text.
 * The camera screen is created only from the captured intent, so it reaches the script only
 * through what the launcher put in that intent and the saved row.
 */
package baselib.core.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyranor.camera.activity.CameraActivity;
import com.cyranor.camera.database.PlantDatabase;
import com.qj.aicze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import baselib.core.camera.config.PictureRatio;

/** Teleprompter camera: the launcher opens the camera with the chosen script over the preview. */
@RunWith(RobolectricTestRunner.class)
public class CameraLauncherTest {

    @Test
    public void cameraShowsTheChosenScript() {
        // insertText returns the row id handed to start(); the text is compared character for
        // character at the end.
        long id = PlantDatabase.getInstance().insertText("大家好，今天讲三件事。");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        CameraLauncher.Companion.with(home).setPictureSize(PictureRatio.RATIO_4_3).setFlash(false)
                .setCallback((path, type) -> null).start(id);
        // Robolectric records startActivity instead of running it, so this is the launcher's
        // intent, or null if start() launched nothing.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        // Building from the captured intent runs create, start and resume with exactly the extras
        // the launcher set.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        TextView script = camera.findViewById(R.id.tvScript);
        assertEquals("大家好，今天讲三件事。", script.getText().toString());
    }
}
