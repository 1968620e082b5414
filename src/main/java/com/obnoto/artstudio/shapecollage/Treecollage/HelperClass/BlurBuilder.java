/*
 * Returns a greyscale copy of a bitmap by drawing it through a zero-saturation colour matrix onto
 * a new ARGB_8888 bitmap of the same size, leaving the source unchanged.
 */
package com.obnoto.artstudio.shapecollage.Treecollage.HelperClass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class BlurBuilder {

    /** Returns a grey copy of the bitmap: saturation 0, alpha kept. */
    public Bitmap grayImage(Bitmap src) {
        Bitmap gray = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(gray).drawBitmap(src, 0, 0, paint);
        return gray;
    }
}
