package com.obnoto.artstudio.shapecollage.staggeredgriddemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Adapter of the staggered grid: one ImageView per bitmap, as tall as the bitmap's shape makes it.
 */
public class SampleAdapter extends ArrayAdapter<Bitmap> {

    public SampleAdapter(Context context, ArrayList<Bitmap> bitmaps) {
        super(context, 0, bitmaps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(getItem(position));
        return imageView;
    }
}
