package com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.util.ArrayList;

/**
 * Adapter of the horizontal list: one thumbnail per bitmap. Positions above defaultFree are locked
 * and shown dimmed until defaultFree is raised and the adapter notified.
 */
@SuppressWarnings("deprecation")
public class HListViewAdapter extends CustomGrid {

    /** The last free position. */
    public static int defaultFree = 9;

    public HListViewAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        super(context, bitmaps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        int side = (int) (56 * getContext().getResources().getDisplayMetrics().density);
        view.setLayoutParams(new Gallery.LayoutParams(side, side));
        view.setAlpha(position > defaultFree ? 0.3f : 1f);
        return view;
    }
}
