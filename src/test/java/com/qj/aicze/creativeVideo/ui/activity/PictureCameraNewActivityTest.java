/*
 * Runs the CameraX recording screen in Robolectric twice. One test grants both permissions, builds
 * the screen and polls until a toast appears, expecting the recorder's failure prefix; the other
 * hands the built screen a denied permission result and expects it to finish.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The CameraX recording screen: this machine has no camera, so the recorder's failure reaches the screen's error toast; a refused permission closes it. */
@RunWith(RobolectricTestRunner.class)
public class PictureCameraNewActivityTest {

    @Test
    public void withoutACameraTheRecorderReportsItsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the activity is built, so any check made during
        // setup already sees them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(PictureCameraNewActivity.class).setup().get();
        // Polls at most 100 times, 100 ms apart, about 10 seconds of real time, idling the main
        // looper each time so work posted from other threads reaches it; it stops at the first
        // toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast text is the assertion message, so a different toast shows up in the failure.
        assertTrue(toast, toast.startsWith("录制失败: "));
    }

    @Test
    public void refusedPermissionClosesTheScreen() {
        PictureCameraNewActivity activity = Robolectric.buildActivity(PictureCameraNewActivity.class).setup().get();
        // Request code 10 with both permissions denied.
        activity.onRequestPermissionsResult(10,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }
}
