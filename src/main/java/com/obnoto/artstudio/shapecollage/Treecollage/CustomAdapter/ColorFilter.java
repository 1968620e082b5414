package com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ColorFilter {

    /**
     * Returns a new bitmap with every pixel's hue turned by the given degrees (either sign);
     * saturation, value and alpha are kept.
     */
    public static Bitmap gethueBitmap(Bitmap src, int degrees) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            Color.colorToHSV(pixels[i], hsv);
            hsv[0] = ((hsv[0] + degrees) % 360 + 360) % 360;
            pixels[i] = Color.HSVToColor(Color.alpha(pixels[i]), hsv);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
