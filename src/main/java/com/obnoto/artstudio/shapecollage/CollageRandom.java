/*
 * Arranges pictures in a four-by-four grid that fills the view. loadImages tilts each bitmap's
 * ImageView by a random whole angle and tags it with its cell index. onMeasure gives every child
 * exactly one cell's size, and onLayout places each child by that tag, so the order of adding does
 * not matter.
 */
package com.obnoto.artstudio.shapecollage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.Random;

/**
 * A 4x4 collage that fills the view. Each picture goes in the cell of its position, row by row,
 * turned by a small random angle.
 */
public class CollageRandom extends ViewGroup {

    private static final int CELLS = 4;
    private static final int MAX_ANGLE = 10;
    private final Random random = new Random();

    public CollageRandom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImages(Context context, Bitmap bitmap, int position) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(bitmap);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // nextInt(21) yields 0 to 20, so the tilt runs from -10 to 10 degrees inclusive: 0 gives
        // -10 and 20 gives 10.
        image.setRotation(random.nextInt(2 * MAX_ANGLE + 1) - MAX_ANGLE);
        image.setTag(position);
        addView(image);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cellWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / CELLS, MeasureSpec.EXACTLY);
        int cellHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() / CELLS, MeasureSpec.EXACTLY);
        measureChildren(cellWidth, cellHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cellWidth = (right - left) / CELLS;
        int cellHeight = (bottom - top) / CELLS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = (Integer) child.getTag();
            // Tag 5 gives column 5 % 4 = 1 and row 5 / 4 = 1, so the child starts one cell right
            // and one cell down.
            int x = position % CELLS * cellWidth;
            int y = position / CELLS * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }
}
