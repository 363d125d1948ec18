/*
 * Drives the camera writing screen under Robolectric, with a signed-in account and a server rule.
 * Before each case, all-files access and the camera permission are granted; some cases then deny
 * the camera to reach the permission dialog, or a shutter with no camera. Photos arrive in two
 * ways: the example button followed by the shutter, or the album picker, whose result is fed back.
 * Each flow is then submitted with the ok button and awaited until the correction screen is
 * started and this screen finishes.
 */
package com.qj.aicze.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.xzui.activity.tools.CompositionCorrectionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Camera writing: the example page is taken as a photo, read, and handed on to the composition correction;
 * the album button picks photos instead, whose printed words are read into the essay.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraWritingActivityTest {
    /**
     * ServerRule.await is used below to wait on conditions that work off the test thread sets.
     */
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    /**
     * This runs before every case, so a case that needs the camera denied must revoke it at its
     * own start.
     */
    @Before
    public void grantAllFiles() {
        // All-files access, as the user grants it in the settings.
        TestDevice.grantAllFiles();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void examplePhotoIsReadAndHandedToCorrection() {
        // The example button is tapped before the shutter, and the looper is idled after each tap,
        // so the second tap is not taken in the same frame as the first.
        CameraWritingActivity activity = Robolectric.buildActivity(CameraWritingActivity.class).setup().get();
        activity.findViewById(R.id.example_tv).performClick();
        // The bound clicks take one tap per frame.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.take_photo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One shutter tap took one photo, so the counter shows 1.
        assertEquals("1", ((TextView) activity.findViewById(R.id.count_tv)).getText().toString());

        activity.findViewById(R.id.ok_tv).performClick();
        // The next screen is started from background work, so it is polled for rather than read at
        // once.
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompositionCorrectionActivity.class.getName(), next.getComponent().getClassName());
        // The photos are handed on as a list of file paths under the "key" extra; the one path
        // must name a non-empty file.
        ArrayList<String> photos = next.getStringArrayListExtra("key");
        assertEquals(1, photos.size());
        assertTrue(new File(photos.get(0)).length() > 0);
        // The reader's answer comes on its own thread, which finishes the screen after opening the next.
        ServerRule.await(activity::isFinishing);
    }

    @Test
    public void cameraGrantedOnFirstAskIsOpenedOnce() {
        // With the camera denied, setup shows a dialog whose positive button leads to the
        // permission request, read back here as an activity started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<CameraWritingActivity> controller = Robolectric.buildActivity(CameraWritingActivity.class).setup();
        CameraWritingActivity activity = controller.get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request code of this intent is the one the permission fragment's result callback
        // must be given.
        ShadowActivity.IntentForResult ask = shadowOf(activity).getNextStartedActivityForResult();

        // Android's permission screen pauses this one, answers, then resumes it.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(ask.requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The check of two children shows the preview was added once, not a second time when the
        // screen resumes.
        controller.resume();
        // One preview and its overlay.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.camera_preview_layout)).getChildCount());
    }

    @Test
    public void withTheCameraNotGrantedTheShutterTakesNothingAndFocusTimesOut() {
        // The camera is denied here, so the shutter has nothing to take.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        CameraWritingActivity activity = Robolectric.buildActivity(CameraWritingActivity.class).setup().get();
        activity.findViewById(R.id.take_photo_button).performClick();
        // No photo was taken, so the counter stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.count_tv).getVisibility());
        // A touch finds no camera to focus, and its focus times out.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 800, 0));
        // Three seconds of looper time pass, which must be enough for the focus timeout's toast to
        // be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("自动聚焦超时,请调整合适的位置拍摄！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Here the camera stays granted from the setup step, and a touch after the shutter must still
     * ask the camera to focus.
     */
    @Test
    public void aTouchStillFocusesAfterTheShutter() {
        CameraWritingActivity activity = Robolectric.buildActivity(CameraWritingActivity.class).setup().get();
        activity.findViewById(R.id.take_photo_button).performClick();
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 800, 0));
        // The private field "camera" is read by reflection; its shadow records whether autofocus
        // was requested.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());
    }

    /**
     * Native graphics mode draws and encodes the page for real, so the saved JPEG holds the
     * printed words as pixels that can be read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPageIsReadIntoTheEssay() throws Exception {
        CameraWritingActivity activity = Robolectric.buildActivity(CameraWritingActivity.class).setup().get();
        activity.findViewById(R.id.album_button).performClick();
        assertEquals(PickerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started with request code 66; receiveResult below finds the request
        // again by its intent.
        assertEquals(66, picker.requestCode);

        // A page printed with one line of large black words.
        Bitmap page = Bitmap.createBitmap(1200, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        canvas.drawText("Spring is here", 60, 180, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(file.getPath()));
        // The "select_result" list is delivered as the picker's answer, with 19901026 as the
        // result code.
        shadowOf(activity).receiveResult(picker.intent, 19901026, new Intent().putParcelableArrayListExtra("select_result", picked));
        assertEquals("1", ((TextView) activity.findViewById(R.id.count_tv)).getText().toString());

        // Queued main-looper work runs before the ok tap, as between the taps above.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ok_tv).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        String essay = next.getStringExtra("key_index");
        // Only the two words are checked. The essay is also the assertion's message, so a failure
        // shows what was read.
        assertTrue(essay, essay.contains("Spring") && essay.contains("here"));
        CompositionCorrectionActivity correction = Robolectric.buildActivity(CompositionCorrectionActivity.class, next).setup().get();
        // The correction screen is built from the same intent and counts the essay's characters,
        // so its label must read 共, then the essay's length, then 字.
        assertEquals("共" + essay.length() + "字", ((TextView) correction.findViewById(R.id.number_words_tv)).getText().toString());
        ServerRule.await(activity::isFinishing);
    }
}
