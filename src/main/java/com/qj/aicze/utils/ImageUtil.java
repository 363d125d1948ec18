package com.qj.aicze.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qj.aicze.network.bean.ImagePiece;

import java.util.ArrayList;
import java.util.List;

/**
 * Image helpers: dp to pixels, a text mark drawn at a bitmap's top left, and a bitmap cut into a grid.
 */
public class ImageUtil {

    public static int dp2px(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    /** A copy of bitmap with text (size and paddings in dp) drawn at its top left corner. */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color,
                                           int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(dp2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmap.copy(config, true);
        new Canvas(result).drawText(text, dp2px(context, paddingLeft), dp2px(context, paddingTop) + bounds.height(), paint);
        return result;
    }

    /** bitmap cut into cols x rows equal pieces, row by row from the top left. */
    public static List<ImagePiece> split(Bitmap bitmap, int cols, int rows) {
        List<ImagePiece> pieces = new ArrayList<>();
        int width = bitmap.getWidth() / cols;
        int height = bitmap.getHeight() / rows;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                ImagePiece piece = new ImagePiece();
                piece.bitmap = Bitmap.createBitmap(bitmap, col * width, row * height, width, height);
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
