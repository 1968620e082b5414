/*
 * Keeps a static, app-wide list of bitmaps read back by index, plus one shared result slot.
 */
package com.obnoto.artstudio.shapecollage.Treecollage.HelperClass;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class Util {

    public static ArrayList<Bitmap> al = new ArrayList<Bitmap>();
    public static Bitmap finalSaveBitmap;

    @SuppressLint({"NewApi"})
    public static void setBitmap(Bitmap b) {
        // Bitmaps past the ninth are dropped without notice.
        if (al.size() < 9) {
            al.add(b);
        }
    }
    public static Bitmap getBitmap(int pos) {
        return al.get(pos);
    }
}
