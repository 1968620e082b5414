package com.obnoto.artstudio.shapecollage.Treecollage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The horizontally scrolling list of shapes, backgrounds and filters. A tap on an item reaches the
 * OnItemClickListener with that item's position.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
