package com.obnoto.artstudio.shapecollage.Treecollage.HelperClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colours a bitmap through a lookup table image, in plain Java.
 * <p>
 * LUT layout: a 512x512 image of 8x8 tiles, each 64x64 pixels. A colour's blue, in 64 steps,
 * picks the tile, counted row by row from the top left; its red, in 64 steps, picks the column
 * inside the tile and its green the row. The source's alpha is kept.
 */
public class RenderScriptLutColorFilter {

    private static final int TILE = 64;
    private static final int TILES_PER_ROW = 8;

    public RenderScriptLutColorFilter(Context context) {
    }

    public Bitmap renderImage(Bitmap src, Bitmap lut) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int lutWidth = lut.getWidth();
        int[] table = new int[lutWidth * lut.getHeight()];
        lut.getPixels(table, 0, lutWidth, 0, 0, lutWidth, lut.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            int blue = Color.blue(color) >> 2;
            int x = (blue % TILES_PER_ROW) * TILE + (Color.red(color) >> 2);
            int y = (blue / TILES_PER_ROW) * TILE + (Color.green(color) >> 2);
            pixels[i] = (color & 0xFF000000) | (table[y * lutWidth + x] & 0x00FFFFFF);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
