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

    @Test
    public void theLeftHandleRunsFromZeroToJustBeforeTheRightHandle() {
        WaveCutViewV3 view = new WaveCutViewV3(RuntimeEnvironment.getApplication());
        TestDevice.layOut(view);
        int[] reported = new int[2];
        view.setDragListener((start, end) -> { reported[0] = start; reported[1] = end; });
        view.setTotalDur(300);
        view.setRange(30, 50);

        // On the 1036 px bar (22 px padding each side), 30 s is at x 125.6.
        drag(view, 125.6f, -1000);
        assertArrayEquals(new int[]{0, 50}, reported);
        // The left handle stops 2 s short of the right one.
        drag(view, 22, 2000);
        assertArrayEquals(new int[]{48, 50}, reported);
    }

    @Test
    public void theLeftHandleStopsSixtySecondsBeforeTheRightHandle() {
        WaveCutViewV3 view = new WaveCutViewV3(RuntimeEnvironment.getApplication());
        TestDevice.layOut(view);
        int[] reported = new int[2];
        view.setDragListener((start, end) -> { reported[0] = start; reported[1] = end; });
        view.setTotalDur(3000);
        view.setRange(300, 360);

        // On the 1036 px bar, 300 of 3000 s is at x 125.6.
        drag(view, 125.6f, -1000);
        assertArrayEquals(new int[]{300, 360}, reported);
    }

    @Test
    public void theRightHandleStopsSixtySecondsPastTheLeftHandle() {
        WaveCutViewV3 view = new WaveCutViewV3(RuntimeEnvironment.getApplication());
        TestDevice.layOut(view);
        int[] reported = new int[2];
        view.setDragListener((start, end) -> { reported[0] = start; reported[1] = end; });
        view.setTotalDur(300);
        view.setRange(30, 60);

        // On the 1036 px bar, 60 of 300 s is at x 229.2.
        drag(view, 229.2f, 2000);
        assertArrayEquals(new int[]{30, 90}, reported);
    }

    @Test
    public void aTouchOnTheRightHandleNearTheLeftOneMovesTheRightHandle() {
        WaveCutViewV3 view = new WaveCutViewV3(RuntimeEnvironment.getApplication());
        TestDevice.layOut(view);
        int[] reported = new int[2];
        view.setDragListener((start, end) -> { reported[0] = start; reported[1] = end; });
        view.setTotalDur(300);
        view.setRange(30, 35);

        // 35 s is at x 142.9, 17 px from the left handle's center, inside both handles' touch areas.
        drag(view, 142.9f, 160);
        assertArrayEquals(new int[]{30, 40}, reported);
    }

    private static void drag(WaveCutViewV3 view, float fromX, float toX) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 50, 0));
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
