/*
 * Loads an image file as a Drawable, reading only its bounds first and downsampling by a power of
 * two when either side exceeds the requested size, so large images are not decoded at full
 * resolution.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class StickerBitmapUtils {
    
    public static Drawable getSafeDrawable(Context context, String imagePath, int reqWidth, int reqHeight) {
        // 只读取图片的尺寸，不加载整个图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);

        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // 检查图片尺寸
        if (imageWidth > reqWidth || imageHeight > reqHeight) {
            // ARGB_8888 keeps transparency; images that already fit are loaded at full size with
            // no sampling.
            options.inSampleSize = calculateInSampleSize(imageWidth, imageHeight, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888; // 保留透明色
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            // 尺寸符合要求或更小，直接加载
            return Drawable.createFromPath(imagePath);
        }
    }

    /**
     * Doubles k until both integer-divided sides fit; for 4000x3000 into 1080x1080, k goes 1, 2, 4
     * and returns 4, because 1000 and 750 fit.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int k = 1;
        while (width/k > reqWidth || height/k > reqHeight)  k *= 2;
        return k;
    }
}
