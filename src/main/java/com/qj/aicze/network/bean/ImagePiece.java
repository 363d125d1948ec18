/*
 * ImagePiece: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import android.graphics.Bitmap;

public class ImagePiece {
    public Bitmap bitmap;
}
