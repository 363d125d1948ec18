package com.qj.aicze.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.qj.aicze.utils.Utils;

/**
 * Turns and stores the photos the older generation's camera screens take: rotateBitmap turns a
 * bitmap by the given degrees (0 leaves it as it is), saveBitmap writes it to a file.
 */
public class ImageSaver {
    public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        Utils.saveBitmapFile(bitmap, path);
    }
}
