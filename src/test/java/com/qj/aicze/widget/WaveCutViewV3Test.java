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
        int[] reported = new int[2];
        WaveCutViewV3 view = laidOut(300, 30, 90, reported);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900, 50, 0));
        assertArrayEquals(new int[]{30, 90}, reported);
    }

    @Test
    public void theLeftHandleRunsFromZeroToJustBeforeTheRightHandle() {
        int[] reported = new int[2];
        WaveCutViewV3 view = laidOut(300, 30, 50, reported);

        // On the 1036 px bar (22 px padding each side), 30 s is at x 125.6.
        drag(view, 125.6f, -1000);
        assertArrayEquals(new int[]{0, 50}, reported);
        // The left handle stops 2 s short of the right one.
        drag(view, 22, 2000);
        assertArrayEquals(new int[]{48, 50}, reported);
    }

    @Test
    public void theLeftHandleStopsSixtySecondsBeforeTheRightHandle() {
        int[] reported = new int[2];
        WaveCutViewV3 view = laidOut(3000, 300, 360, reported);

        // On the 1036 px bar, 300 of 3000 s is at x 125.6.
        drag(view, 125.6f, -1000);
        assertArrayEquals(new int[]{300, 360}, reported);
    }

    @Test
    public void theRightHandleStopsSixtySecondsPastTheLeftHandle() {
        int[] reported = new int[2];
        WaveCutViewV3 view = laidOut(300, 30, 60, reported);

        // On the 1036 px bar, 60 of 300 s is at x 229.2.
        drag(view, 229.2f, 2000);
        assertArrayEquals(new int[]{30, 90}, reported);
    }

    @Test
    public void aTouchOnTheRightHandleNearTheLeftOneMovesTheRightHandle() {
        int[] reported = new int[2];
        WaveCutViewV3 view = laidOut(300, 30, 35, reported);

        // 35 s is at x 142.9, 17 px from the left handle's center, inside both handles' touch areas.
        drag(view, 142.9f, 160);
        assertArrayEquals(new int[]{30, 40}, reported);
    }

    /** A laid-out view of a clip of total seconds with the range start to end, whose drag reports land in reported. */
    private static WaveCutViewV3 laidOut(int total, int start, int end, int[] reported) {
        WaveCutViewV3 view = new WaveCutViewV3(RuntimeEnvironment.getApplication());
        TestDevice.layOut(view);
        view.setDragListener((from, to) -> { reported[0] = from; reported[1] = to; });
        view.setTotalDur(total);
        view.setRange(start, end);
        return view;
    }

    private static void drag(WaveCutViewV3 view, float fromX, float toX) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, 50, 0));
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
