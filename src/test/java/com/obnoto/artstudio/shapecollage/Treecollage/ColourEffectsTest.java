/*
 * Checks the LUT filter and the hue shift on one-row bitmaps, one pixel per colour under test,
 * including that both keep alpha.
 */
package com.obnoto.artstudio.shapecollage.Treecollage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter.ColorFilter;
import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.RenderScriptLutColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColourEffectsTest {

    private static Bitmap pixels(int... colours) {
        Bitmap bitmap = Bitmap.createBitmap(colours.length, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(colours, 0, colours.length, 0, 0, colours.length, 1);
        return bitmap;
    }

    @Test
    public void lutLooksEachColourUpInItsTileAndKeepsAlpha() {
        // A LUT of 8x8 tiles of 64x64 that turns (r, g, b) into (b, r, g).
        int[] table = new int[512 * 512];
        for (int y = 0; y < 512; y++) {
            for (int x = 0; x < 512; x++) {
                // Tile (x / 64, y / 64) holds blue level row * 8 + column, so entry (x, y) stores
                // the blue, red and green levels times 4 as red, green and blue.
                int blue = (y / 64) * 8 + x / 64;
                table[y * 512 + x] = Color.rgb(blue * 4, (x % 64) * 4, (y % 64) * 4);
            }
        }
        Bitmap lut = Bitmap.createBitmap(table, 512, 512, Bitmap.Config.ARGB_8888);

        Bitmap out = new RenderScriptLutColorFilter(RuntimeEnvironment.getApplication())
                .renderImage(pixels(Color.rgb(200, 100, 40), Color.rgb(255, 255, 255), Color.TRANSPARENT), lut);

        // Trace for (200, 100, 40): blue 40 >> 2 = 10 picks tile column 2, row 1, so x = 128 + 50
        // = 178 and y = 64 + 25 = 89; that entry is (40, 200, 100).
        assertEquals(Color.rgb(40, 200, 100), out.getPixel(0, 0));
        // White maps to level 63 on each channel, and 63 * 4 = 252.
        assertEquals(Color.rgb(252, 252, 252), out.getPixel(1, 0));
        assertEquals(0, Color.alpha(out.getPixel(2, 0)));
    }

    @Test
    public void hueTurnsByTheGivenDegreesEitherWay() {
        Bitmap red = pixels(Color.RED, Color.TRANSPARENT);

        assertEquals(Color.GREEN, ColorFilter.gethueBitmap(red, 120).getPixel(0, 0));
        // -120 wraps to 240, which is blue; 480 reduces to 120, which is green.
        assertEquals(Color.BLUE, ColorFilter.gethueBitmap(red, -120).getPixel(0, 0));
        assertEquals(Color.GREEN, ColorFilter.gethueBitmap(red, 480).getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, ColorFilter.gethueBitmap(red, 120).getPixel(1, 0));
    }
}
