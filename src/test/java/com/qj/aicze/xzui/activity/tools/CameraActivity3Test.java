/*
 * Three Robolectric tests of CameraActivity3's permission and focus handling, run without a
 * server. The first accepts the dialog shown at start and catches the permission request the
 * "XXPermissions" fragment starts. It then plays out the system screen's pause, grant and resume,
 * and checks the preview container. The second goes on without the camera granted: the shutter
 * must add no image path, and a touch's focus must time out into a toast. The third starts with
 * the camera granted and checks that a touch after the shutter still asks the camera to autofocus.
 */
package com.qj.aicze.xzui.activity.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.qj.aicze.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The three-photo camera: the camera is opened once the user grants it. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivity3Test {
    @Test
    public void cameraGrantedOnFirstAskIsOpenedOnce() {
        ActivityController<CameraActivity3> controller = Robolectric.buildActivity(CameraActivity3.class).setup();
        CameraActivity3 activity = controller.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This intent's request code is passed back to the fragment so that the result matches the
        // request it made.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();

        // Android's permission screen pauses this one, answers, then resumes it.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The fragment is found by its "XXPermissions" tag through the platform FragmentManager
        // and is given the grant result directly.
        activity.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(ask.requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // One preview and its overlay.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.camera_preview_layout)).getChildCount());
    }

    @Test
    public void withTheCameraNotGrantedTheShutterTakesNothingAndFocusTimesOut() {
        CameraActivity3 activity = Robolectric.buildActivity(CameraActivity3.class).setup().get();
        // Clicking m_close_tv goes on with the camera permission never granted.
        activity.findViewById(R.id.m_close_tv).performClick();
        // The bound clicks take one tap per frame.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.take_photo_button).performClick();
        // No photo could be taken, so imagePaths stays empty.
        assertTrue(activity.imagePaths.isEmpty());
        // A touch finds no camera to focus, and its focus times out.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 800, 0));
        // Three seconds of idling lets the delayed focus-timeout toast run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("自动聚焦超时,请调整合适的位置拍摄！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTouchStillFocusesAfterTheShutter() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity3 activity = Robolectric.buildActivity(CameraActivity3.class).setup().get();
        activity.findViewById(R.id.take_photo_button).performClick();
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 800, 0));
        // The private camera field is read by reflection to get the opened Camera for its shadow.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        // The touch must reach autofocus even though a picture was just taken.
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }
}
