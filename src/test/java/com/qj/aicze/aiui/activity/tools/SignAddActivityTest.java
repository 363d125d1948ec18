/*
 * Signs in through the server rule and draws one stroke on the signature view with synthetic touch
 * events. After save it checks that a decodable bitmap exists at the temp image path, then waits
 * for the activity to finish, which follows the upload.
 */
package com.qj.aicze.aiui.activity.tools;

import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.binding.SignAddBinding;
import com.qj.aicze.utils.CommonConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Signatures: a drawn signature is saved as a picture, uploaded and stored, and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SignAddActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signIn);

    @Test
    public void drawnSignatureIsSavedAndStored() {
        SignAddActivity activity = Robolectric.buildActivity(SignAddActivity.class).setup().visible().get();
        SignAddBinding binding = (SignAddBinding) activity.getBinding();
        long now = SystemClock.uptimeMillis();
        // All three events share one down time, so they form a single gesture. It goes down at
        // (5,5), moves to (40,30) 10 ms later and lifts there at 20 ms.
        binding.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        binding.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        binding.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 40, 30, 0));

        binding.saveButton.performClick();

        // The saved picture's path is the temp image folder, then "temp", then
        // CommonConfig.DIR_SP.
        File saved = new File(CommonConfig.getCacheTempImagePath() + "temp" + CommonConfig.DIR_SP);
        // decodeFile returns null for a missing or unreadable file, so in that case this line
        // fails with a NullPointerException rather than a false assertion.
        assertTrue(BitmapFactory.decodeFile(saved.getPath()).getWidth() > 0);
        // The screen closes only after the upload and store, so it is awaited instead of checked
        // at once.
        ServerRule.await(activity::isFinishing);
    }
}
