/*
 * Supplies the grid with one ImageView per bitmap, reusing the recycled view when given. Each cell
 * spans its column, is a ninth of the screen width tall and crops its bitmap to fill.
 * HListViewAdapter builds on this view and replaces its size.
 */
package com.obnoto.artstudio.shapecollage.Treecollage.CustomAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter of the 9-column collage grid: one square ImageView per bitmap.
 */
public class CustomGrid extends ArrayAdapter<Bitmap> {

    public CustomGrid(Context context, ArrayList<Bitmap> bitmaps) {
        super(context, 0, bitmaps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        int side = getContext().getResources().getDisplayMetrics().widthPixels / 9;
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, side));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(getItem(position));
        return imageView;
    }
}
