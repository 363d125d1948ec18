/*
 * Exercises both crop screens on a page that page() draws: a 1000 by 700 white JPEG in the app
 * cache with the three LINES in 64-pixel black text. The first test goes from the chat's photo
 * button through the album entry and the picker result into the newer CropActivity. It confirms
 * the crop and waits until every word of LINES shows up in the chat input. The second starts the
 * older crop screen directly and drags the frame's third corner to the picture's middle. It then
 * turns and resets the picture and expects the untouched frame back.
 */
package com.qj.aicze.aiui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.qj.aicze.R;
import com.qj.aicze.TestDevice;
import com.qj.aicze.api.ServerRule;
import com.qj.aicze.api.TestAccount;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import me.jessyan.autosize.AutoSize;
import me.pqpo.smartcropperlib.view.CropImageView;

/** The page crop before a picture's text is read (both CropActivitys), on a printed page that the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageCropTest {
    /**
     * Both the drawn page and the word check read these lines, so they stay in step when one is
     * edited.
     */
    private static final String[] LINES = {"My summer holiday", "was spent by the sea", "with my family"};

    @Rule
    public ServerRule server = new ServerRule(TestAccount::signInAsVip);

    @Before
    public void grantAllFiles() {
        // Runs before each test, as the user would grant it in the settings, since both flows read
        // the page from a file.
        TestDevice.grantAllFiles();
    }

    @Test
    public void chatPhotoQuestionReadsAllWordsOfThePage() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("TITLE", "AI对话")).setup().get();
        chat.findViewById(R.id.photo_fetch_iv).performClick();
        // The photo button opens a sheet, and its album entry is what starts the picker taken
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album_addition).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        // The picker is answered with the drawn page wrapped by ImageToolsTest.picked, which leads
        // the chat to start the crop screen taken on the next line.
        shadowOf(chat).receiveResult(picker.intent, 19901026, ImageToolsTest.picked(page()));
        // The newer crop scans the page as it loads; 识别 reads what its frame holds into the chat's input.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.m_confirm_iv).performClick();
        EditText input = chat.findViewById(R.id.m_input_et);
        // Reading finishes later, so the test waits for any input first. Each word, not each line,
        // is then checked, so line breaks or spacing in the read text don't matter.
        ServerRule.await(() -> input.length() > 0);
        for (String line : LINES) {
            for (String word : line.split(" ")) {
                assertTrue(input.getText().toString(), input.getText().toString().contains(word));
            }
        }
    }

    @Test
    public void frameLiesOnThePictureAndResetAfterATurnFramesItWhole() throws Exception {
        // The older start turns on AutoSize, so the screen's density is no longer the picture's.
        AutoSize.checkAndInit(RuntimeEnvironment.getApplication());
        // The older crop, as its homes start it, frames a picture whole as it loads.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), com.qj.aicze.xzui.activity.CropActivity.class)
                .putExtra("imagePath", page().getPath()).putExtra("type", "ai");
        com.qj.aicze.xzui.activity.CropActivity crop = Robolectric.buildActivity(com.qj.aicze.xzui.activity.CropActivity.class, start).setup().get();
        // Idling the main looper lets the posted load run, so getCropPoints below holds the
        // whole-picture frame.
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView cropper = crop.findViewById(R.id.m_crop_iv);
        // Cloned so the baseline stays apart from whatever array the view returns later.
        Point[] fresh = cropper.getCropPoints().clone();
        // The frame's corner, dragged from the picture's shown bottom right to its middle, ends at the picture's middle.
        RectF shown = new RectF(cropper.getDrawable().getBounds());
        // The drawable's bounds, mapped through the image matrix and shifted by the padding, give
        // where the picture sits in the view's touch coordinates.
        cropper.getImageMatrix().mapRect(shown);
        shown.offset(cropper.getPaddingLeft(), cropper.getPaddingTop());
        // The touch goes down on the shown bottom-right corner, where the whole frame's corner
        // lies, so the move drags that corner.
        cropper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.right, shown.bottom, 0));
        cropper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, shown.centerX(), shown.centerY(), 0));
        cropper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        // Crop points are in picture pixels, so halving the whole frame's third corner gives the
        // middle. For a 1000 by 700 frame that is about 500, 350, with 2 pixels allowed for
        // rounding and the integer halving.
        assertEquals(fresh[2].x / 2, cropper.getCropPoints()[2].x, 2);
        assertEquals(fresh[2].y / 2, cropper.getCropPoints()[2].y, 2);
        // Turning and then resetting must bring back the fresh frame, neither the dragged nor a
        // turned one. The looper is idled after each step so its posted work lands before the
        // next.
        crop.findViewById(R.id.m_right_rotate_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.m_reset_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(fresh, cropper.getCropPoints());
    }

    /** A white page printed with three lines of black words. */
    private static File page() throws Exception {
        Bitmap page = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        for (int i = 0; i < LINES.length; i++) {
            // Baselines fall at y 200, 320 and 440, all from x 120, which keeps the 64-pixel lines
            // inside the 700-pixel page.
            canvas.drawText(LINES[i], 120, 200 + 120 * i, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the JPEG's text edges as sharp as the format allows for reading.
            page.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
