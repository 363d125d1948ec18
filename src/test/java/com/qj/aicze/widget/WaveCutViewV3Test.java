package com.qj.aicze.widget;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.qj.aicze.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wave cut range: a duration and range that arrive after the view has its size place the handles. */
@RunWith(RobolectricTestRunner.class)
public class WaveCutViewV3Test {
    @Test
    public void aRangeSetAfterLayoutIsWhatTheHandlesReport() {
        WaveCutViewV3 view = new WaveCutViewV3(RuntimeEnvironment.getApplication());
        TestDevice.layOut(view);
        int[] reported = new int[2];
        view.setDragListener((start, end) -> { reported[0] = start; reported[1] = end; });

        view.setTotalDur(300);
        view.setRange(30, 90);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900, 50, 0));
        assertArrayEquals(new int[]{30, 90}, reported);
    }
}
