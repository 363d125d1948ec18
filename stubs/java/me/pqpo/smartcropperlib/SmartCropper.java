// Stand-in for the library SmartCropper (me.pqpo.smartcropperlib; native OpenCV edge detection): finds the
// box around what stands out from the picture's border colour and returns its four corners
// (left-top, right-top, right-bottom, left-bottom); the whole picture when nothing stands out.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

public final class SmartCropper {

    private static final int GRID = 64;
    private static final int THRESHOLD = 40;

    private SmartCropper() {
    }

    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int stepX = Math.max(1, w / GRID);
        int stepY = Math.max(1, h / GRID);
        long sum = 0;
        int count = 0;
        for (int x = 0; x < w; x += stepX) {
            sum += luminance(bitmap.getPixel(x, 0)) + luminance(bitmap.getPixel(x, h - 1));
            count += 2;
        }
        for (int y = 0; y < h; y += stepY) {
            sum += luminance(bitmap.getPixel(0, y)) + luminance(bitmap.getPixel(w - 1, y));
            count += 2;
        }
        int border = (int) (sum / Math.max(1, count));
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < h; y += stepY) {
            for (int x = 0; x < w; x += stepX) {
                if (Math.abs(luminance(bitmap.getPixel(x, y)) - border) > THRESHOLD) {
                    // A grid step beyond the sample, within the picture, so the box takes in
                    // what stands out between this sample and the next.
                    left = Math.min(left, Math.max(0, x - stepX));
                    top = Math.min(top, Math.max(0, y - stepY));
                    right = Math.max(right, Math.min(w - 1, x + stepX));
                    bottom = Math.max(bottom, Math.min(h - 1, y + stepY));
                }
            }
        }
        if (right <= left || bottom <= top) {
            left = 0;
            top = 0;
            right = w - 1;
            bottom = h - 1;
        }
        return new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
