package com.qj.aicze.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.ThreadManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

/** The older picture-to-text page: the picture picked is uploaded and the server's words about it are shown. */
@RunWith(RobolectricTestRunner.class)
public class AIDrawImageToTextActivityTest {
    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInOlderHome);

    @After
    public void clearCoins() {
        CoinManager.getInstance().saveCoins(0);
    }

    @Test
    public void pickedPictureIsTold() throws Exception {
        CoinManager.getInstance().saveCoins(4);
        AIDrawImageToTextActivity activity = submit(redPicture());

        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIDrawImageToTextResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("这是一张64×48的横图，整体色调偏红色。", result.getStringExtra("TEXT"));
    }

    /** A picture whose upload fails (here one gone from the device): the loading closes and the failure is told. */
    @Test
    public void failedUploadClosesTheLoadingAndSaysSo() {
        CoinManager.getInstance().saveCoins(4);
        submit(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));

        ServerRule.await(() -> "上传失败 ".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The page left while its picture is still uploading: the late answer is dropped. */
    @Test
    public void pageLeftBeforeItsUploadEndsDropsTheAnswer() throws Exception {
        CoinManager.getInstance().saveCoins(4);
        AIDrawImageToTextActivity activity = submit(redPicture());
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("AIDrawImageToTextActivity");
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // The upload runs on the app's pool; once it has ended, its answer arrives.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadManager.getExecutor();
        ServerRule.await(() -> pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A red 64 by 48 picture in the app's cache. */
    private static File redPicture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Opens the page, picks picture as the picker returns it and taps submit; the page. */
    private static AIDrawImageToTextActivity submit(File picture) {
        AIDrawImageToTextActivity activity = Robolectric.buildActivity(AIDrawImageToTextActivity.class).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("AIDrawImageToTextActivity");
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(picture.getPath(), picture.getName(), 0, 1, picture.length(), 1, ""));
        page.onActivityResult(900, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));
        activity.findViewById(R.id.submit_gv).performClick();
        return activity;
    }
}
