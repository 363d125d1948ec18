/*
 * Encodes a text as a QR code with ZXing, paints each dark module in the given colour and every
 * other pixel white, optionally centres a logo scaled to a fifth of the width, and writes the
 * result as a PNG. The encode uses UTF-8 and a one-module margin. Bad arguments and any exception
 * in encoding, drawing or writing all come back as false.
 */
package com.qj.aicze.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Draws a QR code of a text in the given colour, with an optional logo in the middle, and saves it as a PNG. */
public class QRCodeUtil {

    public static boolean createQRImage(Context context, String color, String content, int width, int height,
                                        Bitmap logo, String filePath) {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            // With the requested width and height, the writer scales the modules up so that the
            // matrix is exactly width by height, and the loop below can read every cell.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // An unparsable colour throws IllegalArgumentException here, which the outer catch
            // turns into false.
            int dark = Color.parseColor(color);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so with a width of 200 the cell (3, 2) lands
                    // at index 2*200+3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? dark : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (logo != null) {
                // A bitmap built from a pixel array is immutable, so the logo is drawn on a
                // mutable copy.
                Bitmap withLogo = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                // The logo is forced into a square a fifth of the width, e.g. 100 px for a 500 px
                // code, whatever its own aspect ratio.
                int size = width / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, size, size, true);
                new Canvas(withLogo).drawBitmap(scaled, (width - size) / 2f, (height - size) / 2f, null);
                bitmap = withLogo;
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // The quality argument is ignored for PNG.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }
}
