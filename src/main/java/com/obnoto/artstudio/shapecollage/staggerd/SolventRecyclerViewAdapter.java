/*
 * Feeds a RecyclerView from the list passed in. The list is held by reference, not copied, so
 * later changes show once the adapter is notified. Each item is a bare ImageView whose height
 * follows its bitmap's aspect ratio.
 */
package com.obnoto.artstudio.shapecollage.staggerd;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Adapter of the staggered RecyclerView: one ImageView per bitmap, as tall as the bitmap's shape
 * makes it.
 */
public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Bitmap> itemList;

    public SolventRecyclerViewAdapter(Context context, List<Bitmap> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Full width, wrapped height and adjustViewBounds together let a 100x80 bitmap in a
        // 500-pixel column take about 400 pixels.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the ImageView.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
