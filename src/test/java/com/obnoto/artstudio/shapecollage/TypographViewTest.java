/*
 * Checks under Robolectric that a TypographView shows its words over a plain picture and that
 * opacity, effect and blend change the result. Each test loads a solid 200x150 bitmap through
 * solid(), sets the words, then compares ink() totals of getResultBitmap() against plain colours.
 */
package com.obnoto.artstudio.shapecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.obnoto.artstudio.shapecollage.Treecollage.viewUsed.TypographView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypographViewTest {

    /**
     * 200x150 gives 30000 pixels; a fresh white bitmap scores 0 against white.
     */
    private static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /** Sums how far each pixel's channels lie from the given colour. */
    private static long ink(Bitmap bitmap, int colour) {
        // A pure black pixel measured against white adds 255 three times, 765, so the sum grows
        // fast.
        long sum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Alpha is ignored; only red, green and blue distances count.
                sum += Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                        + Math.abs(Color.blue(pixel) - Color.blue(colour));
            }
        }
        return sum;
    }

    @Test
    public void wordsAreComposedOverThePictureAtTheSetOpacity() {
        TypographView view = new TypographView(RuntimeEnvironment.getApplication());
        view.str = new String[]{"love", "art"};
        view.setImageBitmap(solid(Color.WHITE));
        // With default opacity the words must move some pixels away from white.
        long faint = ink(view.getResultBitmap(), Color.WHITE);
        assertTrue(faint > 0);

        view.setOpacity(0);
        // Opacity 0 must leave every pixel exactly white.
        assertEquals(0, ink(view.getResultBitmap(), Color.WHITE));
        view.setOpacity(255);
        // Full opacity must give more ink than the default.
        assertTrue(ink(view.getResultBitmap(), Color.WHITE) > faint);
    }

    @Test
    public void effectReplacesThePictureUnderTheWordsAndBlendDarkensThem() {
        TypographView view = new TypographView(RuntimeEnvironment.getApplication());
        view.str = new String[]{"love", "art"};
        view.setImageBitmap(solid(Color.WHITE));

        view.changeEffect(solid(Color.BLUE));
        Bitmap result = view.getResultBitmap();
        assertTrue(ink(result, Color.BLUE) > 0);
        // The result must lie nearer the blue effect than the white picture overall.
        assertTrue(ink(result, Color.BLUE) < ink(result, Color.WHITE));

        view.setOpacity(255);
        view.setBlend(solid(Color.BLACK));
        // At full opacity, a black blend must leave every pixel exactly black.
        assertEquals(0, ink(view.getResultBitmap(), Color.BLACK));
    }
}
