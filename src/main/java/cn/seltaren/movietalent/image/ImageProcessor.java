/*
 * Defines one step that takes a bitmap and returns a processed bitmap.
 */
package cn.seltaren.movietalent.image;

import android.graphics.Bitmap;

public interface ImageProcessor {
    public Bitmap processImage(Bitmap bitmap);
}
