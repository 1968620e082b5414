/*
 * Checks that Util keeps nine of ten bitmaps passed to setBitmap, in the order they were given.
 */
package com.obnoto.artstudio.shapecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.obnoto.artstudio.shapecollage.Treecollage.HelperClass.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void keepsNineBitmapsAndDropsTheTenth() {
        // Util.al is static, so it is cleared first to drop bitmaps left by other tests.
        Util.al.clear();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            bitmaps.add(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
            Util.setBitmap(bitmaps.get(i));
        }

        assertEquals(9, Util.al.size());
        // Index 8 must return the very ninth bitmap added.
        assertSame(bitmaps.get(8), Util.getBitmap(8));
    }
}
